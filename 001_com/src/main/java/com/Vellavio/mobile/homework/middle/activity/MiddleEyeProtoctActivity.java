/*
 * Shows a full-screen eye protection screen whose mode comes from three intent extras; it ends
 * when a countdown reaches zero or, in one mode, when the close view is tapped. Each lifecycle,
 * animation and key callback passes its work to SafeAspectJ around advice through a closure. The
 * closure's run calls the matching static Body method, which reaches the superclass through the
 * super$ helpers. onCreateBody reads the extras, finds the views and picks a mode, after which
 * EyeProtectionHandler counts remainingSeconds down once a second. Pause and resume switch
 * EyeProtectManager flags, while create and destroy send event 50001 with true and then false.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.constant.BaseConstant;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleEyeProtoctActivity extends MyBaseActivity implements Animation.AnimationListener {

    /**
     * Gap between ticks: each tick that leaves a positive count reposts MSG_COUNTDOWN after this
     * delay, so a count of n ends the screen about n seconds after the first post.
     */
    private static final int DELAY_MILLIS = 1 * 1000;
    private static final float RATIO_I = 0.96f;
    private static final float RATIO_F = 0.55f;

    private static final float RATIO_J = 1.052f;
    private static final float RATIO_C = 0.23f;

    /**
     * Share of screen height taken in showTimedCountdown's portrait size check, before the top
     * margin is subtracted.
     */
    private static final float RATIO_D = 0.58f;

    private static final float RATIO_E = 0.75f;
    private static final float RATIO_G = 0.7f;

    private static final float RATIO_H = 0.46031746f;

    private static final float RATIO_K = 0.95057034f;

    private static final float RATIO_L = 0.9853896f;

    private static final float RATIO_P = 1.0275862f;

    private static final float RATIO_M = 1.014827f;
    /**
     * The only message code the handler acts on; every other what value falls through to the
     * default case and does nothing.
     */
    private static final int MSG_COUNTDOWN = 1;
    private static final float RATIO_N = 0.986166f;

    /**
     * Scales the portrait content height before it is compared with the width left after both side
     * margins.
     */
    private static final float RATIO_O = 0.97315437f;
    private static final float RATIO_Q = 0.9753593f;

    private static final int[] EMPTY_INT_ARRAY;

    // Join point descriptions used by the SafeAspectJ around advice
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onAnimationStartStaticPart = null;
    private static JoinPoint.StaticPart onAnimationEndStaticPart = null;
    private static JoinPoint.StaticPart onAnimationRepeatStaticPart = null;
    private static JoinPoint.StaticPart onKeyUpStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onPauseStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        // Join point parts must be built before any instance exists, because every advised method
        // passes one of them to Factory.makeJP.
        initJoinPoints();
        EMPTY_INT_ARRAY = new int[0];
    }

    /**
     * Seconds left on the visible count. The show methods set it to 5, 10, 20 or 1200, and each
     * tick lowers it by one until it is no longer above zero, which finishes the activity.
     */
    private int remainingSeconds = 0;
    /**
     * Only the value 1 selects a mode in showCountdownForType; any other value posts no countdown
     * and sets no close listener, and the views keep what initViews and the layout gave them.
     */
    private int eyeProtectionType = 0;
    /**
     * Compared with the BaseConstant slot values to choose the mode and the count, and shown as
     * plain text in timeTipText.
     */
    private int protectionTimer = 0;

    private View rootView;
    /**
     * Holds the minute and second digit views; initViews hides it and only showTimedCountdown
     * makes it visible, for timers at or above eyeProtectSlotTwo's longest sibling,
     * eyeProtectSlotFour.
     */
    private LinearLayout timer20MinLayout;
    /**
     * Built with Handler's no-argument constructor in onCreateBody, so its ticks run on that
     * thread's looper; it must exist before any show method posts.
     */
    private EyeProtectionHandler handler;
    /**
     * Acts as the seconds counter in the short countdowns and as the close button in
     * showCloseButtonMode; its visibility tells the handler which display to update.
     */
    private TextView timerCounterView;
    private TextView timeTipText;
    private TextView tipText;


    /**
     * Tens and units digits of the minutes and seconds, written by updateTimeDigits.
     */
    private TextView minDecadeText;
    private TextView minBitText;
    private TextView secondDecadeText;
    private TextView secondBitText;

    private Animation knowledgeEnterAnimation;

    /**
     * Builds one static part per advised method from its modifiers, declaring type, parameter
     * types and names, and return type; the modifier strings follow java.lang.reflect.Modifier,
     * with 1 for public and 4 for protected, as in each declaration.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleEyeProtoctActivity.java", MiddleEyeProtoctActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 69);
        onAnimationStartStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAnimationStart",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity",
                "android.view.animation.Animation", "animation", "", "void"), 107);
        onAnimationEndStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAnimationEnd",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity",
                "android.view.animation.Animation", "animation", "", "void"), 112);
        onAnimationRepeatStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAnimationRepeat",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity",
                "android.view.animation.Animation", "animation", "", "void"), 116);
        // With more than one parameter, the types and the names are each joined by colons in the
        // same order.
        onKeyUpStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyUp",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity", "int:android.view.KeyEvent",
                "keyCode:event", "", "boolean"), 312);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity", "", "", "", "void"), 319);
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity", "", "", "", "void"), 326);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.activity.MiddleEyeProtoctActivity", "", "", "", "void"), 336);
    }

    /**
     * Each advised callback packs (this, arguments..., JoinPoint) into an array. Its order must
     * match the indices its closure reads, and rethrow lets checked throwables escape without a
     * throws clause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // Nothing after this call depends on the body having run; the advice decides when the
            // closure's run reaches onCreateBody.
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$CreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            // With no arguments besides this, the array has two slots, and PauseClosure reads the
            // join point from index 1.
            JoinPoint point = Factory.makeJP(onPauseStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$PauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$ResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$DestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            JoinPoint point = Factory.makeJP(onAnimationStartStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, animation, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$AnimationStartClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            JoinPoint point = Factory.makeJP(onAnimationEndStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, animation, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$AnimationEndClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        try {
            JoinPoint point = Factory.makeJP(onAnimationRepeatStaticPart, this, this, animation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, animation, point};
            aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$AnimationRepeatClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // The key code is boxed with Conversions.intObject so it fits the Object array;
            // KeyUpClosure unboxes it from index 1.
            JoinPoint point = Factory.makeJP(onKeyUpStaticPart, this, this, Conversions.intObject(keyCode), event);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(keyCode), event, point};
            // The advice returns an Object, which is unboxed to the boolean the framework expects;
            // true from onKeyUpBody reports the key as handled.
            return Conversions.booleanValue(aspect.aroundJoinPoint(new MiddleEyeProtoctActivity$KeyUpClosure(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Order matters here. setContentView must come before initViews's findViewById calls, and
     * the handler must exist before showCountdownForType posts the first tick. A missing
     * orientation extra defaults to 1, SCREEN_ORIENTATION_PORTRAIT, and missing type and timer
     * extras default to 0.
     */
    static final void onCreateBody(MiddleEyeProtoctActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Must come first. A static method cannot call super, so the superclass onCreate is
        // reached through this helper.
        activity.super$onCreate(savedInstanceState);
        // Sets the status bar colour from R.color.status_bar_background with fitsSystemWindows
        // off; onDestroyBody repeats the same call.
        activity.configureStatusBar(false);
        // The full-screen flag is set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.eyeProtectionType = activity.getIntent().getIntExtra("primary_eye_protection_type", 0);
        activity.protectionTimer = activity.getIntent().getIntExtra("primary_eye_protection_timer", 0);
        int orientation = activity.getIntent().getIntExtra("primary_eye_protection_orientation", 1);
        // The raw extra goes unchecked to setRequestedOrientation and then to
        // showCountdownForType, whose margin choice treats any value other than portrait as
        // landscape.
        activity.setRequestedOrientation(orientation);
        activity.setContentView(R.layout.middle_eye_protect_activity);
        activity.handler = activity.new EyeProtectionHandler();
        activity.initViews();
        activity.showCountdownForType(orientation);
        // Announces that the screen is showing; onDestroyBody sends the matching false.
        activity.sendEyeProtectEvent(true);
    }

    static final void onPauseBody(MiddleEyeProtoctActivity activity, JoinPoint point) {
        // Both flags are switched before super.onPause runs; onResumeBody sets each back to the
        // opposite value.
        EyeProtectManager.setProtectEyeMode(false);
        EyeProtectManager.setNoShowEyeTip(true);
        activity.super$onPause();
    }

    static final void onResumeBody(MiddleEyeProtoctActivity activity, JoinPoint point) {
        EyeProtectManager.setProtectEyeMode(true);
        EyeProtectManager.setNoShowEyeTip(false);
        activity.super$onResume();
    }

    static final void onDestroyBody(MiddleEyeProtoctActivity activity, JoinPoint point) {
        // The manager's time counter starts before super.onDestroy; afterwards the false event is
        // sent and the status bar is set up with the same arguments as in onCreateBody.
        EyeProtectManager.getsInstance().startTimeCounter();
        activity.super$onDestroy();
        activity.sendEyeProtectEvent(false);
        activity.configureStatusBar(false);
    }

    /**
     * The enter animation's listener callbacks do no work beyond passing through the advice.
     */
    static final void onAnimationEndBody(MiddleEyeProtoctActivity activity, Animation animation, JoinPoint point) {}

    static final void onAnimationRepeatBody(MiddleEyeProtoctActivity activity, Animation animation, JoinPoint point) {}

    static final void onAnimationStartBody(MiddleEyeProtoctActivity activity, Animation animation, JoinPoint point) {}

    /**
     * Receives the key code already unboxed by KeyUpClosure; the boolean it returns is boxed there
     * and unboxed again in onKeyUp.
     */
    static final boolean onKeyUpBody(MiddleEyeProtoctActivity activity, int keyCode, KeyEvent event, JoinPoint point) {
        // The back key is swallowed while the eye protection screen is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return activity.super$onKeyUp(keyCode, event);
    }

    /**
     * Overrides a superclass hook and returns a fixed title string used for reporting.
     */
    @Override
    public String fillReportTitle() {
        return "护眼弹窗";
    }

    /**
     * Throws its argument unchanged. The unchecked cast to T lets checked exceptions pass the
     * compiler, and the RuntimeException return type only exists so callers can write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * As an inner class, it reads and writes the activity's remainingSeconds and views directly.
     * Trace for a start of 5: the ticks show 4s, 3s, 2s and 1s, each reposting after DELAY_MILLIS,
     * and the fifth tick lowers the count to 0, shows 0s and finishes. A start of 1200 counts down
     * on the digit display instead.
     */
    private class EyeProtectionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // The decrement comes before the check, so the value shown is the one after
                    // this tick.
                    remainingSeconds--;
                    if (remainingSeconds > 0) {
                        // If both displays are visible the counter view wins; if neither is, the
                        // count still runs but the screen does not change.
                        if (timerCounterView.getVisibility() == View.VISIBLE) {
                            timerCounterView.setText(remainingSeconds + "s");
                        } else if (timer20MinLayout.getVisibility() == View.VISIBLE) {
                            updateTimeDigits(remainingSeconds);
                        }
                        // The countdown continues only because of this repost; the final tick
                        // posts nothing.
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, DELAY_MILLIS);
                    } else {
                        if (timerCounterView.getVisibility() == View.VISIBLE) {
                            timerCounterView.setText(0 + "s");
                        } else if (timer20MinLayout.getVisibility() == View.VISIBLE) {
                            updateTimeDigits(0);
                        }
                        // A count that starts at zero or below also lands here on its first tick,
                        // since the decrement runs first, for example 0 becomes -1.
                        MiddleEyeProtoctActivity.this.finish();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up every view that the show methods and the handler use, so it must follow
     * setContentView and come before showCountdownForType. It also starts the enter animation on
     * the root view with this activity as listener, which sends that animation's callbacks through
     * the advised onAnimation methods.
     */
    private void initViews() {
        timerCounterView = (TextView) findViewById(R.id.middle_eye_protect_timer_counter_or_close);
        rootView = findViewById(R.id.priamry_eye_protect_root_view);
        knowledgeEnterAnimation = AnimationUtils.loadAnimation(this,
                R.anim.middle_eye_protect_knowledge_enter);

        Animation am = AnimationUtils.loadAnimation(this, R.anim.middle_eye_protect_anim_enter);
        am.setAnimationListener(this);
        rootView.startAnimation(am);

        timer20MinLayout = (LinearLayout) findViewById(R.id.middle_eye_protect_timer_20_min_layout);
        minDecadeText = (TextView) findViewById(R.id.middle_eye_protect_timer_min_decade);
        minBitText = (TextView) findViewById(R.id.middle_eye_protect_timer_min_bit);
        secondDecadeText = (TextView) findViewById(R.id.middle_eye_protect_timer_second_decade);
        secondBitText = (TextView) findViewById(R.id.middle_eye_protect_timer_second_bit);
        timeTipText = (TextView) findViewById(R.id.middle_eye_protect_time_tip);
        // Hidden by default, so the digit display appears only when showTimedCountdown shows it.
        timer20MinLayout.setVisibility(View.GONE);
        tipText = (TextView) findViewById(R.id.tv_eye_protect_tips);

    }


    /**
     * Splits a second count into minutes and seconds and writes one digit per view, padding single
     * digits with a leading 0. Example: 1200 gives 20 minutes and 0 seconds, shown as 2, 0, 0, 0;
     * 65 gives 1 minute and 5 seconds, shown as 0, 1, 0, 5. A value of 100 minutes or more would
     * put two digits into the tens view.
     */
    private void updateTimeDigits(int remainingSeconds) {
        int min = remainingSeconds / 60;
        int second = remainingSeconds % 60;

        if (min > 9) {
            minDecadeText.setText("" + (min / 10));
            minBitText.setText("" + (min % 10));
        } else {
            minDecadeText.setText("0");
            minBitText.setText("" + min);
        }
        if (second > 9) {
            secondDecadeText.setText("" + (second / 10));
            secondBitText.setText("" + (second % 10));
        } else {
            secondDecadeText.setText("0");
            secondBitText.setText("" + second);
        }
    }

    /**
     * Only type 1 selects a mode, and the tests run in order, so the first matching slot wins. The
     * last test also accepts any timer whose difference from eyeProtectSlotTwo is a multiple of
     * 10, above or below, because Java's % also gives 0 for negative multiples. The orientation
     * extra is passed on unchanged.
     */
    private void showCountdownForType(int orientation) {
        if ((this.eyeProtectionType == 1)
                && (protectionTimer == BaseConstant.eyeProtectSlotZero)) {
            showCloseButtonMode(orientation);
        } else if ((this.eyeProtectionType == 1)
                && (protectionTimer == BaseConstant.eyeProtectSlotOne)) {
            showFiveSecondCountdown(orientation);
        } else if ((this.eyeProtectionType == 1) && ((protectionTimer == BaseConstant.eyeProtectSlotTwo)
                || ((protectionTimer - BaseConstant.eyeProtectSlotTwo) % 10) == 0)) {
            showTimedCountdown(orientation);
        }
    }



    /**
     * Picks the count from the timer: exactly eyeProtectSlotTwo gives 10 s and exactly
     * eyeProtectSlotThree gives 20 s, both on the counter view, while eyeProtectSlotFour or more
     * gives 1200 s on the digit layout. A timer that got here through the modulo test but matches
     * none of these leaves remainingSeconds unchanged, 0 on first entry, so the first tick takes
     * it to -1 and finishes the screen.
     */
    private void showTimedCountdown(int orientation) {
        int dLeft = 0;
        // dLeft is the side margin used in the size check below; any orientation other than
        // portrait takes the landscape dimension.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            dLeft = this.getResources().getDimensionPixelSize(R.dimen.middle_ey_protect_img_margin_portarait);
        } else {
            dLeft = this.getResources().getDimensionPixelSize(R.dimen.middle_ey_protect_img_margin_landscape);
        }
        timeTipText.setText("" + protectionTimer);
        if (protectionTimer == BaseConstant.eyeProtectSlotTwo) {
            timerCounterView.setVisibility(View.VISIBLE);
            timer20MinLayout.setVisibility(View.GONE);
            timerCounterView.setBackgroundResource(R.drawable.middle_eye_protect_timer_bg);
            timerCounterView.setText("10" + "s");
            this.remainingSeconds = 10;
            tipText.setText(this.getResources().getString(R.string.middle_eye_protect_tip_40_txt));
        } else if (protectionTimer == BaseConstant.eyeProtectSlotThree) {
            timerCounterView.setVisibility(View.VISIBLE);
            timer20MinLayout.setVisibility(View.GONE);
            timerCounterView.setBackgroundResource(R.drawable.middle_eye_protect_timer_bg);

            timerCounterView.setText("20" + "s");
            this.remainingSeconds = 20;
            tipText.setText(this.getResources().getString(R.string.middle_eye_protect_tip_50_txt));

        } else if (protectionTimer >= BaseConstant.eyeProtectSlotFour) {
            timerCounterView.setVisibility(View.GONE);
            timer20MinLayout.setVisibility(View.VISIBLE);
            this.remainingSeconds = 20 * 60;
            updateTimeDigits(remainingSeconds);
            tipText.setText(this.getResources().getString(R.string.middle_eye_protect_tip_60_txt));
        }
        // Pending ticks are cleared before posting, so a repeated call does not run two countdowns
        // at once.
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, DELAY_MILLIS);

        // Drops any close listener, so tapping the counter during the countdown no longer finishes
        // the screen.
        timerCounterView.setOnClickListener(null);
        // The sizes measured here are not applied to any view
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Example: on a 2000 px tall screen this gives 1160 px before the top margin is
            // subtracted.
            int contentHeigth = (int) (DeviceInfo.getScreenHeight() * MiddleEyeProtoctActivity.RATIO_D);
            contentHeigth = contentHeigth
                    - this.getResources()
                    .getDimensionPixelSize(R.dimen.middle_eye_protect_40_img_margin_top);
            int contentWidth = DeviceInfo.getScreenWidth() - dLeft * 2;
            if (((int) (contentHeigth * RATIO_O)) > contentWidth) {
                DeviceInfo.getScreenWidth();
            }
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DeviceInfo.getScreenWidth();
        }
    }

    /**
     * Starts a 5 s count on timerCounterView without changing its visibility, so each tick updates
     * that view only if the layout shows it. The digit layout stays hidden from initViews, so the
     * handler never writes the digits in this mode.
     */
    private void showFiveSecondCountdown(int orientation) {
        int dLeft = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            dLeft = this.getResources().getDimensionPixelSize(R.dimen.middle_ey_protect_img_margin_portarait);
        } else {
            dLeft = this.getResources().getDimensionPixelSize(R.dimen.middle_ey_protect_img_margin_landscape);
        }
        timeTipText.setText("" + protectionTimer);

        timerCounterView.setBackgroundResource(R.drawable.middle_eye_protect_timer_bg);
        timerCounterView.setText("5" + "s");
        this.remainingSeconds = 5;
        timerCounterView.setOnClickListener(null);

        // Same clear-then-post order as showTimedCountdown; the first tick comes DELAY_MILLIS
        // later and shows 4s.
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, DELAY_MILLIS);
        tipText.setText(this.getResources().getString(R.string.middle_eye_protect_tip_30_txt));
    }


    /**
     * Posts no countdown, so no timer ends the screen; tapping the close view finishes the
     * activity through MiddleEyeProtoctActivity$1, and onKeyUpBody still swallows the back key.
     */
    private void showCloseButtonMode(int orientation) {
        timeTipText.setText("" + protectionTimer);
        // Clears the text so only the close icon background shows.
        timerCounterView.setText("");
        timerCounterView.setBackgroundResource(R.drawable.middle_eye_protect_close_icon);

        timerCounterView.setOnClickListener(new MiddleEyeProtoctActivity$1(this));
        tipText.setText(this.getResources().getString(R.string.middle_eye_protect_tip_20_txt));
    }


    /**
     * statusBarUtil is not declared in this class, so the helper built here is stored in an
     * inherited field before init applies it; both callers pass false.
     */
    private void configureStatusBar(boolean fullScreen) {
        statusBarUtil = StatusBarUtil.with(this).statusBarColorInt(
                this.getResources().getColor(R.color.status_bar_background))
                .fitsSystemWindows(fullScreen);
        statusBarUtil.init();
    }

    /**
     * Sends event 50001 carrying the showing flag as a Boolean, true from onCreateBody and false
     * from onDestroyBody.
     */
    private void sendEyeProtectEvent(boolean isEyeProtectShowing) {
        EventCenterManager.EventMessage msg = new EventCenterManager.EventMessage(
                50001,
                Boolean.valueOf(isEyeProtectShowing));
        EventCenterManager.synSendEvent(msg);
    }

    /**
     * These helpers let the static Body methods reach the superclass callbacks, since super cannot
     * be used from a static context.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private boolean super$onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
