/*
 * Closure SafeAspectJ's around advice runs when the toast view attaches; it unpacks listener, view
 * and join point and calls onAttachAdvice, whose body is empty.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$4$AjcClosure1 extends AroundClosure {
    public MiddleUpdateNameActivity$4$AjcClosure1(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity$4.onAttachAdvice((MiddleUpdateNameActivity$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
