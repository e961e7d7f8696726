/*
 * Closure run for UploadSubscriber.onError. It casts its state to the subscriber, the throwable
 * and the join point, then calls handleError.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadSubscriber$AjcClosure1 extends AroundClosure {
    public UploadSubscriber$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadSubscriber.handleError((UploadSubscriber) state[0], (Throwable) state[1], (JoinPoint) state[2]);
        return null;
    }
}
