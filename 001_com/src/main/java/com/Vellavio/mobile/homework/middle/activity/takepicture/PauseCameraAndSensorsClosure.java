/*
 * Lets AspectJ around advice proceed into pauseCameraAndSensors on the captured activity.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original advised method body. */
public class PauseCameraAndSensorsClosure extends AroundClosure {
    public PauseCameraAndSensorsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores the proceed args; state[0] must be the activity and state[1] the join point, or
        // the casts throw ClassCastException.
        MiddleMathTakePictureActivity.pauseCameraAndSensors((MiddleMathTakePictureActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
