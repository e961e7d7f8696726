/*
 * Uploads buffered behaviour-log tables and a crash log to the log server, each as a compressed
 * POST built by UploadLogRequest. The public entry points run on a background task from
 * TaskHelperEx and walk the table names from BehaviourLogger, handing each to the private
 * uploadLog(String). That method and uploadCrash pass an IStatReport callback to
 * StatReportManager, which calls back with an ApiListener and the JSON payload. A null listener
 * re-enables uploads, while a non-null one clears the shared flag and starts the request.
 */
package com.sybelio.logger.upload;

import com.sybelio.config.YrConfig;
import com.sybelio.logger.BehaviourLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.statreport.IStatReport;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StatReportManager;
import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class UpLoadLogManager {

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static UpLoadLogManager sLoadLogManager = null;
	private boolean mCanUpLoad = true;
	/**
	 * Gates uploadCrash: the callback sets it false when a listener arrives and true when the
	 * listener is null, so no crash request is started while it stays false.
	 */
	private boolean mCanUpLoadCrash = true;

	public static UpLoadLogManager getInstance() {
		if (sLoadLogManager == null) {
			sLoadLogManager = new UpLoadLogManager();
		}
		return sLoadLogManager;
	}

	private UpLoadLogManager() {
	}
    
	
	/**
	 * Returns true only when the whole string parses as a JSON array; on failure it also records a
	 * "log_error" event through LogHandlerManager.
	 */
	private  boolean isJSONArray(String str) {
		boolean canParser = true ;
		try {
			JSONArray array = new JSONArray(str);
		}catch (Exception e) {
			e.printStackTrace();
			LogHandlerManager.onEvent("log_error", "log_no_jsonArray");
			canParser = false ;
		}
		return canParser ;
	}
	

	/**
	 * Adds app name, "android", app version, the stored login user id and type (empty string when
	 * unset) and, when device info is known, the Android version to the crash JSON, then sends it
	 * as a one-element array.
	 */
	private void uploadCrash() {
		if (mCanUpLoadCrash) {
			StatReportManager.StatReportCrashLog(new IStatReport() {
				@Override
				public void StatReportLog(ApiListener listener, String jsonStr) {
					if (listener == null) {
					    mCanUpLoadCrash = true;
					} else {
					    mCanUpLoadCrash = false;
						try {
							JSONArray jsonArray = new JSONArray();
							JSONObject JO = new JSONObject(jsonStr);
							final String uid = SharedPreferencesManager.getString(
									"shared_preferences_set",
									"login_user_id", "");
							final String userType = SharedPreferencesManager.getString(
									"shared_preferences_set",
									"login_user_type", "");
							JO.put("app", YrConfig.sAppName);
							JO.put("os", "android");
							JO.put("native_version",
							        Utils.getVersionName(ContextProvider.getApplicationContext()));
							JO.put("userid", uid);
							JO.put("userType_num", userType);
							if (LogHandlerManager.sDeviceInfo != null) {
								JO.put("system_version",
										LogHandlerManager.sDeviceInfo
												.getAndroidVersion());
							}
							// The server receives an array even for a single crash record, the
							// same shape the table uploads send.
							jsonArray.put(JO);

							// Crash records go to the default log database with the "crash" table
							// name, not to a table from BehaviourLogger.
							UploadLogRequest<UpLoadLogApiParameter, ?> uploadCrash = new UploadLogRequest<>(
									new UpLoadLogApiDataParser(), listener,
									UploadLogRequest.UpLoadType.UP_LOAD_CRASH,
									LogHandlerManager.sLogDbName,CRASH_TABLE,LogHandlerManager.sLogUrl);
							uploadCrash.request(new UpLoadLogApiParameter(jsonArray.toString()),
							        false, HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	}

	public void uploadAll() {
		uploadLog();
		uploadPriorityLog();
	}
	


	public void uploadLog() {
		TaskHelperEx.exec(new Runnable() {
			@Override
			public void run() {
				List<String> list = BehaviourLogger.getAllTable();
				final int len = list.size();
				for (int i = 0; i < len; i++) {
					uploadLog(list.get(i));
				}
				// Runs after every table in the same task, so crash upload starts only once all
				// table uploads have been handed to StatReportManager.
				uploadCrash();
			}
		});
	}

	public void uploadPriorityLog() {
		TaskHelperEx.exec(new Runnable() {
			@Override
			public void run() {
				List<String> list = BehaviourLogger.getPriorityTable();
				final int len = list.size();
				for (int i = 0; i < len; i++) {
					uploadLog(list.get(i));
				}
			}
		});
	}

	private static final String CRASH_TABLE = "crash";
	/**
	 * Splits "db#table" into database and table. For example "logs#events" gives db "logs" and
	 * table "events", while plain "events" gives the default sLogDbName and table "events".
	 */
	private void uploadLog(String tabName) {
		// 表名格式为 "库名#表名"，不含 "#" 时使用默认库
		String db_name=LogHandlerManager.sLogDbName;
		String up_tab_name="";
		if (Utils.isStringContains(tabName, "#")){
			String[] strs=tabName.split("\\#");
			 db_name=strs[0];
			 up_tab_name=strs[1];
		}else{
			 up_tab_name=tabName;
		}
		
		final String dbName= db_name;
		final String tableName= up_tab_name;
		
		// The unsplit name, prefixed with a dot, is what StatReportManager receives to pick the
		// data. The request itself uses the split dbName and tableName.
		tabName="." + tabName;
		StatReportManager.StatReportBehaviourLog(new IStatReport() {
			@Override
			public void StatReportLog(ApiListener listener, String jsonStr) {
				if (listener == null) {
					mCanUpLoad = true;
				} else {
					mCanUpLoad = false;
					// Empty data or data that is not a JSON array ends here without a request, and
					// mCanUpLoad stays false.
					if (Utils.isStringEmpty(jsonStr) || !isJSONArray(jsonStr)) {
						return;
					}
					UploadLogRequest<UpLoadLogApiParameter, ?> uploadLogRequest = new UploadLogRequest<>(
							new UpLoadLogApiDataParser(), listener,
							UploadLogRequest.UpLoadType.UP_LOAD_LOG, dbName, tableName, LogHandlerManager.sLogUrl);
					uploadLogRequest.request(new UpLoadLogApiParameter(
							jsonStr), false, HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
				}

			}
		},tabName);
	}
}
