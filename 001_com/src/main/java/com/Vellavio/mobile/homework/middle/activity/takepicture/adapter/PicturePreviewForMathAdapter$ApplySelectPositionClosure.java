/*
 * Holds a pending call to PicturePreviewForMathAdapter.applySelectPosition so that an around
 * advice can run it. The position is stored boxed in slot 1 between the adapter and the JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PicturePreviewForMathAdapter$ApplySelectPositionClosure
extends AroundClosure {
    public PicturePreviewForMathAdapter$ApplySelectPositionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue unboxes the position back to an int.
        PicturePreviewForMathAdapter.applySelectPosition((PicturePreviewForMathAdapter)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
