/*
 * Around-closure whose run ignores its args parameter and reads the constructor's three-slot state
 * array: the click listener, the clicked action string and its join point. It passes them to
 * StudentAbstarctWebViewFragment$54$1.handleItemClick and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$54$1$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$54$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment$54$1.handleItemClick((StudentAbstarctWebViewFragment$54$1) state[0], (String) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
