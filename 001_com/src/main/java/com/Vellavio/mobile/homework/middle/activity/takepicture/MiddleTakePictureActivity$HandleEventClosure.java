/*
 * Around closure for the activity's event handling: run casts state slots 0 to 2 to the activity,
 * an EventCenterManager.EventMessage and the join point, then calls handleEventBody. A slot
 * holding another type fails with ClassCastException.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$HandleEventClosure extends AroundClosure {

    public MiddleTakePictureActivity$HandleEventClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity
                .handleEventBody((MiddleTakePictureActivity) state[0], (EventCenterManager.EventMessage) (state[1]),
                        (JoinPoint) (state[2]));
        return null;
    }
}
