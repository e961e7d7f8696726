/*
 * Around closure for the permission-granted action: run casts state slots 0 to 2 to the action,
 * the List given to onAction and the join point, calls onPermissionGranted, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$9$PermissionGrantedClosure extends AroundClosure {

    public MiddleTakePictureActivity$9$PermissionGrantedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$9
                .onPermissionGranted((MiddleTakePictureActivity$9) state[0], (List) (state[1]), (JoinPoint) (state[2]));
        return null;
    }
}
