/*
 * Holds a pending call to PicturePreviewForMathAdapter$1.dispatchItemClick so that an around
 * advice can run it. The listener, the clicked View and the JoinPoint sit in state slots 0, 1 and
 * 2.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PicturePreviewForMathAdapter$1$DispatchItemClickClosure
extends AroundClosure {
    public PicturePreviewForMathAdapter$1$DispatchItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored, and null is returned.
        PicturePreviewForMathAdapter$1.dispatchItemClick((PicturePreviewForMathAdapter$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
