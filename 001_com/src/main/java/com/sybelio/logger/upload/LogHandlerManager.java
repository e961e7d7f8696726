/*
 * Builds JSON log records, enriches them with shared user, app, device and network fields, and
 * then either writes them locally through YrLogger.b or posts them to a log server through
 * UploadLogRequest. Each public entry point creates a record, runs handleBaseLogData and then
 * handleNativeLogData, adds module, op and caller fields, and passes the result to requestLog or
 * onEvent. The init overloads and setters fill static state that every entry point reads:
 * sLogDbName, sLogTabName, sLogUrl, mCanUploadLog and sCallBack. Page timing works in pairs of
 * calls: onPageTimeStart stores a start time in sPageIdAndTimeMap, and onPageTimeEnd turns it into
 * a duration and logs it.
 */
package com.sybelio.logger.upload;

import android.os.SystemClock;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.YrConfig;
import com.sybelio.logger.BehaviourLogger;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.ApplicationAppManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.connectivity.ConnectivityNetworkChecker;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志扩展管理
 *
 */
public class LogHandlerManager {
	// 日志版本号
	private static String sVersion = "1";

	/**
	 * 初始化相关数据
	 */
	public static DeviceInfo sDeviceInfo;

	/**
	 * Keyed by productId + "_" + pageId. Each value is the event map for that page, and its
	 * "duration" entry holds the elapsedRealtime start until onPageTimeEnd replaces it with
	 * elapsed milliseconds. Every read, modify and remove happens inside synchronized blocks on
	 * this map, so each sequence runs as one step.
	 */
	private static Map<String, Map<String, Object>> sPageIdAndTimeMap = new ConcurrentHashMap<>();
	
	/**
	 * Default database name. addTable joins it with sLogTabName as "db#table", and requestLog uses
	 * it as the fallback when a call passes an empty database name.
	 */
	public static String sLogDbName = "";
	
	/**
	 * Upload address used by every overload that takes no logLibraryUrl, read at the moment of
	 * each call.
	 */
	public static String sLogUrl = "";
	// 默认日志上传指定表名
	public static String sLogTabName = "normal";

	public static final String MODULE_LOG_ERROR = "log_error";
	public static final String OP_LOG_NOT_ARRAY = "log_no_jsonArray";
	/**
	 * Module and op that tag the records written by loadUrlLog.
	 */
	public static final String MODULE_NATIVE_LOAD_URL = "native_load_url";
	public static final String OPERATION_NATIVE_LOAD_URL_INFO = "native_load_url_info";
	/**
	 * Keys that loadUrlLog puts into its map; onEvent copies them as top-level fields of the
	 * record.
	 */
	public static final String KEY_REQ_URL = "url";
	public static final String KEY_REQ_RESULT = "result";
	public static final String KEY_ERROR_MESSAGE = "msg";
	public static final String KEY_IMG_DOMAIN = "imgDomain";

	/**
	 * Module and op used as they stand to tag the page-duration records written by onPageTimeEnd.
	 */
	private static final String MODULE_TIMER = "m_EXxXlXbF";
	private static final String OP_TIMER = "o_Hjh0m69B";

	private static final int TIMER_WHAT = 1;
	
	/**
	 * Compared with the attempt index in the upload listeners. Every caller starts at index 1, and
	 * 1 >= 1 holds on the first error, so the fallback branch runs at once without a second
	 * upload.
	 */
	private static final int MAX_TRY_NUM = 1;
	
	//是否可以上传日志
	public static boolean mCanUploadLog = true;
	
	/**
	 * Optional hook called first inside handleBaseLogData. Any common field written after it
	 * overwrites a key of the same name that it added.
	 */
	public static CommonLogExtendCallBack sCallBack;
	
	/**
	 * Implemented by the host to add its own fields to each record that passes through
	 * handleBaseLogData.
	 */
	public interface CommonLogExtendCallBack {
		public void addParams(JSONObject paramsObject);
	}
	
