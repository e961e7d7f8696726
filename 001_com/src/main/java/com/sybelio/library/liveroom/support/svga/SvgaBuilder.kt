/*
 * Collects per-key text, image and visibility replacements for an SVGA animation in an
 * SVGADynamicEntity, then decodes the named asset and shows it in an SVGAImageView. Configuration
 * calls return the builder so they can be chained before into(). into() starts decoding through
 * SVGAParserUtil's shared instance, installs a playback listener and registers the builder with
 * SvgaCacheLoader. The builder is unregistered and its Callback dropped when decoding fails, when
 * playback finishes, or when SvgaCacheLoader releases all builders.
 */
package com.sybelio.library.liveroom.support.svga

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sybelio.library.liveroom.common.utils.log.LiveLog

class SvgaBuilder(private val context: Context?, private val svga: String?) {
    private var callback: Callback? = null

    /**
     * Shared by every replace and setHidden call and handed to the drawable once decoding
     * completes, so keys set here apply to the shown animation.
     */
    val dynamicEntity = SVGADynamicEntity()

    fun callback(callback: Callback?): SvgaBuilder {
        this.callback = callback
        return this
    }

    /**
     * 动画速度
     */
    var speed = 1f

    fun replaceText(forKey: String, text: String?, textSize: Int): SvgaBuilder {
        return replaceText(forKey, text, textSize, -1, Paint.Align.LEFT)
    }

    fun replaceText(forKey: String, text: String?, textSize: Int, color: Int): SvgaBuilder {
        return replaceText(forKey, text, textSize, color, Paint.Align.LEFT)
    }

    /**
     * An unparsable color string falls back to -1, which as an ARGB int is opaque white, the same
     * default the size-only overload passes.
     */
    fun replaceText(forKey: String, text: String?, textSize: Int, color: String): SvgaBuilder {
        val textColor = try {
            Color.parseColor(color)
        } catch (e: Throwable) {
            -1
        }
        return replaceText(forKey, text, textSize, textColor, Paint.Align.LEFT)
    }

    fun replaceImg(forKey: String, defaultResId: Int): SvgaBuilder {
        dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(context?.resources, defaultResId), forKey);
        dynamicEntity.setClickArea(forKey);
        return this
    }

    /**
     * The URL image comes only from the local file cache, read synchronously; when no cached file
     * is found, the bundled resource is decoded instead.
     */
    fun replaceImg(forKey: String, url: String?, defaultResId: Int): SvgaBuilder {
        val bitmap = SvgaCacheLoader.getBitmapFromUrl(url)
        if (bitmap != null) {
            dynamicEntity.setDynamicImage(bitmap, forKey);
        } else {
            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(context?.resources, defaultResId), forKey);
        }
        dynamicEntity.setClickArea(forKey);
        return this
    }

    /**
     * A null text leaves the entity untouched, including its click area. The paint alignment
     * follows textAlign while the layout itself is always centred, and both Android branches build
     * a StaticLayout with padding included.
     */
    fun replaceText(forKey: String, text: String?, textSize: Int, color: Int, textAlign: Paint.Align): SvgaBuilder {
        text?.let {
            val textPaint = TextPaint()
            textPaint.color = color // 文本颜色
            textPaint.textSize = textSize.toFloat() // 文本大小
            textPaint.textAlign = textAlign
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0 以上版本使用 StaticLayout.Builder 来创建
                val builder = StaticLayout.Builder.obtain(text, 0, it.length, textPaint, 0)
                // 设置文本内容对齐方式为居中
                // 配置 StaticLayout 的其他属性
                builder.setAlignment(Layout.Alignment.ALIGN_CENTER)
                builder.setIncludePad(true)
                val staticLayout = builder.build()
                dynamicEntity.setDynamicText(staticLayout, forKey)
            } else {
                // 低版本使用旧的构造方法
                val staticLayout =
                    StaticLayout(it, 0, it.length, textPaint, 0, Layout.Alignment.ALIGN_CENTER, 0f, 0f, true)
                dynamicEntity.setDynamicText(staticLayout, forKey)
            }
            dynamicEntity.setClickArea(forKey)
        }
        return this
    }

    fun setHidden(forKey: String, value: Boolean): SvgaBuilder {
        dynamicEntity.setHidden(value, forKey)
        return this
    }


    fun into(svgaImageView: SVGAImageView?): SvgaBuilder {
        return into(svgaImageView, true, false)
    }

    fun into(svgaImageView: SVGAImageView?, autoStart: Boolean, clearsAfterStop: Boolean): SvgaBuilder {
        // svga must be non-null here, or the !! throws before any decoding starts.
        SVGAParserUtil.decodeFromAsset(svga!!, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                LiveLog.d("videopk", "===onComplete===" + videoItem.frames)
                // speed and dynamicEntity are read when decoding completes, not when into() is
                // called.
                videoItem.speed = speed
                svgaImageView?.run {
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    setImageDrawable(drawable)
                    if (autoStart) {
                        startAnimation()
                    }
                    setClearsAfterStop(clearsAfterStop);
                }
                callback?.onLoadFinished(true)
            }

            // A failed decode reports false and then unregisters the builder, which also clears
            // the Callback so no onAnimationFinished reaches it later.
            override fun onError() {
                callback?.onLoadFinished(false)
                onDestroy()
            }
        })
        svgaImageView?.run {
            // The playback listener is set on the view regardless of how decoding turns out. Only
            // onFinished acts: it notifies the Callback before onDestroy clears it, since the
            // reverse order would lose the notification.
            setCallback(object : SVGACallback {
                override fun onFinished() {
                    this@SvgaBuilder.callback?.onAnimationFinished()
                    this@SvgaBuilder.onDestroy()
                }

                override fun onPause() {

                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }

            })
        }
        // Registration lets SvgaCacheLoader.releaseCache destroy builders still waiting on
        // decoding or playback; registering the same builder twice keeps a single entry.
        SvgaCacheLoader.addBuilder(this)
        return this
    }

    /**
     * Clears only the Callback and the registration; the view, drawable and dynamicEntity are left
     * as they are.
     */
    fun onDestroy() {
        callback = null
        SvgaCacheLoader.removeBuilder(this)
    }

    companion object {
        fun create(context: Context?, svga: String?): SvgaBuilder {
            return SvgaBuilder(context, svga)
        }
    }


    /**
     * Both methods have empty defaults, so implementers override only the events they need;
     * onLoadFinished gets true on a successful decode and false on failure.
     */
    interface Callback {
        fun onLoadFinished(successed: Boolean) {}
        fun onAnimationFinished() {}
    }

}
