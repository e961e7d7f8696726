/*
 * Builds a two-button alert dialog on top of BaseDialog. The constructors only store the title,
 * message, button texts, listeners and cancelability, and fill in default button texts from string
 * resources. onCreate later inflates the layout and applies everything once. Because of that, font
 * sizes, button texts, the bottom tip text and whether the negative button exists must be set
 * before the dialog is created, while setTitle and setMessage also update views that are already
 * built. The click handlers read the stored listeners when a click happens, call them, and then
 * report the click to the analytics helper.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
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
 * 左右按钮弹出框，一般作为首选使用
 * <p>
 * <li>mPositiveListener可以为空，如果为空点击后只关闭弹框；mNegativeListener为空时不显示右按钮
 * <li>positiveText，negativeText两个按钮上面显示的文本，可以为空，默认使用app内的默认文案
 */
public class StudentNormalDialog extends BaseDialog {
    
    /**
     * Passed to setCancelable in onCreate; it is final and fixed at construction, so cancelability
     * cannot be changed afterwards.
     */
    private final boolean mIsCancelable;

    private TextView mAlertDialogTitleTextView;

    private TextView mAlertDialogMsgTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    
    private final Drawable mPositiveButtonDrawable = null; // 支持单独设置背景
    private final Drawable mNegativeButtonDrawable = null; // 支持单独设置背景

    /**
     * Text sizes in pixels, applied in onCreate with COMPLEX_UNIT_PX; 0 keeps the layout's own
     * size, e.g. setPosBtnFontSize(36) gives a 36 px button label.
     */
    private int mPosBtnFontSize = 0; // 支持单独设置按钮文案大小
    private int mNegBtnFontSize = 0; // 支持单独设置按钮文案大小
    private int mTitleFontSize = 0; // 支持单独设置标题文字大小
    private int mMsgFontSize = 0; // 支持单独设置内容文字大小
    private boolean mGravityBySelf = false;
    /**
     * Read inside the click handlers at click time, so changing it while the dialog is showing
     * affects the next click.
     */
    private boolean mIsClickShowing = false; // 支持点击后弹框继续显示
    /**
     * Visibility applied to the negative button as the last step of onCreate; onCreate forces it
     * to GONE when no negative listener exists, which overrides an earlier setNegativeBtnVisible
     * call.
     */
    private int mNegBtnVisible = View.VISIBLE;
    private View sepLine;
    private View mSeperatorView; // 分割线，标题或者内容为空时不显示
    
    private TextView mAlertBottomTip; // 底部提示
    /**
     * The bottom tip appears only if this was set before onCreate; otherwise the tip is hidden and
     * gets no click listener.
     */
    private SpannableString mBottomSpannableString = null;
    private DialogFactory.DialogOnClickListener mBottomListener;

    /*标题*/
    private String mTitle;
    /*显示内容*/
    private String mAlertDialogMsg;
    
    /*左按钮*/
    private String mPositiveText;
    
    private DialogFactory.DialogOnClickListener mPositiveListener;
    
    /*右按钮*/
    private String mNegativeText;
    
