/*
 * Around-advice closure that passes the activity, the EventCenterManager.EventMessage and the
 * JoinPoint from state[0..2] to handleEventMessage, returning null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure15 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.handleEventMessage((MiddleMathTakePictureActivity) state[0], (EventCenterManager.EventMessage) state[1], (JoinPoint) state[2]);
        return null;
    }
}
