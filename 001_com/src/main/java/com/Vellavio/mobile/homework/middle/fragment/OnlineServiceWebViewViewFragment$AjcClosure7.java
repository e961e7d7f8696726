/*
 * Around closure for onSaveInstanceState: when run, it passes the fragment, the outgoing Bundle
 * and the JoinPoint from its state to onSaveInstanceStateAdvice, which records canShowDialog in
 * that Bundle.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceWebViewViewFragment$AjcClosure7 extends AroundClosure {
    public OnlineServiceWebViewViewFragment$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order follows the {this, savedInstanceState, point} array from
        // onSaveInstanceState.
        com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment.onSaveInstanceStateAdvice((com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}
