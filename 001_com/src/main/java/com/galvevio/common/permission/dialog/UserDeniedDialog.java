/*
 * Tells the user that permissions are still denied and offers to open the app settings page for
 * the stored request code. The right button calls SettingService.goAppSettingPage with the code
 * stored by setInfoData or setRequestCode. The left button runs onLeftButtonClick, and subclasses
 * can override it together with getLeftButtonText, as SPDialogHelper does. The message is built as
 * spans: the permission names in blue, then a smaller gray hint whose middle phrase is blue.
 */
package com.galvevio.common.permission.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.service.SettingService;

public class UserDeniedDialog extends ConfirmDialog {

	private int requestCode;

	public UserDeniedDialog(@NonNull Context context) {
		super(context);
		// Called from the constructor, so an override of getLeftButtonText is already used here,
		// before the subclass's own fields are initialized. Overrides must not read such fields.
		initButtons();
	}

	private void initButtons() {
		setLeftButtonText(getLeftButtonText());
		setRightButtonText("前往设置");
		setTitle("权限设置");
		setOnPositiveButtonClick(new OnPositiveButtonClick() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SettingService.goAppSettingPage(requestCode);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		setOnNegativeButtonClick(new OnNegativeButtonClick() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onLeftButtonClick();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// By default leaving without granting the permission kills the app process
	protected void onLeftButtonClick() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public UserDeniedDialog setInfoData(int requestCode, String[] deniedPermissions) {
		setRequestCode(requestCode);
		int grayColor = Color.parseColor("#ffaaaaaa");
		int blue = Color.parseColor("#2FC6FC");
		String permissionChineseName = SPermissionHelper.manifestPermissionChineseMapping(deniedPermissions);
		// The trailing "\n\n " puts the hint appended below two lines under the main sentence.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder("检测到" + permissionChineseName + "权限未授予，请前往设置页面授予权限，否则app无法正常使用\n\n ");
		SpannableString jumpMessage = new SpannableString("若跳转界面无法设置,请手动前往" + "手机管家/安全中心" + "设置");
		// An absolute size of 9sp, converted to pixels, makes the whole hint smaller than the 16sp
		// message.
		jumpMessage.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(9)),
				0, jumpMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		jumpMessage.setSpan(new ForegroundColorSpan(grayColor), 0, jumpMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// The blue range is counted back from the end: the length minus "设置" minus the middle
		// phrase gives its start, and the length minus "设置" gives its end.
		jumpMessage.setSpan(new ForegroundColorSpan(blue), jumpMessage.length() - "设置".length() - "手机管家/安全中心".length(),
				jumpMessage.length() - "设置".length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Start 3 is the length of the prefix "检测到", so "存储" gives the blue range 3 to 5. The span
		// is set before the hint is appended, so its offsets stay valid.
		stringBuilder.setSpan(new ForegroundColorSpan(blue), 3, 3 + permissionChineseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(jumpMessage);
		setContentText(stringBuilder);
		return this;
	}

	/**
	 * Can also be called alone; it changes the settings target without rebuilding the message.
	 */
	public UserDeniedDialog setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	protected String getLeftButtonText() {
		return "退出";
	}
}
