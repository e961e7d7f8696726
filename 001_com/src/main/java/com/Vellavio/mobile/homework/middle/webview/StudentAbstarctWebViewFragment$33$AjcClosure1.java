/*
 * Around-advice closure: when the aspect proceeds, it takes the runnable and join point from its
 * state array and runs postEventMessage of StudentAbstarctWebViewFragment$33.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$33$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$33$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$33.postEventMessage((StudentAbstarctWebViewFragment$33) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
