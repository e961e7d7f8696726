/*
 * A modal loading dialog that plays a Lottie animation with an optional message, plus a static
 * helper that builds an alert dialog from DialogFactory with this module's layout. All the
 * constructors end in the five-argument one, which stores the message and the outside-touch flag
 * for onCreate to apply. onCreate inflates the layout and finds the animation view, show starts
 * the animation and dismiss cancels it. Because mLottieView is assigned only in onCreate, show and
 * dismiss check it for null.
 */
package com.sybelio.expandhomework.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.expandhomework.R;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 等待交互的过渡动画框
 *
 */
public class EPHLoadingDialog extends BaseDialog {

    private Context mContext;
    private TextView mLoadingDialogMsgTextView;
    private boolean mIsCancelableOnTouchOut;
    private String mProgressDialogMsg;
    private LottieAnimationView mLottieView;

    public EPHLoadingDialog(Context context) {
        // Uses the default style, no message, no cancel on outside touch and no cancel listener.
        this(context, R.style.ep_loading_dialog, null, false, null);
    }

    public EPHLoadingDialog(Context context, int theme,
                            String message, boolean cancelable,
                            DialogInterface.OnCancelListener onCancelListener) {
        super(context, theme, DialogPriority.LOW);
        mContext = context;
        mProgressDialogMsg = message;
        mIsCancelableOnTouchOut = cancelable;

        // A null listener leaves whatever cancel listener the dialog already has.
        if (onCancelListener != null) {
            setOnCancelListener(onCancelListener);
        }
    }

    public EPHLoadingDialog(Context context, String message, DialogInterface.OnCancelListener onCancelListener) {
        this(context, R.style.ep_loading_dialog, message, onCancelListener);
    }

    public EPHLoadingDialog(Context context, int theme,
                            String message, DialogInterface.OnCancelListener onCancelListener) {
        // This overload always passes false, so outside touches never cancel these dialogs.
        this(context, theme, message, false, onCancelListener);
    }
    /**
     * 加载框
     *
     * @param context
     * @param message
     * @return
     */
    public static Dialog getLoadingDialog(Context context, String message) {
        // Uses a different style from the one-argument constructor.
        return new EPHLoadingDialog(context, R.style.EPH_TeacherLoadingDialog, message, false, null);
    }

    /**
     * 提示框
     * @param context      环境
     * @param content      内容
     * @param confirmClick 点击确定
     * @param cancelClick  取消
     */
    public static synchronized CustomAlertDialog getDefineTextAlertDialog(Context context, String title, String content,
                                                                          DialogFactory.DialogOnClickListener confirmClick, DialogFactory.DialogOnClickListener cancelClick, boolean isDismiss, String confirmText, String cancelText) {
        // A null cancel text is replaced by an empty string before it reaches the factory; other
        // values pass through unchanged.
        CustomAlertDialog customAlertDialog = DialogFactory.getAlertDialog(context,title, content, confirmClick, cancelClick, isDismiss, confirmText, cancelText==null||cancelText==""?"":cancelText);
        // The custom layout is applied to the dialog after the factory has built it.
        customAlertDialog.initLayout(R.layout.ep_teacher_dialog_normal);
        return customAlertDialog;
    }

    @Override
    public void cancel() {
        YrLogger.i("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }

    @Override
    public void dismiss() {
        YrLogger.i("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        if (null != mLottieView) {
            mLottieView.cancelAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_teacher_loading_dialog);
        // Applied here because the flag only arrives through the constructor.
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        mLottieView = findViewById(R.id.loading_lottie);
        mLoadingDialogMsgTextView = (TextView) findViewById(R.id.loading_view_text);
        // An empty or null message keeps the text defined in the layout.
        if (!Utils.isStringEmpty(mProgressDialogMsg)) {
            mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
        }
        // The context given to the constructor must be an Activity; any other Context throws
        // ClassCastException here.
        setOwnerActivity((Activity) mContext);
        YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, so mLottieView is normally set by the time
        // playAnimation is reached.
        super.show();
        if (null != mLottieView) {
            mLottieView.playAnimation();
        }
    }
}