    private DialogFactory.DialogOnClickListener mNegativeListener;

    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 左键监听，可为空，则点击关闭当前弹框
     * @param isCancelable 是否可以取消当前弹框
     */
    public StudentNormalDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, boolean isCancelable) {
        // Chains with a null negative listener, so onCreate hides the right button and restyles
        // the left one.
        this(context, title, msg, positiveListener, null, isCancelable);
    }

    public StudentNormalDialog(Context context, String title, String msg,
                               boolean isCancelable) {
        this(context, title, msg, null, null, isCancelable);
    }

    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 左键监听，可为空，则点击关闭当前弹框
     * @param negativeListener 右键监听，可为空，为空时不显示右按钮
     * @param isCancelable 是否可以取消当前弹框
     */
    public StudentNormalDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, DialogFactory.DialogOnClickListener negativeListener,
            boolean isCancelable) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null);
    }
    
    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 左键监听，可为空，则点击关闭当前弹框
     * @param negativeListener 右键监听，可为空，为空时不显示右按钮
     * @param isCancelable 是否可以取消当前弹框
     * @param positiveText 左键文本，传空使用默认文案
     * @param negativeText 右键文本，传空使用默认文案
     */
    public StudentNormalDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, DialogFactory.DialogOnClickListener negativeListener,
            boolean isCancelable, String positiveText, String negativeText) {
        // Every shorter constructor ends here and passes DialogPriority.LOW to the main
        // constructor.
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText,
                DialogPriority.LOW);
    }
    
    /**
     * 
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param positiveListener 左键监听，可为空，则点击关闭当前弹框
     * @param negativeListener 右键监听，可为空，为空时不显示右按钮
     * @param isCancelable 是否可以取消当前弹框
     * @param positiveText 左键文本，传空使用默认文案
     * @param negativeText 右键文本，传空使用默认文案
     * @param priority 当前alert级别
     */
    public StudentNormalDialog(Context context, String title, String msg,
            DialogFactory.DialogOnClickListener positiveListener, DialogFactory.DialogOnClickListener negativeListener,
            boolean isCancelable, String positiveText, String negativeText,
            DialogPriority priority) {
        // Only stores values; no view exists yet, so every view-related setting waits for
        // onCreate.
        super(context, priority);

        this.mTitle = title;
        this.mAlertDialogMsg = msg;
        
        // Texts that Utils.isStringEmpty reports as empty are replaced with the app's default
        // button strings from resources.
        if (Utils.isStringEmpty(positiveText)) {
            positiveText = context.getString(R.string.base_pos_button_text);
        }
        if (Utils.isStringEmpty(negativeText)) {
            negativeText = context.getString(R.string.base_neg_button_text);
        }
        
        this.mPositiveText = positiveText;
        this.mNegativeText = negativeText;
        
        this.mPositiveListener = positiveListener;
        this.mNegativeListener = negativeListener;
        
        
        this.mIsCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YrLogger.i("dialog factory", "on create custom alert dialog");
        // super.onCreate runs first and the layout is set next; every findViewById below depends
        // on that layout already being in place.
        super.onCreate(savedInstanceState);
        /*为背景设置结构*/
        super.setContentView(R.layout.main_normal_alert_dialog);
        super.setTitle(mTitle);
        super.setCancelable(mIsCancelable);
        
        // 获取button控件并初始化
        mPositiveButton = (Button) findViewById(R.id.main_custom_alert_dialog_positive_button);
        mNegativeButton = (Button) findViewById(R.id.main_custom_alert_dialog_negative_button);
        
        mAlertBottomTip = (TextView) findViewById(R.id.main_custom_alert_bottom_tip);
        if (mPositiveButtonDrawable != null) {
            mPositiveButton
                    .setBackgroundDrawable(mPositiveButtonDrawable);
        }
        if (mNegativeButtonDrawable != null) {
            mNegativeButton
                    .setBackgroundDrawable(mNegativeButtonDrawable);
        }
        // 获取内容textview控件并初始化
        mAlertDialogMsgTextView = (TextView) findViewById(R.id.main_custom_alert_dialog_msg_text);
        // An empty message hides the text view instead of leaving a blank gap; the scrolling
        // movement method is set either way, so long messages scroll inside the dialog.
        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
        }
        mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 获取标题textview控件并初始化
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.main_alert_title_text);
        // The title view is hidden in the same way when the title is empty.
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }
        // The tip gets its own handler, which follows the same dismiss-then-listener order as the
        // positive button and calls mBottomListener when one was set.
        if (mBottomSpannableString != null) {
            mAlertBottomTip.setText(mBottomSpannableString);
            mAlertBottomTip.setVisibility(View.VISIBLE);
            mAlertBottomTip.setOnClickListener(new View.OnClickListener() {
                
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener is called; when click-showing is
                    // enabled it stays open and only the listener runs.
                    if (!mIsClickShowing) {
                        dismiss();
                    }
                    if (mBottomListener != null) {
                        mBottomListener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            mAlertBottomTip.setVisibility(View.GONE);
            mAlertBottomTip.setOnClickListener(null);
        }
        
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
        // With no negative listener, the right button is hidden and the positive button gets the
        // blue selector background so it stands alone. mNegBtnVisible is set to GONE so the final
        // visibility step keeps the button hidden.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
            mNegBtnVisible = View.GONE;
            mPositiveButton
                    .setBackgroundResource(R.drawable.student_blue_btn_selector);
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // mNegativeListener is read at click time, so a listener replaced through
                    // setNegativeListener after creation is the one that gets called.
                    if (!mIsClickShowing) {
                        dismiss();
                    }
                    dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        
        // Texts are applied only here, so setPositiveText and setNegativeText have a visible
        // effect only if called before onCreate.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);
        //标题或者内容为空时隐藏分割线
        mSeperatorView =  findViewById(R.id.main_view_line);
        // The separator is hidden when either the title or the message is empty, e.g. a dialog
        // with a message but no title shows no separator.
        if (mSeperatorView != null && (Utils.isStringEmpty(mTitle) || Utils.isStringEmpty(mAlertDialogMsg))) {
            mSeperatorView.setVisibility(View.GONE);
        }
        
        // Each override applies only when it is non-zero and the view was found; the value is used
        // as raw pixels.
        if (mPosBtnFontSize != 0 && mPositiveButton != null) {
            mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPosBtnFontSize);
        }
        if (mNegBtnFontSize != 0 && mNegativeButton != null) {
            mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNegBtnFontSize);
        }
        if (mTitleFontSize != 0 && mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
        }
        if (mMsgFontSize != 0 && mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMsgFontSize);
        }
        // Applied last, so it wins over any visibility set earlier in this method; if
        // setNegativeBtnVisible(View.GONE) ran before creation, the button stays hidden even when
        // it has a listener.
        mNegativeButton.setVisibility(mNegBtnVisible);
    }

    public TextView getAlertMessageTextView() {
        return mAlertDialogMsgTextView;
    }

    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    public DialogFactory.DialogOnClickListener getNegativeListener() {
        return mNegativeListener;
    }

    public String getNegativeText() {
        return mNegativeText;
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
     * Updates the text view only after onCreate; before that, the stored value is used when the
     * view is built. Unlike onCreate, this does not hide or show the view based on whether the
     * message is empty.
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
    
    public void setBottomListener(DialogFactory.DialogOnClickListener lis) {
        mBottomListener = lis;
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

    public void setNegBtnFontSize(int fontSize) {
        mNegBtnFontSize = fontSize;
    }
    /**
     * Takes a View visibility constant. Before onCreate the value is only stored and then applied
     * at the end of onCreate; after onCreate, the button changes at once.
     */
    public void setNegativeBtnVisible(int isShow){
        if(mNegativeButton != null){
            mNegativeButton.setVisibility(isShow);
            if (sepLine != null) {
                sepLine.setVisibility(isShow);
            }
        }
        mNegBtnVisible = isShow;
    }
    
    /**
     * After creation this only changes what the existing handler calls; if the listener was null
     * when onCreate ran, the button has no handler and stays hidden.
     */
    public void setNegativeListener(DialogFactory.DialogOnClickListener lis) {
        mNegativeListener = lis;
    }
    
    public void setNegativeText(String text) {
        mNegativeText = text;
    }
    
    public void setPosBtnFontSize(int fontSize) {
        mPosBtnFontSize = fontSize;
    }
    
    public void setPositiveListener(DialogFactory.DialogOnClickListener lis) {
        mPositiveListener = lis;
    }
    public void setPositiveText(String text) {
        mPositiveText = text;
    }
    
    /**
     * Stores the title and updates the title view if onCreate has run; unlike onCreate, it does
     * not pass the title to super.setTitle.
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
     * Takes effect only after onCreate has found the title view; earlier calls do nothing.
     */
    public void setTitleSingleLine() {
        if (mAlertDialogTitleTextView != null) {

            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    
    /**
     * Must be called before the dialog is created, because onCreate decides the tip's visibility
     * and click handler from this value only once.
     */
    public void setBottomSpannableString(SpannableString spannableString) {
        mBottomSpannableString = spannableString;
    }
    
}
