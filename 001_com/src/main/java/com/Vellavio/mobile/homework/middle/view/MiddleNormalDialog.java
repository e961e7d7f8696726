/*
 * A two-button alert dialog that can instead inflate a caller-supplied layout; for the invitation
 * and award types that layout is filled with a cover image, formatted text and, for awards, a
 * close icon. The constructors only store text, listeners and options. onCreate and the four
 * font-size setters go through AspectJ join points so an aspect wraps them, and the real work
 * happens in static methods ending in Body, which reach super calls through the private helpers at
 * the bottom. onCreateBody reads the stored fields once to pick the layout, find views, set text
 * and attach the three click listener classes, so most configuration must be done before the
 * dialog is created.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.constant.DialogType;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleNormalDialog extends BaseDialog {

    /**
     * Static join point descriptors, one for each wrapped method, built once in the static
     * initializer. Each call site reuses them to make a per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart setPosBtnFontSizeJoinPoint = null;
    private static JoinPoint.StaticPart setNegBtnFontSizeJoinPoint = null;
    private static JoinPoint.StaticPart setTitleFontSizeJoinPoint = null;
    private static JoinPoint.StaticPart setMsgFontSizeJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Set only by the constructors that take a styleId. The image-loading branches of onCreateBody
     * read it, and those branches need a nonzero mLayoutResId, which only those same constructors
     * can set.
     */
    private Context mContext;

    private int mLayout = 0;

    /**
     * Zero selects the built-in middle_normal_dialog layout and its message view. Any other value
     * is inflated instead, and mDialogType then decides which extra views get filled.
     */
    private int mLayoutResId = 0;

    private Drawable mPositiveButtonDrawable = null;
    private Drawable mNegativeButtonDrawable = null;
    /**
     * Font sizes in pixels, where 0 means unset and the layout's own size is kept. They are only
     * applied inside onCreateBody.
     */
    private int mPosBtnFontSize = 0;
    private int mNegBtnFontSize = 0;
    private int mTitleFontSize = 0;
    private int mMsgFontSize = 0;

    //是否由自己管理Gravity
    private boolean mGravityBySelf = false;

    /**
     * Read by the positive and negative click handlers at click time.
     */
    boolean mIsClickShowing = false;      //如果设成true，则点击Positive按钮后对话框不消失

    private String mTitle;                //对话框标题
    private String mAlertDialogMsg;       //对话框的内容
    private String mPositiveText;         //对话框Positive按钮上面的文字
    private String mNegativeText;         //对话框Negative按钮上面的文字

    /**
     * Package-visible so the click listener classes can read it when a click happens; replacing it
     * later through the setter takes effect without recreating the dialog.
     */
    DialogFactory.DialogOnClickListener mPositiveListener;            //对话框Positive按钮的监听器

    DialogFactory.DialogOnClickListener mNegativeListener;            //对话框Negative按钮的监听器

    private boolean mIsCancelable;         //对话框是否可以被取消

    private Button mPositiveButton;       //对话框Positive按钮

    private Button mNegativeButton;       //对话框Negative按钮

    private TextView mAlertDialogTitleTextView;    //对话框标题的TextView

    private TextView mAlertDialogMsgTextView;      //对话框内容的TextView

    private String mInvitaterName; //邀请人的文案
    private String mInvitaterNameValue; //邀请人的value
    private String mTeamMemberName; //小组成员名称
    private String mTeamMemberNameValue;     //小组成员名称的值
    private String mCoverUrl;              //底图地址
    private String mRewardComment;     //领取携带评语

    private String mAwardCoverUrl; //奖品底图地址
    /**
     * Compared against the DialogType constants in onCreateBody, but only when a custom layout is
     * set.
     */
    private String mDialogType=""; //对话框类型：邀请加入、奖品等

    private View mSeperatorView;      //分割线

    private TextView mTvAwardWechat; //奖品默认微信
    private ImageView mIvAwardCover; //奖品底图
    private String mAwardWechat; //奖品微信
    private String mAwardDescribe; //随堂奖品的描述
    private String mAwardSubmitText; //提交按钮文案

    private TextView mTvAwardContent;

    private TextView mTvInviteContent;

    private TextView mTvRewardComment;

    private ImageView mIvCoverUrl;

    private Button mBtnSubmitText;

    private ImageView mIvCloseX;

    /**
     * Each static part pairs a wrapped method's signature with this class. It must exist before
     * the first call to onCreate or a font-size setter, which the static initializer guarantees.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleNormalDialog.java", MiddleNormalDialog.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 460);
        setPosBtnFontSizeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPosBtnFontSize", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog", "int", "size", "", "void"), 588);
        setNegBtnFontSizeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNegBtnFontSize", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog", "int", "size", "", "void"), 592);
        setTitleFontSizeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitleFontSize", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog", "int", "size", "", "void"), 596);
        setMsgFontSizeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMsgFontSize", "com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog", "int", "size", "", "void"), 600);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            // The Bundle is passed both to the join point and to the closure, so the aspect sees
            // the same argument that onCreateBody receives.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // onCreateBody runs only when the aspect proceeds this join point; the closure state
            // order is dialog, bundle, join point.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$OnCreateClosure(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A throwable from the advice or the body leaves unchanged, checked or not.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Static so the closure can call it, which is also why it cannot use super and goes through
     * superOnCreate and the other helpers. The content view must be set before any findViewById,
     * and the buttons must be found before drawables, listeners and text are applied to them.
     */
    static final void onCreateBody(MiddleNormalDialog dialog, final Bundle savedInstanceState, JoinPoint joinPoint) {
        dialog.superOnCreate(savedInstanceState);
        // Example: a constructor passing layoutResId 0, or any of the first four constructors,
        // inflates R.layout.middle_normal_dialog; a nonzero id inflates that layout instead.
        if (dialog.mLayoutResId != 0) {
            dialog.superSetContentView(dialog.mLayoutResId);
        } else {
            dialog.superSetContentView(R.layout.middle_normal_dialog);
        }
        // The title is given to the framework window here and also to the layout's own title view
        // further down.
        dialog.superSetTitle(dialog.mTitle);
        dialog.superSetCancelable(dialog.mIsCancelable);

        dialog.mPositiveButton = (Button) dialog.findViewById(R.id.middle_normal_custom_alert_dialog_positive_button);

        dialog.mNegativeButton = (Button) dialog.findViewById(R.id.middle_normal_custom_alert_dialog_negative_button);

        // A drawable from initDrawable is applied here, but when there is no negative listener the
        // single-button background set below replaces it.
        if (dialog.mPositiveButtonDrawable != null) {
            dialog.mPositiveButton.setBackgroundDrawable(dialog.mPositiveButtonDrawable);
        }
        if (dialog.mNegativeButtonDrawable != null) {
            dialog.mNegativeButton.setBackgroundDrawable(dialog.mNegativeButtonDrawable);
        }
        //初始化对话框文案
        if (0 == dialog.mLayoutResId) {
            // Only the built-in layout gets a message view; for custom layouts
            // mAlertDialogMsgTextView stays null, which is why setMessage and the message
            // font-size step check it.
            dialog.mAlertDialogMsgTextView = (TextView) dialog.findViewById(R.id.middle_normal_custom_alert_dialog_msg_text);
            if (Utils.isStringEmpty(dialog.mAlertDialogMsg)) {
                // An empty or null message hides the view instead of leaving blank space;
                // otherwise the text scrolls when it is longer than the view.
                dialog.mAlertDialogMsgTextView.setVisibility(View.GONE);
            } else {
                dialog.mAlertDialogMsgTextView.setText(dialog.mAlertDialogMsg);
            }
            dialog.mAlertDialogMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else if (0 != dialog.mLayoutResId && DialogType.invitationDialogType.equals(dialog.mDialogType)) {

            // Invitation branch: the cover is loaded from mCoverUrl through mContext, with the
            // default header drawable shown as a placeholder until the image loads.
            dialog.mIvCoverUrl = dialog.findViewById(R.id.iv_cover_url);
            ImageLoader.with(dialog.mContext).url(dialog.mCoverUrl).placeHolder(R.drawable.middle_bg_invite_dialog_default_header_image).into(dialog.mIvCoverUrl);

            dialog.mTvRewardComment = dialog.findViewById(R.id.tv_reward_comment);
            // A null or empty comment is shown as an empty string.
            dialog.mTvRewardComment.setText(Utils.isStringEmpty(dialog.mRewardComment) ? "" : dialog.mRewardComment);

            dialog.mTvInviteContent = dialog.findViewById(R.id.tv_invite_content);
            // Builds HTML from the inviter name, a fixed text and the inviter value inside a
            // colored, bold font tag. Html.fromHtml turns the tags into styling when the text is
            // set.
            String contentName = dialog.mInvitaterName + "\u9080\u8bf7\u4f60\u52a0\u5165\u6218\u961f\uff1a<font color='#595959' size='14'><b>"
                    + dialog.mInvitaterNameValue + "</b></font>";
            String memberName = "";
            // The team member value is appended, with its fixed surrounding characters, only when
            // it is non-empty. For an empty value the text ends at the bold inviter value.
            if (!Utils.isStringEmpty(dialog.mTeamMemberNameValue)) {
                memberName = "\uff08" + dialog.mTeamMemberNameValue + "\uff09";
            }
            dialog.mTvInviteContent.setText(Html.fromHtml(contentName + memberName));

        } else if (0 != dialog.mLayoutResId && DialogType.awardDialogType.equals(dialog.mDialogType)) {
            //奖品
            dialog.mIvAwardCover = dialog.findViewById(R.id.iv_award_cover);

            // Award branch: the award cover is loaded from mAwardCoverUrl with its own placeholder
            // drawable.
            ImageLoader.with(dialog.mContext).url(dialog.mAwardCoverUrl).placeHolder(R.drawable.middle_bg_award_dialog_default_header_image).into(dialog.mIvAwardCover);

            dialog.mTvAwardWechat = dialog.findViewById(R.id.tv_award_wechat);

            // The %s receives mAwardWechat, or an empty string when it is empty, so the fixed
            // prefix is always shown.
            dialog.mTvAwardWechat.setText(String.format("\u6dfb\u52a0\u52a9\u6559\u5fae\u4fe1:%s",
                    (!Utils.isStringEmpty(dialog.mAwardWechat)) ? dialog.mAwardWechat : ""));
            dialog.mTvAwardContent = dialog.findViewById(R.id.tv_award_content);
            dialog.mTvAwardContent.setText(dialog.mAwardDescribe);

            // Found by the positive button's id, so in this layout it is the same view as
            // mPositiveButton. Its being non-null later tells the button-text step that this
            // branch ran.
            dialog.mBtnSubmitText = dialog.findViewById(R.id.middle_normal_custom_alert_dialog_positive_button);
            dialog.mBtnSubmitText.setText(dialog.mAwardSubmitText);

            dialog.mIvCloseX = dialog.findViewById(R.id.iv_close_x);

            // The close icon only dismisses, through MiddleNormalDialog$1, and calls neither
            // listener.
            dialog.mIvCloseX.setOnClickListener(new MiddleNormalDialog$1(dialog));
        } else if (0 != dialog.mLayoutResId && DialogType.permissionDialogType.equals(dialog.mDialogType)) {

        }

        // Every layout is expected to have this title view. An empty or null title hides it.
        dialog.mAlertDialogTitleTextView = (TextView) dialog.findViewById(R.id.middle_normal_alert_title_text);
        if (Utils.isStringEmpty(dialog.mTitle)) {
            dialog.mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            dialog.mAlertDialogTitleTextView.setText(dialog.mTitle);
        }

        // The positive button always gets a handler, even with a null positive listener, so a
        // click still dismisses unless mIsClickShowing is set.
        dialog.mPositiveButton.setOnClickListener(new MiddleNormalDialog$2(dialog));
        // With no negative listener at creation time, the negative button is hidden and the
        // positive button takes the single-button background. A listener set later cannot bring
        // the button back.
        if (dialog.mNegativeListener == null) {
            dialog.mNegativeButton.setVisibility(View.GONE);
            if (dialog.mPositiveButton != null) {
                dialog.mPositiveButton.setBackgroundResource(R.drawable.middle_btn_alert_single_selector);
            }
        } else {
            dialog.mNegativeButton.setOnClickListener(new MiddleNormalDialog$3(dialog));
        }

        // Award submit text wins only when the award branch ran and mAwardSubmitText is non-empty.
        // Example: mAwardSubmitText "OK" shows "OK"; an empty value shows mPositiveText, which
        // replaces the text set in the award branch.
        dialog.mPositiveButton.setText(dialog.mBtnSubmitText != null && !Utils.isStringEmpty(dialog.mAwardSubmitText)
                ? dialog.mAwardSubmitText : dialog.mPositiveText);
        // The text is set even when the button was hidden above.
        dialog.mNegativeButton.setText(dialog.mNegativeText);
        // Sizes are applied as raw pixels with COMPLEX_UNIT_PX. Example: setPosBtnFontSize(42)
        // before show gives 42px text, while 0 keeps the layout's size.
        if (0 != dialog.mPosBtnFontSize && dialog.mPositiveButton != null) {
            dialog.mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.mPosBtnFontSize);
        }
        if (0 != dialog.mNegBtnFontSize && dialog.mNegativeButton != null) {
            dialog.mNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.mNegBtnFontSize);
        }
        if (0 != dialog.mTitleFontSize && dialog.mAlertDialogTitleTextView != null) {
            dialog.mAlertDialogTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.mTitleFontSize);
        }
        // The message size is applied only for the built-in layout, the only one that looks up the
        // message view.
        if (0 != dialog.mMsgFontSize && 0 == dialog.mLayoutResId && dialog.mAlertDialogMsgTextView != null) {
            dialog.mAlertDialogMsgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.mMsgFontSize);
        }
    }

    /**
     * Passes a null negative listener, so the dialog shows a single positive button.
     */
    public MiddleNormalDialog(Context context, String title, String msg,
                               DialogFactory.DialogOnClickListener positiveListener, boolean isCancelable) {
        this(context, title, msg, positiveListener, null, isCancelable);
    }

    /**
     * No listeners at all: the only visible button just dismisses, unless mIsClickShowing is set.
     */
    public MiddleNormalDialog(Context context, String title, String msg,
                        boolean isCancelable) {
        this(context, title, msg, null, null,
                isCancelable);
    }

    public MiddleNormalDialog(Context context, String title, String msg,
                              DialogFactory.DialogOnClickListener positiveListener,
                              DialogFactory.DialogOnClickListener negativeListener,
                              boolean isCancelable) {
        // Null button texts here are replaced with the default resource strings in the base
        // constructor, and priority defaults to DialogPriority.LOW.
        this(context, title, msg, positiveListener, negativeListener, isCancelable, null, null, DialogPriority.LOW);
    }

    public MiddleNormalDialog(Context context, String title, String msg,
                               DialogFactory.DialogOnClickListener positiveListener,
                               DialogFactory.DialogOnClickListener negativeListener,
                               boolean isCancelable, String positiveText, String negativeText) {
        this(context, title, msg, positiveListener, negativeListener, isCancelable, positiveText, negativeText, DialogPriority.LOW);
    }

    public MiddleNormalDialog(Context context, String title, String msg,
                              DialogFactory.DialogOnClickListener positiveListener,
                              DialogFactory.DialogOnClickListener negativeListener,
                              boolean isCancelable,
                              String positiveText, String negativeText,
                              DialogPriority priority) {
        // The base constructor for the built-in layout leaves mLayoutResId at 0 and mContext null.
        super(context, priority);
        mTitle = title;
        mAlertDialogMsg = msg;
        // A null or empty positiveText becomes the base_pos_button_text string; for example, ""
        // shows the default label, while "Retry" is kept as is.
        positiveText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
        negativeText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;

        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;

        mIsCancelable = isCancelable;
    }

    /**
     * 邀请加入
     */
    public MiddleNormalDialog(Context context, String title, String msg,
                                     DialogFactory.DialogOnClickListener positiveListener,
                                     DialogFactory.DialogOnClickListener negativeListener,
                                     boolean isCancelable,
                                     String positiveText, String negativeText,
                                     DialogPriority priority, int styleId, int layoutResId, String invitaterName, String invitaterNameValue,
                                     String teamMemberName, String teamMemberNameValue, String coverUrl,
                                     String rewardComment, String dialogType) {
        // Passes styleId to BaseDialog. Besides the common fields, this stores the invitation
        // content, which onCreateBody shows only when layoutResId is nonzero and dialogType equals
        // the invitation constant.
        super(context, styleId, priority);
        mContext = context;
        mTitle = title;
        mAlertDialogMsg = msg;
        positiveText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
        negativeText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;

        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
        mLayoutResId = layoutResId;
        mInvitaterName = invitaterName;
        mInvitaterNameValue = invitaterNameValue;
        mTeamMemberName = teamMemberName;
        mTeamMemberNameValue = teamMemberNameValue;
        mCoverUrl = coverUrl;
        mRewardComment = rewardComment;
        mDialogType = dialogType;
    }

    //奖品使用
    public MiddleNormalDialog(Context context, String title, String msg,
                               DialogFactory.DialogOnClickListener positiveListener,
                               DialogFactory.DialogOnClickListener negativeListener,
                               boolean isCancelable,
                               String positiveText, String negativeText,
                               DialogPriority priority, int styleId, int layoutResId, String awardCoverUrl, String awardDescribe, String awardWechat,
                               String awardSubmitText, String dialogType) {
        // Stores the award content, which onCreateBody shows only when layoutResId is nonzero and
        // dialogType equals the award constant. A non-empty awardSubmitText then labels the
        // positive button.
        super(context, styleId, priority);
        mContext = context;
        mTitle = title;
        mAlertDialogMsg = msg;
        positiveText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
        negativeText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;

        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
        mLayoutResId = layoutResId;
        mAwardCoverUrl = awardCoverUrl;
        mAwardDescribe = awardDescribe;
        mAwardWechat = awardWechat;
        mAwardSubmitText = awardSubmitText;
        mDialogType = dialogType;
    }

    public MiddleNormalDialog(Context context, String title, String msg,
                                     DialogFactory.DialogOnClickListener positiveListener,
                                     DialogFactory.DialogOnClickListener negativeListener,
                                     boolean isCancelable,
                                     String positiveText, String negativeText,
                                     DialogPriority priority, int styleId, int layoutResId, String dialogType) {
        // A custom layout with no extra content fields; only the title, buttons and their texts
        // are filled, since the message view is looked up only for the built-in layout.
        super(context, styleId, priority);
        mContext = context;
        mTitle = title;
        mAlertDialogMsg = msg;
        positiveText = Utils.isStringEmpty(positiveText) ? context.getString(R.string.base_pos_button_text) : positiveText;
        negativeText = Utils.isStringEmpty(negativeText) ? context.getString(R.string.base_neg_button_text) : negativeText;

        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
        mLayoutResId = layoutResId;
        mDialogType = dialogType;
    }

    /**
     * Updates the stored title and, once created, the title view. The view's visibility is left as
     * onCreateBody set it, so a title hidden because it was empty stays hidden.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setText(title);
        }
    }

    /**
     * Does nothing before the dialog is created, because the view is still null and the request is
     * not remembered.
     */
    public void setTitleSingleLine() {
        if (mAlertDialogTitleTextView != null) {
            mAlertDialogTitleTextView.setSingleLine(true);
            mAlertDialogTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setTitleFontSize(int titleFontSize) {
        try {
            // The int is boxed with Conversions.intObject for both the join point and the closure
            // state; the closure unboxes it again before calling the body.
            JoinPoint joinPoint = Factory.makeJP(setTitleFontSizeJoinPoint, this, this, Conversions.intObject(titleFontSize));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$SetTitleFontSizeClosure(new Object[]{this, Conversions.intObject(titleFontSize), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Only stores the size; it is applied in pixels during onCreateBody, so it must be set before
     * the dialog is created.
     */
    static final void setTitleFontSizeBody(MiddleNormalDialog dialog, int titleFontSize, JoinPoint joinPoint) {
        dialog.mTitleFontSize = titleFontSize;
    }

    /**
     * Same wrapping as setTitleFontSize, with the positive-button join point and closure.
     */
    public void setPosBtnFontSize(int posBtnFontSize) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setPosBtnFontSizeJoinPoint, this, this, Conversions.intObject(posBtnFontSize));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$SetPosBtnFontSizeClosure(new Object[]{this, Conversions.intObject(posBtnFontSize), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Stored for onCreateBody, where 0 keeps the layout's size.
     */
    static final void setPosBtnFontSizeBody(MiddleNormalDialog dialog, int posBtnFontSize, JoinPoint joinPoint) {
        dialog.mPosBtnFontSize = posBtnFontSize;
    }

    /**
     * Same wrapping as setTitleFontSize, with the negative-button join point and closure.
     */
    public void setNegBtnFontSize(int negBtnFontSize) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setNegBtnFontSizeJoinPoint, this, this, Conversions.intObject(negBtnFontSize));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$SetNegBtnFontSizeClosure(new Object[]{this, Conversions.intObject(negBtnFontSize), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Stored for onCreateBody, which applies it even when the negative button is hidden.
     */
    static final void setNegBtnFontSizeBody(MiddleNormalDialog dialog, int negBtnFontSize, JoinPoint joinPoint) {
        dialog.mNegBtnFontSize = negBtnFontSize;
    }

    /**
     * Same wrapping as setTitleFontSize, with the message join point and closure.
     */
    public void setMsgFontSize(int msgFontSize) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setMsgFontSizeJoinPoint, this, this, Conversions.intObject(msgFontSize));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleNormalDialog$SetMsgFontSizeClosure(new Object[]{this, Conversions.intObject(msgFontSize), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Stored for onCreateBody, which uses it only for the built-in layout.
     */
    static final void setMsgFontSizeBody(MiddleNormalDialog dialog, int msgFontSize, JoinPoint joinPoint) {
        dialog.mMsgFontSize = msgFontSize;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAlertDialogMsg() {
        return mAlertDialogMsg;
    }

    public TextView getAlertMessageTextView() {
        // Null before creation and for any custom layout, since only the built-in layout looks up
        // the message view.
        return mAlertDialogMsgTextView;
    }

    /**
     * Updates the stored message and, when the message view exists, its text. Visibility is not
     * changed, so a message hidden at creation stays hidden.
     */
    public void setMessage(String message) {
        mAlertDialogMsg = message;
        if (mAlertDialogMsgTextView != null) {
            mAlertDialogMsgTextView.setText(message);
        }
    }

    /**
     * Takes effect on the next positive click, because MiddleNormalDialog$2 reads the field at
     * click time.
     */
    public void setPositiveListener(DialogFactory.DialogOnClickListener listener) {
        mPositiveListener = listener;
    }

    public DialogFactory.DialogOnClickListener getPositiveListener() {
        return mPositiveListener;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public DialogFactory.DialogOnClickListener getNegativeListener() {
        return mNegativeListener;
    }

    /**
     * Whether the negative button is shown and wired is decided once in onCreateBody, so setting a
     * listener after creation leaves a hidden button hidden.
     */
    public void setNegativeListener(DialogFactory.DialogOnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setPositiveText(String text) {
        // Unlike the constructors, an empty value is not replaced with the default string, and it
        // only reaches the button if set before creation.
        mPositiveText = text;
    }

    public void setNegativeText(String text) {
        // Read only in onCreateBody, with no default substitution for an empty value.
        mNegativeText = text;
    }

    public void setIsClickShowing(boolean isClickShowing) {
        // Checked by both click handlers at click time, so it can be changed while the dialog is
        // showing.
        mIsClickShowing = isClickShowing;
    }

    public boolean isClickShowing() {
        return mIsClickShowing;
    }

    public void setGravityBySelf(boolean selfManage) {
        mGravityBySelf = selfManage;
    }

    /**
     * 初始化按钮背景
     */
    public void initDrawable(Drawable positiveDrawable, Drawable negativeDrawable) {
        // Must be called before creation, since only onCreateBody applies these drawables, and the
        // positive one is replaced when there is no negative listener.
        mPositiveButtonDrawable = positiveDrawable;
        mNegativeButtonDrawable = negativeDrawable;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Throws the given Throwable unchanged; the RuntimeException return type lets callers
        // write "throw rethrowUnchecked(t)" so the compiler sees the method end.
        throw (T) thrown;
    }

    /**
     * 调用父类的onCreate。
     */
    private void superOnCreate(Bundle savedInstanceState) {
        // These helpers exist because the static onCreateBody has no super of its own; each one
        // forwards to BaseDialog's version of the call.
        super.onCreate(savedInstanceState);
    }

    /**
     * 调用父类的setContentView(int id）。
     */
    private void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 调用父类的setTitle。
     */
    private void superSetTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * 调用父类的setCancelable
     */
    private void superSetCancelable(boolean flag) {
        super.setCancelable(flag);
    }

}
