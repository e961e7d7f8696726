/*
 * Shows a custom alert with an optional title, a scrollable optional message, a positive button
 * and an optional negative button, built on BaseDialog. The constructors only store texts,
 * listeners and the cancelable flag. onCreate inflates the layout and applies all stored values in
 * one pass. Drawables, font sizes and button texts are read only there, so they must be set before
 * the dialog is first shown. Title and message setters also refresh the views once they exist.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.dialogs.DialogFactory.DialogOnClickListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

/**
 * 自定义警告提示框
 * 
 */
public class MiddleSingleAlertDialog extends BaseDialog {

	 private int mLayout = 0;
	    private TextView mAlertDialogMsgTextView;
	    private TextView mAlertDialogTitleTextView;
	    private View mSeperatorView;
	    private String mTitle;
	    private String mAlertDialogMsg;
	    private Button mPositiveButton;
	    private Button mNegativeButton;
	    /**
	     * Null keeps the layout's own button background; a non-null drawable replaces it in
	     * onCreate.
	     */
	    private Drawable mPositiveButtonDrawable = null;
	    private Drawable mNegativeButtonDrawable = null;
	    private String mPositiveText;
	    private String mNegativeText;
	    private boolean mIsCancelable;
	    /**
	     * Zero means keep the layout's size; any other value is applied in onCreate as raw pixels.
	     */
	    private int mPosBtnFontSize = 0;//确定按钮字体大小
	    private int mNegBtnFontSize = 0;//取消按钮字体大小
	    private int mTitleFontSize = 0;//标题字体大小
	    private int mMsgFontSize = 0;//提示字体大小
	    private boolean mGravityBySelf = false;

	    /**
	     * When true, the positive button runs its listener without dismissing. The negative button
	     * dismisses either way.
	     */
	    boolean mIsClickShowing = false;

	    /**
	     * Both listeners may be null. A null negative listener at onCreate time hides the negative
	     * button, leaving a single-button dialog.
	     */
	    DialogOnClickListener mPositiveListener;
	    DialogOnClickListener mNegativeListener;

