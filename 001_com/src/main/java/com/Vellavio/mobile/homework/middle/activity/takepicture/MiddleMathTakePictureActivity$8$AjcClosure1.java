/*
 * Around-advice closure for the album permission callback: run casts state[0..2] to {action,
 * permission list, JoinPoint}, calls handlePermissionGranted and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$8$AjcClosure1 extends AroundClosure {
    public MiddleMathTakePictureActivity$8$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity$8.handlePermissionGranted((MiddleMathTakePictureActivity$8) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
