/*
 * Holds the adapter, the holder, the boxed position and the join point; run unboxes the position
 * with Conversions.intValue and calls bindHolder, returning null because binding has no result.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCheckInRewardAdapter$AjcClosure3 extends AroundClosure {
    public MiddleCheckInRewardAdapter$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardAdapter.bindHolder((MiddleCheckInRewardAdapter) state[0], (MiddleCheckInRewardAdapter.ViewHoler) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
