/*
 * Closure for the SafeAspectJ around advice; run takes the MiddleTakePictureActivity$16 listener
 * and join point from state slots 0 and 1, calls onCaptureFinished, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$16$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$16$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$16.onCaptureFinished((MiddleTakePictureActivity$16) state[0], (JoinPoint) state[1]);
        return null;
    }
}
