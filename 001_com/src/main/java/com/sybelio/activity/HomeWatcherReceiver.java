/*
 * Receiver that, when the system closes dialogs because the recent-apps key was pressed, ends page
 * timing and flushes the logger.
 */
package com.sybelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;

public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String REASON_EXTRA_KEY = "reason";
	private static final String RECENT_APPS_REASON = "recentapps";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		YrLogger.i("watcher", "onReceive: action: " + action);

		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			// android.intent.action.CLOSE_SYSTEM_DIALOGS
			String reason = intent.getStringExtra(REASON_EXTRA_KEY);

			// Any other reason is logged and otherwise ignored.
			if (RECENT_APPS_REASON.equals(reason)) {
				// 最近任务键
				YrLogger.i("watcher", "onReceive: action: write");
				LogHandlerManager.onPageTimeEnd();
				// Flushes buffered log output, since the app may be closed from the recent-apps
				// list next.
				YrLogger.flush(null);
			}
		}
	}
}
