/*
 * Around closure for the compression-failure callback: run casts state slots 0 to 3 to the
 * listener, image path, message and join point, calls handleCompressFailed, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$6$CompressFailedClosure extends AroundClosure {

    public MiddleTakePictureActivity$6$CompressFailedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$6.handleCompressFailed((MiddleTakePictureActivity$6) state[0], (String) (state[1]), (String) (state[2]), (JoinPoint) (state[3]));
        return
                null;
    }
}
