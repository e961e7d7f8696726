/*
 * Around-advice closure: when the aspect proceeds, it takes the runnable and join point from its
 * state array and runs the page-opening body of StudentAbstarctWebViewFragment$30.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$30$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$30$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots must match how run() packs them: the runnable in slot 0 and the join point in
        // slot 1.
        StudentAbstarctWebViewFragment$30.openWebPage((StudentAbstarctWebViewFragment$30) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
