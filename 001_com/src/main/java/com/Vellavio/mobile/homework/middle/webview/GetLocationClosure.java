/*
 * Holds the two-slot state {instance, JoinPoint} built by getLocation; run casts both slots, calls
 * getLocationImpl and returns null, ignoring run's args.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetLocationClosure extends AroundClosure {
    public GetLocationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.getLocationImpl((XWalkJsCallNativeInterface) state[0], (JoinPoint) state[1]);
        return null;
    }
}
