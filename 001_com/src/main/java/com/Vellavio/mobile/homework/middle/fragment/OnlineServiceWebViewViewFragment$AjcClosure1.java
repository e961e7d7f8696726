/*
 * Around closure for the fragment's onCreate: when run, it unpacks the fragment, the Bundle and
 * the JoinPoint from its state and calls onCreateAdvice.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceWebViewViewFragment$AjcClosure1 extends AroundClosure {
    public OnlineServiceWebViewViewFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // It reads from state, not args, and the casts rely on onCreate packing {this,
        // savedInstanceState, point} in that order.
        Object[] state = this.state;
        com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment.onCreateAdvice((com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}
