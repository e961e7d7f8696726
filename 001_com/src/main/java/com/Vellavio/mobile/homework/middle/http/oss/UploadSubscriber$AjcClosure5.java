/*
 * Closure run for UploadSubscriber.onSubscribe. Its state holds the subscriber, the Subscription
 * and the join point, in the order onSubscribe stored them, and it calls handleSubscribe.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.reactivestreams.Subscription;

public class UploadSubscriber$AjcClosure5 extends AroundClosure {
    public UploadSubscriber$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadSubscriber.handleSubscribe((UploadSubscriber) state[0], (Subscription) state[1], (JoinPoint) state[2]);
        return null;
    }
}
