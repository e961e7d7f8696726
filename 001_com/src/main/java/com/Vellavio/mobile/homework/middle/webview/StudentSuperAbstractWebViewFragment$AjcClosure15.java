/*
 * Around-advice closure for the volume-too-small callback: when the SafeAspectJ advice proceeds,
 * run unpacks the fragment and join point and calls onVolumeTooSmallAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$AjcClosure15 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$AjcClosure15(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // The run argument is not read; the values come from the captured state.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment.onVolumeTooSmallAdvice((StudentSuperAbstractWebViewFragment) _params[0], (JoinPoint) _params[1]);
        return null;
    }
}