	/**
	 * Replaces the previous callback; passing null switches the hook off.
	 */
	public static void setBaseLogExtendCallBack(CommonLogExtendCallBack callBack){
		sCallBack = callBack;
	}

	public static void setLogUrl(String logurl) {
		sLogUrl = logurl;
	}

	/**
	 * When false, handleBaseLogData leaves out the device, CPU, memory, screen and IP fields.
	 * requestLog, requestLogUserDefine and onEventByUserDefine then return without sending, while
	 * onEvent still writes locally.
	 */
	public static void setUploadLogStatus(boolean canUploadLog) {
		mCanUploadLog = canUploadLog;
	}

	/**
	 * 处理公共日志数据
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	public static void handleBaseLogData(JSONObject jsonObject)
			throws JSONException {
		// Exceptions from the host callback are caught here, so a failing callback does not stop
		// the common fields from being added.
		try {
			if(sCallBack != null){
				sCallBack.addParams(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取时间数据
		String date = Utils.getTimeAsString();
		// 登录用户数据
		String userId = SharedPreferencesManager.getString(
				"shared_preferences_set",
				"login_user_id", "");
		// Both values default to "" when no login is stored, so userid and userType_num are always
		// written, possibly empty.
		String userType = SharedPreferencesManager.getString(
				"shared_preferences_set",
				"login_user_type", "");
		// server_type is written only when non-empty. handleEventInfo can still override it later
		// with its own map entry.
		if(!Utils.isStringEmpty(BaseAppInfoConfig.getAppServerType())){
			jsonObject.put("server_type", BaseAppInfoConfig.getAppServerType());
		}
		jsonObject.put("userid", userId);
		// 用户类型
		jsonObject.put("userType_num", userType);
		// 设备系统
		jsonObject.put("os", "android");
		jsonObject.put("time", date);
		// 获取SessionId
		String sessionId = getOnEventSesstionId();
		// getOnEventSesstionId creates a session id on demand, so every record carries one.
		jsonObject.put("session_id", sessionId);

		// 网络信息
		String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
		jsonObject.put("network", netType);
		// wifi_info is added only when the network type is exactly "wifi".
		if("wifi".equals(netType)){
			// wifi信息
			jsonObject.put("wifi_info", Utils.getWifiInfo(ContextProvider.getApplicationContext()));
		}

		// app版本
		jsonObject.put("native_version", Utils.getVersionName(ContextProvider.getApplicationContext()));
		// app版本code
		jsonObject.put("native_version_code", Utils.getVersionCode(ContextProvider.getApplicationContext()));

		// 渠道
		jsonObject.put("channel", Utils.getMetaData(
				ContextProvider.getApplicationContext(),
				"UMENG_CHANNEL"));
		
		// 获取设备信息
		if(mCanUploadLog){
			// Device fields need both the upload flag and a non-null device. yqaid falls back to
			// "" when the Android ID is null.
			DeviceInfo deviceInfo = DeviceInfoManager.getDeviceInfo();
			
			if (null != deviceInfo) {
				// 手机系统版本
				jsonObject.put("system_version",deviceInfo.getAndroidVersion());
				// 手机型号
				jsonObject.put("model", deviceInfo.getDeviceName());
				// 设备id
				jsonObject.put("yqid", deviceInfo.getDeviceId());
				// 设备Android ID
				jsonObject.put("yqaid", deviceInfo.getAndroidID() != null ? deviceInfo.getAndroidID() : "");
			}
		}
		
		
		// The hardware probes have their own try, so a throw from any Utils call keeps the fields
		// already put and the code still continues to the proxy and IP fields. The formats are cpu
		// = "arch/cores/minFreq/maxFreq", memory = "avail/total" and screen = "width/height".
		try{
			if(mCanUploadLog){
				// cpu架构
				StringBuilder sb = new StringBuilder();
				sb.append(Utils.getCpuArchitecture());
				sb.append("/");
				// cpu核心数
				sb.append(Utils.getCpuNumCores());
				sb.append("/");
				// 最小cpu频率
				sb.append(Utils.getMinCpuFreq());
				sb.append("/");
				// 最大cpu频率
				sb.append(Utils.getMaxCpuFreq());
				jsonObject.put("cpu", sb.toString());
			
				sb = new StringBuilder();
				// 可用内存
				sb.append(Utils.getAvailMemory(ContextProvider.getApplicationContext()));
				sb.append("/");
				// 总内存
				sb.append(Utils.getTotalMemory(ContextProvider.getApplicationContext()));
	
				jsonObject.put("memory", sb.toString());
	
				sb = new StringBuilder();
				// 屏幕宽
				sb.append(DeviceInfo.getScreenWidth());
				sb.append("/");
				// 屏幕高
				sb.append(DeviceInfo.getScreenHeight());
				jsonObject.put("screen", sb.toString());
				
				// 是否鸿蒙设备
				jsonObject.put("is_harmony_device", Utils.isHarmonyOS());
				if (Utils.isHarmonyOS()) {
					// 鸿蒙系统版本
					jsonObject.put("harmony_system_version", Utils.getHarmonyVesion());
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Proxy flags apply only to logged-in users, so login_user_id is read again here. use_kcp
		// is written only when both KCP and proxy are on, so a missing key covers every other
		// case.
		if(!Utils.isStringEmpty(SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""))){
			boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
			jsonObject.put("use_proxy", isUseProxy);
			boolean isUseKcp = NetConnSwitchManager.getInstance().isUseKcp();
			if(isUseKcp && isUseProxy){
				jsonObject.put("use_kcp", isUseKcp);
			}
		}
		
		if(mCanUploadLog){
			// ipv4地址中的"."替换为"a"
			jsonObject.put("y_i_min", ConnectivityNetworkChecker.getInstance().getAddressV4().replaceAll("\\.", "a"));
			// ipv6地址中的":"替换为"|"
			jsonObject.put("y_i_max", ConnectivityNetworkChecker.getInstance().getAddressV6().replaceAll(":", "|"));
		}
	}

	/**
	 * Reads the manager's session id. If it is empty, setSessionId is called once and the value is
	 * read again, and whatever the manager then holds is returned.
	 */
	public static String getOnEventSesstionId() {
		String sessionId = ApplicationAppManager.getInstance().getSessionId();
		if (Utils.isStringEmpty(sessionId)) {
			ApplicationAppManager.getInstance().setSessionId();
			sessionId = ApplicationAppManager.getInstance().getSessionId();
		}
		return sessionId;
	}

