/*
 * Adapts an X5 WebResourceResponse to IWebResourceResponse so error responses can reach
 * X5WebChromeClientCallBack.onReceivedHttpError. Every getter tolerates a null wrapped response.
 */
package com.sybelio.library.tbs

import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.sybelio.webkit.hydra.IWebResourceResponse

import java.io.InputStream

class X5WebViewResourceResponse(private val response: WebResourceResponse?) : IWebResourceResponse {

    /**
     * Each nullable getter yields null when no response was wrapped.
     */
    override fun getData(): InputStream? {
        return response?.let {
            it.data
        }
    }

    override fun getEncoding(): String? {
        return response?.let {
            it.encoding
        }
    }

    override fun getMimeType(): String? {
        return response?.let {
            it.mimeType
        }
    }

    override fun getReasonPhrase(): String? {

        return response?.let {
            it.reasonPhrase
        }
    }

    override fun getResponseHeaders(): MutableMap<String, String>? {
        return response?.let {
            it.responseHeaders
        }
    }

    /**
     * Without a response the status code falls back to 0, a value outside the HTTP status range.
     */
    override fun getStatusCode(): Int {
        return response?.let {
            it.statusCode
        } ?: 0
    }

}
