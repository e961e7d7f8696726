/*
 * Hides the soft keyboard for an activity's focused view; any exception from the lookup or hide
 * call is printed instead of thrown.
 */
package com.sybelio.expandhomework.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * 关闭软键盘
 */
fun closeInput(context: Activity) {
    try {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing happens if the input service is inactive or nothing has focus.
        if (im.isActive && context.currentFocus != null) {
            if (context.currentFocus!!.windowToken != null) {
                im.hideSoftInputFromWindow(context.currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
