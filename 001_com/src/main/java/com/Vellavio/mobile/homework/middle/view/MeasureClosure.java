/*
 * Wraps PropertyImageView's measuring body as an AspectJ around-closure, so the advice can run it
 * later from the state array packed in onMeasure.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MeasureClosure extends AroundClosure
{

    public MeasureClosure(Object[] args){
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order matches onMeasure's array: the view, both specs boxed as Integers and
        // unboxed here, then the join point; returns null because the body is void.
        PropertyImageView.measureWithRatio((PropertyImageView) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
      return null;
    }
}
