/*
 * Singleton that registers this device's alias and tag set with JPush and retries failed
 * registrations. registerJPush makes the first calls. SDK results come back through
 * onAliasOperatorResult and onTagOperatorResult, which post messages to a Handler. There the retry
 * counters decide whether to call again or report the outcome to the one registered callback.
 * release clears the SDK alias and tags, resets this state and drops the singleton, so the next
 * getInstance builds a new one.
 */
package com.sybelio.library.jpush;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.util.HashSet;
import java.util.Set;

public class JPushManager {

	public static final int UI_TYPE_OTHER = 0;
	public static final int UI_TYPE_XIAOMI = 1;
	public static final int UI_TYPE_HUAWEI = 2;
	public static final int UI_TYPE_VIVO = 3;
	public static final int UI_TYPE_OPPO = 4;
	public static final int UI_TYPE_MEIZU = 5;

	private static final int MSG_ALIAS_RETRY = 1;
	private static final int MSG_ALIAS_SUCCESS = 2;
	private static final int MSG_ALIAS_FAILURE = 3;
	private static final int MSG_TAG_FAILURE = 4;
	private static final int MSG_TAG_SUCCESS = 5;
	private static final int MSG_TAG_RETRY = 6;

	private static JPushManager instance = null;

	private Set<String> tags = new HashSet<String>();
	private String alias;
	/**
	 * -1 means no alias registration is in flight. 0 to 3 count the retries already made for the
	 * current one.
	 */
	private int aliasRetryCount = -1;
	private int tagRetryCount = -1;

	private JPushManagerCallBack callBack = null;

	public interface JPushManagerCallBack {

		public void registerJPushResult(boolean success);

		public void registerJPushTagResult(boolean success);
	}

	private JPushManager() {

	}

	public static synchronized JPushManager getInstance() {
		if (instance == null) {
			instance = new JPushManager();
		}
		return instance;
	}

	/**
	 * A new SDK call is made only when idle. If one is already in flight, the new alias is stored
	 * and the counter is reset to 0, so later retries use that alias with a full retry budget. The
	 * tags sent are those collected by setTagInfo so far.
	 */
	public void registerJPush(String jpushId) {
		this.alias = jpushId;
		if (aliasRetryCount == -1) {
			JPushInterface.setAlias(ContextProvider.getApplicationContext(), 1, alias);
		}
		aliasRetryCount = 0;
		if (tagRetryCount == -1) {
			JPushInterface.setTags(ContextProvider.getApplicationContext(), 1, tags);
		}
		tagRetryCount = 0;
	}

	/**
	 * Tags go into a set, so duplicates are dropped. They are sent only on the next registerJPush
	 * call or tag retry.
	 */
	public void setTagInfo(String[] tagArray) {
		for (String tag : tagArray) {
			tags.add(tag);
		}
	}

