/*
 * Closure run by SafeAspectJ's around advice for the dialog confirm click; it unpacks the listener
 * and join point packed by MiddleUpdateNameActivity$2.onClick and calls onConfirmAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$2$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity$2.onConfirmAdvice((MiddleUpdateNameActivity$2) state[0], (JoinPoint) state[1]);
        return null;
    }
}