	/**
	 * app and user_agent are filled only when absent, so values already present, such as those in
	 * JS-supplied records, are kept.
	 */
	public static void handleNativeLogData(JSONObject jsonObject)
			throws JSONException {

		if (!jsonObject.has("app")) {
			jsonObject.put("app", YrConfig.sAppName);
		}

		if (!jsonObject.has("user_agent")) {
			jsonObject.put("user_agent", YrConfig.sUserAngent);
		}

	}

	/** 初始化日志参数
	 * @param deviceInfo
	 * @param appId app 表示
	 * @param logurl 日志地址
	 */
	@Deprecated
	public static void init(DeviceInfo deviceInfo,
			 String appId,
			 String logurl) {
		// Unlike the other init overloads, this one stores the device info and does not call
		// addTable.
		sDeviceInfo = deviceInfo;
		sLogDbName = appId;
		sLogUrl = logurl;
	}

	/**
	 * 初始化日志参数
	 * 
	 * @param appId
	 *            项目编号
	 */
	public static void init(String appId, String logurl) {
		sLogDbName = appId;
		sLogUrl = logurl;
		// addTable must run after the fields are assigned because it reads the statics; with appId
		// "app1" and the default table it registers "app1#normal".
		addTable();
	}
	
	/**
	 * 初始化日志参数
	 * 
	 * @param appId
	 *            项目编号
	 */
	public static void init(String appId, String tableName,String logurl) {
		// Also replaces the default table name, which later default uploads and addTable both use.
		sLogDbName = appId;
		sLogTabName = tableName;
		sLogUrl = logurl;
		
		addTable();
	}
	
