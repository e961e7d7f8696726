/*
 * Calls MiddleHomeworkActivity.destroyAdvice with the stored activity and join point when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$DestroyClosure extends AroundClosure {

    public MiddleHomeworkActivity$DestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // Returns null because the intercepted onDestroy returns nothing.
        MiddleHomeworkActivity.destroyAdvice((MiddleHomeworkActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
