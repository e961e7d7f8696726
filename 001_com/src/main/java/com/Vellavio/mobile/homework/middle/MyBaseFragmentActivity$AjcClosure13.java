/*
 * Closure that casts its stored activity and join point, calls adviceOnPause, where the pause work
 * lives, and returns null because that body is void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure13 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnPause((MyBaseFragmentActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
