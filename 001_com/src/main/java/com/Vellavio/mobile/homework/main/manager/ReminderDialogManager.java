package com.Vellavio.mobile.homework.main.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.main.view.WalkmanDurationFeedbackDialog;
import com.sybelio.logger.YrLogger;

/**
 * Process-wide singleton that holds at most one duration feedback dialog.
 */
public class ReminderDialogManager {
    private static final String tag = "ReminderDialogManager";
    /**
     * volatile is needed for the double-checked locking below, so other threads never see a
     * half-built instance.
     */
    private static volatile ReminderDialogManager instance = null;
    private YrLogger logger = new YrLogger(tag);
    private WalkmanDurationFeedbackDialog feedbackDialog;
    private Context feedbackContext;

    public static ReminderDialogManager getInstance() {
        if (instance == null) {
            synchronized (ReminderDialogManager.class) {
                if (instance == null) {
                    instance = new ReminderDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展示时长情况反馈弹窗
     *
     * @param context              上下文
     * @param dialogOnClickListener 按钮点击事件监听
     */
    public void showWalkmanDurationFeedbackDialog(Context context, WalkmanDurationFeedbackDialog.DialogOnClickListener dialogOnClickListener) {
        // The dialog is built on the first call and again whenever the context changes; for the
        // same context, the listener passed on later calls is ignored.
        if (feedbackDialog == null || feedbackContext != context) {
            feedbackContext = context;
            feedbackDialog = new WalkmanDurationFeedbackDialog.Builder(context).setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogClickListener(dialogOnClickListener).build();
        }
        // Keeps show from being called again while the dialog is already on screen.
        if (!feedbackDialog.isShowing()) {
            feedbackDialog.show();
        }
    }

}
