/*
 * Holds a pending call to MiddleTakePictureActivity.onPauseBody so that an around advice can run
 * it. The activity and the JoinPoint sit in state slots 0 and 1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$OnPauseClosure
extends AroundClosure {
    public MiddleTakePictureActivity$OnPauseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored.
        MiddleTakePictureActivity.onPauseBody((MiddleTakePictureActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
