/*
 * Shows an update prompt with a scrollable message, an image-based confirm button and a text-based
 * dismiss option, and reports clicks through standard DialogInterface listeners. Constructors and
 * setters only fill fields. onCreate, run when the dialog is first shown, inflates the layout,
 * applies drawables, the message and the negative label, and decides from the negative listener
 * whether the dismiss option exists at all. The button handlers read the listener fields at click
 * time, so listeners can be swapped later, but the negative button's visibility is fixed once
 * onCreate has run.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleUpdateAlertDialog extends BaseDialog{
    /**
     * Background replacements, applied in onCreate when non-null. Set them through initDrawable
     * before showing.
     */
    private Drawable mPositiveButtonDrawable = null;
    private Drawable mNegativeButtonDrawable = null;
    /**
     * Pixel font sizes, applied in onCreate only when non-zero.
     */
    private int mPosBtnFontSize = 0;
    private int mNegBtnFontSize = 0;
    private int mTitleFontSize = 0;
    private int mMsgFontSize = 0;
    private boolean mGravityBySelf = false;// 是否自己布局文件里设置gravity
    private boolean mIsClickShowing = false;// 在确定和取消的监听中间点击dialog是否隐藏
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    /**
     * Final, so the title can only be given at construction.
     */
    private final String mTitle;
    private String mPositiveText;
    private String mNegativeText;
    private String mAlertDialogMsg;

    private TextView mAlertDialogMsgTextView;
    private ImageView mPositiveButton;
    private TextView mNegativeButton;
    private View mSeperatorView;
    private final boolean mIsCancelable;

    public MiddleUpdateAlertDialog(final Context context, final String title, final String alertMsg,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener, final boolean cancelable) {
        // Convenience constructor with default button labels and DialogPriority.HIGHEST.
        this(context, title, alertMsg, positiveListener, negativeListener, cancelable, null, null,
                DialogPriority.HIGHEST);
    }

    public MiddleUpdateAlertDialog(final Context context, final String title, final String alertMsg,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener, final boolean cancelable,
            final String positiveText, final String negativeText, DialogPriority priority) {
        // Uses the TeacherPopupDialog theme. A button text that Utils.isStringEmpty reports as
        // empty falls back to the default label from resources.
        super(context, R.style.TeacherPopupDialog, priority);
        this.mTitle = title;
        this.mAlertDialogMsg = alertMsg;
        final String posText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
        final String negText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;
        this.mPositiveText = posText;
        this.mNegativeText = negText;
        this.mPositiveListener = positiveListener;
        this.mNegativeListener = negativeListener;
        this.mIsCancelable = cancelable;
    }

    /**
     * 获取弹出对话框显示内容
     * 
     * @return
     */
    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    /**
     * 获取内容文本控制句柄
     * 
     * @return 内容文本控制句柄
     */
    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    /**
     * 获取否定事件监听器
     * 
     * @return 否定事件监听器
     */
    public DialogInterface.OnClickListener getNegativeListener() {
        return mNegativeListener;
    }

    /**
     * 获取否定按钮上的文本
     * 
     * @return 否定按钮上的文本
     */
    public String getNegativeText() {
        return mNegativeText;
    }

    /**
     * 获取确定事件监听器
     * 
     * @return 确定事件监听器
     */
    public DialogInterface.OnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    /**
     * 获取肯定按钮上的文本
     * 
     * @return 肯定按钮上的文本
     */
    public String getPositiveText() {
        return mPositiveText;
    }

    /**
     * 获取标题栏文本
     * 
     * @return 标题栏文本
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 初始化drawable
     * 
     * @param positiveButtonDrawable
     * @param negativeButtonDrawable
     */
    public void initDrawable(final Drawable positiveButtonDrawable,
            final Drawable negativeButtonDrawable) {
        // Must be called before the dialog is shown, because onCreate is the only place the
        // drawables are applied.
        this.mPositiveButtonDrawable = positiveButtonDrawable;
        this.mNegativeButtonDrawable = negativeButtonDrawable;
    }

    /**
     * 获取点击按钮后dialog是否保持显示
     */
    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    /**
     * 初始化控件和对话框框
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_with_image_layout);

        super.setCancelable(mIsCancelable);

        // The positive control is an ImageView and takes no text label.
        mPositiveButton = (ImageView) findViewById(R.id.iv_update_dialog_update_now);
        mNegativeButton = (TextView) findViewById(R.id.tv_update_dialog_temporarily_update);

        if (mPositiveButtonDrawable != null) {
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }
        if (mNegativeButtonDrawable != null) {
            mNegativeButton.setBackgroundDrawable(mNegativeButtonDrawable);
        }

        mAlertDialogMsgTextView = (TextView) findViewById(R.id.tv_update_dialog_msg);
        // 设置TextView为可滚动
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // An empty message leaves the layout's own text in place.
        if (!Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }

        final DialogInterface.OnClickListener dialogPositiveLinstener = mNegativeListener;
        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed unless mIsClickShowing is set, and then the positive
                // listener is called with this dialog and BUTTON_POSITIVE, the same arguments an
                // AlertDialog button passes.
                if (!mIsClickShowing) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(MiddleUpdateAlertDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // If there is no negative listener when onCreate runs, the dismiss option is hidden
        // (GONE). A listener set later through setNegativeListener does not bring it back, because
        // no click handler is bound.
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
                        // BUTTON_NEGATIVE lets a single shared DialogInterface listener tell the
                        // two buttons apart.
                        mNegativeListener.onClick(MiddleUpdateAlertDialog.this,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The label is set even when the button is hidden.
        mNegativeButton.setText(mNegativeText);

        if (mNegBtnFontSize != 0 && mNegativeButton != null) {
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
        }
        // Raw pixel units, so callers must pass pixel values.
        if (mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
        }
    }

    /**
     * 设置gravity
     * 
     * @param gravityBySelf
     */
    public void setGravityBySelf(final boolean gravityBySelf) {
        this.mGravityBySelf = gravityBySelf;
    }

    /**
     * 设置是否在确定和取消的监听中间点击dialog后dialog是否隐藏
     * 
     * @param mIsClickAndDimiss
     */
    public void setIsClickShowing(final boolean mIsClickAndDimiss) {
        // Takes effect on the next button click, even after the dialog is shown.
        this.mIsClickShowing = mIsClickAndDimiss;
    }

    /**
     * 设置内容文本
     * 
     * @param msg
     *            内容文本
     */
    public void setMessage(final String msg) {
        // Stores the text and updates the message view only when onCreate has already bound it.
        mAlertDialogMsg = msg;
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(msg);
        }
    }

    /**
     * 设置中间内容字体大小
     * 
     * @param msgFontSize
     */
    public void setMsgFontSize(final int msgFontSize) {
        this.mMsgFontSize = msgFontSize;
    }

    /**
     * 设置否定按钮上的字体大小
     * 
     * @param negBtnFontSize
     */
    public void setNegBtnFontSize(final int negBtnFontSize) {
        this.mNegBtnFontSize = negBtnFontSize;
    }

    /**
     * 设置否定事件监听器
     * 
     * @param mNegativeListener
     */
    public void setNegativeListener(final DialogInterface.OnClickListener mNegativeListener) {
        // Changes which listener runs on click. Call it before showing if the dismiss option
        // should be visible, since onCreate hides that option when this field is null.
        this.mNegativeListener = mNegativeListener;
    }

    /**
     * 设置否定按钮显示的文字
     * 
     * @param negativeText
     *            否定按钮显示的文字
     */
    public void setNegativeText(final String negativeText) {
        // Read only in onCreate. Unlike the constructor, this setter substitutes no default for an
        // empty text.
        this.mNegativeText = negativeText;
    }

    /**
     * 设置确定按钮上的字体大小
     * 
     * @param posBtnFontSize
     */
    public void setPosBtnFontSize(final int posBtnFontSize) {
        this.mPosBtnFontSize = posBtnFontSize;
    }

    /**
     * 设置肯定事件监听器
     * 
     * @param mPositiveListener
     */
    public void setPositiveListener(final DialogInterface.OnClickListener mPositiveListener) {
        // Read at click time, so a replacement takes effect immediately.
        this.mPositiveListener = mPositiveListener;
    }

    /**
     * 设置肯定按钮文本
     * 
     * @param positiveText
     *            肯定按钮文本
     */
    public void setPositiveText(final String positiveText) {
        this.mPositiveText = positiveText;
    }

    /**
     * 设置标题字体大小
     * 
     * @param titleFontSize
     */
    public void setTitleFontSize(final int titleFontSize) {
        this.mTitleFontSize = titleFontSize;
    }
}
