/*
 * Around-advice closure that forwards the activity, the SensorEvent and the JoinPoint from
 * state[0..2] to updateFlashVisibility, returning null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure23 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.updateFlashVisibility((MiddleMathTakePictureActivity) state[0], (SensorEvent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
