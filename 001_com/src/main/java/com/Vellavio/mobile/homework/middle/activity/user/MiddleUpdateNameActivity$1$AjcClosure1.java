/*
 * Closure that SafeAspectJ's around advice runs for the header back click, passing the packed
 * state on to onClickBackAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleUpdateNameActivity$1$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$1$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[1] holds the type boxed by onClickBackListener, so Conversions.intValue unboxes it
        // back to an int.
        MiddleUpdateNameActivity$1.onClickBackAdvice((MiddleUpdateNameActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
