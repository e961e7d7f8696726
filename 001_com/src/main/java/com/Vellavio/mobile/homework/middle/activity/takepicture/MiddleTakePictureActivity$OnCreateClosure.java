/*
 * Around closure for the activity's onCreate: run casts state slots 0 to 2 to the activity, the
 * saved Bundle and the join point, calls onCreateBody, and returns null. A null Bundle passes the
 * cast unchanged.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$OnCreateClosure extends AroundClosure {

    public MiddleTakePictureActivity$OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity.onCreateBody((MiddleTakePictureActivity) state[0], (Bundle) (state[1]), (JoinPoint) (state[2]));
        return null;
    }
}
