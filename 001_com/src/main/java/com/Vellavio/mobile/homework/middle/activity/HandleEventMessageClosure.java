/*
 * Lets AspectJ around advice go on to MainActivity.handleEventMessage with the activity and event
 * message captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleEventMessageClosure extends AroundClosure {
    public HandleEventMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 must hold an EventCenterManager.EventMessage, or the cast throws.
        MainActivity.handleEventMessage((MainActivity) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
