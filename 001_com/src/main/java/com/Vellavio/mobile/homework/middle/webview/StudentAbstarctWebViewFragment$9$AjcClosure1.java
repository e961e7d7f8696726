/*
 * Closure the aspect calls to run the body of StudentAbstarctWebViewFragment$9.run(). It ignores
 * its argument and passes stored state[0] and state[1] on as the runnable and join point.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$9$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$9$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StudentAbstarctWebViewFragment$9.openHomeworkPage_aroundBody0((StudentAbstarctWebViewFragment$9) state[0], (JoinPoint) state[1]);
        return null;
    }
}
