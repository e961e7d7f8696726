/*
 * Closure that the around advice runs for event delivery. It unpacks activity, event message and
 * join point from the stored array and calls onHandleEventBody.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$AjcClosure11 extends AroundClosure {
    public MiddlePicturePreviewActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity.onHandleEventBody(
                (MiddlePicturePreviewActivity) state[0],
                (EventCenterManager.EventMessage) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
