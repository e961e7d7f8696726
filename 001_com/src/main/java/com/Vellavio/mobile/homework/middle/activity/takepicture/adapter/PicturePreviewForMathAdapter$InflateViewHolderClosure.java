/*
 * Holds a pending call to PicturePreviewForMathAdapter.inflateViewHolder so that an around advice
 * can run it. The state holds the adapter, the parent, the boxed viewType and the JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PicturePreviewForMathAdapter$InflateViewHolderClosure
extends AroundClosure {
    public PicturePreviewForMathAdapter$InflateViewHolderClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike the other closures, this one returns the body's result, which is the new view
        // holder.
        return PicturePreviewForMathAdapter.inflateViewHolder((PicturePreviewForMathAdapter)state[0], (ViewGroup)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
    }
}
