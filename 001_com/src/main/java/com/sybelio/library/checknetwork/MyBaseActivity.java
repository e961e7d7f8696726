/*
 * Base activity that reports each lifecycle step to the shared ActivityManager and offers an
 * update dialog on every resume unless setIsShowUpdateDialog(false) was called. onCreate also
 * creates a logger named after the concrete class and records screen info once per process,
 * guarded by a static flag. Back presses go through interceptBackPress, which subclasses override
 * to keep the page open.
 */
package com.sybelio.library.checknetwork;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.sybelio.activity.ActivityManager;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.DeviceInfo;

public class MyBaseActivity extends Activity {
	private static ActivityManager activityManager = ActivityManager
			.getInstance();
	protected YrLogger logger;
	
	private boolean showUpdateDialog = true;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		return result;
	}

	@Override
	public void finish() {
		// Both finish and onDestroy notify the manager, so an activity closed through finish is
		// reported twice.
		activityManager.onFinishOrDestroy(this);
		super.finish();
	}

	private static boolean screenInfoSet = false;

	/**
	 * Registers a listener that shows the dialog again when update data arrives, then tries to
	 * show it right away; since onResume calls this each time, the listener is set anew on every
	 * resume.
	 */
	public void initUpdateShowDialog() {
		AppBaseUpdateManager.getInstance().setConfigureListener(new UpdateStateConfigureListener() {
            @Override
            public void onDataReceived(int resultCode, Object resultMessage) {
                AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseActivity.this);
            }
        });
		AppBaseUpdateManager.getInstance().showUpdateDialog(this);
	}
	
	@Override
	public void onBackPressed() {
		if (interceptBackPress()) {
			return;
		}
		// Calls finish rather than super.onBackPressed, so the manager notification in finish also
		// runs on back.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.onCreate(this);
		logger = new YrLogger(getClass().getName());
		if (!screenInfoSet) {
			screenInfoSet = true;
			DeviceInfo.setScreenInfo(this);
		}
	}

	@Override
	protected void onDestroy() {
		activityManager.onFinishOrDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.onResume(this);
		YrLogger.e("force MyBaseActivity","onResume " + getClass());
		if(showUpdateDialog){
			initUpdateShowDialog();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityManager.onStop(this);
	}
	
	public void setIsShowUpdateDialog(boolean isShow){
		this.showUpdateDialog = isShow;
	}
	
	/**
	 * 返回键拦截，返回 true 时不关闭页面
	 */
	protected boolean interceptBackPress() {
		return false;
	}
}
