/*
 * A one-button alert dialog: the constructors store the title, message, button text and listener,
 * and onCreate inflates the layout and pushes those values into its views. An empty title or
 * message hides the matching text view and the separator line. Font sizes and a button background
 * set beforehand are applied at that point. setMessage and setTitle also update a live view once
 * onCreate has run, while the other setters only change fields that onCreate reads. A positive
 * click dismisses the dialog unless click-showing is on, then calls the listener.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 自定义弹出窗.
 */
public class StudentSinglePermissionAlertDialog extends BaseDialog {

    private String mAlertDialogMsg;
    private TextView mAlertDialogMsgTextView;
    private String mPositiveText;
    private DialogFactory.DialogOnClickListener mPositiveListener;
    private Button mPositiveButton;
    private View mSeperatorView;
    private TextView mAlertDialogTitleTextView;
    /**
     * Background for the positive button; null keeps the background from the layout.
     */
    private Drawable mPositiveButtonDrawable = null;
    /**
     * Font sizes in pixels, where zero means keep the layout's size; onCreate is the only reader,
     * so set them before the dialog is first shown.
     */
    private int mPosBtnFontSize = 0;
    private int mTitleFontSize = 0;
    private int mMsgFontSize = 0;
    private String mTitle;
    private boolean mGravityBySelf = false;

    private final boolean mIsCancelable;
    /**
     * When true, the positive button leaves the dialog open after a click; the listener still
     * runs.
     */
    private boolean mIsClickShowing = false;

    /**
     * Only the first argument is stored, and onCreate is where it is applied, so a call after
     * creation changes nothing on screen.
     */
    public void initDrawable(Drawable positiveButtonDrawable, Drawable negativeButtonDrawable) {
        this.mPositiveButtonDrawable = positiveButtonDrawable;
    }

    /**
     * Passes a null button text, which the main constructor replaces with the default string
     * resource, and LOW priority.
     */
    public StudentSinglePermissionAlertDialog(Context context, String title, String alertDialogMsg, DialogFactory.DialogOnClickListener listener, boolean isCancelable) {
        this(context, title, alertDialogMsg, listener, isCancelable, null, DialogPriority.LOW);
    }

    public StudentSinglePermissionAlertDialog(Context context, String title, String alertDialogMsg, DialogFactory.DialogOnClickListener listener, boolean isCancelable, String positiveText) {
        this(context, title, alertDialogMsg, listener, isCancelable, positiveText, DialogPriority.LOW);
    }

    public StudentSinglePermissionAlertDialog(Context context, String title, String alertDialogMsg, DialogFactory.DialogOnClickListener listener, boolean isCancelable, String positiveText, DialogPriority priority) {
        super(context, priority);
        mTitle = title;
        mAlertDialogMsg = alertDialogMsg;
        // When Utils.isStringEmpty reports the given text empty, the default button string from
        // resources is used instead.
        if (Utils.isStringEmpty(positiveText)) {
            mPositiveText = context.getString(R.string.base_pos_button_text);
        } else {
            mPositiveText = positiveText;
        }
        mPositiveListener = listener;
        mIsCancelable = isCancelable;
    }


    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    /**
     * Null until onCreate has looked the view up.
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    public DialogFactory.DialogOnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look views up inside
        // it.
        super.setContentView(R.layout.student_single_permission_alert_dialog);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        mPositiveButton = (Button) findViewById(R.id.student_single_permission_custom_alert_dialog_positive_button);
        if (null != mPositiveButtonDrawable) {
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }

        mAlertDialogMsgTextView = (TextView) findViewById(R.id.student_single_permission_custom_alert_dialog_msg_text);
        // An empty message hides the view; a later setMessage sets its text but does not make it
        // visible again.
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }

        // Lets a long message scroll inside the text view's bounds instead of growing the dialog.
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.student_single_permission_alert_title_text);

        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss runs before the listener, so the listener acts on a dialog that is
                // already closing unless click-showing is set.
                if (!mIsClickShowing) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The text is read here once; setPositiveText after onCreate does not reach the button.
        mPositiveButton.setText(mPositiveText);

        mSeperatorView = findViewById(R.id.student_single_permission_view_line);
        if (null != mSeperatorView) {
            // The separator only shows when both title and message are non-empty; the null check
            // allows a layout without that view.
            if (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg)) {
                mSeperatorView.setVisibility(View.GONE);
            }
        }

        // Each size is applied only when nonzero, overriding the layout's size in pixels.
        if (0 != mPosBtnFontSize && null != mPositiveButton) {
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
        }
        if (0 != mTitleFontSize && null != mAlertDialogTitleTextView) {
            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
        }
        if (0 != mMsgFontSize && null != mAlertDialogMsgTextView) {
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
        }
    }

    public void setGravityBySelf(boolean gravityBySelf) {
        mGravityBySelf = gravityBySelf;
    }

    public void setIsClickShowing(boolean isClickShowing) {
        mIsClickShowing = isClickShowing;
    }

    /**
     * Updates the stored text and, once onCreate has found the view, the visible text too.
     */
    public void setMessage(String alertDialogMsg) {
        mAlertDialogMsg = alertDialogMsg;
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(alertDialogMsg);
        }
    }

    public void setMsgFontSize(int msgFontSize) {
        this.mMsgFontSize = msgFontSize;
    }

    public void setPosBtnFontSize(int posBtnFontSize) {
        mPosBtnFontSize = posBtnFontSize;
    }

    public void setPositiveListener(DialogFactory.DialogOnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }

    public void setPositiveText(String positiveText) {
        mPositiveText = positiveText;
    }

    /**
     * Overloads the base setTitle for String; it updates the stored title and the title view if
     * onCreate has run, without changing that view's visibility.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(title);
        }
    }

    public void setTitleFontSize(int titleFontSize) {
        this.mTitleFontSize = titleFontSize;
    }

    /**
     * Works only after onCreate; a long title is cut to one line ending in an ellipsis.
     */
    public void setTitleSingleLine() {
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
