/*
 * Wraps a single-Uri X5 ValueCallback as IValueCallback. A null value or a null wrapped callback
 * means nothing is delivered.
 */
package com.sybelio.library.tbs

import android.net.Uri

import com.tencent.smtt.sdk.ValueCallback
import com.sybelio.webkit.hydra.IValueCallback

/**
 * 本类用于封装tbs的单个 ValueCallback
 */
class X5WebValueCallBack(private val callback: ValueCallback<Uri>?) : IValueCallback<Uri> {

    override fun onReceiveValue(value: Uri?) {
        value?.let {
            callback?.onReceiveValue(it)
        }
    }

}
