/*
 * Handles taps on JPush notifications by opening the matching screen. It reads the "bundle" extra
 * and parses the JSON string stored under "cn.jpush.android.EXTRA". A link containing
 * "a17middlestudent" goes straight to YQRouter and the method stops there. Otherwise the numeric
 * field "s" picks how an Intent is built. When an Intent results, an event is sent and the
 * activity is started. Any exception, such as bad JSON or a failed service cast, is caught and
 * printed, so a malformed push opens nothing.
 */
package com.Vellavio.mobile.homework.middle.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.Vellavio.mobile.homework.library.service.ISszService
import com.Vellavio.mobile.homework.middle.jpush.JpushManager
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.Utils

import org.json.JSONObject

class JPushMessageClickBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // With no bundle extra, the receiver does nothing.
        val bundle = intent.getBundleExtra("bundle")
        bundle?.run {
            try {
                val message = getString("cn.jpush.android.EXTRA")
                // A missing or non-JSON message throws here, and the exception is caught below.
                val jsonMessage = JSONObject(message)
                // optInt returns 0 when "s" is absent, so such messages fall to the else branch.
                val messageType = jsonMessage.optInt("s")
                val title = jsonMessage.optString("t")
                val redirectUrl = jsonMessage.optString("link")
                // Routable links return early, so they skip both the type dispatch and the click
                // event.
                if (Utils.isStringContains(redirectUrl, "a17middlestudent")) {
                    YQRouter.getIntance().build(redirectUrl).navigation(context)
                    return
                }

                var fragment: Intent? = null
                when (messageType) {
                    1005 -> {
                        val service = ServiceCenterManager.getService("ssz_module")
                        // If the registered service is not an ISszService, the cast throws and the
                        // catch swallows it.
                        fragment = (service as ISszService).getJpushHomeworkPage(context, jsonMessage.optString("paper_id"), jsonMessage.optInt("paper_type"))
                    }
                    1009 -> {
                        val link = redirectUrl
                        // A 1009 message whose link does not end with this path leaves fragment
                        // null, so nothing is opened.
                        if (!TextUtils.isEmpty(link)
                            && link.endsWith("student_upload_answer/detail")
                        ) {
                            var reportId = jsonMessage.optString("answerId")
                            var dataType = jsonMessage.optString("serviceType")
                            val service = ServiceCenterManager.getService("ssz_module")
                            fragment = (service as ISszService).getAnswerDetailPage(context, reportId, dataType)
                        }
                    }
                    else -> {
                        // Any other type, including 0, is delegated to JpushManager with the raw
                        // message and the notification text.
                        fragment = JpushManager.getIntent(context, message, title, redirectUrl, bundle.getString("cn.jpush.android.MESSAGE"))
                    }

                }



                fragment?.let {
                    //添加通知栏消息点击曝光点
                    EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(60003))
                    // A receiver's context is not an activity, so the new-task flag is needed to
                    // start one; the assignment replaces any flags already set.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object{
        /**
         * Holds the same key string that onReceive reads its bundle from.
         */
        const val BUNDLE_EXTRA = "bundle"
    }
}
