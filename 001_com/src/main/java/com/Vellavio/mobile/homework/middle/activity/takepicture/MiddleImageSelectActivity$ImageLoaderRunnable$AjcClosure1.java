/*
 * Unpacks a loader run for the advice wrapper: state holds the runnable and its join point, and
 * run calls doLoadImages on the loader thread, since the runnable's own run builds and invokes
 * this closure there.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleImageSelectActivity$ImageLoaderRunnable$AjcClosure1 extends AroundClosure {
    public MiddleImageSelectActivity$ImageLoaderRunnable$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object result = null;
        MiddleImageSelectActivity.ImageLoaderRunnable runnable = (MiddleImageSelectActivity.ImageLoaderRunnable) this.state[0];
        JoinPoint joinPoint = (JoinPoint) this.state[1];
        MiddleImageSelectActivity.ImageLoaderRunnable.doLoadImages(runnable, joinPoint);
        return result;
    }
}
