/*
 * Gives fragment-hosting screens a shared lifecycle. In onCreate it drops saved fragment state,
 * then styles the status bar and refreshes screen info on every creation. On pause it queries the
 * report hooks, on resume it logs and calls reportPaperStart, and on destroy it releases the
 * status bar helper.
 */
package com.sybelio.library_common_middle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public abstract class MiddleBaseFragmentActivity extends BaseFragmentActivity implements EventCenterManager.OnHandleEventListener{

	/**
	 * Always true here and read only by the onResume log; whether the bar is built depends on
	 * isImmersionBarEnabled().
	 */
	private boolean isImmersionBarEnabled = true;
	private StatusBarUtil statusBarUtil;

	/**
	 * 是否使用状态栏
	 */
	protected boolean isImmersionBarEnabled() {
		return true;
	}


	/**
	 * Private, unlike the activity base, so subclasses cannot restyle the bar; no dark-font option
	 * is set.
	 */
	private void initImmersionBar() {
		statusBarUtil = StatusBarUtil.with(this);
		statusBarUtil.statusBarColorInt(getResources().getColor(R.color.status_bar_background))
				.fitsSystemWindows(true)
				.navigationBarEnable(false)
				.keyboardEnable(true)
				.init();
	}

	private void reportPaperEnd(){

		if(!TextUtils.isEmpty(fillReportTitle())){
			fillReportTitle();
		}

		if(!TextUtils.isEmpty(fillReportUrl())){
			fillReportUrl();
		}

	}

	public abstract String fillReportTitle();

	public String fillReportUrl(){ return null;
	}

	public void reportPaperStart(){

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Removing the support fragment state key before super.onCreate leaves the fragment
		// manager nothing to restore, so a recreated screen rebuilds its fragments itself.
		if(savedInstanceState!=null){
			savedInstanceState.remove("android:support:fragments");
		}

		super.onCreate(savedInstanceState);

		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}

		// Unlike the activity base, which guards this with a static flag, this refreshes screen
		// info on every creation.
		DeviceInfo.setScreenInfo(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (statusBarUtil != null) {
			statusBarUtil.destroy();
		}

	}


	@Override
	protected void onPause(){

		reportPaperEnd();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YrLogger.e("force MyBaseFragmentActivity","onResume"+isImmersionBarEnabled);
		reportPaperStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage msg) {

	}


}
