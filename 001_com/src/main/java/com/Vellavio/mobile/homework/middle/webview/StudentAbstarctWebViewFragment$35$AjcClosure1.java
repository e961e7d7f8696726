/*
 * Around-advice closure: when the aspect proceeds, it takes the runnable and join point from its
 * state array and runs reportLoadFailure of StudentAbstarctWebViewFragment$35.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$35$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$35$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$35.reportLoadFailure((StudentAbstarctWebViewFragment$35) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
