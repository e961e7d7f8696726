/*
 * Shows a progress dialog with an optional title, image and message, and cancels it automatically
 * once a timeout passes. The constructors only store their arguments. The views are looked up and
 * filled in onCreate, so the layout must contain the button, image and message ids. Each show()
 * reschedules one shared cancel Runnable on a Handler made in the constructor. That Runnable
 * cancels only while the dialog is still showing. A listener passed in is attached as the cancel
 * listener, so it hears both button and timed cancellation.
 */
package com.sybelio.library.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 带进度条的dialog
 */
public class CustomProgressDialog extends BaseDialog {

    /**
     * Stored so onCreate can make it the owner activity; it is cast to Activity there, so the
     * constructor must receive an Activity.
     */
    private Context mContext;

    private String mTitle;

   private String mProgressDialogMsg;

    /**
     * Only values above zero are shown; zero or negative, such as the -1 from the short
     * constructor, hides the image view.
     */
    private int mImageResourceId;

    /**
     * Drives both back-key cancellation through setCancelable and the visibility of the negative
     * button.
     */
    private boolean mIsCancelable;

    private TextView mProgressDialogMsgTextView;

    private ImageView mProgressDialogImageView;

    private Button mNegativeButton;

    /** 10秒之后自动dismiss */
    public static final int TIME_OUT = 10 * 1000;

    /** 多少毫秒之后自动dissmiss */
    private int mTimeOut;

    /**
     * Created by the no-argument Handler constructor, so the timeout Runnable runs on the looper
     * of the thread that built the dialog.
     */
    private Handler mHandler;

    public CustomProgressDialog(Context context, String title, String progressDialogMsg, boolean isCancelable,
                                int imageResourceId, DialogInterface.OnCancelListener listener, int timeOut, DialogPriority dialogPriority) {
        super(context, dialogPriority);

        mContext = context;
        mTitle = title;
        mProgressDialogMsg = progressDialogMsg;
        mIsCancelable = isCancelable;
        mImageResourceId = imageResourceId;

        if (listener != null) {
            super.setOnCancelListener(listener);
        }
        mTimeOut = timeOut;
        mHandler = new Handler();
    }

    public CustomProgressDialog(Context context, String title, String progressDialogMsg, boolean isCancelable,
                                int imageResourceId, DialogInterface.OnCancelListener listener, int timeOut) {
        this(context, title, progressDialogMsg, isCancelable, imageResourceId, listener, timeOut, DialogPriority.LOW);
    }

    /**
     * 构造函数 进度及取消均不可监听
     * @param context
     */
    public CustomProgressDialog(Context context, String progressDialogMsg) {
        // No title, no image, no listener, not cancelable and the default TIME_OUT of 10000 ms.
        // The dialog then closes only when code dismisses or cancels it, or when the timer fires.
        this(context, null, progressDialogMsg, false, -1, null, TIME_OUT);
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

    //define runnable to cancel the dialog once the time-out has passed
    private final Runnable mCancelRunnable = new Runnable() {

        public void run() {
            YrLogger.i("dialog factory progress", "in post delay!");
            // Skips cancel() when the dialog was already dismissed before the delay ran out, so
            // the cancel listener does not fire late.
            if (isShowing()) {
                YrLogger.i("dialog factory progress", "in post delay, about to cancel!");
                cancel();
                YrLogger.i("dialog factory progress", "in post delay, canceled!");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_custom_progress_dialog);
        if (mTitle != null) {
            super.setTitle(mTitle);
        }
        super.setCancelable(mIsCancelable);

        mNegativeButton = (Button) findViewById(R.id.base_custom_progress_dialog_negative_button);
        if (!mIsCancelable) {
            mNegativeButton.setVisibility(View.GONE);
        }

        // Attached even when the button is hidden; a GONE button gets no clicks, so the listener
        // only matters for cancelable dialogs.
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mProgressDialogImageView = (ImageView)findViewById(R.id.base_custom_progress_dialog_image);
        if (mImageResourceId > 0) {
            mProgressDialogImageView.setImageResource(mImageResourceId);
        } else {
            mProgressDialogImageView.setVisibility(View.GONE);
        }

        mProgressDialogMsgTextView = (TextView) findViewById(R.id.base_custom_progress_dialog_msg_text);
        mProgressDialogMsgTextView.setText(mProgressDialogMsg);

        setOwnerActivity((Activity) mContext);
        YrLogger.i("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
    }


    @Override
    public void show() {
        YrLogger.i("DIALOG FACTORY", "SHOWING PROGRESS DIALOG");
        // Removing first means a second show() restarts the countdown rather than queueing a
        // second cancel. Example: with 10000 ms, shows at 0 ms and 4000 ms lead to a cancel at
        // 14000 ms only.
        mHandler.removeCallbacks(mCancelRunnable);
        mHandler.postDelayed(mCancelRunnable, mTimeOut);
        super.show();
    }
}
