/*
 * Closure that the aspect runs to proceed with onResourcesCompleted. run ignores its argument and
 * passes the stored observer, URL string, CompletedResource and join point, read from state
 * indices 0 to 3, to handleUploadResult.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.download.CompletedResource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$22$AjcClosure1 extends AroundClosure {
    public MiddleTakePictureActivity$22$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleTakePictureActivity$22.handleUploadResult((MiddleTakePictureActivity$22) state[0], (String) state[1], (CompletedResource) state[2], (JoinPoint) state[3]);
        return null;
    }
}
