/*
 * Probes the host app and device and keeps the results as mutable flags: app type from the app
 * key, app name and version, pad detection and pad layout, camera and WebRTC support, and
 * landscape resolution. checkEnv fills these from an Activity and then builds the HTTP user agent
 * passed to RequestTools. The disable methods only switch support off. onDestroy resets the
 * support flags, pad layouts and loaded, but leaves isPadDevice, resolution and app info as they
 * were.
 */
package com.sybelio.library.liveroom.common.utils.config

import android.app.Activity
import android.graphics.Point
import android.os.Build
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.config.YrConfig
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute
import com.sybelio.library.liveroom.common.utils.system.ContextUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.RequestTools
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils

class LiveRoomEnvConfig {

    /**
     * Set by checkAppType from the host app key; it stays 0 until then.
     */
    var appType = 0
        set
    @JvmField
    var APP_NAME = ""
    @JvmField
    var APP_VERSION = ""
    @JvmField
    var APP_VERSION_CODE = 0L
    @JvmField
    var SDK_VERSION = ""
    var deviceType = 2
    var version = 1
    /**
     * Keys compared with BaseAppInfoConfig.getAppKey() to choose appType.
     */
    private val YUNKETANG_APP_KEY = "17Yunketang"
    private val JZT_APP_KEY = "17Parent"
    private val XIAOXUE_APP_KEY = "17Student"
    private val JUNIORPAR_APP_KEY = "17JuniorPar"
    private val JUNIORTEA_APP_KEY = "17JuniorTea"
    private val JUNIORSTUE_APP_KEY = "17JuniorStu"
    private val JUNIORAI_APP_KEY = "17JuniorAi"
    var isEnvSupportMic = true
        private set
    var isEnvSupportCamera = true
        private set
    var isEnvSupportWebRtc = true
        private set
    var isEnvSupportGles = true
        private set
    /**
     * Exposed to Java as isLoaded(). It becomes true once checkEnv runs with a non-null activity
     * and false again after onDestroy.
     */
    @get:JvmName("isLoaded")
    var loaded = false
        private set
    var isPadDevice = false
        private set
    var isPadLayout = false
        private set
    var isStandardPadLayout = false
        private set
    var isEnvSupportMobileNetwork = true
        private set
    var isEnvSupportExternalStorage = true
        private set
    /**
     * Longer and shorter display side, so the values do not depend on orientation; both stay 0
     * until checkEnv gets an activity.
     */
    var resolutionWidth = 0
    var resolutionHeight = 0

