/*
 * Holds the state {instance, boxed int, JoinPoint} built by sendNotification; run unboxes slot 1
 * with Conversions.intValue, calls sendNotificationImpl and returns null, ignoring run's own args.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SendNotificationClosure extends AroundClosure {
    public SendNotificationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XWalkJsCallNativeInterface.sendNotificationImpl((XWalkJsCallNativeInterface) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
