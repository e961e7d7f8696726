/*
 * Closure given to SafeAspectJ's around advice for the $2 error-view listener. Its run method
 * unpacks the listener, the clicked View and the join point in the order onClick stored them, then
 * calls retryLoad.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$2$OnClickClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$2$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity$2.retryLoad((MiddleMyClassInfoActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
