/*
 * Single-line text ticker built on a ViewFlipper. Callers add text items, optionally tagged, and
 * the flipper cycles through them when there are more than one. A press stops cycling; a release,
 * cancel or outside touch posts TextAdvertising$1, which advances the flipper and restarts cycling
 * after two seconds. A tap on the flipper reports the item now shown, with its tag, to a
 * TextAdClickListener. setInAnimation, setOutAnimation and onClick each pass a closure to the
 * SafeAspectJ around advice, which reaches the matching static body.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TextAdvertising extends LinearLayout implements View.OnClickListener {

    /**
     * 是否自动滚动
     */
    boolean autoTurning = false;

    ViewFlipper flipper;
    /**
     * Counts items added; clear resets it to 0, and startTurning only starts flipping when it
     * exceeds 1.
     */
    private int adCount = 0;
    private TextAdClickListener adClickListener;

    public interface TextAdClickListener {
        void onClick(View view, Object tag);
    }

    public TextAdvertising(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public TextAdvertising(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this layout (attachToRoot true); the layout must contain
        // vf_middle_text_advertising, and taps on the flipper come back to onClick.
        View view = inflater.inflate(R.layout.middle_text_advertising_view, this, true);
        flipper = (ViewFlipper) view.findViewById(R.id.vf_middle_text_advertising);
        flipper.setOnClickListener(this);
    }


    /**
     * 添加广告
     */
    public void addTextAdvertising(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Delegates with a null tag, so a tap on this item reports null.
        addTextAdvertising(text, null);
    }

    /**
     * 添加带标记的广告
     */
    public void addTextAdvertising(String text, Object tag) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Each item is a 12dp, single-line, vertically centred TextView; the tag stays on the view
        // so notifyAdClick can hand it back.
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(getResources().getColor(R.color.value_595959));
        tv.setSingleLine();
        tv.setText(text);
        tv.setTag(tag);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);

        flipper.addView(tv);

        // Empty or null text returns earlier, so adCount only counts items that were added.
        adCount = adCount + 1;

    }

    /**
     * 清除广告
     */
    public void clear() {
        // Removes every item but does not stop flipping or change autoTurning.
        adCount = 0;
        flipper.removeAllViews();
    }


    public void setFlipInterval(int value) {
        flipper.setFlipInterval(value);
    }

    /**
     * 开始翻转
     */
    public void startTurning() {
        // With 0 or 1 items nothing happens and autoTurning keeps its value; with 2 or more it
        // becomes true and the flipper starts at its current interval.
        if (adCount > 1) {
            autoTurning = true;
            flipper.startFlipping();
        }
    }

    /**
     * 停止翻转
     */
    public void stopTurning() {
        // Only the flipper stops; autoTurning is left unchanged.
        flipper.stopFlipping();
    }

    /**
     * 是否正在翻转
     */
    public boolean isTurning() {
        return flipper.isFlipping();
    }

    // Body of setInAnimation, run through the aspect's around advice.
    static final void applyInAnimation(TextAdvertising advertising, Animation inAnimation, JoinPoint joinPoint) {
        advertising.flipper.setInAnimation(inAnimation);
    }

    // Body of setOutAnimation, run through the aspect's around advice.
    static final void applyOutAnimation(TextAdvertising advertising, Animation outAnimation, JoinPoint joinPoint) {
        advertising.flipper.setOutAnimation(outAnimation);
    }

    /**
     * Packs this view and the animation in the order TextAdvertising$InAnimationClosure casts
     * them; the flipper changes only when the advice proceeds.
     */
    public void setInAnimation(Animation inAnimation) {
        try {
            JoinPoint point = Factory.makeJP(inAnimationJoinPoint, this, this, inAnimation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, inAnimation, point};
            aspect.aroundJoinPoint(new TextAdvertising$InAnimationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow as setInAnimation, through TextAdvertising$OutAnimationClosure to
     * applyOutAnimation.
     */
    public void setOutAnimation(Animation outAnimation) {
        try {
            JoinPoint point = Factory.makeJP(outAnimationJoinPoint, this, this, outAnimation);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, outAnimation, point};
            aspect.aroundJoinPoint(new TextAdvertising$OutAnimationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Body of onClick, run through the aspect's around advice.
    static final void notifyAdClick(TextAdvertising advertising, View view, JoinPoint joinPoint) {
        // Ignores the clicked view and reports the flipper's current child, the item visible at
        // tap time; nothing is reported when no listener is set or the flipper is empty.
        View v = advertising.flipper.getCurrentView();
        if (advertising.adClickListener != null && v != null) {
            advertising.adClickListener.onClick(v, v.getTag());
        }
    }

    public void setOnAdClickListener(TextAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //开始继续播放时间
                if (!autoTurning) {
                    autoTurning = true;
                    postDelayed(new TextAdvertising$1(this), 2000L);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Pauses only when cycling is both wanted and running; clearing the flag lets the
                // next release schedule a restart.
                if (autoTurning && isTurning()) {
                    stopTurning();
                    autoTurning = false;
                }
                break;
        }
        // The event is always passed on, so children and click handling still receive it.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new TextAdvertising$OnClickClosure(args).linkClosureAndJoinPoint(69648));
            // Click tracking runs only after the advice returns without throwing.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged, so checked exceptions leave without wrapping; it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Declared before the static block, so these null initializers run first and the block's
     * assignments stand.
     */
    private static JoinPoint.StaticPart inAnimationJoinPoint = null;
    private static JoinPoint.StaticPart outAnimationJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs when the class loads, before any of the three intercepted methods can pass its static
     * part to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TextAdvertising.java", TextAdvertising.class);
        inAnimationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setInAnimation", "com.Vellavio.mobile.homework.middle.view.TextAdvertising", "android.view.animation.Animation", "inAnimation", "", "void"), 75);
        outAnimationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOutAnimation", "com.Vellavio.mobile.homework.middle.view.TextAdvertising", "android.view.animation.Animation", "inAnimation", "", "void"), 79);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.TextAdvertising", "android.view.View", "v", "", "void"), 155);
    }
}
