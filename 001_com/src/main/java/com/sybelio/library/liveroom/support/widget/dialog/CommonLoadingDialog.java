/*
 * Shows a full-screen loading overlay with an image and an optional message, built on BaseDialog
 * at low priority. The constructor sizes the window to fill the screen, onContentChanged reapplies
 * that size, and onCreate binds the views. When supportKeycodeBack is on, a back button view is
 * shown and it and the back key dismiss the dialog and finish the activity, but only if the
 * context is a BaseLiveFragmentActivity. onDetachedFromWindow drops the context, the text view and
 * the cancel listener.
 */
package com.sybelio.library.liveroom.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.support.activity.BaseLiveFragmentActivity;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CommonLoadingDialog extends BaseDialog {

    private Context mContext;

    private ImageView mLoadingDialogImageView;
    private String mProgressDialogMsg;
    private TextView mLoadingDialogMsgTextView;
    private boolean mIsCancelableOnTouchOut;
    /**
     * Defaults to false, which leaves the back button INVISIBLE so it keeps its space in the
     * layout.
     */
    private boolean supportKeycodeBack = false; // 是否支持点击返回关闭对话框 默认不支持
    private RelativeLayout live_loading_btn; // 后退按钮

    public CommonLoadingDialog(Context context, int theme, String progressDialogMsg, boolean isCancelableOnTouchOut,
                               DialogInterface.OnCancelListener onCancelListener) {
        super(context, theme, DialogPriority.LOW);
        mContext = context;
        mProgressDialogMsg = progressDialogMsg;
        mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        if (onCancelListener != null) {
            setOnCancelListener(onCancelListener);
        }
        Window window = CommonLoadingDialog.this.getWindow();
        // The window exists right after the super constructor, so background, gravity and size can
        // be set here before onCreate.
        window.setBackgroundDrawableResource(android.R.color.white);
        // 设置对话框出现在底部中
        window.setGravity(Gravity.BOTTOM);
        // 设置对话框在布局更新后的上下左右偏移量
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置对话框的宽高信息
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Log.e("onContentChanged", "============");
        // Reapplies the full-screen size each time the content changes, including the
        // setContentView call in onCreate.
        WindowManager.LayoutParams layoutParams = CommonLoadingDialog.this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void cancel() {
        YrLogger.i("DIALOG FACTORY", "CANCELING PROGRESS DIALOG");
        super.cancel();
    }

    @Override
    public void dismiss() {
        YrLogger.i("DIALOG FACTORY", "DISMISSING PROGRESS DIALOG");
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_custom_loading_progress_dialog);
        // Outside taps cancel only if the constructor flag allows it, and a cancel reaches the
        // listener set in the constructor.
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        mLoadingDialogMsgTextView = (TextView) findViewById(R.id.live_loading_view_text);

        live_loading_btn = (RelativeLayout) findViewById(R.id.live_loading_btn);
        mLoadingDialogImageView = (ImageView) findViewById(R.id.live_loading_view);
        // A null message keeps the layout's default text.
        if (mProgressDialogMsg != null) {
            mLoadingDialogMsgTextView.setText(mProgressDialogMsg);
        }
        live_loading_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mContext instanceof BaseLiveFragmentActivity) {
                    Activity activity = ((Activity) mContext);
                    // Dismisses before finishing, so the dialog is removed before its activity
                    // goes away.
                    CommonLoadingDialog.this.dismiss();
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Syncs visibility with a flag that setSupportKeycodeBack may have set before the view
        // existed.
        if(supportKeycodeBack) {
            live_loading_btn.setVisibility(View.VISIBLE);
        }else {
            live_loading_btn.setVisibility(View.INVISIBLE);
        }
        ImageSupport.setBackgroundBitmapResource(mLoadingDialogImageView, R.drawable.course_room_loading);

        // The cast means the dialog must be built with an Activity context, or onCreate throws
        // ClassCastException.
        setOwnerActivity((Activity) mContext);
        YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the context cleared, the back handlers can no longer finish any activity after the
        // dialog leaves the window.
        mContext = null;
        mLoadingDialogMsgTextView = null;
        setOnCancelListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With support on, a back key-down is always consumed, even when nothing is closed because
        // the context is not a BaseLiveFragmentActivity; other keys get default handling.
        if(supportKeycodeBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mContext instanceof BaseLiveFragmentActivity) {
                    Activity activity = ((Activity) mContext);
                    CommonLoadingDialog.this.dismiss();
                    activity.finish();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Can be called before or after onCreate; before it, only the flag is stored and onCreate
     * applies it.
     */
    public void setSupportKeycodeBack(boolean supportKeycodeBack) {
        this.supportKeycodeBack = supportKeycodeBack;
        if(live_loading_btn != null) {
            if(supportKeycodeBack) {
                live_loading_btn.setVisibility(View.VISIBLE);
            }else {
                live_loading_btn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
