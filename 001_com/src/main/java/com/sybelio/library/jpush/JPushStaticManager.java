/*
 * Builds analytics events for JPush registration and notification activity and hands them to
 * LogHandlerManager. The short onEvent sends only a log level. The push handlers parse the payload
 * for its "s" and "notifyId" fields and pass them to the long onEvent. That method packs them,
 * with a type and the raw message, into a JSON object and sends it through the real-time path.
 */
package com.sybelio.library.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JPushStaticManager {

	public static final String JPUSH_EVENT_ID = "m_mJOVpgSN";
	//极光消息接收下
	public static final String NOTIFICATION_RECEIVER = "notification_receiver";
	//极光自定义消息接收
	public static final String NOTIFICATION_RECEIVE_MESSAGE = "notification_receiver";
	//极光消息点击
	public static final String NOTIFICATION_CLICK = "notification_click";
	//显示通知栏
	public static final String NOTIFICATION_SHOW = "notification_show";
	//jpush注册失败一次
	public static final String REGISTER_FAIL_FIRST = "jpush_register_fail_1";
	//jpush注册失败两次
	public static final String REGISTER_FAIL_SECOND = "jpush_register_fail_2";
	//jpush注册成功
	public static final String REGISTER_SUCCESS = "jpush_register_success";

	/**
	 * Every event carries this level under "_lv".
	 */
	private static final int LEVEL_VALUE = 6;
	private static final String LEVEL_KEY = "_lv";
	private static final String EXTRAS_KEY = "etc";

	public static void onEvent(String eventId, String eventKey) {

		// Throwable is caught so that reporting never throws into the caller.
		try {
			Map<String, Object> attexts = new HashMap<String, Object>();
			// 添加日志级别
			attexts.put(LEVEL_KEY, LEVEL_VALUE);
			LogHandlerManager.onEvent(eventId, eventKey, attexts);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	public static void onJpushClickEvent(String jsonMessage) {

		String sValue = "";
		String notifyId = "";
		// If parsing fails, both fields stay empty and the event is still sent.
		try {
			JSONObject jsonObject = new JSONObject(jsonMessage);
			sValue = jsonObject.optString("s");
			notifyId = jsonObject.optString("notifyId");
		} catch (Exception e){
			e.printStackTrace();
		}

		onEvent(JPUSH_EVENT_ID, NOTIFICATION_CLICK, sValue, notifyId, "alert", jsonMessage);
	}
	public static void onJpushReceiveEvent(Context context,String jsonMessage) {

		String sValue = "";
		String notifyId = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonMessage);
			sValue = jsonObject.optString("s");
			notifyId = jsonObject.optString("notifyId");

		} catch (Exception e){
			e.printStackTrace();
		}

		onEvent(JPUSH_EVENT_ID, NOTIFICATION_RECEIVER, sValue, notifyId,"alert",jsonMessage);

		// The received event is always sent. The shown event is sent only when the notification
		// permission check passes.
		if (PermissionUtils.checkNotificationPermission(context)) {
			onEvent(JPUSH_EVENT_ID, NOTIFICATION_SHOW, sValue, notifyId,"alert",jsonMessage);
		}
	}
	public static void onJpushReceiveMessageEvent(String jsonMessage) {

		String sValue = "";
		String notifyId = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonMessage);
			sValue = jsonObject.optString("s");
			notifyId = jsonObject.optString("notifyId");

		} catch (Exception e){
			e.printStackTrace();
		}
		onEvent(JPUSH_EVENT_ID, NOTIFICATION_RECEIVE_MESSAGE, sValue, notifyId,"message",jsonMessage);

	}
	public static void onEvent(String eventId, String eventKey, String sValue, String notifyId, String type, String jsonMessage) {

		try {
			Map<String, Object> attexts = new HashMap<String, Object>();
			JSONObject json = new JSONObject();
			// Each field is added only when non-empty. With an unparsable payload, the extras hold
			// just s2 (the type) and s3 (the raw message), or only s2 if that message is empty
			// too.
			if (!TextUtils.isEmpty(sValue)) {
				json.put("s0", sValue);
			}
			if (!TextUtils.isEmpty(notifyId)) {
				json.put("s1", notifyId);
			}
			if (!TextUtils.isEmpty(type)) {
				json.put("s2", type);
			}
			if (!TextUtils.isEmpty(jsonMessage)) {
				json.put("s3", jsonMessage);
			}
			attexts.put(EXTRAS_KEY, json);
			// 添加日志级别
			attexts.put(LEVEL_KEY, LEVEL_VALUE);
			LogHandlerManager.onEventRealTime(eventId, eventKey, attexts);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
}
