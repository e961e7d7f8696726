/*
 * Closure given to SafeAspectJ's around advice for the $4 retry listener. Its run method unpacks
 * the listener, the clicked View and the join point in the order onClick stored them, then calls
 * retryLoad.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$4$OnClickClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$4$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity$4.retryLoad((MiddleMyClassInfoActivity$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
