/*
 * A RelativeLayout whose touch interception can be forced on. While canScroll is false it
 * intercepts every event; otherwise it uses the normal RelativeLayout decision.
 * onInterceptTouchEvent routes the call through an around advice with a closure, and the static
 * check method makes the decision.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleRelativeLayout extends RelativeLayout {

    /**
     * Starts true, so the layout intercepts like a plain RelativeLayout until setmCanScroll(false)
     * is called.
     */
    private boolean canScroll = true;

    public MiddleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return Conversions.booleanValue(SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleRelativeLayout$CheckInterceptTouchClosure(new Object[]{this, ev, Factory.makeJP(interceptTouchPart, this, this, ev)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void setmCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    static final boolean checkInterceptTouch(MiddleRelativeLayout layout, MotionEvent ev, JoinPoint jp) {
        // The check short-circuits: with canScroll false it returns true without asking the
        // superclass, so this layout takes over the gesture from its children.
        return !layout.canScroll || layout.callSuperInterceptTouch(ev);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super on an instance, so this helper gives checkInterceptTouch
     * the superclass decision.
     */
    private boolean callSuperInterceptTouch(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private static JoinPoint.StaticPart interceptTouchPart = null;

    static {
        initJoinPoints();
    }

    // Join point descriptor for the woven method
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleRelativeLayout.java", MiddleRelativeLayout.class);
        interceptTouchPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInterceptTouchEvent", "com.Vellavio.mobile.homework.middle.view.MiddleRelativeLayout", "android.view.MotionEvent", "ev", "", "boolean"), 22);
    }
}
