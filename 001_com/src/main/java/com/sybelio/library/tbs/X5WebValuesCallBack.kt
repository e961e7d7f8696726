/*
 * Wraps an X5 multi-Uri ValueCallback as IValueCallback, forwarding the array only when both it
 * and the wrapped callback are non-null.
 */
package com.sybelio.library.tbs

import android.net.Uri

import com.tencent.smtt.sdk.ValueCallback
import com.sybelio.webkit.hydra.IValueCallback

/**
 * 本类用于封装tbs的多个ValueCallback
 */
class X5WebValuesCallBack(private val callback: ValueCallback<Array<Uri>>?) :
    IValueCallback<Array<Uri>> {

    override fun onReceiveValue(value: Array<Uri>?) {
        value?.let {
            callback?.onReceiveValue(it)
        }
    }
}
