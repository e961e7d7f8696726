/*
 * Closure that the aspect runs to proceed with the dialog click of MiddleTakePictureActivity$20.
 * run ignores its argument and passes state[0] as the listener and state[1] as the join point to
 * exitActivity.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$20$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$20$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$20.exitActivity((MiddleTakePictureActivity$20) state[0], (JoinPoint) state[1]);
        return null;
    }
}
