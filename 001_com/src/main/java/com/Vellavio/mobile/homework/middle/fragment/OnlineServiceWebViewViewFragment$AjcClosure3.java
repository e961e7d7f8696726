/*
 * Around closure for onViewCreated: it carries the fragment, view, Bundle and JoinPoint in its
 * state and, when run, hands them to onViewCreatedAdvice, which builds the customer service
 * dialog.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceWebViewViewFragment$AjcClosure3 extends AroundClosure {
    public OnlineServiceWebViewViewFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts follow the order {this, view, savedInstanceState, point} built in
        // onViewCreated.
        com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment.onViewCreatedAdvice((com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment)state[0],(View)state[1],(Bundle)state[2],(JoinPoint)state[3]);
        return null;
    }
}
