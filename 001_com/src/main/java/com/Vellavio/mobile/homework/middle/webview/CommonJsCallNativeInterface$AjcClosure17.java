/*
 * AspectJ around closure for sendNotification. state[1] holds a boxed Integer, which
 * Conversions.intValue turns back into the int that sendNotification_aroundBody16 expects. run
 * ignores its own arguments and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommonJsCallNativeInterface$AjcClosure17 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.sendNotification_aroundBody16((CommonJsCallNativeInterface) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
