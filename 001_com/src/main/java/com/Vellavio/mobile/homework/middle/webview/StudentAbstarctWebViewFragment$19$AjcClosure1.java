/*
 * Closure given to the around advice for the config runnable; run casts its two saved state slots
 * back and calls applyConfigAndLoadAd, returning null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$19$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$19$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$19.applyConfigAndLoadAd((StudentAbstarctWebViewFragment$19) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
