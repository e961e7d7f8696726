/*
 * Holds the layout, the motion event and the join point. run calls checkInterceptTouch and boxes
 * its boolean with Conversions.booleanObject, which onInterceptTouchEvent unboxes from the
 * advice's result.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleRelativeLayout$CheckInterceptTouchClosure extends AroundClosure {
    public MiddleRelativeLayout$CheckInterceptTouchClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(MiddleRelativeLayout.checkInterceptTouch((MiddleRelativeLayout) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
    }
}
