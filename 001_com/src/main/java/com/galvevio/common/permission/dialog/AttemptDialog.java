/*
 * Asks the user to grant denied permissions before trying again. setInfoData stores the request
 * and the follow-up flag, prepares its own settings dialog, and builds the message with the
 * permission names in blue. The grant button calls request.attempt(). The refuse button shows the
 * settings dialog only when the flag was true. setInfoData must run before show(), or the message
 * stays empty and request is null.
 */
package com.galvevio.common.permission.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.request.Request;

public class AttemptDialog extends ConfirmDialog {

	private UserDeniedDialog userDeniedDialog;
	private Request request;

	private boolean showSettingsOnCancel;

	public AttemptDialog(@NonNull Context context) {
		super(context);
		// This settings dialog is created here and is not the one SPDialogHelper holds, so its
		// left button keeps the default exit action.
		userDeniedDialog = new UserDeniedDialog(context);
		setupButtons();
	}

	public AttemptDialog setInfoData(boolean showAlertOnDenied, int requestCode, Request request, String[] deniedPermissions) {
		showSettingsOnCancel = showAlertOnDenied;
		this.request = request;
		userDeniedDialog.setInfoData(requestCode, deniedPermissions);
		String permissionChineseName = SPermissionHelper.manifestPermissionChineseMapping(deniedPermissions);
		String message = "我们需要" + permissionChineseName + "权限，请授予我们";
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);
		int blue = Color.parseColor("#2FC6FC");
		// Start 4 is the length of the prefix "我们需要", so the span covers exactly the names: "相机"
		// gives the range 4 to 6.
		stringBuilder.setSpan(new ForegroundColorSpan(blue), 4, 4 + permissionChineseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setContentText(stringBuilder);
		return this;
	}

	private void setupButtons() {
		setRightButtonText("授予");
		setLeftButtonText("拒绝");
		setTitle("权限检查");
		setOnNegativeButtonClick(new OnNegativeButtonClick() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {

				// ConfirmDialog has already dismissed this dialog before calling here, so the
				// settings dialog replaces it on screen.
				if (showSettingsOnCancel) {
					userDeniedDialog.show();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		setOnPositiveButtonClick(new OnPositiveButtonClick() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();

				if (request != null) {
					request.attempt();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
}
