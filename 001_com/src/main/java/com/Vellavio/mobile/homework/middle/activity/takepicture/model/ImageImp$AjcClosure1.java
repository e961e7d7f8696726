/*
 * Around-advice closure that runs ImageImp.describeContentsBody with the instance and join point
 * it captured when it was built.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageImp$AjcClosure1 extends AroundClosure {
    public ImageImp$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // This reads the captured state instead of the args parameter: state[0] must be the
        // ImageImp and state[1] its JoinPoint. The int result is boxed for the advice.
        Object[] state = this.state;
        return Conversions.intObject(ImageImp.describeContentsBody((ImageImp) state[0], (JoinPoint) state[1]));
    }
}
