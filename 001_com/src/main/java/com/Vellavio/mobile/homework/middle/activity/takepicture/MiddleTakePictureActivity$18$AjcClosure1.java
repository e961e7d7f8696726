/*
 * Closure passed to the SafeAspectJ around advice; its run takes the MiddleTakePictureActivity$18
 * instance and join point from state slots 0 and 1, calls resetToLeftTab with them, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$18$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$18$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$18.resetToLeftTab((MiddleTakePictureActivity$18) state[0], (JoinPoint) state[1]);
        return null;
    }
}
