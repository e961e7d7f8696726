/*
 * Closure that casts its stored user-agreement listener, the clicked view and the join point,
 * calls openUserAgreement, and returns null since that handler has no result.
 */
package com.Vellavio.mobile.homework.middle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$6$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity$6.openUserAgreement((MyBaseFragmentActivity$6) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
