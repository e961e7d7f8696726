/*
 * Closure whose run reads the MiddleTakePictureActivity$13 instance and join point from state
 * slots 0 and 1 and calls saveImage with them when the SafeAspectJ advice invokes it.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$13$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$13$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$13.saveImage((MiddleTakePictureActivity$13) state[0], (JoinPoint) state[1]);
        return null;
    }
}