	/**
	 * Registers "db#table" with BehaviourLogger only when both parts are non-empty. Otherwise it
	 * does nothing.
	 */
	public static void addTable(){
		if(!Utils.isStringEmpty(sLogDbName) && !Utils.isStringEmpty(sLogTabName)){
			BehaviourLogger.addTable(sLogDbName +"#"+ sLogTabName);
		}
	}

	// 上传日志，失败时按次数重试，仍失败则写入本地日志
	private static void requestLog(final String logLibraryUrl,
			final String jsonObjectString, final int index,
			final UploadLogRequest.UpLoadType upLoadType,final String logDbName, final String logTabName) throws JSONException {
		
		// With uploading disabled the record is dropped here; there is no local fallback.
		if(!mCanUploadLog){
			return;
		}
		
		// The payload is always a one-element array, for example [{"module":...}]. An unparsable
		// string throws JSONException to the caller before any request is made.
		JSONArray arrayData = new JSONArray();
		JSONObject object = new JSONObject(jsonObjectString);
		arrayData.put(object);
		
		 ApiListener listener = new ApiListener() {

			@Override
			public void onApiError(int errorCode) {
				// Once the bound is reached, only UP_LOAD_LOG records get the local fallback.
				// UP_LOAD_INFO failures are dropped.
				if (index >= MAX_TRY_NUM) {
					if (upLoadType == UploadLogRequest.UpLoadType.UP_LOAD_LOG) {
						try {
							// Rebuilds the table tag from this call's names. Db "vox_logs" with
							// table "nwerr" gives "vox_logs#nwerr", an empty db with table "x"
							// gives "#x", and a db alone gives the name without "#".
							StringBuffer buffer = new StringBuffer();
							if (!Utils.isStringEmpty(logDbName)) {
								buffer.append(logDbName);
							}

							if (!Utils.isStringEmpty(logTabName)) {
								buffer.append("#");
								buffer.append(logTabName);
							}
							// This local shadows the logTabName parameter. When the tag is
							// non-empty it is stored under "table" before the record is written
							// locally through YrLogger.b.
							String logTabName = buffer.toString();
							if (!Utils.isStringEmpty(logTabName)) {
								JSONObject object = new JSONObject(
										jsonObjectString);
								object.put("table",
										logTabName);
								YrLogger.b("", object.toString());
							} else {
								YrLogger.b("", jsonObjectString);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// The retry goes through the four-argument overload, which uses sLogDbName and
					// sLogTabName instead of the names this call received.
					int newIndex = index + 1;
					try {
						requestLog(logLibraryUrl, jsonObjectString, newIndex,
								upLoadType);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// A successful upload needs no further action.
			@Override
			public void onApiCompleted(ApiResponseData response) {
				
			}
		};
		
		// An empty database name falls back to sLogDbName and an empty table to "behaviour". For
		// example, onEventByInfo passes "" and so uploads to "behaviour".
		String uploadDbName = logDbName;
		if(Utils.isStringEmpty(logDbName)){
			uploadDbName = sLogDbName;
		}
		
		String uploadTabName = logTabName;
		if(Utils.isStringEmpty(logTabName)){
			uploadTabName = "behaviour";
		}

		UpLoadLogApiParameter parameter = new UpLoadLogApiParameter(
				arrayData.toString());
		// The upload is sent as a compressed POST through UploadLogRequest, which reports back
		// through the listener above.
		UploadLogRequest<UpLoadLogApiParameter, ApiResponseData> uploadLogRequest = new UploadLogRequest<UpLoadLogApiParameter, ApiResponseData>(
				new UpLoadLogApiDataParser(), listener, upLoadType, uploadDbName, uploadTabName, logLibraryUrl);
		uploadLogRequest.request(parameter, false,
				HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
	}

	// 使用默认库名和表名上传日志
	private static void requestLog(final String logLibraryUrl,
			final String jsonObjectString, final int index,
			final UploadLogRequest.UpLoadType upLoadType) throws JSONException {
		// Uses the static defaults as they stand at the moment of the call.
		requestLog(logLibraryUrl, jsonObjectString, index, upLoadType, sLogDbName, sLogTabName);
	}
	
	// 上传自定义日志，失败时按次数重试，仍失败则记录到普通日志
	private static void requestLogUserDefine(final String postBody, final int index,
			final String logLibraryUrl,final String module,final String op) throws JSONException {

		// Checked here as well as in onEventByUserDefine, so retries also stop once uploading is
		// disabled.
		if(!mCanUploadLog){
			return;
		}
		
		final JSONArray jsonArray =	new JSONArray();
		final JSONObject json = new JSONObject(postBody);
		jsonArray.put(json);
		
		ApiListener listener = new ApiListener() {

			@Override
			public void onApiError(int errorCode) {
				// Once the bound is reached, the whole record is kept locally through onEvent
				// under the caller's module and op, with the original JSON text in "etc". onEvent
				// adds the common fields on top.
				if (index >= MAX_TRY_NUM) {
					Map<String, Object> map = new HashMap<>();
					map.put("etc", json.toString());
					onEvent(module, op, map);
				} else {
					int newIndex = index + 1;
					try {
						requestLogUserDefine(postBody, newIndex,
								logLibraryUrl,module,op);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onApiCompleted(ApiResponseData response) {
				
			}
		};
		
		
		UpLoadLogApiParameter yQParemeters = new UpLoadLogApiParameter(
				jsonArray.toString());
		// 对数据进行日志上传
		UploadLogRequest<UpLoadLogApiParameter, ApiResponseData> uploadLogRequest = new UploadLogRequest<UpLoadLogApiParameter, ApiResponseData>(
				new UpLoadLogApiDataParser(), listener, UploadLogRequest.UpLoadType.UP_LOAD_USER_DEFINE,"",logLibraryUrl);
		uploadLogRequest.request(yQParemeters, false,
				HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
	}

	public static void loadUrlLog(String url, String message, boolean result) {
		// Only non-empty URLs starting with "http" (which also covers "https") are logged, and
		// only while a network is available. The record goes to onEvent, so it is written locally
		// and not uploaded, and a null message is skipped there.
		if (!Utils.isStringEmpty(url) && url.startsWith("http") && NetworkUtils.isNetworkAvailable()) {
			Map<String, Object> map = new HashMap<>();
			try {
				map.put(KEY_REQ_URL, url);
				map.put(KEY_REQ_RESULT, result);
				map.put(KEY_ERROR_MESSAGE, message);
				onEvent(MODULE_NATIVE_LOAD_URL, OPERATION_NATIVE_LOAD_URL_INFO, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void onAdLogRealTime(String module, String op,
			JSONObject etcData) {
		// Same as the four-argument form but with sLogUrl.
		onAdLogRealTime(sLogUrl, module, op, etcData);
	}

	/**
	 * Always uploads to database "ader_platform_user_log", table "normal", whatever init set.
	 * etcData is nested as a JSON object under "etc".
	 */
	public static void onAdLogRealTime(String logLibraryUrl, String module,
			String op, JSONObject etcData) {
		try {
			JSONObject jsonObject = null;
			
			jsonObject = new JSONObject();

			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			// 日志扩展参数处理
			jsonObject.put("module", module);
			jsonObject.put("op", op);

			// With Android's org.json, putting a null value removes the key, so a null etcData
			// leaves no "etc" field.
			jsonObject.put("etc", etcData);

			// 开启启动线程进行服务器处理
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_LOG, "ader_platform_user_log", "normal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onAdLogRealTime(String module, String op,
			String etcData) {
		onAdLogRealTime(sLogUrl, module, op, etcData);
	}

	/**
	 * String variant of the method above. An empty or unparsable etc string is left out silently
	 * and the record is still sent.
	 */
	public static void onAdLogRealTime(String logLibraryUrl, String module,
			String op, String etcData) {
		try {
			JSONObject jsonObject = new JSONObject();

			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("module", module);
			jsonObject.put("op", op);

			// etc内容无法解析为JSON时不加入
			try {
				if (!Utils.isStringEmpty(etcData)) {
					jsonObject.put("etc", new JSONObject(etcData));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_LOG, "ader_platform_user_log", "normal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the record only through YrLogger.b; it makes no network request and ignores
	 * mCanUploadLog.
	 */
	public static void onEvent(String module, String op,
			Map<String, Object> map) {
		try {
			JSONObject jsonObject = null;
			
			jsonObject = new JSONObject();

			// 日志公共参数处理
			handleBaseLogData(jsonObject);

			// 处理日志扩展
			handleNativeLogData(jsonObject);

			// 日志扩展参数处理
			jsonObject.put("module", module);
			jsonObject.put("op", op);

			// Map entries are copied after the common fields and module/op, so a key with the same
			// name overwrites them. Null values are skipped, and a null map adds nothing.
			if (map != null) {
				Set<String> set = map.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = map.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}

			YrLogger.b("", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onEvent(String module, String op) {
		onEvent(module, op, null);
	}

	/**
	 * Maps the values in order to slots s0..s4, with empty values written as "" and missing slots
	 * filled with "". For example, ("a", "b") gives {"s0":"a","s1":"b","s2":"","s3":"","s4":""},
	 * and values past the fifth are dropped.
	 */
	public static void onEventInfo(String module, String op, String... etcValue) {
		JSONObject etcObject = new JSONObject();
		try {
			for (int index = 0; index < etcValue.length; index++) {
				if (index < ETC_S.length) {
					etcObject.put(ETC_S[index], Utils.isStringEmpty(etcValue[index]) ? "" : etcValue[index]);
				} else {
					break;
				}
			}
			for (int index = etcValue.length; index < ETC_S.length; index++) {
				etcObject.put(ETC_S[index], "");
			}

			handleEventInfo(module, op, etcObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The length of this array, five, caps how many values onEventInfo keeps.
	 */
	public static final String[] ETC_S = new String[] {
			"s0",
			"s1",
			"s2",
			"s3",
			"s4",
	};

	/**
	 * etc is passed as a string, not a nested object, together with _lv 6 and server_type. When
	 * getAppServerType returns null, onEvent skips that entry.
	 */
	public static void handleEventInfo(String module, String op, String etc) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("server_type", BaseAppInfoConfig.getAppServerType());
		map.put("etc", etc);
		map.put("_lv", 6);
		onEvent(module, op, map);
	}

	public static void onEventRealTime(String module, String op) {
		onEventRealTime(sLogUrl, module, op, null);
	}

	public static void onEventRealTime(String logLibraryUrl, String module, String op) {
		onEventRealTime(logLibraryUrl, module, op, null);
	}

	public static void onEventRealTime(String module, String op, Map<String, Object> maps) {
		onEventRealTime(sLogUrl, module, op, maps);
	}

	/**
	 * Uploads with requestLog's default database and table. Map entries override common fields as
	 * in onEvent.
	 */
	public static void onEventRealTime(String logLibraryUrl, String module, String op, Map<String, Object> maps) {
		try {
			JSONObject jsonObject = new JSONObject();
			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("module", module);
			jsonObject.put("op", op);

			if (maps != null) {
				Set<String> set = maps.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = maps.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_LOG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onEventRealTime(String module, String op, Map<String, Object> maps,
			String logDbName, String logTabName) {
		onEventRealTime(sLogUrl, module, op, maps, logDbName, logTabName);
	}

	/**
	 * Same as the previous overload but with explicit names; empty names fall back as described in
	 * requestLog.
	 */
	public static void onEventRealTime(String logLibraryUrl, String module, String op, Map<String, Object> maps,
			String logDbName, String logTabName) {
		try {
			JSONObject jsonObject = new JSONObject();
			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("module", module);
			jsonObject.put("op", op);

			if (maps != null) {
				Set<String> set = maps.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = maps.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_LOG, logDbName, logTabName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onEventRealTimeByJs(String jsonString) {
		onEventRealTimeByJs(sLogUrl, jsonString);
	}

	/**
	 * Records from JS choose their destination through "table". "db#tab" splits into both parts,
	 * and "tab" alone uses sLogDbName. For "#tab" the split gives ["", "tab"], and requestLog then
	 * replaces the empty db with sLogDbName.
	 */
	public static void onEventRealTimeByJs(String logLibraryUrl, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			// table格式为 库名#表名
			String table = jsonObject.optString("table");
			if (!Utils.isStringEmpty(table)) {
				String[] tables = table.split("\\#");
				if (tables.length > 1) {
					requestLog(logLibraryUrl, jsonObject.toString(), 1,
							UploadLogRequest.UpLoadType.UP_LOAD_LOG, tables[0], tables[1]);
				} else if (tables.length > 0) {
					requestLog(logLibraryUrl, jsonObject.toString(), 1,
							UploadLogRequest.UpLoadType.UP_LOAD_LOG, sLogDbName, tables[0]);
				}
			} else {
				requestLog(logLibraryUrl, jsonObject.toString(), 1,
						UploadLogRequest.UpLoadType.UP_LOAD_LOG);
			}
		} catch (JSONException e) {
			// Text that cannot be parsed is uploaded again, raw under "etc", with module FromJSLog
			// and op NO_JSON. A JSONException from handleBaseLogData also ends up here.
			e.printStackTrace();
			Map<String, Object> map = new HashMap<>();
			map.put("etc", jsonString);
			onEventRealTime("FromJSLog", "NO_JSON", map);
		}
	}

	/**
	 * The caller's map, or a new one, is changed in place and stored by reference. etc is stored
	 * as a JSON object when it parses and as the raw string otherwise. A second start with the
	 * same key replaces the entry and restarts the clock.
	 */
	public static void onPageTimeStart(String productId, String pageId, String etc, Map<String, Object> map) {
		try {
			synchronized (sPageIdAndTimeMap) {
				String key = productId + "_" + pageId;
				if (map == null) {
					map = new HashMap<>();
				}
				map.put("table", "time_statistics");
				try {
					map.put("etc", new JSONObject(etc));
				} catch (Exception e) {
					map.put("etc", etc);
				}
				map.put("pageId", pageId);
				map.put("productId", productId);
				// 先记录开始时间，结束时换算为时长
				map.put("duration", SystemClock.elapsedRealtime());
				sPageIdAndTimeMap.put(key, map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no start was recorded. For a start at elapsedRealtime 10000 and an end at
	 * 12500, the duration is 2500, the event is written through onEvent, and the entry is removed,
	 * so a second end does nothing.
	 */
	public static void onPageTimeEnd(String productId, String pageId, String etc) {
		try {
			synchronized (sPageIdAndTimeMap) {
				String key = productId + "_" + pageId;
				Map<String, Object> map = sPageIdAndTimeMap.get(key);
				if (map == null) {
					return;
				}
				long startTime = (Long) map.get("duration");
				map.put("duration", SystemClock.elapsedRealtime() - startTime);
				onEvent(MODULE_TIMER, OP_TIMER, map);
				sPageIdAndTimeMap.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes every pending page with the current time and logs each one, then clears the map. An
	 * empty map returns at once.
	 */
	public static void onPageTimeEnd() {
		try {
			synchronized (sPageIdAndTimeMap) {
				Collection<Map<String, Object>> collection = sPageIdAndTimeMap.values();
				if (collection.size() == 0) {
					return;
				}
				for (Map<String, Object> map : collection) {
					long startTime = (Long) map.get("duration");
					map.put("duration", SystemClock.elapsedRealtime() - startTime);
					onEvent(MODULE_TIMER, OP_TIMER, map);
				}
				sPageIdAndTimeMap.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onProxyErrorRealTime(String nsList) {
		onProxyErrorRealTime(sLogUrl, nsList);
	}
	
	/**
	 * nsList must be JSON array text; otherwise JSONException is caught and nothing is sent. The
	 * table is both stored in the record and passed to requestLog as "vox_logs" and "nwerr".
	 */
	public static void onProxyErrorRealTime(String logLibraryUrl,
			String nsList) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();

			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("table", "vox_logs#nwerr");
			jsonObject.put("errorips", new JSONArray(nsList));

			// 开启启动线程进行服务器处理
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_LOG,"vox_logs","nwerr");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Same as the four-argument form but with sLogUrl.
	 */
	public static void onEventByInfo(String module, String op,Map<String, Object> maps) {
		onEventByInfo(sLogUrl, module, op, maps);
	}
	
	/** 上传信息日志
	 * @param logLibraryUrl
	 * @param module 日志类型
	 * @param op
	 * @param maps 日志内容
	 */
	public static void onEventByInfo(String logLibraryUrl, String module,String op,Map<String, Object> maps) {
		// Sent as UP_LOAD_INFO and marked with en_version from sVersion. Because requestLog's
		// local fallback covers only UP_LOAD_LOG, a failed upload is lost.
		try {
			JSONObject jsonObject = new JSONObject();
			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("module", module);
			jsonObject.put("op", op);
			jsonObject.put("en_version", sVersion);

			if (maps != null) {
				Set<String> set = maps.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = maps.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}
			// 开启启动线程进行服务器处理
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_INFO);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onEventByInfo(String module, String op, Map<String, Object> maps, String logDbName) {
		onEventByInfo(sLogUrl, module, op, maps, logDbName);
	}

	/**
	 * The table is passed as "", so requestLog uploads to "behaviour" in the given database.
	 */
	public static void onEventByInfo(String logLibraryUrl, String module, String op, Map<String, Object> maps,
			String logDbName) {
		try {
			JSONObject jsonObject = new JSONObject();
			// 处理日志公共及扩展参数
			handleBaseLogData(jsonObject);
			handleNativeLogData(jsonObject);

			jsonObject.put("module", module);
			jsonObject.put("op", op);
			jsonObject.put("en_version", sVersion);

			if (maps != null) {
				Set<String> set = maps.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = maps.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}
			requestLog(logLibraryUrl, jsonObject.toString(), 1,
					UploadLogRequest.UpLoadType.UP_LOAD_INFO, logDbName, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds its own smaller record without handleBaseLogData: user id, agent, version, system,
	 * system version and a seconds-resolution time, then the caller's fields, which may overwrite
	 * these. Failed uploads end up in onEvent under the given module and op.
	 */
	public static void onEventByUserDefine(
			Map<String, Object> maps, String logLibraryUrl, final String module,final String op) {
		try {
			
			if(!mCanUploadLog){
				return;
			}
			
			// 登录用户数据
			String userId = SharedPreferencesManager.getString(
					"shared_preferences_set",
					"login_user_id", "");
			String date = Utils.getTimeAsSecondString();
			
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put("user_id", userId);
			jsonObject.put("agent", YrConfig.sUserAngent);
			jsonObject.put("version", Utils.getVersionName(ContextProvider.getApplicationContext()));
			jsonObject.put("system", "android");
			DeviceInfo deviceInfo = DeviceInfoManager.getDeviceInfo();
			if (null != deviceInfo) {
				// 手机系统版本
				jsonObject.put("system_version",deviceInfo.getAndroidVersion());
			}
			jsonObject.put("time", date);
			
			if (maps != null) {
				Set<String> set = maps.keySet();
				if (set != null) {
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object object = maps.get(key);
						if (object != null) {
							jsonObject.put(key, object);
						}
					}
				}
			}
			
			requestLogUserDefine(jsonObject.toString(), 1, logLibraryUrl,module,op);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	  
}
