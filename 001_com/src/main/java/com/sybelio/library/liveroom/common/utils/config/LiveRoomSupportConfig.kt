/*
 * Holds the live room's feature and logging switches plus the video render mode; other code can
 * read them but mostly changes them only through this class's enable and disable methods.
 * loadConfig applies environment rules. In production it turns off every log flag and dev config,
 * unless disableSupportProdDisablLog ran first. On every call it also resets assistant up state,
 * render type and split screen. Split screen can only be switched on while the render type is
 * GLES, so render changes take effect only if made after loadConfig.
 */
package com.sybelio.library.liveroom.common.utils.config

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.RequestTools
import com.sybelio.library.liveroom.player.YQTextureRenderType
import com.sybelio.library.liveroom.player.texture.TextureLog

class LiveRoomSupportConfig {
    /**
     * 是否支持打开接口
     */
    val isSupportOpen: Boolean
        get() = true

    /**
     * 是否支持 http 相关的 log 输出
     * 默认： true
     */
    var isSupportHttpLog: Boolean = true
        /**
         * The setter is private, so outside code changes this only through disableSupportHttpLog,
         * and loadConfig may force it off in production.
         */
        private set

    /**
     * 是否支持 Socket 相关的 log 输出
     * 默认： true
     */
    var isSupportSocketLog: Boolean = true
        private set

    /**
     * 是否支持Player 播放器的log
     * 默认： true
     */
    var isSupportPlayerLog: Boolean = true
        private set

    /**
     * 是否支持平板的配置信息
     * 默认： true
     */
    var isSupportPadConfig: Boolean = true
        private set

    /**
     * 是否支持 Camera1，默认不支持。
     */
    var isSupportCamera1: Boolean = false

    /**
     * 是否支持显示事件的调试信息
     * 默认： true
     */
    var isSupportEventListenerLog: Boolean = true
        private set

    /**
     * 是否支持 view 编辑相关的 log 输出。
     * 默认： true
     */
    var isSupportViewEditLog: Boolean = true
        private set

    /**
     * 是否支持 inject 相关的 log 输出。
     * 默认： true
     */
    var isSupportInjectLog: Boolean = true
        private set

    /**
     * Prod 状态下是否禁掉日志。
     * 默认： true
     */
    var isSupportProdDisableLog: Boolean = true
        /**
         * loadConfig reads this flag only when it runs, so disableSupportProdDisablLog must be
         * called before loadConfig to keep logs on in production.
         */
        private set

    /**
     * 是否支持 loading 相关的 log 输出。
     * 默认： true
     */
    var isSupportLoadingLog: Boolean = true
        private set

    /**
     * 是否使用开发环境配置
     * 默认： 不使用
     */
    var isSupportDevConfig = false
        /**
         * loadConfig clears this in production while isSupportProdDisableLog is true, even after
         * supportDevConfig.
         */
        private set

    /**
     * 是否支持消息分发的 log 输出
     * 默认： 不输出
     */
    var isSupportMessageDispatchLog = false
        private set

    /**
     * 是否支持对辅导老师进行上麦
     * 默认：支持
     */
    var isSupportAssistandUpState: Boolean = true

    /**
     * 是否支持连接正式环境测试号
     * 默认： 不支持
     */
    var isSupportPublicTestNetwork: Boolean = false
        private set

    /**
     * 是否支持直播推流rtc的视频内容
     * 默认：开启
     */
    var isSupportRtcVideoCapture: Boolean = true

    /**
     * 默认： 不支持
     */
    var isSupportLocalVideoCapture: Boolean = false

    /**
     * Sdk 支持分屏的配置。
     */
    private val sdkSupportSplitVideoScreenConfig = true

    /**
     * 视频渲染类型，为空时使用 INNER。
     */
    val videoRenderType: YQTextureRenderType
        get() {
            // Falls back to INNER and stores it if the field is null, so the getter never returns
            // null.
            if (sdkSupportVideoRenderType == null) {
                sdkSupportVideoRenderType = YQTextureRenderType.INNER
            }
            return sdkSupportVideoRenderType!!
        }

    /**
     * Sdk 支持 视频 GLES 渲染方案。
     */
    private var sdkSupportVideoRenderType: YQTextureRenderType?

    /**
     * 是否支持分屏，仅在 GLES 渲染时可开启
     */
    var isSupportSplitVideoScreen: Boolean
        get() = sdkSupportSplitVideoScreen
        set(value) {
            // A true value is stored only while the render type is GLES, e.g. after
            // supportGlesRender; under INNER, setting true leaves the flag as it was.
            if (sdkSupportSplitVideoScreenConfig && YQTextureRenderType.GLES == sdkSupportVideoRenderType) {
                sdkSupportSplitVideoScreen = value
            }

            // A false value is always applied, whatever the render type.
            if (!value) {
                sdkSupportSplitVideoScreen = false
            }
        }


    /**
     * Sdk 是否支持 视频分屏
     */
    private var sdkSupportSplitVideoScreen: Boolean

