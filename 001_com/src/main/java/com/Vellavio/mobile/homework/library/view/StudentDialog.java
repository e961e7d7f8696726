/*
 * Collects static factories and helpers that build the app's alert and loading dialogs. The two
 * getSingleAlertDialog overloads differ in return type: the five-argument one builds a
 * single-button alert with an empty title, and the six-argument one builds a permission alert with
 * its own title. showErrorDialog posts an alert to the UI thread of the current top activity and
 * can log the user out on confirm. showRecordDeviceDialog shows the permission alert and then
 * rewrites its message with brand-specific steps and a clickable help link.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.ActivityManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.DeviceInfoManager;

public final class StudentDialog {
    
    /**
     * Builds a BaseLoadingDialog with no cancel listener and returns it unshown, so the caller
     * must call show.
     */
    public static synchronized Dialog getLoadingDialog(Context context, String msg) {
        return new BaseLoadingDialog(context, msg, null);
    }
    

    public synchronized static StudentSingleAlertDialog getSingleAlertDialog(Context context, String alertMessage,
            DialogFactory.DialogOnClickListener rightClickListener, boolean isCancelOnClickOut, String rightButtonTitle) {

        return new StudentSingleAlertDialog(context, "", alertMessage, rightClickListener, isCancelOnClickOut,
                rightButtonTitle);
    }

    /**
     * Can be called off the UI thread because the dialog work is posted with runOnUiThread. When
     * no activity is on top, the message is dropped with no dialog and no logout.
     */
    public static void showErrorDialog(final String message, final boolean logout) {
        if (ActivityManager.getInstance().getTopActivity() == null) {
            return;
        }

        ActivityManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The top activity is read again inside the runnable, so the dialog attaches to
                // whichever activity is on top when the runnable actually runs. Any exception
                // while building or showing the dialog is caught and only printed.
                try {
                    StudentSingleAlertDialog dialog = StudentDialog.getSingleAlertDialog(
                            ActivityManager.getInstance().getTopActivity(), message, new DialogFactory.DialogOnClickListener() {

                                @Override
                                public void onClick() {
                                    // Logout runs only from the button's click callback and only
                                    // when the logout flag passed in was true.
                                    if (logout) {
                                        UserInfoManager.logout();
                                    }
                                }
                            }, false, "确定");

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callbacks for the recording-permission dialog: onClick fires from the help link in the
     * message, and onCancel fires from the dialog's single button.
     */
    public static interface DialogClickListener {
        public void onClick();

        public void onCancel();
    }

    /**
     * recoderResultCode is not read in this method. The dialog is shown before its message is
     * rewritten, so the text set below replaces the message passed to the constructor.
     */
    public static StudentSinglePermissionAlertDialog showRecordDeviceDialog(Context context, final DialogClickListener listener, int recoderResultCode) {
        StudentSinglePermissionAlertDialog permissionDialog = StudentDialog.getSingleAlertDialog(context,
                "没有录音权限", "没有录音权限", new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, false, "我知道了");
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
        permissionDialog.setIsClickShowing(true);
        TextView message = permissionDialog.getAlertMessageTextView();
        // When getAlertMessageTextView returns null, the dialog keeps its original message and no
        // help link is added.
        if (message != null) {
            // The brand string is compared exactly, case included. Any other value, including the
            // same brand with different capitalisation, gets the two-method instructions.
            if(DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
                message.setText("请在手机的【设置】-【应用】-【学习助手】-【权限管理】中，点击允许录音权限,才能完成语音练习,");
            } else {
                message.setText("请尝试以下方法开启:\n\n方法一：手机的【设置】-【应用管理】-【学习助手】-【权限管理】中，点击允许录音权限\n\n方法二： 360卫士->软件管理->权限管理”中，允许学习助手获取录音权限");
            }

            SpannableString spanString = new SpannableString("查看更多帮助");
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff6600"));
                    ds.setUnderlineText(true);
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };
            // The help text is six characters long, so the range 0 to 6 makes the whole appended
            // string clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // outside the span.
            spanString.setSpan( span, 0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight hides the press highlight on the link. LinkMovementMethod
            // is needed, or the ClickableSpan's onClick never fires on tap.
            message.setHighlightColor(Color.TRANSPARENT);
            message.append(spanString);
            message.append("\n");
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return permissionDialog;
    }

    /**
     * Shares its name with the overload above but returns the permission variant and takes an
     * explicit title. Overload resolution picks this one because of the extra String argument.
     */
    public synchronized static StudentSinglePermissionAlertDialog getSingleAlertDialog(Context context, String alertTitle,
            String alertMessage, DialogFactory.DialogOnClickListener rightClickListener, boolean isCancelOnClickOut,
            String rightButtonTitle) {

        return new StudentSinglePermissionAlertDialog(context, alertTitle, alertMessage, rightClickListener, isCancelOnClickOut,
                rightButtonTitle);
    }
}
