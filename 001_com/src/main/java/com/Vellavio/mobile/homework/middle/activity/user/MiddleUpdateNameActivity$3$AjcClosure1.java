/*
 * Closure run by SafeAspectJ's around advice for the dialog cancel click; it unpacks the listener
 * and join point packed by MiddleUpdateNameActivity$3.onClick and calls onCancelAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$3$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$3$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity$3.onCancelAdvice((MiddleUpdateNameActivity$3) state[0], (JoinPoint) state[1]);
        return null;
    }
}
