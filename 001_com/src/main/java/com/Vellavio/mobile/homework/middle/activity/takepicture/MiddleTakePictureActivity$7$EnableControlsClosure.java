/*
 * Around closure for the runnable: run takes the runnable and join point from state slots 0 and 1,
 * calls enableControls, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$7$EnableControlsClosure extends AroundClosure {

    public MiddleTakePictureActivity$7$EnableControlsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$7.enableControls((MiddleTakePictureActivity$7) state[0], (JoinPoint) (state[1]));
        return null;
    }
}
