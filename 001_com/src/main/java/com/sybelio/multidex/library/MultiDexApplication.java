/*
 * Base application class that, once its base context is attached, runs MultiDexManager.install
 * with PreLoadingDexActivity as the loading screen.
 */
package com.sybelio.multidex.library;

import android.app.Application;
import android.content.Context;

/**
 * 当需要使用SDK异步加载框架时，应使用{@link MultiDexApplication}作为application的基类，
 *
 */
public class MultiDexApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDexManager.getInstance().install(base, PreLoadingDexActivity.class);
	}

}