	public static void initJpush(Context context) {
		try {
			JCoreInterface.setWakeEnable(context, false);
			JPushInterface.setLbsEnable(context, false);
			JPushInterface.setDebugMode(false);
			JPushInterface.init(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the lowercased Build.BRAND by substring in a fixed order, and the first hit wins.
	 * For example, "HUAWEI" becomes "huawei" and returns UI_TYPE_HUAWEI; a null brand returns
	 * UI_TYPE_OTHER.
	 */
	public static int getUiType() {

		String manufacturer = Build.BRAND;
		if (manufacturer == null) {
			return UI_TYPE_OTHER;
		}
		manufacturer = manufacturer.toLowerCase();
		if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
			return UI_TYPE_XIAOMI;
		} else if (manufacturer.contains("huawei")) {
			return UI_TYPE_HUAWEI;
		} else if (manufacturer.contains("vivo")) {
			return UI_TYPE_VIVO;
		} else if (manufacturer.contains("oppo")) {
			return UI_TYPE_OPPO;
		} else if (manufacturer.contains("meizu")) {
			return UI_TYPE_MEIZU;
		} else {
			return UI_TYPE_OTHER;
		}
	}

	public void requestCleanJpush() {
		JpushRequestServiceManager.requestCleanJpush();
	}
	/**
	 * True whenever the alias counter is not exactly 0. That covers both idle (-1) and a
	 * registration that has already retried at least once.
	 */
	public boolean isRetry() {
		if(aliasRetryCount!=0){
			return true;
		}
		return false;
	}
	public void cleanAlias(Context context) {
		try {
			JPushInterface.deleteAlias(context, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cleanAllTags(Context context) {
		try {
			JPushInterface.cleanTags(context, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cleanAliasAndTags(Context context) {
		cleanAlias(context);
		cleanAllTags(context);
	}

	public void setJPushManagerCallBack(JPushManagerCallBack callBack) {
		this.callBack = callBack;
	}

	public void release() {
		cleanAliasAndTags(ContextProvider.getApplicationContext());
		tagRetryCount = -1;
		aliasRetryCount = -1;
		alias = "";
		tags.clear();
		instance = null;
	}

	/**
	 * 注册推送SDK返回的消息处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			// The no-argument Handler is bound to the Looper of the thread that created this
			// manager, so counter updates and callbacks run there. Retry and failure messages are
			// handled alike.
			switch (msg.what) {
			case MSG_ALIAS_RETRY:
			case MSG_ALIAS_FAILURE:
				YrLogger.d("ljfth", "JPushManager retry num = " + aliasRetryCount);
				// Trace after the first call fails: count 0 logs the first-failure event and
				// retries as 1, and count 1 logs the second-failure event and retries as 2. Count
				// 2 retries as 3, and a failure at 3 resets to -1 and reports false, giving at
				// most four attempts.
				if (aliasRetryCount == 0) {
					JPushStaticManager.onEvent(JPushStaticManager.JPUSH_EVENT_ID, JPushStaticManager.REGISTER_FAIL_FIRST);
				}
				if (aliasRetryCount == 1) {
					JPushStaticManager.onEvent(JPushStaticManager.JPUSH_EVENT_ID, JPushStaticManager.REGISTER_FAIL_SECOND);
				}
				if (aliasRetryCount < 3) {
					aliasRetryCount++;
					JPushInterface.setAlias(ContextProvider.getApplicationContext(), 1, alias);
				} else {
					aliasRetryCount = -1;
					if (callBack != null) {
						callBack.registerJPushResult(false);
					}
				}
				break;
			case MSG_TAG_FAILURE:
			case MSG_TAG_RETRY:
				YrLogger.d("ljfth", "JPushManager retry num = " + aliasRetryCount);
				// Tags get the same three retries, without the failure events.
				if (tagRetryCount < 3) {
					tagRetryCount++;
					JPushInterface.setTags(ContextProvider.getApplicationContext(), 1, tags);
				} else {
					tagRetryCount = -1;
					if (callBack != null) {
						callBack.registerJPushTagResult(false);
					}
				}
				break;
			// Success returns the counter to idle, so a later registerJPush call makes a fresh SDK
			// request.
			case MSG_ALIAS_SUCCESS:
				aliasRetryCount = -1;
				if (callBack != null) {
					callBack.registerJPushResult(true);
				}
				break;
			case MSG_TAG_SUCCESS:
				tagRetryCount = -1;
				if (callBack != null) {
					callBack.registerJPushTagResult(true);
				}
				JPushStaticManager.onEvent(JPushStaticManager.JPUSH_EVENT_ID, JPushStaticManager.REGISTER_SUCCESS);
				break;
			default:
				break;
			}
		}
	};

	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		int code = jPushMessage.getErrorCode();
		YrLogger.e("", "code--onAliasOperatorResult---------------->" + code);
		// Code 0 is success. 6002 and every other code both reach the retry path in the handler;
		// they differ only in the message text.
		if (code == 0) {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_SUCCESS, "设置标签成功！"));
		} else if (code == 6002) {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_RETRY, "连接超时，请重试"));
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_FAILURE, "请联系管理员，错误码为:" + code));
		}
	}

	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		int code = jPushMessage.getErrorCode();
		YrLogger.e("", "code--onTagOperatorResult---------------->" + code);
		if (code == 0) {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_SUCCESS, "设置标签成功！"));
		} else if (code == 6002) {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_RETRY, "连接超时，请重试"));
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_FAILURE, "请联系管理员，错误码为:" + code));
		}
	}

	public void registerInit() {
		try {
			JpushRequestServiceManager.requestInitRid();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
