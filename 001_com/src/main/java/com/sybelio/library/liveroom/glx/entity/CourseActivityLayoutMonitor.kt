/*
 * Listens for layout passes on a RelativeLayout and, when the phone layout is active, records its
 * landscape size, using the longer side as width and the shorter as height. startMonitor removes
 * any earlier registration before adding the listener. stopMonitor unregisters the listener and
 * clears the layout, so later callbacks return at once.
 */
package com.sybelio.library.liveroom.glx.entity

import android.os.Build
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig

/**
 * 课程页面布局监听器，手机布局下记录横屏宽高
 */
class CourseActivityLayoutMonitor(private var layout: RelativeLayout?) : ViewTreeObserver.OnGlobalLayoutListener {

    private fun removeOnGlobalLayoutListener() {
        layout ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
        } else {
            layout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        layout ?: return
        if(LiveCourseGlxConfig.isPhoneLayout){
            // A 1080x2340 layout gives width 2340 and height 1080, whatever the current
            // orientation.
            val _landscapeScreenWidth = (if (layout!!.width > layout!!.height) layout!!.width else layout!!.height)
            val _landscapeScreenHeight = (if (layout!!.width > layout!!.height) layout!!.height else layout!!.width)
            Log.e("getScreenSize", "_landscapeScreenWidth:"+_landscapeScreenWidth+" _landscapeScreenHeight:"+_landscapeScreenHeight)
            LiveCourseGlxConfig.setScreenSize(_landscapeScreenWidth, _landscapeScreenHeight)
        }

    }

    fun startMonitor() {
        removeOnGlobalLayoutListener()
        layout?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    fun stopMonitor() {
        removeOnGlobalLayoutListener()
        layout = null
    }
}
