/*
 * Upload listener: one final result with code and message, plus progress updates.
 */
package com.sybelio.upload.interfa

interface IUploadCallBack {
    fun callBack(errorCode: Int, msg: String)
    fun progress(progress: Int)
}
