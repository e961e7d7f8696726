/*
 * AspectJ around closure for setLongLinkConnection. run ignores its arguments, unpacks the stored
 * {instance, String, join point} state in that order and calls setLongLinkConnection_aroundBody20,
 * returning null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonJsCallNativeInterface$AjcClosure21 extends AroundClosure {
    public CommonJsCallNativeInterface$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = super.state;
        CommonJsCallNativeInterface.setLongLinkConnection_aroundBody20((CommonJsCallNativeInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
