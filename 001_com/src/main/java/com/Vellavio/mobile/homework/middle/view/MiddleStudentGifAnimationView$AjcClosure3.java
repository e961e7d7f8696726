/*
 * Carries a startAnimation call through an AspectJ around advice; run reads view, boxed showTimes
 * and join point from state in the order startAnimation packed them.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleStudentGifAnimationView$AjcClosure3 extends AroundClosure { public MiddleStudentGifAnimationView$AjcClosure3(Object[] args) { super(args); }
    public Object run(Object[] args) { Object[] state = this.state; MiddleStudentGifAnimationView.startAnimationBody((MiddleStudentGifAnimationView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]); return null; }
}
