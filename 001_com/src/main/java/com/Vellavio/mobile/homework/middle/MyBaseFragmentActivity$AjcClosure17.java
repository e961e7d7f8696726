/*
 * Closure that casts the stored activity, outgoing state bundle and join point, calls
 * adviceOnSaveInstanceState, and returns null since saving state produces no value.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure17 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnSaveInstanceState((MyBaseFragmentActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
