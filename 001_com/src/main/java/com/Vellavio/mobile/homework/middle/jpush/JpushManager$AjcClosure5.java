/*
 * Holds onReceiveMessage's values in its state array: the manager, the Context, the Bundle and the
 * join point. When run, it replays them into handleReceiveMessageAdvice and ignores the args
 * passed to run.
 */
package com.Vellavio.mobile.homework.middle.jpush;

import android.content.Context;
import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JpushManager$AjcClosure5 extends AroundClosure {
    public JpushManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        JpushManager.handleReceiveMessageAdvice((JpushManager) this.state[0], (Context) this.state[1], (Bundle) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
