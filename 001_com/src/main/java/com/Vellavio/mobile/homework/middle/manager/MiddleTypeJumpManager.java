/*
 * Maps an integer type code to a screen and opens it from the given context. Most codes start an
 * activity directly. The two web-view codes first copy a URL, and optionally extra parameters,
 * from dataMap into the intent. The message-center code records a statistics event and sends a
 * synchronous notification before the activity starts. The three codes at 14 to 16 hand off to the
 * service registered as "ssz_module".
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.Config;
import com.Vellavio.mobile.homework.middle.activity.MiddleClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.service.ServiceCenterManager;

import java.util.Map;

/**
 * The codes are plain ints, so callers and any server data that send them must use exactly these
 * values; 1 to 9 are not defined.
 */
public class MiddleTypeJumpManager {
	public static final int TYPE_WEB_VIEW = 0;

	public static final int TYPE_CAPTURE = 10;
	public static final int TYPE_MESSAGE_CENTER = 11;
	public static final int TYPE_CLASS_INFO = 12;
	public static final int TYPE_DEFAULT_WEB_VIEW = 13;
	public static final int TYPE_SSZ_HOME = 14;
	public static final int TYPE_SSZ_STUDY = 15;
	public static final int TYPE_SSZ_RECORD = 16;
	public static final int TYPE_SETTING = 17;

	/**
	 * An unknown type matches no case and does nothing. dataMap is read only for TYPE_WEB_VIEW and
	 * TYPE_DEFAULT_WEB_VIEW, so other types may pass null; those two types need a non-null map.
	 */
	public static void startByType(Context context, int type, Map<String, Object> dataMap) {
		switch (type) {
		case TYPE_WEB_VIEW:
			Intent intent = new Intent(context, MiddleCommonWebViewActivity.class);
			// load_url is read without a null check, so TYPE_WEB_VIEW callers must put it in the
			// map. key_params is optional and is added only when present.
			intent.putExtra("load_url", String.valueOf(dataMap.get("load_url")));
			if (dataMap.get("key_params") != null) {
				intent.putExtra("key_params", String.valueOf(dataMap.get("key_params")));
			} 
			context.startActivity(intent);
			break;
		case TYPE_DEFAULT_WEB_VIEW:
			Intent defaultWebViewIntent = new Intent(context, MiddleCommonWebViewActivity.class);
			// Fallback page used only when the map has no load_url: the base URL joined directly
			// with the static resource path, with no separator added.
			String defaultUrl = Config.BASE_URL + StaticResourceDataManager.STATIC_RESOURCE_PATH;
			defaultWebViewIntent.putExtra("load_url", dataMap.get("load_url") != null ? String.valueOf(dataMap.get("load_url")) : defaultUrl);
			context.startActivity(defaultWebViewIntent);
			break;
		case TYPE_CAPTURE:
			Intent captureIntent = new Intent(context, MiddleCaptureActivity.class);
			context.startActivity(captureIntent);
			break;
		case TYPE_MESSAGE_CENTER:
			// Both the statistics event and notification 4001 are sent before the message center
			// starts, so listeners run even if the activity then fails to open.
			StudentStatisticsManager.onEvent("m_7G42R7iF", "C_Home_Home_Message_Click");
			EventNotificationManager.synSendNotification(new EventNotificationManager.EventNotification(4001, EventNotificationManager.EventNotificationStatus.Null));
			Intent messageCenterIntent = new Intent(context, MiddleMessageCenterActivity.class);
			context.startActivity(messageCenterIntent);
			break;
		case TYPE_CLASS_INFO:
			Intent classInfoIntent = new Intent(context, MiddleClassInfoActivity.class);
			context.startActivity(classInfoIntent);
			break;
		case TYPE_SETTING:
			Intent settingIntent = new Intent(context, MiddleSettingActivity.class);
			context.startActivity(settingIntent);
			break;
		case TYPE_SSZ_HOME:
			// The service is looked up by key on every call and cast without a check. If nothing
			// is registered under "ssz_module", the call on the next line fails.
			ISszService sszServiceOld = (ISszService) ServiceCenterManager.getService("ssz_module");
			sszServiceOld.openSszHomePage(context);
			break;
		case TYPE_SSZ_STUDY:
			ISszService sszServiceOldD = (ISszService) ServiceCenterManager.getService("ssz_module");
			sszServiceOldD.openSszStudyPage(context);
			break;
		case TYPE_SSZ_RECORD:
			ISszService sszServiceB = (ISszService) ServiceCenterManager.getService("ssz_module");
			sszServiceB.openSszRecordPage(context);
			break;
		}
	}
}
