/*
 * Closure that, when the SafeAspectJ advice invokes it, unpacks the MiddleTakePictureActivity$17
 * listener and join point from state and calls removeCurrentImage, then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$17$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$17$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$17.removeCurrentImage((MiddleTakePictureActivity$17) state[0], (JoinPoint) state[1]);
        return null;
    }
}
