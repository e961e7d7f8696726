/*
 * Closure run for UploadSubscriber.onComplete. Its state holds the subscriber and the join point;
 * it calls handleComplete and returns null.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadSubscriber$AjcClosure3 extends AroundClosure {
    public UploadSubscriber$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadSubscriber.handleComplete((UploadSubscriber) state[0], (JoinPoint) state[1]);
        return null;
    }
}
