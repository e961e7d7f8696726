/*
 * Closure for onReceivedTitle that carries the fragment, the title and the join point into
 * receivedTitleAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentComonWebViewFragment$AjcClosure11 extends AroundClosure {
    public StudentComonWebViewFragment$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // Index 1 is the raw title from the page, which may be null or a URL.
        StudentComonWebViewFragment.receivedTitleAdvice((StudentComonWebViewFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
