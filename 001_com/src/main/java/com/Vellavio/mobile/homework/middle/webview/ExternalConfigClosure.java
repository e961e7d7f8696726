/*
 * Holds the state {instance, String, JoinPoint} that externalConfig packs; run casts each slot in
 * order, passes them to externalConfigImpl and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExternalConfigClosure extends AroundClosure {
    public ExternalConfigClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.externalConfigImpl((XWalkJsCallNativeInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
