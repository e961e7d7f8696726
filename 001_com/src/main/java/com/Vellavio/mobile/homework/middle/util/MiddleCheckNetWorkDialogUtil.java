/*
 * Turns upload errors into dialogs. With a network connection, repeated failures are counted and
 * every third one shows an upload-failed dialog that can open the network-check screen. With no
 * connection, a no-network dialog appears once, until its flag is reset. handleUploadError picks
 * between the two. Both paths share one dialog field and the singleton's counter and flag.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCheckNetWorkActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.NetworkUtils;

/**
 * 检查网络，在上传连续失败或断网时弹框提示
 */
public class MiddleCheckNetWorkDialogUtil {
    /**
     * 上传过程中连续失败多次，弹框提示用户补网
     */
    private static final int MAX_FAILURE_COUNT = 3;

    /**
     * Holds the last dialog created by either method. Each dialog's cancel button dismisses
     * whatever this field holds at click time.
     */
    private AlertDialog dialog;
    private static MiddleCheckNetWorkDialogUtil instance = null;
    private int failureCount = 0;
    private boolean noNetDialogShown = false;

    /**
     * Public, so extra instances with their own counter and flag can exist beside the singleton.
     */
    public MiddleCheckNetWorkDialogUtil() {
        resetFailureCount();
        resetNoNetDialogShown();
    }

    /**
     * 获取实例 单例模式
     */
    public synchronized static MiddleCheckNetWorkDialogUtil getInstance() {
        if (instance == null) {
            instance = new MiddleCheckNetWorkDialogUtil();
        }
        return instance;
    }

    /**
     * 上传信息到服务器的时候，发生错误之后的失败计数器
     * 
     * @param flowerUploadUrl
     *            上传的url
     * @param errorCode
     *            上传作业时候的错误码
     */
    public void onUploadFailed(final Context context, final String flowerUploadUrl, int errorCode) {
        // The dialog appears on the third failure, and the counter then returns to 0. For example,
        // failures 1 and 2 do nothing, 3 shows the dialog, and 4 starts a new cycle. A reset
        // between failures restarts the count.
        failureCount++;
        if (failureCount == MAX_FAILURE_COUNT) {

            // Only these two error codes start the proxy check. The dialog is shown for any code.
            if (errorCode == 30001 || errorCode == 30002) {
                new CheckNetUtils(context).checkAndOpenProxy();
            }
            failureCount = 0;
            dialog = MiddleDialog.createDialog(context, "", context.getString(R.string.student_upload_failed_dialog_text),
                    new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {
                            failureCount = 0;
                            // 跳转公共的无网界面
                            Intent intent = new Intent(context, MiddleCheckNetWorkActivity.class);
                            intent.putExtra("check_network_error_url", flowerUploadUrl);
                            context.startActivity(intent);
                        }

                    }, new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    }, false, context.getString(R.string.student_upload_failed_dialog_check), context
                            .getString(R.string.student_upload_failed_dialog_cancel));
            // The dialog is built even when it cannot be shown. It appears only for an Activity
            // context whose activity is not finishing.
            if (!dialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * 断网时候显示弹框
     */
    public void showNoNetworkDialog(final Context context) {
        // The flag is set only after the dialog is actually shown. A call with a finishing or
        // non-Activity context therefore leaves it false, and a later call tries again.
        if (!noNetDialogShown) {
            // The proxy check runs before the dialog is built, even when the dialog is then not
            // shown.
            new CheckNetUtils(context).checkAndOpenProxy();
            dialog = MiddleDialog.createDialog(context, "", context.getString(R.string.student_no_net_dialog_text),
                    new DialogFactory.DialogOnClickListener() {

                        // 打开设置界面
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        }

                    }, new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    }, false, context.getString(R.string.student_ok_btn_text), context
                            .getString(R.string.student_cancel_btn_text));
            // 此处检查show之前当前activity的状态是否存活
            if (!dialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog.show();
                noNetDialogShown = true;
            }
        }
    }

    /**
     * 释放单例
     */
    public void release() {
        // Clears the static reference only. This object keeps working, and the next getInstance
        // builds a new one with fresh counter and flag.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 重置计数器
     */
    public void resetFailureCount() {
        failureCount = 0;
    }

    /**
     * 重置断网弹框状态
     */
    public void resetNoNetDialogShown() {
        noNetDialogShown = false;
    }

    /**
     * 检查网络并弹框提示，无网检查断网弹框，有网检查上传失败弹框
     */
    public void handleUploadError(Context context, String flowerUploadUrl, int errorCode) {
        // The availability check decides which counter or flag is affected. Failures while offline
        // do not add to failureCount.
        if (NetworkUtils.isNetworkAvailable()) {
            onUploadFailed(context, flowerUploadUrl, errorCode);
        } else {
            showNoNetworkDialog(context);
        }
    }

}
