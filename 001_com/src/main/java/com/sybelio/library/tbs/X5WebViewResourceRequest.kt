/*
 * Adapts an X5 WebResourceRequest to IWebResourceRequest and tolerates a null wrapped request:
 * object getters then return null and boolean getters return false.
 */
package com.sybelio.library.tbs

import android.net.Uri

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.sybelio.webkit.hydra.IWebResourceRequest

class X5WebViewResourceRequest(private val request: WebResourceRequest?) : IWebResourceRequest {

    override fun getMethod(): String? {
        // The inner return exits the function directly, giving the same value the let expression
        // would.
        return request?.let {
            return it.method
        }
    }

    override fun getRequestHeaders(): MutableMap<String, String>? {
        return request?.let {
            return it.requestHeaders
        }
    }

    override fun getUrl(): Uri? {
        return request?.let {
            return it.url
        }
    }

    /**
     * With no wrapped request, false is reported rather than an error.
     */
    override fun hasGesture(): Boolean {
        return request?.let {
            return it.hasGesture()
        } ?: false
    }

    override fun isForMainFrame(): Boolean {
        return request?.let {
            return it.isForMainFrame
        } ?: false
    }

    override fun isRedirect(): Boolean {
        return request?.let {
            return it.isRedirect
        } ?: false
    }

}
