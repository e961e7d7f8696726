/*
 * Closure that the around advice for the reload runnable receives; run unpacks the saved state and
 * calls refreshWebView.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$17$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$17$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] must be the runnable and state[1] its join point, the order run fills them.
        StudentAbstarctWebViewFragment$17.refreshWebView((StudentAbstarctWebViewFragment$17) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
