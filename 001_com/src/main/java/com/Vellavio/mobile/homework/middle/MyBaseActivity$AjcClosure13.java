/*
 * Around closure that, when run, passes the stored activity, event message and join point to
 * onHandleEventAdvice and returns null.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* compiled from: MyBaseActivity.java */
public class MyBaseActivity$AjcClosure13 extends AroundClosure {
    public MyBaseActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 must hold an EventCenterManager.EventMessage, or this cast throws.
        MyBaseActivity.onHandleEventAdvice((MyBaseActivity) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
