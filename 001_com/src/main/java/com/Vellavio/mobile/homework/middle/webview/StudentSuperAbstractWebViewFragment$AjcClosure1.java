/*
 * Around-advice closure for onCreate: when the SafeAspectJ advice proceeds, run unpacks the
 * fragment, the saved-state Bundle (which may be null) and the join point, then calls
 * onCreateAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$AjcClosure1 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$AjcClosure1(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // The three indexes match the order of the args array built in onCreate.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment.onCreateAdvice((StudentSuperAbstractWebViewFragment) _params[0], (Bundle) _params[1], (JoinPoint) _params[2]);
        return null;
    }
}
