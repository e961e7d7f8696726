/*
 * Closure that the aspect runs to proceed with onResourcesError. run ignores its argument and
 * casts state[0] to state[3] back to observer, URL, StatusMessage and join point before calling
 * handleUploadError.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.statuscode.StatusMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$22$AjcClosure3 extends AroundClosure {
    public MiddleTakePictureActivity$22$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$22.handleUploadError((MiddleTakePictureActivity$22) state[0], (String) state[1], (StatusMessage) state[2], (JoinPoint) state[3]);
        return null;
    }
}
