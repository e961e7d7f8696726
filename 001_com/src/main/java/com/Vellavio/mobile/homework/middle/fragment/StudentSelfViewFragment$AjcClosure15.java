/*
 * Around-advice closure for onRefresh that calls onRefreshBody with the state that onRefresh
 * captured.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentSelfViewFragment$AjcClosure15 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure15(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        // state[1] and state[2] are the boxed fromType and innerViewType ints, unboxed in that
        // order, and the join point sits at state[3].
        StudentSelfViewFragment.onRefreshBody((StudentSelfViewFragment) state[0], Conversions.intValue(state[1]),
                Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
