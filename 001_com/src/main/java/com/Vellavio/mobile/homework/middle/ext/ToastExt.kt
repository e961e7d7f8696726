@file:JvmName("ToastExt")

package com.Vellavio.mobile.homework.middle.ext

import com.sybelio.view.toast.YQZYToast

/**
 * Shows this text as the app's custom toast, e.g. `"网络不可用".toast()`.
 */
fun String.toast() {
    YQZYToast.getCustomToast(this).show()
}
