/*
 * Declares the hooks that X5WebViewClient forwards page starts, page finishes, resource loads and
 * errors to. isOpenLoadLocalRes decides for each request whether getLocalInputStream is asked for
 * a local stream to answer it.
 */
package com.sybelio.library.tbs

import android.graphics.Bitmap
import android.net.Uri

import com.sybelio.webkit.hydra.IWebResourceRequest
import com.sybelio.webkit.hydra.IWebResourceResponse

import java.io.InputStream

/**
 * 自定义WebChromeClient回调
 */
interface X5WebChromeClientCallBack {

    fun onPageLoadProgress(newProgress : Int)

    fun onReceivedHttpError(
        request: IWebResourceRequest?,
        errorResponse: IWebResourceResponse?
    )

    fun getLocalInputStream(uri:Uri?):InputStream?

    fun isOpenLoadLocalRes():Boolean

    fun onPageStarted(url: String?, favicon: Bitmap?)

    fun onLoadResource(url: String?)

    fun onPageFinished(url: String?)

    fun onReceivedError(errorCode:Int,description:String?,failingUrl:String?)

}
