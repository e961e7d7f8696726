/*
 * Closure that casts its stored activity and join point, calls adviceOnDestroy, where the teardown
 * lives, and returns null because that body is void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure9 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnDestroy((MyBaseFragmentActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
