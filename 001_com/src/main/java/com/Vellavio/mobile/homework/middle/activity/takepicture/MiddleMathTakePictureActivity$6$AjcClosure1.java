/*
 * Around-advice closure for the button-enabling runnable: run ignores its own argument and calls
 * enableButtons with the runnable in state[0] and the JoinPoint in state[1], then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$6$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity$6.enableButtons((MiddleMathTakePictureActivity$6) state[0], (JoinPoint) state[1]);
        return null;
    }
}
