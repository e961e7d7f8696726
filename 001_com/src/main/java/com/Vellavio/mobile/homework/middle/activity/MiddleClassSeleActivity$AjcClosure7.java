/*
 * Around-advice closure for onTouchEvent: run calls onTouchEvent_aroundBody2 and boxes its boolean
 * with Conversions.booleanObject. That lets aroundJoinPoint return the result as an Object, and
 * onTouchEvent unboxes it again.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleClassSeleActivity$AjcClosure7 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(MiddleClassSeleActivity.onTouchEvent_aroundBody2((MiddleClassSeleActivity) state[0], (MotionEvent) state[1],
                (JoinPoint) state[2]));
    }
}
