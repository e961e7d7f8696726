/*
 * AspectJ around-closure for the set-image runnable. Its run ignores the argument array, casts
 * state[0] to the runnable and state[1] to the join point, calls notifySetImageToHtml with both,
 * and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$39$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$39$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] obj) {
        StudentAbstarctWebViewFragment$39.notifySetImageToHtml((StudentAbstarctWebViewFragment$39) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
