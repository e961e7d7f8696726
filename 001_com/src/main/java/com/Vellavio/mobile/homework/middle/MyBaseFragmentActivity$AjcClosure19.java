/*
 * Closure that casts its stored activity and join point, calls adviceOnAgreePrivacyProtocol, the
 * default agreement body, and returns null because it is void.
 */
package com.Vellavio.mobile.homework.middle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure19 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnAgreePrivacyProtocol((MyBaseFragmentActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
