/*
 * Shows an alert dialog with a title, a message, a positive button and an optional negative
 * button, built on BaseDialog. The constructors store the texts, listeners and cancelable flag.
 * The setters for drawables and font sizes only record values, and onCreate reads them once when
 * the dialog is first created, so they must be called before it is shown. onCreate inflates the
 * layout, binds the views, hides the parts whose text is empty and wires each button to dismiss
 * the dialog and then call its stored listener. setTitle and setMessage also push new text into
 * views that already exist.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory.DialogOnClickListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleSingleAlertDialog extends BaseDialog {

    private String mTitle; // 自定义标题
    private String mAlertDialogMsg; // 自定义提示消息
    private int mLayout = 0; // 自定义布局
    private String mPositiveText; // 自定义按钮文字
    private String mNegativeText;

    private Drawable mPositiveButtonDrawable = null;
    private Drawable mNegativeButtonDrawable = null;

    private TextView mAlertDialogTitleTextView; // 自定义标题文字控件
    private TextView mAlertDialogMsgTextView; // 自定义提示消息文字控件
    private Button mPositiveButton; // 确定按钮
    private Button mNegativeButton; // 取消按钮
    private View mSeperatorView; // 分割线

    private DialogOnClickListener mPositiveListener; // 确定按钮监听器
    private DialogOnClickListener mNegativeListener; // 取消按钮监听器
    private boolean mIsCancelable; // 是否响应返回键和点击外部取消弹出框

    /**
     * These sizes are applied in pixel units (TypedValue.COMPLEX_UNIT_PX) in onCreate, so a value
     * of 30 gives 30px whatever the screen density.
     */
    private int mPosBtnFontSize = 0; // 确定按钮字体大小，默认值0则为默认字体大小
    private int mNegBtnFontSize = 0; // 取消按钮字体大小，默认值0则为默认字体大小
    private int mTitleFontSize = 0; // 标题字体大小，默认值0则为默认字体大小
    private int mMsgFontSize = 0; // 提示信息字体大小，默认值0则为默认字体大小

    private boolean mGravityBySelf = false; // 是否自行处理字体的排列方式

    /**
     * Read when a button is clicked, so changing it after the dialog is shown still affects the
     * next press.
     */
    private boolean mIsClickShowing = false; // 是否点击按钮弹窗不消失

    /**
     * Delegates with null button texts, which the full constructor replaces with resource strings,
     * and with LOW priority.
     */
    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
            DialogOnClickListener negativeListener, boolean isCancelable) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable,  null, null, DialogPriority.LOW);
    }

    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
            DialogOnClickListener negativeListener, boolean isCancelable, String positiveText, String negativeText) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW);
    }

    /**
     * With no negative listener, the negative button is hidden when the dialog is created.
     */
    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
            boolean isCancelable) {
        this(context, title, msg, positiveListener, null, isCancelable);
    }

    /**
     * With neither listener, only the positive button is shown, and it just dismisses the dialog
     * unless click-showing is set.
     */
    public MiddleSingleAlertDialog(Context context, String title, String msg, boolean isCancelable) {
        this(context, title, msg, null, null, isCancelable);
    }

    /**
     * Null or empty button texts are replaced here by the base string resources, so passing "" for
     * positiveText shows the default positive label. Title and message are kept as given, and
     * onCreate hides their views if they are empty.
     */
    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener, DialogOnClickListener negativeListener,
            boolean isCancelable, String positiveText, String negativeText, DialogPriority priority) {
        super(context, priority);
        this.mTitle = title;
        this.mAlertDialogMsg = msg;

        positiveText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text)
                : positiveText;
        negativeText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text)
                : negativeText;
        this.mPositiveText = positiveText;
        this.mNegativeText = negativeText;
        this.mPositiveListener = positiveListener;
        this.mNegativeListener = negativeListener;
        this.mIsCancelable = isCancelable;
    }

    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    public DialogOnClickListener getNegativeListener() {
        return mNegativeListener;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public DialogOnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Must be called before the dialog is created. A null drawable keeps the layout's own
     * background for that button.
     */
    public void initDrawable(Drawable positiveButtonDrawable, Drawable negativeButtonDrawable) {
        mPositiveButtonDrawable = positiveButtonDrawable;
        mNegativeButtonDrawable = negativeButtonDrawable;
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, because those lookups
        // search this layout.
        super.setContentView(R.layout.middle_single_alert_dialog);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        mPositiveButton = (Button) findViewById(R.id.middle_single_custom_alert_dialog_positive_button);
        mNegativeButton = (Button) findViewById(R.id.middle_single_custom_alert_dialog_negative_button);

        if (mPositiveButtonDrawable != null) {
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }

        if (mNegativeButtonDrawable != null) {
            mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
        }

        mAlertDialogMsgTextView = (TextView) findViewById(R.id.middle_single_custom_alert_dialog_msg_text);
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
        // Lets a long message scroll inside its text view.
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        mAlertDialogTitleTextView = (TextView) findViewById(R.id.middle_single_alert_title_text);
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        // Dismisses first unless mIsClickShowing is set, so the dialog is already closing when the
        // listener runs. The click is then reported to the Sensors analytics helper.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!mIsClickShowing) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Visibility is decided once, from the listener present at creation. A setNegativeListener
        // call made later neither shows the button nor wires it.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!mIsClickShowing) {
                        dismiss();
                    }
                    dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Labels are set only here, so setPositiveText or setNegativeText calls made after
        // creation do not change the buttons.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);
        mSeperatorView = findViewById(R.id.middle_single_view_line);
        // The separator is null-checked, so the layout may omit it. It is hidden when either the
        // title or the message is empty; for example, a message-only dialog shows no line.
        if (mSeperatorView != null) {
            if (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg)) {
                mSeperatorView.setVisibility(View.GONE);
            }
        }
        // Each size override is applied only when it is non-zero, leaving the layout's size
        // otherwise.
        if (mPosBtnFontSize != 0) {
            if (mPositiveButton != null) {
                mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
            }
        }
        if (mNegBtnFontSize != 0) {
            if (mNegativeButton != null) {
                mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
            }
        }
        if (mTitleFontSize != 0) {
            if (mAlertDialogTitleTextView != null) {
                mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
            }
        }
        if (mMsgFontSize != 0) {
            if (mAlertDialogMsgTextView != null) {
                mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
            }
        }
    }

    public void setGravityBySelf(boolean gravityBySelf) {
        this.mGravityBySelf = gravityBySelf;
    }

    public void setIsClickShowing(boolean isClickShowing) {
        mIsClickShowing = isClickShowing;
    }

    /**
     * Updates the view if it already exists but does not change its visibility, so a message view
     * hidden at creation for empty text stays hidden.
     */
    public void setMessage(String message) {
        mAlertDialogMsg = message;
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
    }

    /**
     * Takes effect only if set before onCreate runs.
     */
    public void setMsgFontSize(int size) {
        mMsgFontSize = size;
    }

    public void setNegBtnFontSize(int size) {
        mNegBtnFontSize = size;
    }

    public void setNegativeListener(DialogOnClickListener negativeListener) {
        this.mNegativeListener = negativeListener;
    }

    public void setNegativeText(String negativeText) {
        this.mNegativeText = negativeText;
    }

    public void setPosBtnFontSize(int size) {
        mPosBtnFontSize = size;
    }

    public void setPositiveListener(DialogOnClickListener positiveListener) {
        this.mPositiveListener = positiveListener;
    }

    public void setPositiveText(String positiveText) {
        this.mPositiveText = positiveText;
    }

    /**
     * Updates only the custom title view. The window title that onCreate set through
     * super.setTitle is not changed afterward.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(mTitle);
        }
    }

    public void setTitleFontSize(int size) {
        mTitleFontSize = size;
    }

    /**
     * Does nothing before onCreate, because the title view is still null. After creation it limits
     * the title to one line ending in an ellipsis.
     */
    public void setTitleSingleLine() {
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
