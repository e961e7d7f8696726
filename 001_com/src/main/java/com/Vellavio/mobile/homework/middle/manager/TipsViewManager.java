/*
 * Inflates an overlay of icon, message and retry button, attaches it over the activity's content
 * when constructed, and switches it between empty, retry and network-error looks. Every show
 * overload funnels into applyState, which may reposition the overlay, picks icon, text and button
 * for the type, lets a non-empty text replace the message, makes the overlay visible and can start
 * a 1.5 second fade that hides it at the end. The showing flag is shared by hide, isShowing and
 * onBackPressed. fadeAnimator tracks the one fade allowed to hide the overlay, so a new show
 * cancels an older fade. Touches on the overlay are consumed while blockTouches is true.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.middle.R;

/**
 * @ClassName: TipsViewManager.java
 * @Description: 空视图包括空视图，异常提示视图
 * 
 */
public class TipsViewManager {

    /**
     * Type codes run 1 to 4, each one more than the previous; applyState switches on them, and any
     * other value keeps the current icon and text.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_EMPTY = TYPE_NORMAL + 1;
    public static final int TYPE_RETRY = TYPE_EMPTY + 1;
    public static final int TYPE_NET_ERROR = TYPE_RETRY + 1;

    private Activity activity = null;

    private final TextView tipsView;
    private final Button retryButton;
    private final ImageView iconView;
    private boolean showing = false;
    private int type = TYPE_NORMAL;

    private Context context;

    /**
     * Read by the touch listener on every event, so changing it later takes effect at once.
     */
    boolean blockTouches;
    private boolean interceptBackPressed;
    /**
     * Records that the overlay was last pushed below an anchor view, so a later call without an
     * anchor resets the top margin to zero only once.
     */
    private boolean topMarginApplied;
    /**
     * Holds the only fade whose end may hide the overlay; markShown clears it before cancelling,
     * and onAnimationEnd checks it by identity.
     */
    private ValueAnimator fadeAnimator;
    private View.OnClickListener clickListener;

    public interface OnRetryClickListener {
        public void OnRetryClick();
    }

    OnRetryClickListener retryClickListener;
    final View rootView;

    /**
     * Delegates with both touch blocking and back-press interception switched on.
     */
    public TipsViewManager(Activity activity, View rootView){
        this(activity, true, true);
    }
    public TipsViewManager(Activity activity, boolean blockTouches, boolean interceptBackPressed) {
        this.activity = activity;
        this.context = this.activity;
        this.blockTouches = blockTouches;
        this.interceptBackPressed = interceptBackPressed;

        // Inflated without a parent, so its layout params come from the ones passed to
        // addContentView below.
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.abnormal_view, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.topMargin = 0;

        iconView = (ImageView) rootView.findViewById(R.id.middle_abnormal_icon);
        tipsView = (TextView) rootView.findViewById(R.id.middle_abnormal_tips);
        retryButton = (Button) rootView.findViewById(R.id.middle_abnormal_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryClickListener != null) {
                    retryClickListener.OnRetryClick();
                }
            }
        });
        // Set INVISIBLE rather than GONE, so the overlay starts hidden but keeps its place in the
        // layout.
        hide();
        this.activity.addContentView(rootView, layoutParams);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the overlay.
                return TipsViewManager.this.blockTouches;
            }
        });
    }


    /**
     * Animates alpha from 1 to 0 over 1500 ms with deceleration, then hides the overlay.
     */
    private void startFadeOut() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        fadeAnimator = animator;
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                rootView.setAlpha(value);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled ValueAnimator still calls onAnimationEnd; because markShown nulls
                // fadeAnimator before cancelling, an interrupted fade fails this check and leaves
                // the newly shown overlay visible.
                if (animation == fadeAnimator) {
                    fadeAnimator = null;
                    hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * The field is cleared before cancel so the cancel-triggered end callback sees a mismatch, and
     * alpha is reset to 1 because a cut-off fade can leave the overlay partly transparent.
     */
    private void markShown() {
        if (fadeAnimator != null) {
            ValueAnimator running = fadeAnimator;
            fadeAnimator = null;
            running.cancel();
        }
        showing = true;
        rootView.setAlpha(1);
        rootView.setVisibility(View.VISIBLE);
    }

    public void show(int type, String text) {
        show(type, text, false);
    }

    public void show(int type, String text, boolean fadeOut) {
        showWithMessage(type, text, fadeOut);
    }

    private void showWithMessage(int type, String text, boolean shouldLingerThenFadeAway) {
        applyState(null, type, text, shouldLingerThenFadeAway);
    }

    public void show(int type, int retId) {
        show(type, retId, false);
    }

    private void applyState(View anchorView, int type, String text, boolean shouldLingerThenFadeAway) {
        if (anchorView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The overlay then starts at the anchor's bottom edge, e.g. an anchor ending at 120 px
            // leaves the top 120 px of content uncovered.
            layoutParams.topMargin = anchorView.getBottom();
            rootView.setLayoutParams(layoutParams);
            hide();
            topMarginApplied = true;
        } else if (topMarginApplied) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.topMargin = 0;
            rootView.setLayoutParams(layoutParams);
            hide();
            topMarginApplied = false;
        }

        // TYPE_NORMAL and unknown types keep whatever icon, text and button state the previous
        // call left.
        this.type = type;
        switch (type) {
        case TYPE_EMPTY:
            iconView.setImageResource(R.drawable.middle_common_empty_view_bg);
            tipsView.setText(context.getResources().getString(R.string.middle_common_empty_text));
            retryButton.setVisibility(View.GONE);
            break;
        case TYPE_RETRY:
            retryButton.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.middle_common_error_view_bg);
            tipsView.setText(context.getResources().getString(R.string.middle_common_empty_text));
            break;
        case TYPE_NET_ERROR:
            retryButton.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.middle_common_error_view_bg);
            tipsView.setText(context.getResources().getString(R.string.middle_common_net_error_text));
            break;
        case TYPE_NORMAL:
            break;
        default:
            if (StudentCoreConfig.isDebugMode()) {
                new Exception("不只支持的类型");
            }
            break;

        }
        // A non-empty caller text replaces the type's default message; null or an empty string
        // keeps the default.
        if (!TextUtils.isEmpty(text)) {
            tipsView.setText(text);
        }
        markShown();
        // The fade starts only after markShown has set alpha to 1, so it always runs from full
        // opacity.
        if (shouldLingerThenFadeAway) {
            startFadeOut();
        }
    }

    public void show(int type, int retId, boolean shouldLingerThenFadeAway) {
        // The string resource is resolved first, so an invalid id throws before any view is
        // changed.
        showWithMessage(type, context.getString(retId), shouldLingerThenFadeAway);
    }

    /**
     * Does not stop a running fade; when that fade ends it calls hide again.
     */
    public void hide() {
        showing = false;
        rootView.setVisibility(View.INVISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setRetryBtnOnClickListen(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    // 提示视图显示时拦截返回键
    public boolean onBackPressed() {
        // True only while the overlay shows and interception was enabled, telling the caller to
        // consume the back press.
        return showing && interceptBackPressed;
    }
}
