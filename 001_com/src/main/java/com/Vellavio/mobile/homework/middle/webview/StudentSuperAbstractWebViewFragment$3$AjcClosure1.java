/*
 * Around-advice closure for the pause runnable: when the SafeAspectJ advice proceeds, run unpacks
 * the captured runnable and join point and calls pauseAudioAdvice.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentSuperAbstractWebViewFragment$3$AjcClosure1 extends AroundClosure {
    public StudentSuperAbstractWebViewFragment$3$AjcClosure1(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] _args) {
        // The run argument is not read; the runnable and join point come from the captured state.
        Object[] _params = this.state;
        StudentSuperAbstractWebViewFragment$3.pauseAudioAdvice((StudentSuperAbstractWebViewFragment$3) _params[0], (JoinPoint) _params[1]);
        return null;
    }
}
