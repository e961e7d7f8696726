/*
 * A full-size overlay that shows either a Lottie loading animation or an error panel with an icon,
 * a tip text and a retry button or a pair of buttons. Every show overload ends in applyState,
 * which switches the two sub-layouts, sets the default icon and text, and lets a non-empty message
 * replace the tip. It then makes the view opaque and visible and, if asked, starts a 1.5 s fade
 * that hides it. The state, showing and fadeAnimator fields are shared by show, hide and the fade
 * listeners in CustomErrorView$1 and CustomErrorView$2.
 */
package com.Vellavio.mobile.homework.middle.view;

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

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.airbnb.lottie.LottieAnimationView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CustomErrorView extends RelativeLayout {
    private static JoinPoint.StaticPart setImgIconStaticPart;
    /**
     * State codes read by applyState. A value outside 1 to 5 only updates the state field and
     * leaves the layouts as they were.
     */
    public static final int STATE_EMPTY = 2;
    public static final int STATE_EMPTY_WITH_RETRY = 3;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NET_ERROR = 4;
    public static final int STATE_SSL_ERROR = 5;
    private boolean animating;
    private Context context;
    private ImageView iconView;
    private Button leftButton;
    private Button retryButton;
    /**
     * True from a show until the next hide; a fade does not clear it until its end listener calls
     * hide.
     */
    private boolean showing = false;
    private RelativeLayout errorLayout;
    private RelativeLayout loadingLayout;
    private LinearLayout doubleButtonLayout;
    private Button rightButton;
    /**
     * Starts at STATE_LOADING, so the hide() in initViews cancels the Lottie animation; that is
     * why loadingAnimation must be looked up first.
     */
    private int state = 1;
    private LottieAnimationView loadingAnimation;
    private TextView loadingTips;
    /**
     * The value inflate returns when attaching to this as root, which is this layout itself. It is
     * package-private so CustomErrorView$1 can set its alpha.
     */
    View rootView;
    private TextView tipsView;
    /**
     * The fade started by fadeOut, kept so cancelFade can stop it. Only cancelFade clears it; a
     * fade that ends on its own stays referenced.
     */
    private ValueAnimator fadeAnimator;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Body of setImgIcon, reached through CustomErrorView$AjcClosure1; it does nothing if iconView
     * is null.
     */
    static final void setIconResource_aroundBody0(CustomErrorView customErrorView, @DrawableRes int resId, JoinPoint joinPoint) {
        ImageView imageView = customErrorView.iconView;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("CustomErrorView.java", CustomErrorView.class);
        setImgIconStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setImgIcon", "com.Vellavio.mobile.homework.middle.view.CustomErrorView", "int", "id", "", "void"), 249);
    }

    public CustomErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.abnormal_view, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        this.iconView = (ImageView) this.rootView.findViewById(R.id.middle_abnormal_icon);
        this.tipsView = (TextView) this.rootView.findViewById(R.id.middle_abnormal_tips);
        this.retryButton = (Button) this.rootView.findViewById(R.id.middle_abnormal_btn);
        this.doubleButtonLayout = (LinearLayout) this.rootView.findViewById(R.id.middle_abnormal_double);
        this.leftButton = (Button) this.rootView.findViewById(R.id.middle_abnormal_btn_left);
        this.rightButton = (Button) this.rootView.findViewById(R.id.middle_abnormal_btn_right);
        this.errorLayout = (RelativeLayout) this.rootView.findViewById(R.id.error_view_layout);
        this.loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.loading_view_layout);
        this.loadingAnimation = (LottieAnimationView) this.rootView.findViewById(R.id.loading_animation_view);
        this.loadingTips = (TextView) this.rootView.findViewById(R.id.middle_loading_tips);
        // hide() runs last because it uses loadingAnimation while state is still STATE_LOADING.
        // The view starts invisible rather than gone, so it keeps its layout space.
        hide();
    }

    /**
     * Makes the view opaque and visible without changing the state or the layouts and without
     * starting the loading animation. A running fade is cancelled first so its end listener cannot
     * hide the view again.
     */
    public void showView() {
        cancelFade();
        this.showing = true;
        this.rootView.setAlpha(1.0f);
        this.rootView.setVisibility(View.VISIBLE);
    }

    public void show(int state, int msgId) {
        show(state, msgId, false);
    }

    /**
     * msgId must name a string resource; getString throws Resources.NotFoundException otherwise.
     */
    public void show(int state, int msgId, boolean autoHide) {
        String msg = this.context.getString(msgId);
        showWithText(state, msg, autoHide);
    }

    /**
     * Only the loading state runs an animation, so only then is it cancelled. A running fade is
     * not cancelled here; when it ends it calls hide again.
     */
    public void hide() {
        this.showing = false;
        if (this.state == 1) {
            this.loadingAnimation.cancelAnimation();
        }
        this.rootView.setVisibility(View.INVISIBLE);
    }

    public boolean isShowing() {
        return this.showing;
    }

    private void showWithText(int state, String msg, boolean autoHide) {
        applyState(state, msg, autoHide);
    }

    /**
     * Example: show(STATE_EMPTY_WITH_RETRY) hides loadingLayout and shows errorLayout with the
     * retry button, the error icon and the empty text. show(STATE_NET_ERROR, "Timeout") sets up
     * the net error panel, but the tip reads Timeout.
     */
    private void applyState(int state, String msg, boolean autoHide) {
        // An unsupported value is stored as well; hide() then treats it as a non-loading state.
        this.state = state;
        switch (state) {
            case 1:
                // The loading state sets only loadingTips; the icon, tipsView and buttons keep
                // whatever an earlier state set.
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.errorLayout.setVisibility(View.GONE);
                this.loadingTips.setText(this.context.getResources().getString(R.string.middle_common_load_text));
                break;
            case 2:
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(R.drawable.middle_common_empty_view_bg);
                this.tipsView.setText(this.context.getResources().getString(R.string.middle_common_empty_text));
                this.retryButton.setVisibility(View.GONE);
                break;
            case 3:
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                // Only STATE_EMPTY_WITH_RETRY shows the retry button; the other error states hide
                // it.
                this.retryButton.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(R.drawable.middle_common_error_view_bg);
                this.tipsView.setText(this.context.getResources().getString(R.string.middle_common_empty_text));
                break;
            case 4:
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.iconView.setImageResource(R.drawable.middle_common_error_view_bg);
                this.tipsView.setText(this.context.getResources().getString(R.string.middle_common_net_error_text));
                break;
            case 5:
                this.loadingLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.iconView.setImageResource(R.drawable.middle_common_error_view_bg);
                this.tipsView.setText(this.context.getResources().getString(R.string.middle_common_net_ssl_error_text));
                break;
            default:
                if (StudentCoreConfig.isDebugMode()) {
                    new Exception("不只支持的类型");
                    break;
                }
                break;
        }
        this.iconView.setVisibility(View.INVISIBLE);
        // A null or empty msg keeps the state's default tip. A message always goes to tipsView,
        // even in the loading state, where loadingTips keeps its default.
        if (!TextUtils.isEmpty(msg)) {
            this.tipsView.setText(msg);
        }
        // showAndPlay cancels any running fade before the optional new fade starts, so only one
        // fade is tracked at a time.
        showAndPlay();
        if (autoHide) {
            fadeOut();
        }
    }

    public void show(int state) {
        applyState(state, null, false);
    }

    public void show(int state, String msg) {
        applyState(state, msg, false);
    }

    /**
     * A null listener is ignored, so this method cannot clear an existing click listener.
     */
    public void setRetryBtnOnClickListen(View.OnClickListener listener) {
        Button button = this.retryButton;
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Sets the retry text and switches to the single-button error panel, but leaves the retry
     * button's own visibility as the last state set it.
     */
    public void setBtnText(String text) {
        Button button = this.retryButton;
        if (button != null) {
            button.setText(text);
            this.loadingLayout.setVisibility(View.GONE);
            this.doubleButtonLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows both buttons and the double-button row, hides the retry button and shows the error
     * panel; each text is set only if its button exists.
     */
    public void setDoubleBtnText(String lText, String rText) {
        Button left = this.leftButton;
        if (left != null) {
            left.setText(lText);
            this.leftButton.setVisibility(View.VISIBLE);
        }
        Button right = this.rightButton;
        if (right != null) {
            right.setText(rText);
            this.rightButton.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = this.doubleButtonLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            this.errorLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
        }
    }

    public void setDoubleBtnOnClickListen(View.OnClickListener lListener, View.OnClickListener rListener) {
        Button left = this.leftButton;
        if (left != null && lListener != null) {
            left.setOnClickListener(lListener);
        }
        Button right = this.rightButton;
        if (right != null && rListener != null) {
            right.setOnClickListener(rListener);
        }
    }

    /**
     * Routes the call through the SafeAspectJ aspect as a join point. The id is boxed for the join
     * point and the closure, and setIconResource_aroundBody0 sets the image when the aspect
     * proceeds.
     */
    public void setImgIcon(@DrawableRes int id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setImgIconStaticPart, this, this, Conversions.intObject(id));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(id), joinPoint};
            aspect.aroundJoinPoint(new CustomErrorView$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Replaces the tip text without changing the state; the next show overwrites it with that
     * state's default or message.
     */
    public void setHint(String hint) {
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setText(hint);
        }
    }

    /**
     * Same steps as showView, and in the loading state it also plays the Lottie animation. The
     * isAnimating check skips playAnimation when the animation is already running.
     */
    private void showAndPlay() {
        cancelFade();
        this.showing = true;
        this.rootView.setAlpha(1.0f);
        this.rootView.setVisibility(View.VISIBLE);
        if (this.state == 1 && !this.loadingAnimation.isAnimating()) {
            this.loadingAnimation.playAnimation();
        }
    }

    /**
     * Fades rootView alpha from 1 to 0 over 1500 ms, slowing near the end, and the end listener
     * then calls hide(). A later show cancels a running fade with its listeners removed, so it
     * does not hide the re-shown view.
     */
    private void fadeOut() {
        ValueAnimator outAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        // Stored before start so a show during the fade cancels exactly this animator.
        this.fadeAnimator = outAnimator;
        outAnimator.setInterpolator(new DecelerateInterpolator());
        outAnimator.setDuration(1500L);
        outAnimator.addUpdateListener(new CustomErrorView$1(this));
        // The update listener drives rootView's alpha. The end listener calls hide(), which clears
        // showing and makes the view invisible once alpha reaches 0.
        outAnimator.addListener(new CustomErrorView$2(this));
        outAnimator.start();
    }

    /**
     * Stops a running fade with its listeners removed, so it does not hide the re-shown view.
     */
    private void cancelFade() {
        if (this.fadeAnimator != null) {
            ValueAnimator running = this.fadeAnimator;
            this.fadeAnimator = null;
            // Listeners go before cancel() because ValueAnimator.cancel() calls onAnimationCancel
            // and then onAnimationEnd, and the end listener would call hide().
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
