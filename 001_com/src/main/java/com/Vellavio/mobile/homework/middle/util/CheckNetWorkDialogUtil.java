/*
 * Decides which dialog to show after a network request fails, based on whether a network is
 * available. With a network, showRequestFailedDialog throttles the dialog to every third failure.
 * Without one, showNoNetDialog shows the no-network dialog once until it is reset. The numbered
 * listener classes handle the buttons of these dialogs and share this object's package-private
 * state: they dismiss the dialog field, and CheckNetWorkDialogUtil$1 zeroes failCount. getInstance
 * provides one shared instance until release drops it.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.network.NetworkUtils;

/**
 * 检查全局网络util
 */
public class CheckNetWorkDialogUtil {

    /**
     * Holds the shared instance between getInstance and release.
     */
    private static CheckNetWorkDialogUtil instance = null;

    /** 当前显示的弹窗 **/
    AlertDialog dialog;

    /** 记录发送请求的失败次数 **/
    int failCount = 0;

    /** 检测网络当三次都失败时 才会提示 **/
    private static final int MAX_FAIL_COUNT = 3;

    /** 标识无网络弹窗是否已显示过 **/
    private boolean noNetDialogShown = false;

    public CheckNetWorkDialogUtil() {
        reSetCurrentFailNum();
        reSetIsShowNoNetDialog();
    }

    /**
     * Creates the instance lazily on first use. Because the method is synchronized, threads that
     * call it at the same time receive the same object.
     */
    public static synchronized CheckNetWorkDialogUtil getInstance() {
        if (instance == null) {
            instance = new CheckNetWorkDialogUtil();
        }
        return instance;
    }

    public void reSetCurrentFailNum() {
        failCount = 0;
    }

    // 重置无网络弹窗的显示状态
    public void reSetIsShowNoNetDialog() {
        noNetDialogShown = false;
    }

    public void release() {
        // Only clears the static reference. Callers that still hold the old object keep using its
        // counters, while the next getInstance call builds a new object with failCount at 0 and
        // the flag cleared.
        if (instance != null) {
            instance = null;
        }
    }

    public void showFailedDailog(Context context, String errorUrl, int errorCode) {
        // A request that fails while a network is reported available counts toward the
        // three-failure threshold. A failure with no network goes straight to the no-network
        // dialog and leaves failCount unchanged.
        if (NetworkUtils.isNetworkAvailable()) {
            // 发送请求三次失败处理
            showRequestFailedDialog(context, errorUrl, errorCode);
        } else {
            // 没有网络处理
            showNoNetDialog(context);
        }
    }

    public void showNoNetDialog(Context context) {
        // Once the dialog has actually been shown, later calls do nothing until
        // reSetIsShowNoNetDialog clears the flag.
        if (!noNetDialogShown) {
            // The proxy check runs on every call made while the flag is still false, even when the
            // dialog is then not shown.
            new CheckNetUtils(context).checkAndOpenProxy();

            dialog =
                    MiddleDialog.getMiddleAlertDialog(context, "",
                            context.getString(R.string.student_no_net_dialog_text),
                            new CheckNetWorkDialogUtil$3(this, context),
                            new CheckNetWorkDialogUtil$4(this), false, context
                                    .getString(R.string.student_ok_btn_text), context
                                    .getString(R.string.student_cancel_btn_text));
            // The dialog is shown only for an Activity that is not finishing. For any other
            // context the dialog is built but never shown, and the flag stays false, so the next
            // call tries again.
            if (!dialog.isShowing() && context instanceof Activity
                    && !((Activity) context).isFinishing()) {
                dialog.show();
                noNetDialogShown = true;
            }
        }
    }

    public void showRequestFailedDialog(final Context context, final String errorUrl,
            final int errorCode) {
        // For example, starting from 0, the first failure makes 1 and the second makes 2, and
        // nothing happens. The third makes 3, which matches MAX_FAIL_COUNT, so the dialog is
        // built. Dialogs therefore come on failures 3, 6, 9 and so on.
        if (++failCount == MAX_FAIL_COUNT) {

            // Only these two error codes also trigger the proxy check; other codes go straight to
            // the dialog.
            if (errorCode == 30001
                    || errorCode == 30002) {
                new CheckNetUtils(context).checkAndOpenProxy();
            }
            // The counter is reset before the show conditions are checked. The count therefore
            // starts over even when the context cannot show the dialog.
            failCount = 0;
            dialog =
                    MiddleDialog.getMiddleAlertDialog(context, "",
                            context.getString(R.string.student_upload_failed_dialog_text),
                            new CheckNetWorkDialogUtil$1(this, context, errorUrl),
                            new CheckNetWorkDialogUtil$2(this), false,
                            context.getString(R.string.student_upload_failed_dialog_check),
                            context.getString(R.string.student_upload_failed_dialog_cancel));
            if (!dialog.isShowing() && context instanceof Activity
                    && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }
}
