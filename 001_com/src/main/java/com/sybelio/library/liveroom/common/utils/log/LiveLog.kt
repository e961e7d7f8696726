/*
 * Wraps YrLogger and android.util.Log behind static d, e and i calls, each with and without a tag.
 * Every tag is prefixed with "LIVE(v<version>)", and "::tag" is appended when a tag is given.
 * Output is gated first by the enableLog flag and then by whether the build is production with
 * isSupportProdDisableLog set. In that case, debug and info messages are dropped and errors go to
 * android.util.Log instead of YrLogger. setEnableLog and setVersion change shared state that every
 * later call reads.
 */
package com.sybelio.library.liveroom.common.utils.log

import android.util.Log
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.logger.YrLogger

object LiveLog {

    private var enableLog = true
    /**
     * Placed inside every tag and replaced by setVersion, so calling setVersion("2.1") before
     * logging gives tags such as "LIVE(v2.1)::Player".
     */
    private var SDK_VERSION = "1.0.0"
    @JvmStatic
    fun d(msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                // 线上环境不输出调试日志
            } else {
                YrLogger.d("LIVE(v" + SDK_VERSION + ")", msg)
            }
        }
    }

    @JvmStatic
    fun e(msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                Log.e("LIVE(v" + SDK_VERSION + ")", msg)
            } else {
                YrLogger.e("LIVE(v" + SDK_VERSION + ")", msg)
            }
        }
    }

    @JvmStatic
    fun i(msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                // 线上环境不输出信息日志
            } else {
                YrLogger.i("LIVE(v" + SDK_VERSION + ")", msg)
            }
        }
    }

    @JvmStatic
    fun isEnableLog(): Boolean {
        if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
            enableLog = true
        }
        return enableLog
    }

    @JvmStatic
    fun setEnableLog(enableLog: Boolean) {
        this@LiveLog.enableLog = enableLog
    }

    @JvmStatic
    fun setVersion(version: String) {
        SDK_VERSION = version
    }

    /**
     * Same gating as the single-argument d; only the tag differs, so tag "Audio" with the default
     * version logs under "LIVE(v1.0.0)::Audio".
     */
    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                // 线上环境不输出调试日志
            } else {
                YrLogger.d("LIVE(v" + SDK_VERSION + ")::" + tag, msg)
            }
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                Log.e("LIVE(v" + SDK_VERSION + ")::" + tag, msg)
            } else {
                YrLogger.e("LIVE(v" + SDK_VERSION + ")::" + tag, msg)
            }
        }
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (enableLog) {
            if (LiveRoomLibraryConfig.isProd() && LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportProdDisableLog) {
                // 线上环境不输出信息日志
            } else {
                YrLogger.i("LIVE(v" + SDK_VERSION + ")::" + tag, msg)
            }
        }
    }
}
