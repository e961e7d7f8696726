/*
 * Drives courseware loading through start, pause, resume and end, and reports whether the first
 * load finished.
 */
package com.sybelio.library.liveroom.loading

interface ICourseLoading {
    fun startCourseLoading() //开始加载
    fun pauseCourseLoading() //中断加载
    fun resumeCourseLoading() //恢复加载
    fun endCourseLoading()   //结束加载
    fun isFirstLoadingFinished():Boolean
}
