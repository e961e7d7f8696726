/*
 * Around closure for the compression-success callback: run casts state slots 0 to 2 to the
 * listener, compressed path and join point, forwards them to handleCompressSuccess, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$6$CompressSuccessClosure extends AroundClosure {

    public MiddleTakePictureActivity$6$CompressSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$6.handleCompressSuccess((MiddleTakePictureActivity$6) state[0], (String) (state[1]), (JoinPoint) (state[2]));
        return
                null;
    }
}