	    /**
	     * Each shorter constructor delegates to the full one with LOW priority and null button
	     * texts, which fall back to the string resources.
	     */
	    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
	            DialogOnClickListener negativeListener, boolean isCancelable) {
	        this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
	    }

	    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
	            DialogOnClickListener negativeListener, boolean isCancelable, String positiveText, String negativeText) {
	        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText,
	                DialogPriority.LOW);
	    }

	    /**
	     * Without listeners only the positive button is shown, and clicking it just dismisses.
	     */
	    public MiddleSingleAlertDialog(Context context, String title, String msg, boolean isCancelable) {
	        this(context, title, msg, null, null, isCancelable, null, null, DialogPriority.LOW);
	    }

	    public MiddleSingleAlertDialog(Context context, String title, String msg, DialogOnClickListener positiveListener,
	            boolean isCancelable) {
	        this(context, title, msg, positiveListener, null, isCancelable, null, null, DialogPriority.LOW);
	    }

	    public MiddleSingleAlertDialog(Context context, String title, String msg,
	            DialogOnClickListener positiveListener, DialogOnClickListener negativeListener, boolean isCancelable,
	            String positiveText, String negativeText, DialogPriority dialogPriority) {
	        super(context, dialogPriority);
	        mTitle = title;

	        mAlertDialogMsg = msg;

	        // An empty text, as judged by Utils.isStringEmpty, is replaced by the default resource
	        // string.
	        mPositiveText = Utils.isStringEmpty(positiveText) ? context
	                .getString(R.string.base_pos_button_text) : positiveText;
	                mNegativeText = Utils.isStringEmpty(negativeText) ? context
	                        .getString(R.string.base_neg_button_text) : negativeText;
	                        mPositiveListener = positiveListener;
	                        mNegativeListener = negativeListener;

	                        mIsCancelable = isCancelable;
	    }

	    /**
	     * Only stored here and applied in onCreate, so a call after the dialog has been created
	     * has no visible effect.
	     */
	    public void initDrawable(Drawable positive, Drawable nagetive) {

	        mPositiveButtonDrawable = positive;
	        mNegativeButtonDrawable = nagetive;
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        YrLogger.i("dialog factory", "on create custom alert dialog");
	        super.onCreate(savedInstanceState);
	        // The content view must be set before any findViewById below, or those lookups return
	        // nothing.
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

	        // An empty message hides the view entirely rather than leaving a blank gap.
	        if(Utils.isStringEmpty(mAlertDialogMsg)){
	            mAlertDialogMsgTextView.setVisibility(View.GONE);
	        }else{
	            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
	        }

	        // Lets a long message scroll inside the text view's bounds instead of stretching the
	        // dialog.
	        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());



	        mAlertDialogTitleTextView = (TextView) findViewById(R.id.middle_single_alert_title_text);

	        if(Utils.isStringEmpty(mTitle)){
	            mAlertDialogTitleTextView.setVisibility(View.GONE);
	        }else{
	            mAlertDialogTitleTextView.setText(mTitle);
	        }

	        

	        mPositiveButton.setOnClickListener(new View.OnClickListener() {
	            @Override
				public void onClick(View v) {
	                // The dismiss runs before the listener, so the listener sees the dialog
	                // already closing unless mIsClickShowing is set.
	                if (!mIsClickShowing) {
	                    dismiss();
	                }
	                if (mPositiveListener != null) {
	                    mPositiveListener.onClick();
	                }
	            }
	        });

	        // Visibility is decided once here; setting a negative listener after creation does not
	        // reveal a button hidden at this point.
	        if (mNegativeListener == null) {
	            mNegativeButton.setVisibility(View.GONE);
	        } else {
	            mNegativeButton.setOnClickListener(new View.OnClickListener() {
	                @Override
					public void onClick(View v) {
	                    if (!mIsClickShowing) {
	                        dismiss();
	                    }
	                    // This second dismiss is unconditional, so the negative button always
	                    // closes the dialog before calling its listener.
	                    dismiss();
	                    if (mNegativeListener != null) {
	                        mNegativeListener.onClick();
	                    }
	                }

	            });
	        }

	        // Button texts are read only here; setPositiveText or setNegativeText after creation
	        // leaves the buttons unchanged.
	        mPositiveButton.setText(mPositiveText);
	        mNegativeButton.setText(mNegativeText);

	        mSeperatorView = findViewById(R.id.middle_single_view_line);
	        // The separator is hidden when either title or message is empty, for example title
	        // "Warning" with an empty message. The null check lets a layout without the line still
	        // work.
	        if (mSeperatorView != null
	                && (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg))) {
	            mSeperatorView.setVisibility(View.GONE);
	        }

	        // COMPLEX_UNIT_PX means a stored 40 draws at 40 pixels on every screen density, with
	        // no scaling.
	        if(mPosBtnFontSize != 0 && mPositiveButton != null){
	            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
	        }

	        if(mNegBtnFontSize != 0 && mNegativeButton != null){
	            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
	        }
	        if(mTitleFontSize != 0 && mAlertDialogTitleTextView != null){
	            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
	        }
	        if(mMsgFontSize != 0 && mAlertDialogMsgTextView != null){
	            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
	        }
	    }

	    public boolean isClickShowing() {
	        return this.mIsClickShowing;
	    }

	    public void setIsClickShowing(boolean showing) {
	        this.mIsClickShowing = showing;
	    }

	    /**
	     * Before onCreate this only stores the title for onCreate to use. If the title was empty
	     * at creation, its view stays GONE even after a non-empty title is set here.
	     */
	    public void setTitle(String title) {
	        mTitle = title;
	        if (mAlertDialogTitleTextView != null) {
	            mAlertDialogTitleTextView.setText(mTitle);
	        }
	    }

	    /**
	     * Has effect only after onCreate, since the title view is null until then.
	     */
	    public void setTitleSingleLine() {
	        if (mAlertDialogTitleTextView != null) {
	            mAlertDialogTitleTextView.setSingleLine(true);
	            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
	        }
	    }

	    public String getTitle() {
	        return mTitle;
	    }

	    /**
	     * Like setTitle, this does not unhide a message view that was hidden because the message
	     * was empty at creation.
	     */
	    public void setMessage(String msg) {
	        mAlertDialogMsg = msg;
	        if (mAlertDialogMsgTextView != null) {
	            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
	        }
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

	    public void setPositiveText(String str) {
	        mPositiveText = str;
	    }

	    public String getPositiveText() {
	        return mPositiveText;
	    }

	    public void setNegativeText(String str) {
	        mNegativeText = str;
	    }

	    public String getNegativeText() {
	        return mNegativeText;
	    }

	    /**
	     * The click handler reads this field at click time, so the listener can be swapped while
	     * the dialog is showing.
	     */
	    public void setPositiveListener(DialogOnClickListener listener) {
	        mPositiveListener = listener;
	    }

	    public DialogOnClickListener getPositiveListener() {
	        return mPositiveListener;
	    }

	    /**
	     * Replacing a non-null listener takes effect at the next click. Going from null to
	     * non-null after creation does not show the button.
	     */
	    public void setNegativeListener(DialogOnClickListener listener) {
	        mNegativeListener = listener;
	    }

	    public DialogOnClickListener getNegativeListener() {
	        return mNegativeListener;
	    }

	    /**
	     * 设置确定按钮字体大小
	     * @param size
	     */
	    public void setPosBtnFontSize(int size) {
	        // Like the other font sizes, this takes effect only if set before onCreate, and the
	        // value is in pixels.
	        this.mPosBtnFontSize = size;
	    }

	    /**
	     * 设置取消按钮字体大小
	     * @param size
	     */
	    public void setNegBtnFontSize(int size) {
	        this.mNegBtnFontSize = size;
	    }

	    /**
	     * 设置标题字体大小
	     * @param size
	     */
	    public void setTitleFontSize(int size) {
	        this.mTitleFontSize = size;
	    }

	    /**
	     * 设置提示字体大小
	     * @param size
	     */
	    public void setMsgFontSize(int size) {
	        this.mMsgFontSize = size;
	    }

	    public void setGravityBySelf(boolean gravityBySelf){
	        mGravityBySelf = gravityBySelf;
	    }

}
