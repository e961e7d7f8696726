/*
 * Around closure for onDestroyView: running it calls onDestroyViewAdvice with the fragment and
 * JoinPoint from its state, which calls the page's closeWebCall before the superclass
 * onDestroyView.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnlineServiceWebViewViewFragment$AjcClosure5 extends AroundClosure {
    public OnlineServiceWebViewViewFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order matches the {this, point} array from onDestroyView.
        com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment.onDestroyViewAdvice((com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment)state[0],(JoinPoint)state[1]);
        return null;
    }
}
