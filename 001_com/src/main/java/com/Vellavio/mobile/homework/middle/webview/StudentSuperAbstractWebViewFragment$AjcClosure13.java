/*
 * Around-advice closure for the load-progress callback: when the advice proceeds, run unpacks the
 * fragment, the bridge's parameter array and the join point, and calls onLoadProgressAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$AjcClosure13 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$AjcClosure13(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // Index 1 holds the whole parameter array exactly as the bridge supplied it.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment.onLoadProgressAdvice((StudentSuperAbstractWebViewFragment) _params[0], (java.lang.Object[]) _params[1], (JoinPoint) _params[2]);
        return null;
    }
}
