/*
 * AspectJ around closure for questionSolveForHelp. The caller stores {instance, join point} as
 * state. run ignores its own arguments, casts those two entries, calls
 * questionSolveForHelp_aroundBody0 and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonJsCallNativeInterface$AjcClosure1 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.questionSolveForHelp_aroundBody0((CommonJsCallNativeInterface) state[0], (JoinPoint) state[1]);
        return null;
    }
}
