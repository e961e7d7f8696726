/*
 * Closure that casts the stored activity, saved-state bundle and join point, calls adviceOnCreate,
 * which holds the real creation work, and returns null.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceOnCreate((MyBaseFragmentActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
