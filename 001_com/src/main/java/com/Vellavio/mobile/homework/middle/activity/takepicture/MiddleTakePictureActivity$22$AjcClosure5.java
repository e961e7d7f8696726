/*
 * Closure that the aspect runs to proceed with onProgress. run ignores its argument, and
 * Conversions.intValue unboxes the Integer at state[1] back to the int progress. It then calls
 * handleUploadProgress with the observer, the URL and the join point.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleTakePictureActivity$22$AjcClosure5 extends AroundClosure {
    public MiddleTakePictureActivity$22$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$22.handleUploadProgress((MiddleTakePictureActivity$22) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
