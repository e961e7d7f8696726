/*
 * Around-advice closure that calls handleBackPressed with the activity in state[0] and the
 * JoinPoint in state[1], then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure17 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.handleBackPressed((MiddleMathTakePictureActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
