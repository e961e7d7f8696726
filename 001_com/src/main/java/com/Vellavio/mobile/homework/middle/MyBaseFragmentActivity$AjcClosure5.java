/*
 * Closure that casts its stored activity and join point, calls adviceInitImmersionBar, which
 * configures the status bar, and returns null because it is void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure5 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceInitImmersionBar((MyBaseFragmentActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
