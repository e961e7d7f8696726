/*
 * Provides one lazily created handler on the main looper. The private constructor makes default
 * the only way to get it.
 */
package com.sybelio.library.liveroom.common.utils.system.handler

import android.os.Handler
import android.os.Looper

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * Shared handler on the main looper.
 */
class CourseMainHandler private constructor(looper: Looper) : Handler(looper) {
    companion object {
        @JvmStatic
        val default: CourseMainHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CourseMainHandler(Looper.getMainLooper())
        }
    }
}
