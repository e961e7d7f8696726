/*
 * Adapts an X5 custom-view callback to ICustomViewCallback. Hiding is forwarded, and is ignored
 * when no callback was wrapped.
 */
package com.sybelio.library.tbs

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.sybelio.webkit.hydra.ICustomViewCallback

class X5WebCustomViewCallback(private val callback : IX5WebChromeClient.CustomViewCallback?) :
    ICustomViewCallback {

    override fun onCustomViewHidden() {
        callback?.onCustomViewHidden()
    }
}
