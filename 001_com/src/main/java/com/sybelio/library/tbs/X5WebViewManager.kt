/*
 * Sets up the Tencent X5 (TBS) engine and clears its cookies. Initialisation runs inside
 * TaskHelperEx.exec. It first disables Android ID, device ID and subscriber ID access and network
 * logging, then starts the X5 environment and reports the view-init result, and last applies TBS
 * settings.
 */
package com.sybelio.library.tbs

import android.content.Context

import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.QbSdk
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.task.TaskHelperEx
import com.sybelio.utils.GsonUtils

object X5WebViewManager {

    fun initX5Environment(context: Context) {
        TaskHelperEx.exec {
            QbSdk.canGetAndroidId(false)
            QbSdk.canGetDeviceId(false)
            QbSdk.canGetSubscriberId(false)
            QbSdk.closeNetLogAndSavaToLocal()
            QbSdk.initX5Environment(
                context,
                object : QbSdk.PreInitCallback {
                    // The success flag is sent as JSON under key s0, so a failed load still
                    // produces an event.
                    override fun onViewInitFinished(success: Boolean) {
                        // x5內核初始化完成的回调，为true表示x5内核加载成功，上报初始化结果
                        LogHandlerManager.onEventRealTime(
                            "global",
                            "op_tbs_init_success",
                            mutableMapOf<String, Any>(
                                "etc" to GsonUtils.getGsson().toJson(mutableMapOf("s0" to success))
                            )
                        )
                    }

                    override fun onCoreInitFinished() {

                    }
                })
            val map = mutableMapOf<String, Any>()
            map["use_speedy_classloader"] = true
            QbSdk.initTbsSettings(map)
        }
    }


    fun clearX5WebViewCookies() {
        val cookieManager = CookieManager.getInstance()
        // The removal callback ignores its result, so callers cannot learn whether any cookie was
        // removed.
        cookieManager.removeAllCookies {  }
    }
}
