/*
 * Reports courseware loading success, or failure with a possibly null exception.
 */
package com.sybelio.library.liveroom.loading

interface CourseLoadingListener {
    fun courseLoadingSuccess() //课件加载成功
    fun courseLoadingFail(exception:Exception?)//课件加载失败
}
