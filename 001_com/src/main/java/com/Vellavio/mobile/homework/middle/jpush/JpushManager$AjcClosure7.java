/*
 * Carries the eight values from sendNotification in its state array and, when run, replays them
 * into showNotificationAdvice. The args passed to run are not used.
 */
package com.Vellavio.mobile.homework.middle.jpush;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class JpushManager$AjcClosure7 extends AroundClosure {
    public JpushManager$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 2 and 6 hold boxed Integers stored by sendNotification, and Conversions.intValue
        // unboxes them into the int parameters.
        JpushManager.showNotificationAdvice((JpushManager) this.state[0], (Context) this.state[1], Conversions.intValue(this.state[2]), (String) this.state[3], (Intent) this.state[4], (String) this.state[5], Conversions.intValue(this.state[6]), (JoinPoint) this.state[7]);
        return null;
    }
}
