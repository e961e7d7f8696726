/*
 * Around-closure for onHandleEvent: run unpacks from state the activity, the
 * EventCenterManager.EventMessage and the join point, matching the override's array, and calls
 * performHandleEvent.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure7 extends AroundClosure {
    public VisitorMainActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performHandleEvent((VisitorMainActivity) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
