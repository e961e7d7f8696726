/*
 * Closure for SafeAspectJ's around advice on the activity's own onClickBackListener. Its run
 * method unboxes the type at index 1 with Conversions.intValue and calls adviseOnClickBack with
 * the activity and the join point.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMyClassInfoActivity$OnClickBackClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnClickBackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnClickBack((MiddleMyClassInfoActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
