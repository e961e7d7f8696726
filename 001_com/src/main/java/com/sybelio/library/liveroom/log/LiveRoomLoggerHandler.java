/*
 * Buffers live-room event logs per key and uploads them as JSON reports through
 * HttpApi.reportLiveTag. The public static entry points only post messages to
 * CourseLooperHandler's default instance, and the work happens in handleMessage, which dispatches
 * on the message code. write() queues a package with push set. addLog either uploads a forced
 * package at once or appends it to a per-key adapter, which is file-backed when its check passes
 * and memory-only otherwise. flushLog() and checkOnInit() schedule uploads of every adapter and
 * replays of log files left in two livelog directories, which are deleted afterwards. Failed
 * uploads go back through addLog with push cleared.
 */
package com.sybelio.library.liveroom.log;

import android.os.Message;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;
import com.sybelio.library.liveroom.http.HttpApi;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.log.adapter.FileAndMemoryLoggerAdapter;
import com.sybelio.library.liveroom.log.adapter.LoggerAdapter;
import com.sybelio.library.liveroom.log.adapter.MemoryLoggerAdapter;
import com.sybelio.library.liveroom.service.LiveRoomService;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomLoggerHandler implements HandlerMessage {

	/**
	 * Number of buffered entries at which addLog uploads an adapter, and only when the incoming
	 * package has push set.
	 */
	private static final int MAX_COUNT = 30;

	private static final String TAG = "EVENT_LOG";
	private String liveSdkVersion = "";

	private static final int MSG_ADD_LOG = 200001;
	private static final int MSG_FLUSH_LOG = 200002;

	private static final int MSG_CHECK_HISTORY = 200003;
	/**
	 * Each time this message is handled it posts itself again, so once checkOnInit starts it,
	 * history is rescanned every MSG_CHECK_TIMEOUT_TIME ms, which is 5 minutes.
	 */
	private static final int MSG_CHECK_TIMEOUT = 200004;

	// 60 * 5 * 1000
	private static final int MSG_CHECK_TIMEOUT_TIME = 300000;

	/**
	 * One adapter per LiveLogPackage.logKey(), created on first use; nothing here removes entries,
	 * so an adapter keeps collecting logs for its key.
	 */
	private final Map<String, LoggerAdapter> LOG_MAP = new HashMap<String, LoggerAdapter>();

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ADD_LOG:
			// For this code, obj is a LiveLogPackage set by writeLogAsync.
			LiveLogPackage liveLogPackage = (LiveLogPackage) msg.obj;
			if (liveLogPackage != null) {
				addLog(liveLogPackage);
			}
			break;
		case MSG_FLUSH_LOG:
			flushAllLogToServer();
			break;
		case MSG_CHECK_HISTORY:
			checkLocalHistory();
			break;
		case MSG_CHECK_TIMEOUT:
			checkLocalHistory();
			CourseLooperHandler.getDefault().sendEmptyMessageDelayed(
					MSG_CHECK_TIMEOUT, MSG_CHECK_TIMEOUT_TIME);
			break;

		default:
			break;
		}
	}

	/**
	 * Blanks any header field containing ':', '{', '}' or '"'. For example "a:b" becomes "", so
	 * the field then counts as missing in readLogPackage's check. Null is returned unchanged.
	 */
	private static String fixValue(String param) {
		if (param != null
				&& (param.contains(":") || param.contains("{")
						|| param.contains("}") || param.contains("\""))) {
			param = "";
		}
		return param;
	}

	/**
	 * Uploads every file in the directory and then deletes the whole directory in finally,
	 * whatever the upload outcome. A missing directory gives a null listFiles and nothing is sent.
	 * Failed uploads are re-queued by flushLogError rather than kept on disk.
	 */
	private void checkLocalHistory(String filePath) {
		try {
			File dir = new File(filePath);
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					// readLogPackage may return null, and flushLog ignores null.
					flushLog(readLogPackage(file));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		} finally {
			try {
				if (!ContextUtil.isProdEnv()) {
					YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG,
							"deleteDirectory");
				}
				FileUtils.deleteDirectory(new File(filePath));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	private void checkLocalHistory() {
		checkLocalHistory(LiveRoomCacheUtil.getStorageDir() + "/livelog/");
		checkLocalHistory(LiveRoomCacheUtil.getCacheDir() + "/livelog/");
	}

	private void addLog(LiveLogPackage param) {
		if (param == null) {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG,
						"logPackage == null");
			}
			return;
		}
		if (param.module == null || param.module.length() == 0) {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d("LIVE(v)::" + TAG, "module:" + param.module);
			}
			return;
		}
		// A non-empty sdkVersion updates the version shown in this class's debug tags.
		if(param.sdkVersion.length() > 0) {
			liveSdkVersion = param.sdkVersion;
		}
		if (param.jsonArray == null && param.jsonObject == null) {
			if (!ContextUtil.isProdEnv()) {
				if (param.jsonArray == null) {
					YrLogger.d(
							"LIVE(v" + liveSdkVersion + ")::" + TAG,
							"logPackage.jsonArray == null");
				}
				if (param.jsonObject == null) {
					YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG,
							"logPackage.jsonObject == null");
				}
			}
			return;
		}
		if (param.force) {// 如果需要实时更新的就立刻上传并退出
			// flushLog reads only jsonArray, so a lone jsonObject is wrapped in a one-element list
			// first.
			if (param.jsonObject != null && param.jsonArray == null) {
				param.jsonArray = new ArrayList<JSONObject>();
				param.jsonArray.add(param.jsonObject);
			}
			flushLog(param);
			return;
		}
		String key = param.logKey();
		LoggerAdapter adapter = LOG_MAP.get(key);
		if (adapter == null) {
			FileAndMemoryLoggerAdapter fileAdapter = new FileAndMemoryLoggerAdapter(param.module,
					param.clientIp, param.sdkVersion, param.userId);
			adapter = fileAdapter;
			// 文件不可用时退回到纯内存缓存
			if (!fileAdapter.check()) {
				adapter = new MemoryLoggerAdapter(param.module, param.clientIp,
						param.sdkVersion, param.userId);
			}
			LOG_MAP.put(key, adapter);
		}
		// Passes the package's clientIp, sdkVersion and userId to the adapter on every add, not
		// only when it is created.
		adapter.flushBaseInfo(param.clientIp, param.sdkVersion, param.userId);
		if (param.jsonObject != null) {
			adapter.add(param.jsonObject);
		}
		if (param.jsonArray != null) {
			adapter.add(param.jsonArray);
		}
		// Only write() sets push. Re-queued failures arrive with push false, so they are buffered
		// but go out only with a later pushed add or a full flush. For example, 29 buffered
		// entries plus one pushed entry gives a count of 30, and the adapter is uploaded.
		if (param.push && adapter.count() >= MAX_COUNT) {
			flushLog(adapter.toLiveLogPackage());
		}
	}

	private boolean isEmpty(String param) {
		if (param == null) {
			return true;
		}
		if (param.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * flush all log
	 */
	public static void flushLog() {
		// Debounces: a pending flush is removed and a new one is posted 400 ms later, so several
		// calls within 400 ms give a single flushAllLogToServer.
		if (!ContextUtil.isProdEnv()) {
			YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION
					+ ")::" + TAG, "flushAllLog");
		}
		Message message = CourseLooperHandler.getDefault().obtainMessage();
		message.what = MSG_FLUSH_LOG;
		CourseLooperHandler.getDefault().removeMessages(MSG_FLUSH_LOG);
		CourseLooperHandler.getDefault().sendEmptyMessageDelayed(
				MSG_FLUSH_LOG, 400);
	}


    /**
     * flush local log
     */
    public static void checkOnInit() {
        // Runs one history scan at once and starts the repeating timeout chain. Each call adds its
        // own chain, as nothing here removes a pending MSG_CHECK_TIMEOUT.
        CourseLooperHandler.getDefault().sendEmptyMessage(MSG_CHECK_HISTORY);
        CourseLooperHandler.getDefault().sendEmptyMessageDelayed(
                MSG_CHECK_TIMEOUT, MSG_CHECK_TIMEOUT_TIME);
    }

	/**
	 * flush all log
	 */
	private void flushAllLogToServer() {
		if (!ContextUtil.isProdEnv()) {
			YrLogger.d(
					"LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::"
							+ TAG, "flushAllLogToServer");
		}
		// Iterates over a snapshot of the adapters taken at this point.
		List<LoggerAdapter> values = new ArrayList<LoggerAdapter>(
				LOG_MAP.values());
		for (LoggerAdapter adapter : values) {
			flushLog(adapter.toLiveLogPackage());
		}
	}

	/**
	 * Expects a header line
	 * "===log===|module|clientIp|sdkVersion|userId|versionName[|versionCode]". For example,
	 * "===log===|m|ip|sv|u|vn|vc" splits into 7 parts, from split[1]="m" to split[6]="vc". Lines
	 * that start with '{' and end with '}' become log entries. If reading throws, a package is
	 * still built from whatever was read.
	 */
	private static LiveLogPackage readLogPackage(File file) {
		String versionCode = "";
		String versionName = "";
		String userId = "";
		String module = "";
		String clientIp = "";
		String sdkVersion = "";

		java.util.List<JSONObject> jsonArray = new java.util.ArrayList<JSONObject>();
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);
			String lineContext = null;

			while ((lineContext = bufferedReader.readLine()) != null) {
				if (lineContext.startsWith("===log===")) {
					String[] split = lineContext.split("\\|");
					if (split.length >= 6) {
						module = fixValue(split[1]);
						clientIp = fixValue(split[2]);
						sdkVersion = fixValue(split[3]);
						userId = fixValue(split[4]);
						versionName = fixValue(split[5]);
					}
					if (split.length > 6) {
						versionCode = fixValue(split[6]);
					}
				}
				if (lineContext.startsWith("{") && lineContext.endsWith("}")) {
					try {
						jsonArray.add(new JSONObject(lineContext));
					} catch (Throwable e) {
						// 无法解析的行直接跳过
					}
				}
				// The check runs after each add, so at most 2001 entries are read from one file.
				if (jsonArray.size() > 2000) {
					break;
				}
			}
			// Without versionName, module and sdkVersion in a header, the file yields null and its
			// entries are not uploaded.
			if (versionName == null || versionName.length() == 0
					|| module == null || module.length() == 0
					|| sdkVersion == null || sdkVersion.length() == 0) {
				return null;
			}
		} catch (Exception e) {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d("LIVE(v)::" + TAG,
						"readLogPackage err:" + e.getMessage());
			}
			e.printStackTrace();
		} finally {
			IOUtils.closeStream(bufferedReader);
			IOUtils.closeStream(fileReader);
		}
		LiveLogPackage logPackage = new LiveLogPackage(versionName,
				versionCode, userId, module, clientIp, sdkVersion);
		logPackage.jsonArray = new java.util.ArrayList<JSONObject>(jsonArray);
		return logPackage;
	}

	/**
	 * Builds one request body holding the package's entries plus device and app info. Any
	 * exception or error while building or sending re-queues the package through flushLogError.
	 */
	private void flushLog(final LiveLogPackage liveLogPackage) {
		if (liveLogPackage == null) {
			return;
		}
		try {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION
						+ ")::" + TAG, "flushLog ====>");
			}
			// 没有日志内容或缺少用户ID、模块时直接舍弃
			if (liveLogPackage.jsonArray == null
					|| liveLogPackage.jsonArray.size() <= 0
					|| isEmpty(liveLogPackage.userId)
					|| isEmpty(liveLogPackage.module)) {
				if (!ContextUtil.isProdEnv()) {
					int size = liveLogPackage.jsonArray != null ? liveLogPackage.jsonArray
							.size() : 0;
					YrLogger.d("LIVE(v)::" + TAG, "module:"
							+ liveLogPackage.module + " userId:"
							+ liveLogPackage.userId + " size:" + size);
				}
				return;
			}

			String brandName = android.os.Build.BRAND;
			String osVersion = android.os.Build.VERSION.RELEASE;
			String osName = android.os.Build.MODEL;
			int appType = LiveRoomLibraryConfig.ENV.getAppType();
			JSONArray array = new JSONArray();
			for (JSONObject obj : liveLogPackage.jsonArray) {
				array.put(obj);
			}
			JSONObject result = new JSONObject();
			result.put("module", liveLogPackage.module);
			result.put("client_ip", liveLogPackage.clientIp);
			JSONObject obj = new JSONObject();
			obj.put("app_type", "" + appType);// App类型
			obj.put("client_version", liveLogPackage.versionName);// APP版本
			obj.put("os_version", osVersion);// OS系统
			obj.put("os_name", osName);// 手机型号
			obj.put("sdk_version", liveLogPackage.sdkVersion);// SDK版本
			obj.put("brand_name", brandName);
			obj.put("resolution",
					LiveRoomLibraryConfig.ENV.getResolutionWidth() + "x"
							+ LiveRoomLibraryConfig.ENV
									.getResolutionHeight());
			result.put("client_info", obj);

			// Makes sure the environment is loaded before isPadDevice is read.
			if (!LiveRoomLibraryConfig.ENV.isLoaded()) {
				LiveRoomService.checkEnv();
			}
			boolean isPad = LiveRoomLibraryConfig.ENV.isPadDevice();
			result.put("client_time", System.currentTimeMillis());// 发送时间
			result.put("user_id", liveLogPackage.userId);// 用户ID
			result.put("client_type", 2);// 来源

			// A pad device reports device_type "8"; any other device reports "2".
			if (isPad) {
				result.put("device_type", "8");
			} else {
				result.put("device_type", "2");
			}

			result.put("log_content", array);
			String json = result.toString();
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION
						+ ")::" + TAG, "upload " + liveLogPackage.module
						+ " log count:" + liveLogPackage.jsonArray.size());
			}

			// The upload is asynchronous; only onFailure re-queues, and success just logs the
			// response outside production.
			HttpApi.reportLiveTag(json, new HttpCallback<String>() {
				@Override
				public void onFailure(Exception exp) {
					if (!ContextUtil.isProdEnv()) {
						YrLogger.d("LIVE(v"
								+ LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::"
								+ TAG, exp.getMessage());
					}
					flushLogError(liveLogPackage);
				}

				@Override
				public void onSuccess(String info) {
					if (!ContextUtil.isProdEnv()) {
						YrLogger.d("LIVE(v"
								+ LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::"
								+ TAG, info);
					}
				}

			});
		} catch (Exception e) {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d(
						"LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION
								+ ")::" + TAG, e.getMessage());
			}
			flushLogError(liveLogPackage);
		} catch (Error e) {
			if (!ContextUtil.isProdEnv()) {
				YrLogger.d(
						"LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION
								+ ")::" + TAG, e.getMessage());
			}
			flushLogError(liveLogPackage);
		}
	}

	/**
	 * 上传失败时将日志重新加入缓存，内存缓存已满200条时丢弃
	 */
	private void flushLogError(LiveLogPackage liveLogPackage) {
		// A memory-backed package with 200 or more entries is dropped. For example, 250 entries
		// are discarded while 150 are re-queued. Packages with isMemory false are always
		// re-queued.
		if (liveLogPackage.isMemory && liveLogPackage.jsonArray.size() >= 200) {
			return;
		} else {
			writeLogAsync(liveLogPackage, false);
		}
	}

	/**
	 * Public entry point: the package is added later on the handler, with push set so it can
	 * trigger the threshold upload.
	 */
	public static void write(LiveLogPackage param) {
		writeLogAsync(param, true);
	}

	private static void writeLogAsync(LiveLogPackage param, boolean push) {
		// Sets push on the caller's package object itself before it is posted.
		param.push = push;
		Message message = CourseLooperHandler.getDefault().obtainMessage();
		message.what = MSG_ADD_LOG;
		message.obj = param;
		CourseLooperHandler.getDefault().sendMessage(message);
	}

}
