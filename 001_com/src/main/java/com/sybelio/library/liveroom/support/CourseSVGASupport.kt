/*
 * Binds a caption to an SVGA animation slot: the paint takes the given size and a color resolved
 * from a resource id against the library's current activity, and the text is wrapped in a
 * StaticLayout registered under forKey.
 */
package com.sybelio.library.liveroom.support

import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.opensource.svgaplayer.SVGADynamicEntity
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig

object CourseSVGASupport {
    fun buildNormalDynamicText(dynamicEntity: SVGADynamicEntity, text: String, fontSize: Float, fontColorId: Int, forKey: String) {
        val paint = TextPaint()
        val activity = LiveRoomLibraryConfig.getActivity()
        paint.color = ContextCompat.getColor(activity!!, fontColorId)
        paint.textSize = fontSize
        paint.textAlign = Paint.Align.LEFT
        dynamicEntity.setDynamicText(StaticLayout(text, 0, text.length, paint, 0, Layout.Alignment.ALIGN_CENTER, 0f, 0f, true), forKey)
    }
}
