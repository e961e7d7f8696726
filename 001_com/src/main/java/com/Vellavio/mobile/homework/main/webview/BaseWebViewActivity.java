/*
 * Base activity that hosts a CommonWebView and answers the page's file-upload requests with a
 * camera or gallery picture. A subclass's initContent must build the layout and assign webView;
 * onCreate then attaches the JS bridge and the local JS callback. openFileChooser stores one
 * pending callback and opens a chooser dialog. The picture is cropped through PictureClipManager,
 * and onActivityResult routes result codes 100, 101 and 102 from capture or pick, to crop, to
 * delivery. Cancel paths pass null to the pending callback so the page is not left waiting.
 */
package com.Vellavio.mobile.homework.main.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.hydra.IValueCallback;

import java.io.File;

public abstract class BaseWebViewActivity extends MyBaseActivity implements CommonJsCallNativeInterface.CommonJsCallNativeFunction, OnLocalJsCallBack {
	protected String pageTitle;
	protected String loadUrl;
	protected boolean isLoaded;
	/**
	 * Empty by default; this is what getInitParams returns to the page unless a subclass overrides
	 * it.
	 */
	protected String initParams = "";

	protected CommonWebView webView;

	/**
	 * At most one of these two is answered per result, with fileCallback checked first.
	 */
	private IValueCallback<Uri> fileCallback;
	private IValueCallback<Uri[]> fileCallbackArray;

	/**
	 * Called from onCreate before the bridge is attached, so webView must be assigned inside it.
	 * Otherwise onCreate only logs and the page gets no native interface.
	 */
	protected abstract void initContent(Bundle savedInstanceState);

	/**
	 * 打开相机拍照
	 */
	private void openCamera() {
		PictureClipManager.getInstance().openCamera(BaseWebViewActivity.this);
	}

	/**
	 * Releases the pending chooser with a null value and clears it. Only one callback is released
	 * per call, the single-URI one first.
	 */
	private void cancelFileCallback() {
		if (fileCallback != null) {
			fileCallback.onReceiveValue(null);
			fileCallback = null;
		} else if (fileCallbackArray != null) {
			fileCallbackArray.onReceiveValue(null);
			fileCallbackArray = null;
		}
	}

	// webview 相关
	/**
	 * 显示上传图片对话框，用户可以选择拍照或相册上传图片
	 */
	private void showImagePickDialog() {
		// Without mounted external storage, checkSDcard has already shown a toast, and the request
		// is released instead of showing the chooser.
		if (!checkSDcard()) {
			cancelFileCallback();
			return;
		}
		String[] constants = { "拍照", "上传图片" };
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(constants,
				new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// If camera permission is missing, this call requests it with code
							// 10005, and onRequestPermissionsResult opens the camera after the
							// user grants it.
							if (PermissionUtils.checkAndApplyfPermissionActivity(BaseWebViewActivity.this, new String[] { android.Manifest.permission.CAMERA }, 10005)) {
								// 检测是否有拍照权限
								openCamera();
							}
							break;
						case 1:
							openCategory();
							break;
						default:
							break;
						}
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).create();
		// Only a real cancel (back or an outside touch) triggers this; picking an item dismisses
		// the dialog without releasing the callback.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancelFileCallback();
			}
		});

		// Skips showing a window for an activity that is already closing; the stored callback then
		// stays pending.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 检查SD Card是否存在
	 * 
	 * @return boolean true 存在，false 不存在
	 */
	public boolean checkSDcard() {
		// Only MEDIA_MOUNTED counts as present; for example, a read-only mount returns false and
		// shows the toast.
		boolean flag = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		}
		if (!flag) {
			YQZYToast.getCustomToast(R.string.main_no_sd_card).show();
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 crops the camera output URI, 101 crops the URI picked from the gallery, and 102
		// delivers the cropped file. A multi-URI callback gets a one-element array.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getCameraUri(), 0);
			} else if (requestCode == 101) {
				if (null != data) {
					PictureClipManager.getInstance().cropImage(this, Utils.getData(this, data.getData()), 0);
				} else {
					cancelFileCallback();
				}
			} else if (requestCode == 102) {
				File file = new File(PictureClipManager.getInstance().getPictureClipPath());
				Uri uri = Uri.fromFile(file);
				if (null != uri) {
					if (fileCallback != null) {
						fileCallback.onReceiveValue(uri);
						fileCallback = null;
					} else if (fileCallbackArray != null) {
						fileCallbackArray.onReceiveValue(new Uri[] { uri });
						fileCallbackArray = null;
					}
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			// Any canceled result, whatever its request code, releases the pending chooser.
			cancelFileCallback();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YrLogger.e("CommomWebView", "onCreate");
		initContent(savedInstanceState);
		if (null != webView) {
			webView.addJavascriptInterface(new CommonJsCallNativeInterface(this));
			webView.setOnLocalJsCallBackListener(this);
		} else {
			YrLogger.e("CommomWebView", "WebView not init");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A grant only counts when the request is 10005 and its first permission is CAMERA. A
		// refusal of 10005 also releases the pending chooser so the page stops waiting.
		if (requestCode == 10005 && permissions.length > 0 && grantResults.length > 0 && Utils.isStringEquals(permissions[0], android.Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			//拍照权限
			openCamera();
		} else {
			YQZYToast.getCustomToast("请先给晨光学堂学生端相机权限！").show();
			if (requestCode == 10005) {
				cancelFileCallback();
			}
		}
	}

	/**
	 * 从相册选择图片
	 */
	private void openCategory() {
		PictureClipManager.getInstance().openCategory(BaseWebViewActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void openFileChooser(IValueCallback<Uri> callback, String acceptType) {
		// While a single-URI request is pending, later requests return at once and their callbacks
		// are not stored or answered.
		if (fileCallback != null) {
			return;
		}
		fileCallback = callback;
		showImagePickDialog();
	}

	@Override
	public void openFileChooser(IValueCallback<Uri[]> callback) {
		if (fileCallbackArray != null) {
			return;
		}
		fileCallbackArray = callback;
		showImagePickDialog();
	}

	@Override
	public void exitFromService() {
		if (isFinishing()) {
			return;
		}
		// Bridge calls arrive on the WebView's JavaScript thread, so finish is posted to the UI
		// thread.
		this.runOnUiThread(new Runnable() {
			public void run() {
				BaseWebViewActivity.this.finish();
			}
		});
	}

	@Override
	public void getParameterFromCustomService(String soid, String employeeId, String customerId) {

	}

	@Override
	public String getInitParams() {
		return initParams;
	}

	@Override
	public void isCanShowDialog() {

	}

	@Override
	public void jumpToCustomService(String urlParam) {

	}

	@Override
	public void jumpToIdentifyByPhone(String url) {

	}

	@Override
	public void log_b(String packageNameKey, String loggerJson) {
		// The key "sc" sends the JSON to the SensorsData manager; any other key, null included,
		// goes to StudentStatisticsManager.
		if (Utils.isStringEquals("sc", packageNameKey)) {
			SensorsDataAPIManager.getInstance().onEventRealTimeByJs(loggerJson);
		} else {
			StudentStatisticsManager.onEventRealTimeByJs(loggerJson);
		}
	}

	public void redirectLogin(String isShowDialog) {

	}
}
