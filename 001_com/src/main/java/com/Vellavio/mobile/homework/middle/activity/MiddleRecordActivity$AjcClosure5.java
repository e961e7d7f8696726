/*
 * Around closure for onHandleEvent: run unpacks the activity, the EventMessage and the join point
 * from state and hands them to handleUploadSuccess, returning null because the handler is void.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleRecordActivity$AjcClosure5 extends AroundClosure {
    public MiddleRecordActivity$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleRecordActivity.handleUploadSuccess((MiddleRecordActivity)state[0], (EventCenterManager.EventMessage)state[1], (JoinPoint)state[2]);
        return null;
    }
}
