/*
 * Hosts a single web page fragment. It gathers launch options from intent extras and from the
 * query parameters of a launching URI, then hands them to one MiddleComonWebFragment inside
 * middle_fragment_group and sets the screen orientation. Back presses, including the hardware back
 * key, are forwarded to that fragment so the page can handle them itself. On finish it can reopen
 * MainActivity on a requested page and broadcast a refresh event, depending on extras captured in
 * onCreate. Analytics and push sessions are resumed and paused together with the activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleComonWebFragment;
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.xwalk.XWalkManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

/**
 * 通用的webview界面
 * 
 */

public class MiddleCommonWebViewActivity extends MyBaseFragmentActivity {
	/**
	 * Filled from the launch intent in onCreate and copied into the web fragment's arguments.
	 */
	private String loadUrl = "";
	private String title = "";
	private boolean isO2o = false;
	private String keyParams = "";

	/**
	 * 关闭时需要在主界面打开的页面
	 */
	private Class<?> fragmentOpenType;

	/**
	 * 关闭时是否通知刷新作业信息
	 */
	private boolean freshHomeworkInfo = false;

	/**
	 * 入口来源
	 */
	private String fromWhere = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so these settings are applied before the layout holding the
		// web fragment is inflated.
		XWalkManager.initSettings(this);

		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		boolean show_close_bt = false;
		boolean full_screen = false;
		String quitMsg = "";
		String orientation = "";
		String new_core = "";
		boolean closeHelp = false;
		String load_url_header = "";
		boolean show_feedback_icon = false;
		if (getIntent() != null) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				// Query parameters of a launching URI are merged into the intent extras, so the
				// reads below treat them the same way as explicit extras; a URI parameter replaces
				// an extra of the same name.
				Bundle bundle = MiddleToolUtils.parseUriParams(uri);
				if (bundle != null) {
					getIntent().putExtras(bundle);
				}
			}
			loadUrl = getIntent().getStringExtra("load_url");
			title = getIntent().getStringExtra("key_title");
			keyParams = getIntent().getStringExtra("key_params");
			isO2o = getIntent().getBooleanExtra("key_is_o2o", false);
			fragmentOpenType = (Class<?>) getIntent().getSerializableExtra(
					"fragment_open_type");
			freshHomeworkInfo = getIntent().getBooleanExtra(
					"fresh_homework_info", false);
			show_feedback_icon = getIntent().getBooleanExtra(
					"show_feedback_icon", false);
			loadUrl = ToolUtil.formatUrl(loadUrl);
			load_url_header = getIntent().getStringExtra("load_url_header");
			closeHelp = getIntent().getBooleanExtra("closeHelp", false);
			show_close_bt = getIntent()
					.getBooleanExtra("show_close_bt", false);
			full_screen = getIntent().getBooleanExtra("full_screen", false);
			quitMsg = getIntent().getStringExtra("quitMsg");
			orientation = getIntent().getStringExtra("orientation");
			new_core = getIntent().getStringExtra("new_core");
			fromWhere = getIntent().getStringExtra("key_from_where");
		}
		reportNotificationOpen(getIntent());

		setContentView(R.layout.middle_common_webview_group);
		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on first creation; adding it again would stack a second web page.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			MiddleComonWebFragment comonWebFragment = new MiddleComonWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("load_url", loadUrl);
			bundle.putString("key_title", title);
			bundle.putBoolean("key_is_o2o", isO2o);
			bundle.putString("key_params", keyParams);
			bundle.putBoolean("show_feedback_icon", show_feedback_icon);
			bundle.putString("load_url_header", load_url_header);
			bundle.putBoolean("closeHelp", closeHelp);
			bundle.putBoolean("show_close_bt", show_close_bt);
			bundle.putBoolean("full_screen", full_screen);
			bundle.putString("orientation", orientation);
			bundle.putString("quitMsg", quitMsg);
			bundle.putString("key_from_where", fromWhere);
			comonWebFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.middle_fragment_group,
					comonWebFragment, "common_webview");
			// Putting the fragment on the back stack makes the entry count at least one, which
			// onBackPressed needs in order to reach the fragment instead of finishing straight
			// away.
			fragmentTransaction.addToBackStack("common_webview");
			fragmentTransaction.commitAllowingStateLoss();
		}
		// Runs on every onCreate, whether or not the fragment was restored, using the orientation
		// extra read above.
		applyOrientation(orientation);
	}

	@Override
	public void onBackPressed() {
		try {
			// The top entry sits at count minus one; with the single entry added in onCreate, num
			// is 1 and index 0 is looked up. The fragment decides what back does, and this
			// activity finishes itself only when the stack is empty or the lookup throws.
			int num = getSupportFragmentManager().getBackStackEntryCount();
			if (num > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", num - 1);
				Fragment fragment = getSupportFragmentManager().getFragment(
						bundle, "index");
				if (fragment != null
						&& fragment instanceof MiddleComonWebFragment) {
					((MiddleComonWebFragment) fragment).handleBackPress();
				}
			} else {
				this.finish();
			}
		} catch (Exception e) {
			this.finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key release is routed to onBackPressed and reported as not handled; all other
		// events, including the back press-down, take the default path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			this.onBackPressed();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * 只统计从通知中进入的H5业务
	 * 
	 * @param intent
	 */
	private void reportNotificationOpen(Intent intent) {
		if (intent != null) {
			String jpushPayload = intent.getStringExtra("from_noticefaction_rawdata");
			if (!Utils.isStringEmpty(jpushPayload)) {
				StudentStatisticsManager.onEvent("global",
						"notification_message_open", "" + jpushPayload);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void finish() {
		// Runs before super.finish, so MainActivity is started on the requested page while this
		// activity closes; a null type starts nothing.
		if (this.fragmentOpenType != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fragment_open_type",
					fragmentOpenType);
			this.startActivity(intent);
		}
		// Event 3001 is sent only when the launcher asked for it through fresh_homework_info.
		if (freshHomeworkInfo) {
			EventCenterManager.sendEvent(new EventCenterManager.EventMessage(
					3001));
		}
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	public void applyOrientation(String oritentiation) {
		// Only the exact value "landscape" selects landscape; null, empty or any other value
		// forces portrait.
		if (Utils.isStringEquals(oritentiation, "landscape")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

}
