/*
 * AspectJ around closure for externalConfig. run ignores its arguments, casts the stored
 * {instance, String data, join point} state and calls externalConfig_aroundBody4, then returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonJsCallNativeInterface$AjcClosure5 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.externalConfig_aroundBody4((CommonJsCallNativeInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
