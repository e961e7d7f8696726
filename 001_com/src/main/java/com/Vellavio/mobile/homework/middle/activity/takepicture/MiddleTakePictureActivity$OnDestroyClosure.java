/*
 * Around closure for the activity's onDestroy: run casts state slots 0 and 1 to the activity and
 * join point, calls onDestroyBody, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$OnDestroyClosure extends AroundClosure {

    public MiddleTakePictureActivity$OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity.onDestroyBody((MiddleTakePictureActivity) state[0], (JoinPoint) (state[1]));
        return null;
    }
}
