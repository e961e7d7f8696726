/*
 * Keeps one shared set of permission dialogs behind a static instance, so a permission-result
 * handler can show a prompt without holding an activity. getInstance() returns null until init()
 * has run at least once. Each show method fills its dialog with the request code and denied
 * permissions and then shows it, and does nothing while that dialog field is null. Two of the
 * dialogs are UserDeniedDialog: the plain one, and one whose left button only dismisses instead of
 * running the default exit action.
 */
package com.galvevio.common.permission;

import android.app.Activity;

import com.galvevio.common.permission.dialog.AttemptDialog;
import com.galvevio.common.permission.dialog.UserDeniedDialog;
import com.galvevio.common.permission.request.Request;

/**
 * Holds the three permission dialogs, all created on the latest activity passed to init().
 */
public class SPDialogHelper {

	private UserDeniedDialog userDeniedDialog;
	private AttemptDialog attemptDialog;
	private UserDeniedDialog userDeniedNoMustDialog;
	private static SPDialogHelper instance;

	/**
	 * The constructor is public, so a helper built here is separate from the one init() stores and
	 * getInstance() returns.
	 */
	public SPDialogHelper(Activity activity) {
		initDialog(activity);
	}

	public static SPDialogHelper getInstance() {
		return instance;
	}

	/**
	 * The first call creates the instance. Later calls rebuild the dialogs on the given activity.
	 */
	public static void init(Activity activity) {
		if (instance == null) {
			instance = new SPDialogHelper(activity);
		} else {
			instance.initDialog(activity);
		}
	}

	public void initDialog(Activity activity) {
		userDeniedDialog = new UserDeniedDialog(activity);
		attemptDialog = new AttemptDialog(activity);
		// This anonymous subclass overrides both left-button hooks, so refusing only closes this
		// dialog.
		userDeniedNoMustDialog = new UserDeniedDialog(activity) {
			@Override
			protected void onLeftButtonClick() {
				dismiss();
			}

			@Override
			protected String getLeftButtonText() {
				return "取消";
			}
		};
	}

	/**
	 * Passes false, so refusing this attempt dialog shows no settings dialog afterwards.
	 */
	public void showAttemptDialog(int requestCode, Request request, String[] deniedPermissions) {
		if (attemptDialog != null) {
			attemptDialog.setInfoData(false, requestCode, request, deniedPermissions).show();
		}
	}

	public void showUserDeniedDialog(int requestCode, String[] deniedPermissions) {
		if (userDeniedDialog != null) {
			userDeniedDialog.setInfoData(requestCode, deniedPermissions).show();
		}
	}

	public void showUserDeniedDialogNoMust(int requestCode, String[] deniedPermissions) {
		if (userDeniedNoMustDialog != null) {
			userDeniedNoMustDialog.setInfoData(requestCode, deniedPermissions).show();
		}
	}

	public void showAttemptDialog(boolean showAlertOnDenied, int requestCode, Request request, String[] deniedPermissions) {
		if (attemptDialog != null) {
			attemptDialog.setInfoData(showAlertOnDenied, requestCode, request, deniedPermissions).show();
		}
	}
}
