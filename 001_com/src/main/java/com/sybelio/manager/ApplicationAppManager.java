/*
 * Tracks when the app starts, goes to the background and returns to the foreground through
 * Activity lifecycle callbacks. At each of these transitions it logs a state event and calls an
 * optional LifecycleListener. The session id is a millisecond timestamp string, and the time the
 * app last went to the background is stored the same way. A return to the foreground after at
 * least 30 seconds in the background starts a new session. isAppOnForeground asks ActivityManager
 * for the process importance, but it returns false outright while log upload is disabled.
 */
package com.sybelio.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.List;

public class ApplicationAppManager {
	private static ApplicationAppManager sUserInfoManager = null;
	/**
	 * Counts onActivityCreated calls, and only the first one (count 0) logs the start event and
	 * calls isAppStart.
	 */
	private int mIsAppCreate = 0;
	public String mSessionId;
	public String mSessionIdTime;
	/**
	 * Set true at start or on return to the foreground, and false in onActivityStopped once the
	 * process is no longer foreground.
	 */
	private boolean mIsAppOnForeground = false;
	private Application mApplication;
	private LifecycleListener lifecycleListener;//生命周期回调
	public synchronized static ApplicationAppManager getInstance() {
		if (sUserInfoManager == null) {
			sUserInfoManager = new ApplicationAppManager();
		}
		return sUserInfoManager;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public String getSessionIdAppStopTime() {
		return mSessionIdTime;
	}

	/**
	 * Logs the given state string under a fixed event key, either in real time or buffered, then
	 * flushes the logger.
	 */
	public void getUpdateLogState(final String jsonStr,boolean isRealTime) {
		if(isRealTime){
			LogHandlerManager.onEventRealTime("m_mJOVpgSN", jsonStr);
		}else{
		    LogHandlerManager.onEvent("m_mJOVpgSN", jsonStr);
		}
		YrLogger.flush(null);
	}

	/*
	 * 用户行为：对外提供底层生命周期调用接口
	 * @param application
	 */
	@Deprecated
	public void initLifecycleCallbacks(Application application) {
		initLifecycleCallbacks(application, false);
	}

	public interface LifecycleListener {
		void isAppStart();//app 第一次启动
		void isForeground();
		void isBackground();
	}
	/**
	 * The listener is stored after the callbacks are registered; every callback checks it for null
	 * before use.
	 */
	public void initLifecycleCallbacks(Application application, boolean realTime, LifecycleListener lifecycleListener) {
		initLifecycleCallbacks(application,realTime);
		this.lifecycleListener = lifecycleListener;
	}
	
	public  void initLifecycleCallbacks(Application application, final boolean realTime) {
		mApplication = application;
		// Lifecycle callbacks need API 14 or later; on older systems nothing is registered and no
		// state events are logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

				@Override
				public void onActivityCreated(Activity activity,
						Bundle savedInstanceState) {
					if (mIsAppCreate == 0) {
						mIsAppOnForeground = true;
						setSessionId();
						getUpdateLogState("o_QwgkAVeb",realTime);
						//回调，app第一次启动
						if(lifecycleListener != null){
							lifecycleListener.isAppStart();
						}
					}
					mIsAppCreate++;
				}

				@Override
				public void onActivityStarted(Activity activity) {
					long time = System.currentTimeMillis();
					String sessionIdAppStopTime = getSessionIdAppStopTime();
					if (Utils.isStringEmpty(getSessionId())) {
						setSessionId();
					}
					// Runs only on a background-to-foreground change. For example, a stop at
					// 100000 ms and a start at 135000 ms gives (35000)/1000 = 35 ≥ 30, so a new
					// session id is made, whereas a start at 120000 ms gives 20 and keeps the
					// session.
					if (!mIsAppOnForeground) {
						// With no recorded stop time the current time is used, so the gap is 0 and
						// the session is kept.
						if (Utils.isStringEmpty(sessionIdAppStopTime)) {
							setSessionIdAppStopTime("" + time);
						}
						Long stopTime = (time - Long.parseLong(getSessionIdAppStopTime())) / 1000;
						if (stopTime >= 30) {
							setSessionId();
						}
						getUpdateLogState("o_K3ONbdds",realTime);
						mIsAppOnForeground = true;
						//到此处说明从后台到前台
						if(lifecycleListener != null){
							lifecycleListener.isForeground();
						}
					}
				}

				@Override
				public void onActivityResumed(Activity activity) {
				}

				@Override
				public void onActivityPaused(Activity activity) {
				}

				@Override
				public void onActivityStopped(Activity activity) {
					// Checked on each stop because one activity stopping does not mean the app
					// left the screen. While log upload is disabled, isAppOnForeground returns
					// false, so each stop then counts as a move to the background.
					if (!isAppOnForeground()) {
						mIsAppOnForeground = false;
						long time = System.currentTimeMillis();
						setSessionIdAppStopTime("" + time);
						getUpdateLogState("o_JOvffwuG",realTime);
						//回调，app从前台进入后台
						if(lifecycleListener != null){
							lifecycleListener.isBackground();
						}
					}

				}

				@Override
				public void onActivitySaveInstanceState(Activity activity,
						Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					if (!isAppOnForeground()) {
						mIsAppOnForeground = false;
					}
				}

			});
		}
	}

	/*
	 * 判断APP是否在前台；不允许上传log时也返回false
	 */
	public boolean isAppOnForeground() {
		//不允许上传log时直接返回false
		boolean hasLogin = LogHandlerManager.mCanUploadLog;
		
		// Log-upload permission is checked first, so the system process list is not even read when
		// uploads are off.
		if(!hasLogin){
		    return false;	
		}
		
		 if (null == mApplication) { 
			 return false; 
		 }
		 
		try {
			ActivityManager am = (ActivityManager) mApplication.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = mApplication.getApplicationContext().getPackageName();
			List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (RunningAppProcessInfo appProcess : appProcesses) {
				// Matches by process name against the package name, so only the app's main process
				// counts, and only at IMPORTANCE_FOREGROUND.
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public void setSessionId() {
		// The session id is the current time in milliseconds as a decimal string.
		long time = Long.valueOf(System.currentTimeMillis());
		mSessionId = "" + time;
	}

	public void setSessionIdAppStopTime(String time) {
		mSessionIdTime = time;
	}
}
