/*
 * A full-size overlay that shows either a loading animation or an error or empty panel with an
 * icon, tip text and one or two buttons. Every public show overload funnels into the private
 * show(int, String, boolean). That method records the status in curPaperId, switches the two
 * sub-layouts, applies an optional tip override, makes the view opaque and visible, and can start
 * a 1.5 s fade that ends in hide. curPaperId is shared by show and hide, so the Lottie animation
 * is started and stopped only for the loading status. fadeAnimator holds any running fade so that
 * a later show can cancel it first.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.middle.student.dubbing.R;

public class CustomErrorView extends RelativeLayout {

    /**
     * Status codes stored in curPaperId; a value outside 1 to 5 falls to the default branch, which
     * changes no layout but still shows the view.
     */
    public static final int STATUS_LOADING = 1;

    public static final int STATUS_EMPTY = 2;

    public static final int STATUS_LOAD_ERROR = 3;

    public static final int STATUS_NET_ERROR = 4;

    public static final int STATUS_NET_SSL_ERROR = 5;

    private Context mContext;

    private TextView mLoadingTips;

    private LottieAnimationView mLoadingAnimtion;

    private ImageView imgIcon;

    private TextView tvTips;

    private Button btnRetry;

    private Button btnLeft;

    private Button btnRight;

    private LinearLayout llDouble;

    private RelativeLayout mLoadingLayout;

    private RelativeLayout mErrorLayout;

    private View mView;

    /**
     * Set to true by both show paths and to false only by hide, so during a delayed fade it stays
     * true until the fade ends.
     */
    private boolean isShowing = false;

    /**
     * The fade started by delayDismissView, or null when none is pending; only cancelFade clears
     * it.
     */
    private ValueAnimator fadeAnimator;
    /**当前显示的错误页面类型  默认显示加载页面**/
    private int curPaperId = 1;

    public CustomErrorView(Context context) {
        super(context);
        initView(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // With this view as root, inflate attaches the layout and returns the root itself, so
        // mView is this overlay and its alpha and visibility apply to the whole view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.abnormal_view, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        imgIcon = (ImageView) mView.findViewById(R.id.middle_abnormal_icon);
        tvTips = (TextView) mView.findViewById(R.id.middle_abnormal_tips);
        btnRetry = (Button) mView.findViewById(R.id.middle_abnormal_btn);
        llDouble = (LinearLayout) mView.findViewById(R.id.middle_abnormal_double);
        btnLeft = (Button) mView.findViewById(R.id.middle_abnormal_btn_left);
        btnRight = (Button) mView.findViewById(R.id.middle_abnormal_btn_right);
        mErrorLayout = (RelativeLayout) mView.findViewById(R.id.error_view_layout);
        mLoadingLayout = (RelativeLayout) mView.findViewById(R.id.loading_view_layout);
        mLoadingAnimtion = mView.findViewById(R.id.loading_animation_view);
        mLoadingTips = (TextView) mView.findViewById(R.id.middle_loading_tips);
        // Starts invisible until a show call; because curPaperId starts at STATUS_LOADING, this
        // also cancels the loading animation.
        hide();
    }

    public void setImgIcon(@DrawableRes int imgResId) {
        if (imgIcon != null) {
            imgIcon.setImageResource(imgResId);
        }
    }

    public void setHint(String tips) {
        if (tvTips != null) {
            tvTips.setText(tips);
        }
    }

    /**
     * Besides the label, this switches to the error layout and hides the two-button row; it does
     * not change the retry button's own visibility or make the overlay visible.
     */
    public void setBtnText(String txt) {
        if (btnRetry != null) {
            btnRetry.setText(txt);
            mLoadingLayout.setVisibility(GONE);
            llDouble.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
        }
    }

    public void setRetryBtnOnClickListen(OnClickListener listener) {
        // A null listener is ignored and leaves any existing retry listener in place.
        if (btnRetry != null && listener != null) {
            btnRetry.setOnClickListener(listener);
        }
    }

    public void setDoubleBtnOnClickListen(OnClickListener left, OnClickListener right) {
        if (btnLeft != null && left != null) {
            btnLeft.setOnClickListener(left);
        }
        if (btnRight != null && right != null) {
            btnRight.setOnClickListener(right);
        }
    }

    /**
     * Shows the two-button row in the error layout and hides the retry button and the loading
     * layout; the layout switch runs only when llDouble was found.
     */
    public void setDoubleBtnText(String left, String right) {
        if (btnLeft != null) {
            btnLeft.setText(left);
            btnLeft.setVisibility(VISIBLE);
        }
        if (btnRight != null) {
            btnRight.setText(right);
            btnRight.setVisibility(VISIBLE);
        }
        if (llDouble != null) {
            llDouble.setVisibility(VISIBLE);
            mErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            btnRetry.setVisibility(GONE);
        }

    }

    private void show() {
        // The fade is cancelled first so that its end callback cannot hide the view again after it
        // is re-shown. Alpha is reset to 1 because a fade may have left it partly or fully
        // transparent.
        cancelFade();
        isShowing = true;
        mView.setAlpha(1.0f);
        mView.setVisibility(VISIBLE);
        // The animation starts only for the loading status and only if it is not already running,
        // so a repeated show does not restart it.
        if (STATUS_LOADING == curPaperId && !mLoadingAnimtion.isAnimating()) {
            mLoadingAnimtion.playAnimation();
        }
    }

    public void hide() {
        isShowing = false;
        // Only the loading status has a running animation to stop; for other statuses the
        // visibility change alone hides the overlay.
        if (STATUS_LOADING == curPaperId) {
            mLoadingAnimtion.cancelAnimation();
        }
        mView.setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void show(int status) {
        // The null argument can only match the private show(int, String, boolean), so the status's
        // default tip text is used.
        show(status, null, false);
    }

    public void show(int status, String tips) {
        show(status, tips, false);
    }

    public void show(int status, int stringId) {
        show(status, stringId, false);
    }


    public void show(int status, int stringId, boolean delay) {
        // The string resource is resolved to text here; show(STATUS_EMPTY, someId) arrives with
        // delay false and the resolved text as the tip override.
        showView(status, mContext.getString(stringId), delay);
    }

    /**
     * Makes the overlay visible as it stands, without changing layouts, curPaperId or the loading
     * animation.
     */
    public void showView() {
        cancelFade();
        isShowing = true;
        mView.setAlpha(1.0f);
        mView.setVisibility(VISIBLE);
    }

    private void showView(int status, String tips, boolean delay) {
        show(status, tips, delay);
    }

    /**
     * Example: show(STATUS_NET_ERROR, "x", false) selects the error layout, hides retry, sets the
     * error icon and the network-error text, then replaces that text with "x" and shows the view
     * with no fade.
     */
    private void show(int status, String tips, boolean delay) {
        curPaperId = status;
        switch (status) {
            case STATUS_LOADING:
                mLoadingLayout.setVisibility(VISIBLE);
                mErrorLayout.setVisibility(GONE);
                mLoadingTips.setText(mContext.getResources().getString(R.string.middle_common_load_text));
                break;
            case STATUS_EMPTY:
                mLoadingLayout.setVisibility(GONE);
                mErrorLayout.setVisibility(VISIBLE);
                imgIcon.setImageResource(R.drawable.middle_common_empty_view_bg);
                tvTips.setText(mContext.getResources().getString(R.string.middle_common_empty_text));
                btnRetry.setVisibility(GONE);
                break;
            case STATUS_LOAD_ERROR:
                mLoadingLayout.setVisibility(GONE);
                mErrorLayout.setVisibility(VISIBLE);
                btnRetry.setVisibility(VISIBLE);
                imgIcon.setImageResource(R.drawable.middle_common_error_view_bg);
                tvTips.setText(mContext.getResources().getString(R.string.middle_common_empty_text));
                break;
            case STATUS_NET_ERROR:
                mLoadingLayout.setVisibility(GONE);
                mErrorLayout.setVisibility(VISIBLE);
                btnRetry.setVisibility(GONE);
                imgIcon.setImageResource(R.drawable.middle_common_error_view_bg);
                tvTips.setText(mContext.getResources().getString(R.string.middle_common_net_error_text));
                break;
            case STATUS_NET_SSL_ERROR:
                mLoadingLayout.setVisibility(GONE);
                mErrorLayout.setVisibility(VISIBLE);
                btnRetry.setVisibility(GONE);
                imgIcon.setImageResource(R.drawable.middle_common_error_view_bg);
                tvTips.setText(mContext.getResources().getString(R.string.middle_common_net_ssl_error_text));
                break;
            default:
                break;
        }
        // The icon is made visible for every status, including loading, where its error layout is
        // hidden anyway.
        imgIcon.setVisibility(View.VISIBLE);
        // A null or empty tip keeps the default text that the switch chose.
        if (!TextUtils.isEmpty(tips)) {
            tvTips.setText(tips);
        }
        show();
        // The fade starts only after show, so the view first appears fully opaque.
        if (delay) {
            delayDismissView();
        }
    }

    private void delayDismissView() {

        // Fades alpha from 1 to 0 over 1500 ms with deceleration; when it ends, hide sets the view
        // INVISIBLE and isShowing false. The alpha stays at 0 until the next show resets it.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0f);
        // Kept so that a later show can stop this fade through cancelFade.
        fadeAnimator = animation;
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1500);
        // 为计时器添加 动画更新监听事件
        animation
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 得到当前改变的 比值
                        Float progress = (Float) animation.getAnimatedValue();
                        mView.setAlpha(progress);
                    }
                });
        animation.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only when the fade finishes naturally, because cancelFade removes this
                // listener before cancelling.
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.start();
    }

    /**
     * Stops a running fade with its listeners removed, so it does not hide the re-shown view.
     */
    private void cancelFade() {
        if (fadeAnimator != null) {
            ValueAnimator running = fadeAnimator;
            // The field is cleared and both listener kinds are removed before cancel.
            // Animator.cancel also fires onAnimationEnd, which would otherwise call hide on the
            // view that is being re-shown.
            fadeAnimator = null;
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }
}
