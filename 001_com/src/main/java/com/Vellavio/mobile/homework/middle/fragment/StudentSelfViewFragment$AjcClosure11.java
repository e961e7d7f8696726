/*
 * Around-advice closure for onHiddenChanged that replays the call into onHiddenChangedBody from
 * the captured state array.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentSelfViewFragment$AjcClosure11 extends AroundClosure {
    public StudentSelfViewFragment$AjcClosure11(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        // state[1] holds the boxed hidden flag that onHiddenChanged stored, and
        // Conversions.booleanValue turns it back into a primitive.
        StudentSelfViewFragment.onHiddenChangedBody((StudentSelfViewFragment) state[0], Conversions.booleanValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
