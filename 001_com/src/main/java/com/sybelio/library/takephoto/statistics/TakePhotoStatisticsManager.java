/*
 * Sends statistics events to LogHandlerManager. The public strings are event names that callers
 * pass in. Each method builds a fresh key-value map from the tag, event name and info, adds level
 * "_lv", and hands the map to one LogHandlerManager call. Most paths use level 6; the error-code
 * variant uses 3. onEventInfo packs up to five info strings into a JSON object and also records
 * the server type.
 */
package com.sybelio.library.takephoto.statistics;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoStatisticsManager {
	public final static String nativeLoadUrlTimeout = "native_load_url_timeout";
	
	/**
	 * 作业提交失败（拍照或录音作业提交 ）
	 */
	public final static String picSubmitFail = "pic_submit_fail";
	/**
	 * 作业提交失败（拍照或录音作业提交 ）
	 */
	public final static String recordSubmitFail = "record_submit_fail";
	
	/**
	 * 作业开始提交（拍照作业提交 ）
	 */
	public final static String picSubmitBegin = "pic_submit_begin";
	
	public final static String recordSubmitBegin = "record_submit_begin";
	
	/**
	 * 点击添加照片按钮（拍照作业提添加 ）
	 */
	public final static String picAddBegin = "pic_add_begin";
	
	public final static String recordAddBegin = "record_add_begin";
	
	public final static String picAddSuccess = "pic_add_sucess";
	
	/**
	 * 拍照删除确认
	 */
	public final static String picDelConfirm = "pic_del_confirm";
	
	
	/**
	 * 录音添加取消
	 */
	public final static String recordAddCancel = "record_add_concel";
	
	/**
	 * 无录音权限
	 */
	public final static String noRecordRight = "no_record_right";
	
	/**
	 * 取消录音
	 */
	public final static String cancelRecord = "cancel_record";
	
	public final static String nativeLoadUrlInfo = "native_load_url_info";

	@SuppressWarnings("unused")
	private static final String serverTypeKey = "server_type";
	@SuppressWarnings("unused")
	private static final String etcKey = "etc";
	@SuppressWarnings("unused")
	private static final String ktwelveKey = "ktwelve";
	@SuppressWarnings("unused")
	private static final String infoKey = "info";
	@SuppressWarnings("unused")
	private static final String levelKey = "_lv";
	
	/**
	 * 网络请求错误码
	 */
	@SuppressWarnings("unused")
	private static final String errCodeKey = "err_code";
	@SuppressWarnings("unused")
	private static final int statIndex0 = 0;
	@SuppressWarnings("unused")
	private static final int statIndex1 = statIndex0 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex2 = statIndex1 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex3 = statIndex2 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex4 = statIndex3 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex5 = statIndex4 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex6 = statIndex5 + 1;
	@SuppressWarnings("unused")
	private static final int statIndex7 = statIndex6 + 1;

	public static final String cameraComponent = "camera_component";

	public static final String recordingComponent = "recording_component";

	/**
	 * 网络无连接
	 */
	public static final String networkNotConnected = "network_not_connected";

	/**
	 * 网络异常
	 */
	public static final String networkAnomaly = "network_anomaly";

	/**
	 * 服务器返回异常
	 */
	public static final String serverReturnsException = "server_returns_exception";

	/**
	 * 不存在文件
	 */
	public static final String fileMissing = "file_missing";

	public static final String playFailure = "play_failure";

	/**
	 * native拍照api请求错误统计
	 */
	public final static String nativeRequestErrorInfo = "native_request_error_info";
	/**
	 * native拍照api请求统计
	 */
	public final static String nativeRequestApiInfo = "navite_request_api_info";
	/**
	 * native上传拍照请求统计
	 */
	public final static String nativeRequestUploadInfo = "native_request_upload_info";

	/**
	 * Built from statIndex0 to statIndex4 only, so the keys are "s0" to "s4". At most five info
	 * values are ever recorded by onEventInfo.
	 */
	public final static String[] infoKeys = new String[] { "s" + statIndex0,
			"s" + statIndex1, "s" + statIndex2, "s" + statIndex3,
			"s" + statIndex4};

	/**
	 * Delegates to the three-argument onEvent with an empty info string.
	 */
	public static void onEvent(String tag, String eventName) {
		onEvent(tag, eventName, "");
	}
	
	/**
	 * Delegates with a null extra map, so only the info entry is sent.
	 */
	public static void onEventByInfo(String tag, String eventName, String info) {
		onEventByInfo(tag, eventName, info, null);
	}

	public static void onEventInfo(String tag, String eventName,
			String... infos) {
		JSONObject object = new JSONObject();
		try {
			int end = 0;
			// Fills slots in order and turns empty values (as judged by Utils.isStringEmpty) into
			// "". Values beyond the fifth are dropped.
			while (end < infos.length && end < infoKeys.length) {
				object.put(infoKeys[end],
						(Utils.isStringEmpty(infos[end]) ? ""
								: infos[end]));
				end++;
			}
			// Pads the remaining slots so all five keys are always present. For example, infos
			// ("a") gives {"s0":"a","s1":"","s2":"","s3":"","s4":""}.
			while (end < infoKeys.length) {
				object.put(infoKeys[end], "");
				end++;
			}
			Map<String, Object> kv = new HashMap<String, Object>();
			kv.put(serverTypeKey, BaseAppInfoConfig.getAppServerType());
			// The JSON is sent as text under "etc", next to the server type and level 6.
			kv.put(etcKey, object.toString());
			kv.put(levelKey, 6);
			LogHandlerManager.onEvent(tag, eventName, kv);

		} catch (JSONException e) {
			// If building the JSON fails, the error is only printed and no event is sent.
			e.printStackTrace();
		}
	}

	/**
	 * Same map shape as the three-argument onEvent, but routed to the real-time channel.
	 */
	public static void onEventRealTime(String tag, String eventName, String info) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(etcKey, info);
		kv.put(levelKey, 6);
		LogHandlerManager.onEventRealTime(tag, eventName, kv);
	}

	public static void onEventRealTimeByJs( String tagEvent) {

		try {

			// Parses the caller's text as JSON and forwards it re-serialized. Text that does not
			// parse throws, is caught below, and nothing is forwarded.
			JSONObject jo = new JSONObject(tagEvent);

			LogHandlerManager.onEventRealTimeByJs(jo.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Closes a timing started by onEventTimeStart with the same tag, category and action. No map
	 * is passed here.
	 */
	public static void onEventTimeEnd(String tag, String category, String action) {
		LogHandlerManager.onPageTimeEnd(tag, category, action);
	}

	public static void onEventTimeStart(String tag, String category,
			String action) {
		// Only the level is attached to the start of a timing.
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(levelKey, 6);
		LogHandlerManager.onPageTimeStart(tag, category, action, kv);
	}

	public static void onEvent(String tag, String eventName, String info) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(etcKey, info);
		kv.put(levelKey, 6);
		LogHandlerManager.onEvent(tag, eventName, kv);
	}

	/**
	 * Copies the caller's entries into a new map, so the caller's map is not changed. No level key
	 * is added on this path.
	 */
	public static void onEventByInfo(String tag, String eventName, String info, Map<String, Object> kvs) {
		Map<String, Object> kv = new HashMap<String, Object>();
		if(kvs != null && kvs.size() > 0) {
			for(Map.Entry<String, Object> kvEntry : kvs.entrySet()) {
				kv.put(kvEntry.getKey(), kvEntry.getValue());
			}
		}
		// Put after the copy, so it replaces any "info" entry that came in with kvs.
		kv.put(infoKey, info);
		LogHandlerManager.onEventByInfo(tag, eventName, kv);
	}

	/**
	 * Error variant: it records the numeric code under "err_code" and uses level 3 instead of 6.
	 */
	public static void onEvent(String tag, String eventName, int errCode,
			String info) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put(errCodeKey, errCode);
		kv.put(etcKey, info);
		kv.put(levelKey, 3);
		LogHandlerManager.onEvent(tag, eventName, kv);
	}
}
