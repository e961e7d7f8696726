/*
 * Forwards the activity's lifecycle, result, permission, focus, memory-trim and back-press
 * callbacks to a controller that the subclass builds in onCreate. Every forwarding method relies
 * on onCreate having run first, because that is where the controller is assigned. A new intent
 * replaces the stored intent before it reaches the controller. Pause and resume also call
 * revokeMethod on the "middle_module" service, with "ssz_onPause" or "ssz_onResume".
 */
package com.galvevio.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.BaseController;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;

public abstract class BaseActivity<C extends BaseController> extends com.sybelio.activity.BaseActivity {

	/**
	 * Assigned in onCreate; the forwarding methods below assume it is set.
	 */
	protected C controller = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the activity finishes is left entirely to
		// the controller.
		controller.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created after super.onCreate. The controller's onCreate then runs before
		// handleNewIntent, so its setup is done before it sees the launch intent.
		controller = createController();

		controller.onCreate();

		controller.handleNewIntent(getIntent());
	}

	@NonNull
	protected abstract C createController();

	@Override
	protected void onDestroy() {
		super.onDestroy();

		controller.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Storing the intent first makes getIntent return the new one, both for the next call and
		// for later callers.
		setIntent(intent);

		controller.handleNewIntent(getIntent());
	}

	@Override
	protected void onPause() {
		super.onPause();

		controller.onPause();
		ServiceCenterManager.getService("middle_module").revokeMethod(new PostMethodParams("ssz_onPause"));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		controller.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		controller.onResume();
		ServiceCenterManager.getService("middle_module").revokeMethod(new PostMethodParams("ssz_onResume"));
	}

	@Override
	protected void onStart() {
		super.onStart();

		controller.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		controller.onStop();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		// Only TRIM_MEMORY_UI_HIDDEN, raised when the app's UI is no longer visible, is reported
		// as going to background; other trim levels are ignored.
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			controller.onBackground();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		controller.onWindowFocusChanged(hasFocus);
	}
}
