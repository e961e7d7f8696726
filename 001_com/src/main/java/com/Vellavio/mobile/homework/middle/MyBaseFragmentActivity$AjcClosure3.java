/*
 * Closure that casts the stored activity, launching intent and join point, calls
 * adviceInitDataForFont, the default font-scaling body, and returns null.
 */
package com.Vellavio.mobile.homework.middle;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$AjcClosure3 extends AroundClosure {
    public MyBaseFragmentActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MyBaseFragmentActivity.adviceInitDataForFont((MyBaseFragmentActivity) this.state[0], (Intent) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
