/*
 * Closure that passes state[0] as the StudentAbstarctWebViewFragment$50 instance and state[1] as
 * its join point to openLiveRoom, then returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$50$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$50$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$50.openLiveRoom((StudentAbstarctWebViewFragment$50) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
