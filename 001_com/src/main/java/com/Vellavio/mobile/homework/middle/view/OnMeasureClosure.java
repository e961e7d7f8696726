/*
 * Closure given to the aspect around onMeasure. Its run takes the view, both boxed measure specs
 * and the join point by position, unboxes the specs and calls adjustMeasuredSize.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnMeasureClosure extends AroundClosure {
    public OnMeasureClosure(Object[] args) {
        super(args);
        
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        A4CameraPreView.adjustMeasuredSize((A4CameraPreView)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
