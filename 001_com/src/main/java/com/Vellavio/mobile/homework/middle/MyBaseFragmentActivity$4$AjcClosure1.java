/*
 * Closure that casts its stored disagree listener and join point, calls showPrivacyWarmTips, and
 * returns null since that handler is void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$4$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity$4.showPrivacyWarmTips((MyBaseFragmentActivity$4) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
