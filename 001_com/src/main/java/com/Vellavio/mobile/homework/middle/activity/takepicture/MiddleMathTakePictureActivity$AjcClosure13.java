/*
 * Around-advice closure that calls releaseResources with the activity in state[0] and the
 * JoinPoint in state[1], then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure13 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.releaseResources((MiddleMathTakePictureActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
