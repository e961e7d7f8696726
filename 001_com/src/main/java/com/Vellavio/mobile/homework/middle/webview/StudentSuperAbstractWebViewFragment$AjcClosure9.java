/*
 * Around-advice closure for onStop: when the SafeAspectJ advice proceeds, run unpacks the fragment
 * and join point and calls onStopAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$AjcClosure9 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$AjcClosure9(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // The run argument is not read; the values come from the captured state.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment.onStopAdvice((StudentSuperAbstractWebViewFragment) _params[0], (JoinPoint) _params[1]);
        return null;
    }
}
