/*
 * Callback that a guide step or a whole guide sequence calls to report it has finished.
 */
package com.sybelio.library.liveroom.support.guide

interface CourseGuideCallback {
    fun guideFinished()
}
