/*
 * Closure that casts its stored runnable and join point and calls killApp, so the delayed exit
 * also runs inside the around advice; it returns null.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$4$1$1$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$4$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity$4$1$1.killApp((MyBaseFragmentActivity$4$1$1) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
