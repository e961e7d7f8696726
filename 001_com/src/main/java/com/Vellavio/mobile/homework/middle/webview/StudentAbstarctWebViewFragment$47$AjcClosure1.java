/*
 * Closure for the eye-protect runnable. It passes state[0] as the runnable and state[1] as its
 * join point to applyEyeProtectSetting, then returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$47$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$47$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$47.applyEyeProtectSetting((StudentAbstarctWebViewFragment$47) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
