/*
 * Builds JSON statistics records about URL loads, API requests and uploads, and hands them to
 * StudentStatisticsManager.onEvent. Each of the four public methods only fixes the event index,
 * key and mode, then delegates to one private sender.
 */
package com.Vellavio.mobile.homework.library.statistics;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAndLoadUrlLogUtil {

	// flag 为 true 时上报图片域名，否则上报结果和信息
	private static void sendStatistics(String index, String key, String msg,
                                       String message, boolean result, boolean flag) {
		// While offline nothing is recorded, and this code drops the event rather than keeping it
		// for later.
		if (!NetworkUtils.isNetworkAvailable()) {
			return;
		}
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("url", msg);
			// With flag false the record carries result and msg; with flag true the stored image
			// domain replaces them, read with the default passed here when it is unset.
			if (!flag) {
				jsonObj.put("result", result);
				jsonObj.put("msg", message);
			} else {
				jsonObj.put("imgDomain", SharedPreferencesManager.getString(
						"shared_preferences_set",
						"img_domain_path", ""));
			}
			// A JSONException aborts the record, so onEvent is not called for it.
			StudentStatisticsManager.onEvent(index, key, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void uploadLoadUrlTimeOutInfo(String msg) {
		// Timeouts use flag true, so the record holds only url and imgDomain, and the false and
		// empty arguments are ignored.
		sendStatistics(
				"native_load_url",
				"native_load_url_timeout", msg, "", false,true);
	}

	// 上传加载url的信息
	public static void uploadLoadUrlInfo(String msg, String message,
			boolean result) {
		sendStatistics(
				"native_load_url",
				"native_load_url_info", msg, message, result,false);
	}

	// 上传请求API的信息
	public static void uploadRequestAPIInfo(String msg, String message,
			boolean result) {
		// Prepends StudentCoreConfig.apiBaseUrl to msg, so callers pass the path relative to the
		// API base, and the full address is what ends up under url.
		sendStatistics(
				"navite_request_api",
				"navite_request_api_info",StudentCoreConfig.apiBaseUrl + msg, message, result,false);
	}

	// 上传请求Upload的信息
	public static void uploadRequestUploadInfo(String msg, String message,
			boolean result) {
		sendStatistics(
				"native_request_upload",
				"native_request_upload_info", msg, message,
				result,false);
	}

}
