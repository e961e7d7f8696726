/*
 * Decodes SVGA animations through two SVGAParser instances. One is built on the current Activity
 * and is tried first with a plugin asset name; the other is built on the application context and
 * is the fallback, using a master asset name. init must run before any decode because both parsers
 * start null. After onDestory both are null again, so decode calls return without invoking the
 * callback. A lazily created shared instance backs the static decodeFromAsset entry point.
 */
package com.sybelio.library.liveroom.support.svga

import android.app.Activity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sybelio.library.liveroom.common.utils.system.StringUtil
import com.sybelio.utils.ContextProvider
import java.net.URL

/**
 * 1. 优先使用当前页面的parser解析插件内的svga
 * 2. 解析失败再用应用级parser解析master中的svga
 */
class SVGAParserUtil {
    var parser: SVGAParser? = null
    var appParser: SVGAParser? = null


    fun init(activity: Activity) {
        parser = SVGAParser(activity)
        appParser = SVGAParser(ContextProvider.getApplicationContext())
    }

    fun onDestory() {
        parser = null
        appParser = null
    }

    /**
     * A null name reports onError at once. Otherwise the Activity parser tries the plugin name,
     * and only its error hands over to the application parser with the master name. With no
     * Activity parser, the fallback runs directly.
     */
    fun decodeFromAssets(name: String?, callback: SVGAParser.ParseCompletion?) {
        name ?: let {
            callback?.onError()
            return
        }
        parser?.run {
            decodeFromAssets(pluginAssetsName(name), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    appParser?.decodeFromAssets(masterAssetsName(name), callback)
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    callback?.onComplete(videoItem)
                }

            })
        } ?: let {
            appParser?.decodeFromAssets(masterAssetsName(name), callback)
        }
    }

    fun decodeFromURL(name: String?, callback: SVGAParser.ParseCompletion?) {
        name ?: let {
            callback?.onError()
            return
        }
        parser?.run {
            // The string is parsed as a URL for the first attempt, but both fallbacks decode it as
            // a master asset name instead.
            decodeFromURL(URL(name), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    callback?.onComplete(videoItem)
                }

                override fun onError() {
                    appParser?.decodeFromAssets(masterAssetsName(name), callback)
                }

            })
        } ?: let {
            appParser?.decodeFromAssets(masterAssetsName(name), callback)
        }
    }

    /**
     * Adds the liveroom_ prefix unless it is already there: "gift" becomes "liveroom_gift", while
     * "liveroom_gift" stays unchanged.
     */
    fun pluginAssetsName(name: String): String {
        return if (name.startsWith("liveroom_")) {
            name
        } else {
            "liveroom_$name"
        }
    }

    /**
     * Depending on the StringUtil check of a fixed literal, the name is either prefixed as in
     * pluginAssetsName or also placed under the liveroom/ asset folder, so "gift" becomes
     * "liveroom/liveroom_gift".
     */
    fun masterAssetsName(name: String): String {
        return if (StringUtil.isEmpty("3.3.7.12")) {
            if (name.startsWith("liveroom_")) {
                name
            } else {
                "liveroom_$name"
            }
        } else {
            if (name.startsWith("liveroom_")) {
                "liveroom/$name"
            } else {
                "liveroom/liveroom_$name"
            }
        }
    }

    companion object {

        /**
         * Lazy and synchronized, so the shared instance is created once; it still needs init
         * before it can decode anything.
         */
        @JvmStatic
        val default: SVGAParserUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SVGAParserUtil()
        }

        @JvmStatic
        fun decodeFromAsset(name: String?, callback: SVGAParser.ParseCompletion?) {
            default.decodeFromAssets(name, callback)
        }

    }
}
