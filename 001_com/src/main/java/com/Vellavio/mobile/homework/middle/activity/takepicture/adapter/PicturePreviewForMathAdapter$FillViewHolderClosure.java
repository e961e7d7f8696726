/*
 * Holds a pending call to PicturePreviewForMathAdapter.fillViewHolder so that an around advice can
 * run it. The state holds the adapter, the holder, the boxed position and the JoinPoint, in that
 * order.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PicturePreviewForMathAdapter$FillViewHolderClosure
extends AroundClosure {
    public PicturePreviewForMathAdapter$FillViewHolderClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored, and null is returned.
        PicturePreviewForMathAdapter.fillViewHolder((PicturePreviewForMathAdapter)state[0], (PicturePreviewForMathAdapter.PreviewViewHolder)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
