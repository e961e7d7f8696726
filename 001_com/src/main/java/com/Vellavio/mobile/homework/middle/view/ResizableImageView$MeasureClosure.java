/*
 * Closure for ResizableImageView.onMeasure: state holds the view, the boxed width and height specs
 * and the join point; run unboxes the specs with Conversions.intValue, calls
 * measureWithDrawableRatio and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ResizableImageView$MeasureClosure extends AroundClosure {
    public ResizableImageView$MeasureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ResizableImageView.measureWithDrawableRatio((ResizableImageView) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
