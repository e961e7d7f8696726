/*
 * Closure that the aspect runs to proceed with the dialog click of MiddleTakePictureActivity$19.
 * run ignores its argument and passes the stored listener at state[0] and the join point at
 * state[1] to doNothing.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$19$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$19$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$19.doNothing((MiddleTakePictureActivity$19) state[0], (JoinPoint) state[1]);
        return null;
    }
}
