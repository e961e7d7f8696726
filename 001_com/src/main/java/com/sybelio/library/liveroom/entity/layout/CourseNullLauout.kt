/*
 * An ICourseLayout whose rectangles are empty and whose sizes are all zero, for places that need a
 * layout object but should place nothing.
 */
package com.sybelio.library.liveroom.entity.layout

import android.graphics.Rect

class CourseNullLauout : ICourseLayout {
    override var teacherVideoMarin: Rect? = Rect()

    override var teacherVideoWidth = 0

    override var teacherVideoHeight = 0

    override var courseVideoMarin: Rect = Rect()

    override var courseVideoWidth = 0

    override var courseVideoHeight = 0

    override var secondVideoMarin: Rect = Rect()

    override var secondVideoWidth = 0

    override var secondVideoHeight = 0

    override var splitTeacherWidth = 0

    override var splitTeacherHeight = 0

    override var splitScreenWidth = 0

    override var splitScreenHeight = 0

    override var courseWidth = 0

    override var courseHeight = 0

    /**
     * Does nothing, so every value keeps its empty or zero default.
     */
    override fun initLayout() {
    }
}
