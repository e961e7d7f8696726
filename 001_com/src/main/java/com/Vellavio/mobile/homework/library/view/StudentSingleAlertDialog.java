/*
 * Builds a one-button alert dialog on top of BaseDialog. The constructors store the title,
 * message, button text, listener and cancelability, and replace an empty button text with the
 * default string resource. onCreate then inflates the single-button layout and applies the stored
 * values once. Button text, font sizes and the button background therefore have to be set before
 * the dialog is created, while setTitle and setMessage also update views that are already built.
 * The button's listener is read when the button is clicked.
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
 * 基本dialog对象
 * 
 * 单按钮弹出框
 * <p>
 * <li>mPositiveListener可以为空，如果为空点击后只关闭弹框
 * <li>positiveText按钮上面显示的文本，可以为空，默认使用app内的默认文案
 */
public class StudentSingleAlertDialog extends BaseDialog {
    
    /**
     * Passed to setCancelable in onCreate and fixed at construction.
     */
    private final boolean mIsCancelable;
    
    /*背景结构*/
    private final int mLayout = 0;

    private TextView mAlertDialogTitleTextView;

    private TextView mAlertDialogMsgTextView;
    private Button mPositiveButton;
    
    /**
     * Set through initDrawable; onCreate uses it to replace the button background when it is not
     * null.
     */
    private Drawable mPositiveButtonDrawable = null; // 支持单独设置背景

    /**
     * Text sizes in pixels applied in onCreate with COMPLEX_UNIT_PX; 0 keeps the layout's size,
     * e.g. setTitleFontSize(48) gives a 48 px title.
     */
    private int mPosBtnFontSize = 0; // 支持单独设置按钮文案大小
    private int mTitleFontSize = 0; // 支持单独设置标题文字大小
    private int mMsgFontSize = 0; // 支持单独设置内容文字大小
    private boolean mGravityBySelf = false;
    /**
     * Read by the button handler at click time; when true, a click runs the listener without
     * closing the dialog.
     */
    private boolean mIsClickShowing = false; // 支持点击后弹框继续显示
    private View mSeperatorView; // 分割线，标题或者内容为空时不显示
    /*标题*/
    private String mTitle;
    /*显示内容*/
    private String mAlertDialogMsg;
    
    /*左按钮*/
    private String mPositiveText;
    
    private DialogFactory.DialogOnClickListener mPositiveListener;

    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 按钮监听，可为空，则点击关闭当前弹框
     * @param isCancelable 是否可以取消当前弹框
     */
    public StudentSingleAlertDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, boolean isCancelable) {
        // Delegates with an empty button text; the chain then passes DialogPriority.LOW to the
        // main constructor.
        this(context, title, msg, positiveListener, isCancelable, "");
    }

    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 按钮监听，可为空，则点击关闭当前弹框
     * @param isCancelable 是否可以取消当前弹框
     * @param positiveText 按钮文本，传空使用默认文案
     */
    public StudentSingleAlertDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, boolean isCancelable, String positiveText) {
        this(context, title, msg, positiveListener, isCancelable, positiveText, DialogPriority.LOW);
    }
    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 按钮监听，可为空，则点击关闭当前弹框
     * @param isCancelable 是否可以取消当前弹框
     * @param positiveText 按钮文本，传空使用默认文案
     * @param priority 当前alert级别
     */
    public StudentSingleAlertDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, boolean isCancelable,
            String positiveText, DialogPriority priority) {
        // Only stores values; views are looked up and filled in later in onCreate.
        super(context, priority);

        this.mTitle = title;
        this.mAlertDialogMsg = msg;
        
        // Texts that Utils.isStringEmpty reports as empty fall back to the app's default button
        // string.
        if (Utils.isStringEmpty(positiveText)) {
            positiveText = context.getString(R.string.base_pos_button_text);
        }
        
        this.mPositiveText = positiveText;
        
        this.mPositiveListener = positiveListener;
        
        this.mIsCancelable = isCancelable;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        // The layout is set right after super.onCreate, and every findViewById below depends on
        // it.
        super.onCreate(savedInstanceState);
        /*为背景设置结构*/
        super.setContentView(R.layout.student_single_alert_dialog);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        
        // 获取button控件并初始化
        mPositiveButton = (Button) findViewById(R.id.student_library_single_custom_alert_dialog_positive_button);
        // A custom background is applied only if initDrawable ran before the dialog was created.
        if (mPositiveButtonDrawable != null) {
            mPositiveButton
                    .setBackgroundDrawable(mPositiveButtonDrawable);
        }
        // 获取内容textview控件并初始化
        mAlertDialogMsgTextView = (TextView) findViewById(R.id.student_library_single_custom_alert_dialog_msg_text);
        // An empty message hides the text view; scrolling is enabled either way, so long messages
        // scroll inside the dialog.
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 获取标题textview控件并初始化
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.student_library_single_alert_title_text);
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        // The dialog is dismissed unless click-showing is enabled; then mPositiveListener, read at
        // click time, is called, and the click is reported to the analytics helper.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (!mIsClickShowing) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Applied only here, so setPositiveText after creation does not change the visible label.
        mPositiveButton.setText(mPositiveText);
        
        //标题或者内容为空时隐藏分割线
        mSeperatorView =  findViewById(R.id.student_library_single_view_line);
        // The separator is hidden when either the title or the message is empty, e.g. a title-only
        // dialog shows no separator.
        if (mSeperatorView != null && (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg))) {
            mSeperatorView.setVisibility(View.GONE);
        }
        
        // Each override applies only when it is non-zero; the value is used as raw pixels.
        if (mPosBtnFontSize != 0 && mPositiveButton != null) {
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
        }
        if (mTitleFontSize != 0 && mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
        }
        if (mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
        }
        
    }

    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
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

    /**
     * Updates the text view only after onCreate; it does not re-check emptiness, so a view hidden
     * at creation stays hidden.
     */
    public void setMessage(String message) {
        mAlertDialogMsg = message;
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    /**
     * Stores the positive button background, which onCreate applies if this runs before the dialog
     * is created.
     */
    public void initDrawable(Drawable positiveDrawable, Drawable negativeDraawble) {
        mPositiveButtonDrawable = positiveDrawable;
    }
    
    public void setGravityBySelf(boolean bySelf) {
        mGravityBySelf = bySelf;
    }
    public void setIsClickShowing(boolean isClickShowing) {
        mIsClickShowing = isClickShowing;
    }
    
    public void setMsgFontSize(int fontsize) {
        mMsgFontSize = fontsize;
    }

    public void setPosBtnFontSize(int fontSize) {
        mPosBtnFontSize = fontSize;
    }
    
    /**
     * Because the click handler reads the field when clicked, a listener set after the dialog is
     * shown still takes effect.
     */
    public void setPositiveListener(DialogFactory.DialogOnClickListener lis) {
        mPositiveListener = lis;
    }
    public void setPositiveText(String text) {
        mPositiveText = text;
    }
    
    /**
     * Stores the title and updates the title view if onCreate has run; it does not pass the title
     * to super.setTitle.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(mTitle);
        }
    }

    public void setTitleFontSize(int fontSize) {
        mTitleFontSize = fontSize;
    }
    
    /**
     * Does nothing until onCreate has found the title view; after that, long titles are cut to one
     * line and end with an ellipsis.
     */
    public void setTitleSingleLine() {
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    
}
