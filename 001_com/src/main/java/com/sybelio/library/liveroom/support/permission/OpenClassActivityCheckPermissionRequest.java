/*
 * Runs permission requests for an Activity held weakly. proceed asks the system for the state's
 * permissions under its request code. cancel shows a dialog that cannot be dismissed, naming the
 * disabled features. Its negative button reports failure by casting the Activity to
 * OpenClassPermissionRequestResult, so the Activity must implement that interface. Its positive
 * button opens this app's settings page using the same request code. Each path first checks
 * SystemUtil.isActivityInviladate and stops if it returns true.
 */
package com.sybelio.library.liveroom.support.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.sybelio.library.liveroom.common.utils.system.SystemUtil;

import java.lang.ref.WeakReference;

/**
 * 手机权限认证 ： activity实现
 */
public class OpenClassActivityCheckPermissionRequest implements OpenClassPermissionRequest {

    /**
     * Weak, so a pending request does not keep the Activity alive; get may return null once it is
     * collected.
     */
    private final WeakReference<Activity> weakTarget;

    public OpenClassActivityCheckPermissionRequest(Activity activity) {
        weakTarget = new WeakReference<Activity>(activity);
    }

    public static void showMissingPermissionDialog(final Activity target, final OpenClassPermissionState permissionState, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(target);
        builder.setTitle("提示");
        builder.setMessage("您的" + text + "功能被禁用。开启请点击 \"去设置\"-\"权限\"-打开所需权限。");

        // 拒绝, 通知权限失败
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast throws ClassCastException if the Activity does not implement
                        // OpenClassPermissionRequestResult.
                        if (SystemUtil.isActivityInviladate(target)) {
                            return;
                        }
                        ((OpenClassPermissionRequestResult) target).premissionFail(permissionState);
                    }
                });

        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (SystemUtil.isActivityInviladate(target)) {
                            return;
                        }
                        target.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAppSettings(target, permissionState);
                            }
                        });
                    }
                });

        // Back presses and outside taps cannot close the dialog, so the user must choose one of
        // the two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    public static void showMissingPermissionDialog(Activity target, OpenClassPermissionState permissionState) {
        // The text comes from the state's permissions; for example, PERMISSION_MEDIA lists camera
        // and then microphone.
        showMissingPermissionDialog(target, permissionState, OpenClassPermissionConfig.getDesc(permissionState.getPermission()));
    }

    // 启动应用的设置
    private static void startAppSettings(final Activity target, final OpenClassPermissionState permissionState) {
        if (SystemUtil.isActivityInviladate(target)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        Uri uri = Uri.parse("package:" + target.getPackageName());
        intent.setData(uri);
        // The return arrives in the Activity's onActivityResult with the state's code, which
        // OpenClassPermissionState.permission maps back to the state.
        target.startActivityForResult(intent, permissionState.getRequestCode());
    }

    @Override
    public void cancel(OpenClassPermissionState permissionState) {
        Activity target = weakTarget.get();
        if (SystemUtil.isActivityInviladate(target)) {
            return;
        }

        showMissingPermissionDialog(target, permissionState);
    }

    @Override
    public void proceed(OpenClassPermissionState permissionState) {
        Activity target = weakTarget.get();
        if (SystemUtil.isActivityInviladate(target)) {
            return;
        }
        // The answer arrives in the Activity's onRequestPermissionsResult under the same request
        // code.
        ActivityCompat.requestPermissions(target, permissionState.getPermission(), permissionState.getRequestCode());
    }
}
