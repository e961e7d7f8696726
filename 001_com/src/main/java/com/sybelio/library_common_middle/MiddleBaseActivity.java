/*
 * Gives subclassed screens a shared lifecycle. On create, it sets up a styled status bar unless
 * isImmersionBarEnabled() returns false, and records screen info once per process. On pause, it
 * hides the soft keyboard and then queries the report hooks. On destroy, it releases the status
 * bar helper. Subclasses must supply fillReportTitle and may override fillReportUrl,
 * isImmersionBarEnabled and initImmersionBar.
 */
package com.sybelio.library_common_middle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public abstract class MiddleBaseActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener{


	protected StatusBarUtil statusBarUtil;
	/**
	 * Static, so it is shared by every instance of every subclass. DeviceInfo.setScreenInfo runs
	 * only for the first of these activities created in the process, not for later screens or
	 * recreations.
	 */
	private static boolean screenInfoInitialized = false;

	/**
	 * Calls each hook once to test for text, and a second time only when that text is non-empty;
	 * neither result is stored.
	 */
	private void reportPaperEnd(){

		if(!TextUtils.isEmpty(fillReportTitle())){
			fillReportTitle();
		}

		if(!TextUtils.isEmpty(fillReportUrl())){
			fillReportUrl();
		}

	}

	/**
	 * Protected so subclasses can restyle the bar. onCreate calls it after super.onCreate, and
	 * onDestroy releases the helper it keeps.
	 */
	protected void initImmersionBar() {
		statusBarUtil = StatusBarUtil.with(this);
		statusBarUtil.statusBarDarkFont(true)
				.statusBarColorInt(getResources().getColor(R.color.base_white))
				.fitsSystemWindows(true)
				.navigationBarEnable(false)
				.keyboardEnable(true)
				.init();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
		if (!screenInfoInitialized) {
			screenInfoInitialized = true;
			DeviceInfo.setScreenInfo(this);
		}

	}

	@Override
	protected void onDestroy() {

		if (statusBarUtil != null) {
			statusBarUtil.destroy();
		}
		super.onDestroy();


	}


	/**
	 * 绑定是否使用状态栏
	 */
	protected boolean isImmersionBarEnabled() {
		return true;
	}


	@Override
	protected void onPause() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null when the window has no decor view yet; then there is no
		// window token, and the keyboard is left alone.
		View view = getWindow().peekDecorView();
		if (null != view) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		super.onPause();

		// The report hooks are queried after the framework pause, whereas the fragment-activity
		// base queries them before it.
		reportPaperEnd();
	}



	@Override
	protected void onResume() {
		super.onResume();
		reportPaperStart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage message) {

	}

	/**
	 *
	 * 填充离开页面上传信息
	 */
	public abstract String fillReportTitle();

	public String fillReportUrl(){ return null;
	}

	private void reportPaperStart(){

	}

}
