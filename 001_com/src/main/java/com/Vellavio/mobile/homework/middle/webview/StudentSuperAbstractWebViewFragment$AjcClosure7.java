/*
 * Around-advice closure for onDestroyView: when the SafeAspectJ advice proceeds, run unpacks the
 * fragment and join point and calls onDestroyViewAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$AjcClosure7 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$AjcClosure7(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // Index 0 is the fragment and index 1 the join point, as built in onDestroyView.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment.onDestroyViewAdvice((StudentSuperAbstractWebViewFragment) _params[0], (JoinPoint) _params[1]);
        return null;
    }
}
