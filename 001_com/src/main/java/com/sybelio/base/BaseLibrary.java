/*
 * Sets up the base library's shared services in one call: the context provider, the configuration
 * named by ymlName, shared preferences and the crash handler, in that order, and then deletes the
 * temporary cache directory. The shorter overloads forward to the full one with needDebugBtn set
 * to true.
 */
package com.sybelio.base;

import android.content.Context;

import com.sybelio.config.YrConfig;
import com.sybelio.download.CacheManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.CrashHandler;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 基础库需要加载的配置文件以及一些类初始化的地方
 */
public final class BaseLibrary {
	
	private BaseLibrary() {

	}
	
	public static void init(Context context, String ymlName, boolean isDebug, CrashHandler.CrashHandlerListener crashHandlerListener,
			String userId, boolean needDebugBtn) {
		ContextProvider.init(context);
		YrConfig.init(ymlName);
		SharedPreferencesManager.createInstance(context);
		CrashHandler.getInstance().init(context, crashHandlerListener, isDebug, userId);
        CacheManager.delTmpCacheDirectory(context);
	}

	public static void init(Context context, String ymlName, boolean isDebug, CrashHandler.CrashHandlerListener crashHandlerListener,
			String userId) {
		init(context, ymlName, isDebug, crashHandlerListener, userId, true);
	}

	/**
	 * Passes a null crash listener, so the crash handler is set up without one.
	 */
	public static void init(Context context, String ymlName, boolean isDebug, String userId) {
		init(context, ymlName, isDebug, null, userId, true);
	}
}
