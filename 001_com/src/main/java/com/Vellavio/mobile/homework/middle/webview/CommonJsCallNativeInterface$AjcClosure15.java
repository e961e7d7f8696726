/*
 * AspectJ around closure for openSecondWebview. run ignores its arguments, casts the stored
 * {instance, String payload, join point} state and calls openSecondWebview_aroundBody14, then
 * returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonJsCallNativeInterface$AjcClosure15 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.openSecondWebview_aroundBody14((CommonJsCallNativeInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
