/*
 * Shows a fixed-size modal with a service-protocol notice, agree and decline buttons, and three
 * tappable protocol links. Callers pass texts and DialogFactory listeners to a constructor, then
 * use the setters before the dialog is shown. onCreate runs when the dialog is first shown: it
 * inflates the layout, sizes the root, reads any stored notice text from shared preferences, and
 * wires the buttons and links from the fields as they stand at that moment. The button handlers
 * read the positive and negative listener fields when clicked, so those can still be swapped
 * later. Font sizes, the button drawable and the link listeners take effect only if set before
 * onCreate runs.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddlePrivacyProtocolDialog extends BaseDialog implements View.OnClickListener {

    private final int mLayout = 0;
    private Drawable mPositiveButtonDrawable = null;
    private Drawable mNegativeButtonDrawable = null;
    /**
     * Font sizes in pixels. Zero means keep the size from the layout, and onCreate applies only
     * non-zero values.
     */
    private int mPosBtnFontSize = 0;
    private int mNegBtnFontSize = 0;
    private int mTitleFontSize = 0;
    private int mMsgFontSize = 0;
    private boolean mGravityBySelf = false;// 是否自己布局文件里设置gravity
    /**
     * Checked inside the button handlers at click time, so changing it after the dialog is shown
     * still applies.
     */
    private boolean mIsClickShowing = false;// 在确定和取消的监听中间点击dialog是否隐藏
    private DialogFactory.DialogOnClickListener mPositiveListener;
    private DialogFactory.DialogOnClickListener mNegativeListener;
    private final Context mContext;
    private String mTitle;
    private String mPositiveText;
    private String mNegativeText;
    private String mAlertDialogMsg;

    /**
     * Assigned in onCreate, so it is null before the dialog is first shown; setTitle and
     * setTitleSingleLine check for that.
     */
    private TextView mAlertDialogTitleTextView;
    private TextView mAlertDialogMsgTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private View mSeperatorView;
    /**
     * Fixed at construction and passed to setCancelable in onCreate.
     */
    private final boolean mIsCancelable;
    private TextView tvContent;
    private CheckBox checkBox;
    private View rlRoot;
    private View llDefaultContent;

    public MiddlePrivacyProtocolDialog(final Context context, final String title,
            final String alertMsg, final DialogFactory.DialogOnClickListener positiveListener,
            final DialogFactory.DialogOnClickListener negativeListener, final boolean cancelable,
            final String positiveText, final String negativeText) {
        // Convenience constructor that uses DialogPriority.LOW.
        this(context, title, alertMsg, positiveListener, negativeListener, cancelable, positiveText,
                negativeText, DialogPriority.LOW);
    }

    public MiddlePrivacyProtocolDialog(final Context context, final String title,
            final String alertMsg, final DialogFactory.DialogOnClickListener positiveListener,
            final DialogFactory.DialogOnClickListener negativeListener, final boolean cancelable,
            final String positiveText, final String negativeText, DialogPriority priority) {
        super(context, priority);
        this.mTitle = title;
        this.mAlertDialogMsg = alertMsg;
        // When Utils.isStringEmpty reports a button text as empty, the default label from
        // resources is used instead, so callers can pass an empty string to get the standard
        // wording.
        final String posText = Utils.isStringEmpty(positiveText) ? context
                .getString(R.string.base_pos_button_text) : positiveText;
        final String negText = Utils.isStringEmpty(negativeText) ? context
                .getString(R.string.base_neg_button_text) : negativeText;
        this.mPositiveText = posText;
        this.mNegativeText = negText;
        this.mPositiveListener = positiveListener;
        this.mNegativeListener = negativeListener;
        this.mIsCancelable = cancelable;
        this.mContext = context;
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
    public DialogFactory.DialogOnClickListener getPositiveListener() {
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
        // onCreate uses the positive drawable as the positive button background, so call this
        // before the dialog is shown.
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
     * UI监听执行
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
            // Routes a click on one of the three protocol link views to its listener by view id. A
            // missing listener is skipped, and an exception thrown by a listener is printed so the
            // click is still tracked below.
            try {
                    if (view.getId() == R.id.tv_user_service_protocol) {
                            if (serviceProtocolClicklistener != null) {
                                    serviceProtocolClicklistener.onClick(view);
                            }
                    } else if (view.getId() == R.id.tv_user_privacy_protocol) {
                            if (privacyProtocolClicklistener != null) {
                                    privacyProtocolClicklistener.onClick(view);
                            }
                    } else if (view.getId() == R.id.tv_children_users_privacy_protection) {
                            if (privacyProtection4ChildrenClicklistener != null) {
                                    privacyProtection4ChildrenClicklistener.onClick(view);
                            }
                    }
            } catch (Exception e) {
                    e.printStackTrace();
            }
            // Reports the click to Sensors Data analytics after routing, whether or not a listener
            // ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 初始化控件和对话框框
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below exist only after this inflation, so every view field stays
        // null until onCreate runs.
        super.setContentView(R.layout.student_privacy_protocol_dialog);

        super.setCancelable(mIsCancelable);
        rlRoot = findViewById(R.id.middle_normal_layout_root);
        //获取屏幕高度
        int totalHeight = ScreenUtils.getScreenHeight(getContext());
        // The height is 90% of the screen, capped at 400 dp. For example, a 2000 px screen gives
        // 2000 - 200 = 1800; if dp2px(400) returns 1200, the cap applies and the height becomes
        // 1200. The width is fixed at 300 dp.
        int temp = totalHeight - (int)(totalHeight * 0.10);
        int full = ScreenUtils.dp2px(getContext(),400);
        if (temp > full){
            temp = full;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(getContext(),300), temp);
        rlRoot.setLayoutParams(params);

        mPositiveButton = (Button) findViewById(R.id.middle_normal_custom_alert_dialog_positive_button);
        mNegativeButton = (Button) findViewById(R.id.middle_normal_custom_alert_dialog_negative_button);
        tvContent = (TextView) findViewById(R.id.middle_normal_alert_content);
        llDefaultContent = findViewById(R.id.middle_normal_alert_default_content);
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.middle_normal_alert_title_text);

        // Only a non-null drawable set through initDrawable before showing replaces the layout's
        // background.
        if (mPositiveButtonDrawable != null) {
            mPositiveButton.setBackgroundDrawable(mPositiveButtonDrawable);
        }
        // An empty title keeps whatever title text the layout defines.
        if (!TextUtils.isEmpty(mTitle)) {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        mPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed first unless mIsClickShowing is set, and then the
                // positive listener runs, so the listener sees the dialog already closing.
                if (!mIsClickShowing) {
                    dismiss();
                }
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A non-empty stored notice text replaces the default content block; otherwise the
        // layout's built-in content is shown. Visibility is set in both branches, so exactly one
        // of the two is visible.
        final String protectContent = SharedPreferencesManager.getString("shared_preferences_set","shared_preferences_service_protect_dialog_content","");
        if (!TextUtils.isEmpty(protectContent)){
            tvContent.setText(protectContent);
            tvContent.setVisibility(View.VISIBLE);
            llDefaultContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.GONE);
            llDefaultContent.setVisibility(View.VISIBLE);
        }

        mNegativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!mIsClickShowing) {
                    dismiss();
                }
                dismiss();
                // The negative listener runs after the dialog has been dismissed.
                if (mNegativeListener != null) {
                    mNegativeListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The positive button is forced enabled and activated, whatever state the layout gives it.
        mPositiveButton.setActivated(true);
        mPositiveButton.setEnabled(true);

        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);

        // Sizes are applied in raw pixels (COMPLEX_UNIT_PX), so callers must pass pixel values,
        // not sp.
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
        // The link views receive the listener fields as they are now. A setter called after
        // creation stores the new listener but does not rebind these views, and a null field
        // leaves the view with no click listener.
        findViewById(R.id.tv_user_service_protocol).setOnClickListener(serviceProtocolClicklistener);
        findViewById(R.id.tv_user_privacy_protocol).setOnClickListener(privacyProtocolClicklistener);
        findViewById(R.id.tv_children_users_privacy_protection).setOnClickListener(privacyProtection4ChildrenClicklistener);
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
        // Stores the text and updates the message view only when one has been bound.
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
    public void setNegativeListener(final DialogFactory.DialogOnClickListener mNegativeListener) {
        // Read at click time, so a replacement takes effect immediately, even after showing.
        this.mNegativeListener = mNegativeListener;
    }

    /**
     * 设置否定按钮显示的文字
     * 
     * @param negativeText
     *            否定按钮显示的文字
     */
    public void setNegativeText(final String negativeText) {
        // Read only in onCreate, so the label does not change once the dialog is created. Unlike
        // the constructor, this setter does not substitute a default label for an empty text.
        this.mNegativeText = negativeText;
    }

    /**
     * 设置隐私条款点击事件监听器
     *
     * @param clicklistener 事件监听器
     */
    public void setOnPrivacyProtocolClicklistener(View.OnClickListener clicklistener) {
        // Must be set before the dialog is shown to reach the link view; onClick also routes
        // clicks through this field.
        this.privacyProtocolClicklistener = clicklistener;
    }

    /**
     * 设置服务条款点击事件监听器
     * @param clicklistener 事件监听器
     */
    public void setOnServiceProtocolClicklistener(View.OnClickListener clicklistener) {
        // Must be set before the dialog is shown to reach the service link view; onClick also
        // routes clicks through this field.
        this.serviceProtocolClicklistener = clicklistener;
    }

    /**
     * 设置确定按钮上的字体大小
     * 
     * @param posBtnFontSize
     */
    public void setPosBtnFontSize(final int posBtnFontSize) {
        // A pixel size, applied in onCreate only when non-zero.
        this.mPosBtnFontSize = posBtnFontSize;
    }

    /**
     * 设置肯定事件监听器
     * 
     * @param mPositiveListener
     */
    public void setPositiveListener(final DialogFactory.DialogOnClickListener mPositiveListener) {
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
     * 设置儿童用户隐私保护点击事件监听器
     *
     * @param clicklistener 事件监听器
     */
    public void setPrivacyProtection4ChildrenClicklistener(View.OnClickListener clicklistener) {
        // Must be set before the dialog is shown to reach the children's privacy link view.
        this.privacyProtection4ChildrenClicklistener = clicklistener;
    }

    /**
     * 设置标题
     * 
     * @param title
     *            标题
     */
    public void setTitle(final String title) {
        // Stores the title for onCreate and, once the title view exists, updates it at once.
        mTitle = title;
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(title);
        }
    }

    /**
     * 设置标题字体大小
     * 
     * @param titleFontSize
     */
    public void setTitleFontSize(final int titleFontSize) {
        this.mTitleFontSize = titleFontSize;
    }

    /**
     * 设置标题单行
     */
    public void setTitleSingleLine() {
        // Has no effect before onCreate, because the title view is still null then.
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    /**
     * Protocol link listeners, bound to their views in onCreate and also looked up by onClick.
     */
    private View.OnClickListener privacyProtocolClicklistener;

    private View.OnClickListener privacyProtection4ChildrenClicklistener;

    private View.OnClickListener serviceProtocolClicklistener;
}
