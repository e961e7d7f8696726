/*
 * Closure that casts its stored confirm listener and join point, calls dismissProtocolDialog, and
 * returns null because that handler returns nothing.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$3$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity$3.dismissProtocolDialog((MyBaseFragmentActivity$3) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