    private fun loadUserAgent() {

        // Builds the agent in three parts: the escaped system http.agent, then either
        // YrConfig.sUserAngent or packageName/versionName, then the SDK version tag.
        val sb = StringBuffer()
        try {
            val old = System.getProperty("http.agent")
            for (element in old) {
                if (element.toInt() <= '\u001F'.toInt() || element.toInt() >= '\u007F'.toInt()) {
                    sb.append(String.format("\\u%04x", element.toInt()))
                } else {
                    sb.append(element)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            // An empty buffer here falls back to a built string of Android release, brand and
            // model.
            if (sb.isEmpty()) {
                sb.append("Linux (Android ${Build.VERSION.RELEASE};${Build.BRAND} ${Build.MODEL})")
            }
            val myuserangent: String?
            myuserangent = if (!Utils.isStringEmpty(YrConfig.sUserAngent)) {
                YrConfig.sUserAngent
            } else {
                "17zuoye/1.1 Android"
            }
            if (!Utils.isStringEmpty(YrConfig.sUserAngent)) {
                sb.append(" $myuserangent")
            } else {
                sb.append(" ${ContextProvider.getApplicationContext().packageName}/${ContextUtil.getVersionName()}")
            }
            sb.append(" (LIVE SDK/${LiveRoomLibraryConfig.ENV.SDK_VERSION})")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // This runs even if the block above failed, so RequestTools gets whatever was appended so
        // far.
        RequestTools.setUserAgent(sb.toString())
    }

    fun checkAppType() {
        // The first matching key wins, giving 1, 2, 3, 5, 6, 7 or 8 in the order checked. A key
        // that matches none of them gives 4.
        appType = when {
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                JZT_APP_KEY
            ) -> {
                1
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                YUNKETANG_APP_KEY
            ) -> {
                2
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                XIAOXUE_APP_KEY
            ) -> {
                3
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                JUNIORPAR_APP_KEY
            ) -> {
                5
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                JUNIORTEA_APP_KEY
            ) -> {
                6
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                JUNIORSTUE_APP_KEY
            ) -> {
                7
            }
            Utils.isStringEquals(
                BaseAppInfoConfig.getAppKey(),
                JUNIORAI_APP_KEY
            ) -> {
                8
            }
            else -> {
                4
            }
        }
    }

    fun checkEnv(activity: Activity?) {
        try {
            if (activity != null) {
                // Set before the probes run, so an exception part-way leaves loaded true with only
                // some fields updated; ExceptionExecute receives the exception.
                loaded = true
                checkAppType()
                APP_NAME = ContextUtil.getAppName() ?: ""
                APP_VERSION = ContextUtil.getVersionName()
                APP_VERSION_CODE = ContextUtil.getVersionCode()
                val config = activity.resources.configuration
                val hwPadCover: Boolean
                val cString = config.toString()
                // A configuration string containing either marker counts as a pad whatever the
                // screen size.
                hwPadCover = cString.contains("hwMultiwindow-magic") || cString.contains("hw-magic-windows")
                // && binds tighter than ||, so this reads as (over 6 inches and a large screen) or
                // hwPadCover.
                if (ContextUtil.isMoreThan6Inch(activity) && ContextUtil.isScreenSizeLarge(
                        activity
                    ) || hwPadCover
                ) {
                    isPadDevice = true
                    val point = ContextUtil.getScreenSize(activity)
                    val max = if (point.x > point.y) point.x else point.y
                    val min = if (point.x > point.y) point.y else point.x
                    // Short side over long side. 1200x1920 gives 0.625: a pad layout but not
                    // standard. 1536x2048 gives 0.75: both. 1080x1920 gives 0.5625: neither.
                    val ratio = min / max.toFloat()
                    isPadLayout = ratio > 0.58F
                    isStandardPadLayout = ratio > 0.72F &&
                            ratio < 0.78F
                } else {
                    isPadDevice = false
                    isPadLayout = false
                    isStandardPadLayout = false
                }
                isEnvSupportCamera = ContextUtil.hasCamera(activity)
                // A missing camera also switches WebRTC off, and it stays off until onDestroy.
                if (!isEnvSupportCamera) {
                    disableEnvSupportWebRtc()
                }
                val mgr = activity.windowManager
                val d = mgr.defaultDisplay
                val point = Point()
                d.getSize(point)
                // This reads the default display's getSize rather than getScreenSize above, and
                // stores the longer side as the width.
                resolutionWidth = if (point.x > point.y) point.x else point.y
                resolutionHeight = if (point.x > point.y) point.y else point.x
            }
            loadUserAgent()
        } catch (e: Exception) {
            ExceptionExecute.process(e)
        }
    }

    fun disableEnvSupportGles() {
        isEnvSupportGles = false
    }

    fun disableEnvSupportWebRtc() {
        isEnvSupportWebRtc = false
    }

    fun onDestroy() {
        isEnvSupportMic = true
        isEnvSupportCamera = true
        isEnvSupportWebRtc = true
        isEnvSupportGles = true
        isPadLayout = false
        isStandardPadLayout = false
        isEnvSupportMobileNetwork = true
        isEnvSupportExternalStorage = true
        loaded = false
    }

    /**
     * 用于设置业务方集成SDK的版本号
     */
    fun setSekVersion(version: String) {
        // Stores the host's SDK version, which appears in the user agent tag.
        SDK_VERSION = version
    }
}
