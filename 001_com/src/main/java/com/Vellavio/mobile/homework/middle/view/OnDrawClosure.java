/*
 * Closure given to the aspect around onDraw. Its run takes the view, canvas and join point from
 * the state array by position and calls drawCornerIcons.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.graphics.Canvas;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDrawClosure extends AroundClosure {
    public OnDrawClosure(Object[] args) {
        super(args);
        
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        A4CameraPreView.drawCornerIcons((A4CameraPreView)state[0],(Canvas)state[1],  (JoinPoint)state[2]);
        return null;
    }
}
