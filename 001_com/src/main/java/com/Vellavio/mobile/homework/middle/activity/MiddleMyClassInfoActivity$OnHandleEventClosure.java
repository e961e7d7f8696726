/*
 * Closure for SafeAspectJ's around advice on onHandleEvent. Its run method casts index 1 to
 * EventCenterManager.EventMessage and calls adviseOnHandleEvent, which reloads the class info only
 * for event 3000.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMyClassInfoActivity$OnHandleEventClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$OnHandleEventClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity.adviseOnHandleEvent((MiddleMyClassInfoActivity) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
