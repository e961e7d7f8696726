/*
 * Around closure for the inner dialog listener: run casts state slots 0 and 1 to the listener and
 * join point, calls the empty ignoreClick body, and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$8$1$IgnoreClickClosure extends AroundClosure {

    public MiddleTakePictureActivity$8$1$IgnoreClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$8$1.ignoreClick((MiddleTakePictureActivity$8$1) state[0], (JoinPoint) (state[1]));
        return null;
    }
}
