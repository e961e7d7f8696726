/*
 * Around closure that, once the SafeAspectJ advice proceeds, casts state slots 0 and 1 to the
 * listener and join point, calls callOnBackPressed, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$5$CallOnBackPressedClosure extends AroundClosure {

    public MiddleTakePictureActivity$5$CallOnBackPressedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$5.callOnBackPressed((MiddleTakePictureActivity$5) state[0], (JoinPoint) (state[1]));
        return null;
    }
}
