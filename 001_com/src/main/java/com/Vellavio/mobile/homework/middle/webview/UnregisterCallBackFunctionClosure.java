/*
 * Holds the state {instance, String, JoinPoint} packed by unregisterCallBackFunction; run casts
 * the three slots in order, calls unregisterCallBackFunctionImpl and returns null, ignoring run's
 * own args.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnregisterCallBackFunctionClosure extends AroundClosure {
    public UnregisterCallBackFunctionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.unregisterCallBackFunctionImpl((XWalkJsCallNativeInterface) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
