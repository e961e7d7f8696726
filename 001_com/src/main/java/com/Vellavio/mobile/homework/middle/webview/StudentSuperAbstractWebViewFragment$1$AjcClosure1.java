/*
 * Around-advice closure for the play runnable: when the SafeAspectJ advice proceeds, run unpacks
 * the captured runnable and join point and calls playAudioAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$1$AjcClosure1 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$1$AjcClosure1(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // The array passed to run is ignored; both values come from the state captured at
        // construction.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment$1.playAudioAdvice((StudentSuperAbstractWebViewFragment$1) _params[0], (JoinPoint) _params[1]);
        return null;
    }
}
