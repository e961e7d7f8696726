/*
 * Holds a pending call to MiddleTakePictureActivity.continueCompressBody so that an around advice
 * can run it later. The activity, the Image and the JoinPoint sit in state slots 0, 1 and 2.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.papercalculaterecognition.model.Image;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleTakePictureActivity$ContinueCompressClosure
extends AroundClosure {
    public MiddleTakePictureActivity$ContinueCompressClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored, so only the captured state reaches the body.
        MiddleTakePictureActivity.continueCompressBody((MiddleTakePictureActivity)state[0], (Image)state[1], (JoinPoint)state[2]);
        return null;
    }
}
