/*
 * AspectJ around closure for getLocation. The state holds only {instance, join point}. run casts
 * both entries, calls getLocation_aroundBody6 and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonJsCallNativeInterface$AjcClosure7 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.getLocation_aroundBody6((CommonJsCallNativeInterface) state[0], (JoinPoint) state[1]);
        return null;
    }
}
