/*
 * Closure for the SafeAspectJ around advice; run unpacks the MiddleTakePictureActivity$12 instance
 * and join point held in state and passes them to enableButtons, then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$12$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$12$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$12.enableButtons((MiddleTakePictureActivity$12) state[0], (JoinPoint) state[1]);
        return null;
    }
}
