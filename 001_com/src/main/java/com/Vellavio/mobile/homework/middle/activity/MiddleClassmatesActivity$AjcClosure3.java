/*
 * Holds the activity, boxed back-click type and join point of an onClickBackListener call; run
 * unboxes the type and passes all three to onClickBackAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleClassmatesActivity$AjcClosure3 extends AroundClosure {
    public MiddleClassmatesActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleClassmatesActivity.onClickBackAdvice((MiddleClassmatesActivity)args[0], Conversions.intValue(args[1]), (JoinPoint)args[2]);
        return null;
    }
}