    /**
     * The two private fields without initializers get their first values here; the other two lines
     * repeat their declared defaults.
     */
    init {
        isSupportCamera1 = false
        isSupportDevConfig = false
        sdkSupportVideoRenderType = YQTextureRenderType.INNER
        sdkSupportSplitVideoScreen = false
    }

    fun loadConfig() {
        // Requires both production and the prod-disable flag; isSupportPadConfig and
        // isSupportCamera1 are not touched here.
        if (LiveRoomLibraryConfig.isProd() && isSupportProdDisableLog) {
            isSupportHttpLog = false
            isSupportSocketLog = false
            isSupportPlayerLog = false
            isSupportEventListenerLog = false
            isSupportViewEditLog = false
            isSupportDevConfig = false
            isSupportInjectLog = false
            isSupportLoadingLog = false
            isSupportMessageDispatchLog = false
        }

        // Overwrites any earlier disableSupportAssistandUpState, so that call must come after
        // loadConfig.
        isSupportAssistandUpState = true

        // Undoes supportGlesRender and split screen on every load, so GLES must be enabled after
        // this call.
        sdkSupportVideoRenderType = YQTextureRenderType.INNER
        sdkSupportSplitVideoScreen = false

        // Texture logging is turned off in production whether or not isSupportProdDisableLog is
        // set.
        if (LiveRoomLibraryConfig.isProd()) {
            TextureLog.disableLog()
        }

        //赋值 RequestTools Debug isSupportHttpLog
        RequestTools.setDebugLog(isSupportHttpLog)
    }

    /**
     * 直播间跑在正式环境，可通过该方法切换测试号
     */
    fun supportPublicTestNetwork() {
        this.isSupportPublicTestNetwork = true
    }

    /**
     * 开启直播推流rtc的视频内容
     */
    fun supportRtcVideoCapture() {
        this.isSupportRtcVideoCapture = true
    }

    /**
     * 关闭直播推流rtc的视频内容
     */
    fun disableSupportRtcVideoCapture() {
        this.isSupportRtcVideoCapture = false
    }

    /**
     * 直播间跑在非正式环境，默认关闭log输出，可以开启
     */
    fun supportMessageDispatchLog() {
        this.isSupportMessageDispatchLog = true
    }

    /**
     * 开启开发环境配置
     */
    fun supportDevConfig() {
        this.isSupportDevConfig = true
    }

    /**
     * 关闭开发环境配置
     */
    fun disableSupportDevConfig() {
        this.isSupportDevConfig = false
    }

    /**
     * 禁用 gles 渲染与分屏显示。
     */
    fun disableGlesAndVideoSplit() {
        //取消支持 gles 渲染。
        sdkSupportVideoRenderType = YQTextureRenderType.INNER
        //取消支持分屏显示的功能。
        sdkSupportSplitVideoScreen = false
    }


    /**
     * Sets the render type only; split screen must be turned on afterwards through
     * isSupportSplitVideoScreen, whose setter checks this value.
     */
    fun supportGlesRender() {
        sdkSupportVideoRenderType = YQTextureRenderType.GLES
    }

    /**
     * Leaves sdkSupportSplitVideoScreen as it was, while disableGlesAndVideoSplit clears both.
     */
    fun disableSupportGlesRender() {
        sdkSupportVideoRenderType = YQTextureRenderType.INNER
    }

    /**
     * 关闭 socket log 输出
     */
    fun disableSupportSocketLog() {
        this.isSupportSocketLog = false
    }

    /**
     * 关闭 http log 输出
     */
    fun disableSupportHttpLog() {
        // The value handed to RequestTools is only refreshed when loadConfig runs.
        this.isSupportHttpLog = false
    }

    /**
     * 关闭 player log 输出
     */
    fun disableSupportPlayerLog() {
        this.isSupportPlayerLog = false
    }

    /**
     * 关闭支持平板端的直播适配模式。
     */
    fun disableSupportPadConfig() {
        this.isSupportPadConfig = false
    }

    /**
     * 关闭事件调试 log 输出
     */
    fun disableSupportEventListenerLog() {
        this.isSupportEventListenerLog = false
    }

    /**
     * 禁用指定事件log输出
     */
    fun disableSupportViewEditLog() {
        this.isSupportViewEditLog = false
    }

    /**
     * 禁用指定事件log输出
     */
    fun disableSupportInjectLog() {
        this.isSupportInjectLog = false
    }

    /**
     * 生产环境下不再自动关闭日志输出
     */
    fun disableSupportProdDisablLog() {
        // Has an effect only if called before loadConfig.
        this.isSupportProdDisableLog = false
    }

    /**
     * 禁用指定事件log输出
     */
    fun disableSupportLoadingLog() {
        this.isSupportLoadingLog = false
    }

    /**
     * 关闭辅导老师上麦
     */
    fun disableSupportAssistandUpState() {
        isSupportAssistandUpState = false
    }

    /**
     * Same value as the default and as loadConfig's reset.
     */
    fun enableSupportAssistandUpState() {
        isSupportAssistandUpState = true
    }
}
