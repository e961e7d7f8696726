/*
 * Around-advice closure for sensor accuracy changes: the accuracy int is stored boxed in state[2]
 * and unboxed with Conversions.intValue before handleAccuracyChanged receives it with the activity
 * and Sensor.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.hardware.Sensor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMathTakePictureActivity$AjcClosure25 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMathTakePictureActivity.handleAccuracyChanged((MiddleMathTakePictureActivity) state[0], (Sensor) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
