/*
 * Closure run for UploadSubscriber.onNext. Its state holds the subscriber, the Float progress and
 * the join point, and it calls handleNext with them.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadSubscriber$AjcClosure7 extends AroundClosure {
    public UploadSubscriber$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadSubscriber.handleNext((UploadSubscriber) state[0], (Float) state[1], (JoinPoint) state[2]);
        return null;
    }
}
