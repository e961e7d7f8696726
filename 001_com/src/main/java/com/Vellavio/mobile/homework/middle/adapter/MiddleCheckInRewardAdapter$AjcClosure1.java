/*
 * Holds the adapter, the parent ViewGroup, the boxed view type and the join point; run unboxes the
 * type with Conversions.intValue, calls createHolder and returns the new holder to the advice.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCheckInRewardAdapter$AjcClosure1 extends AroundClosure {
    public MiddleCheckInRewardAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleCheckInRewardAdapter.createHolder((MiddleCheckInRewardAdapter) state[0], (ViewGroup) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    }
}
