/*
 * Describes where the teacher video, courseware, second screen and split-screen areas appear, and
 * how large they are.
 */
package com.sybelio.library.liveroom.entity.layout

import android.graphics.Rect

interface ICourseLayout {
    /**
     * 上麦老师在屏幕上的显示位置
     */
    var teacherVideoMarin: Rect?

    /**
     * 上麦老师在屏幕中的显示宽度
     */
    var teacherVideoWidth: Int

    /**
     * 上麦老师在屏幕中的显示高度
     */
    var teacherVideoHeight: Int

    /**
     * 课件显示位置
     */
    var courseVideoMarin: Rect

    /**
     * 课件显示宽度
     */
    var courseVideoWidth: Int

    /**
     * 课件显示高度
     */
    var courseVideoHeight: Int

    /**
     * 第二屏幕在屏幕中的显示位置
     */
    var secondVideoMarin: Rect

    /**
     * 第二屏幕在屏幕中的显示宽度
     */
    var secondVideoWidth: Int

    /**
     * 第二屏幕在屏幕中的显示高度
     */
    var secondVideoHeight: Int

    /**
     * 分屏区域内教师的宽度
     */
    var splitTeacherWidth:Int

    /**
     * 分屏区域内教师的高度
     */
    var splitTeacherHeight:Int

    /**
     * 课件在分屏中的宽度
     */
    var splitScreenWidth:Int

    /**
     * 课件在分屏中的高度
     */
    var splitScreenHeight:Int

    /**
     * Courseware size, without the display or split-screen meaning of the fields above.
     */
    var courseWidth: Int

    var courseHeight: Int

    /**
     * The method where implementations set the fields above; callers read those fields after
     * calling it.
     */
    fun initLayout()
}
