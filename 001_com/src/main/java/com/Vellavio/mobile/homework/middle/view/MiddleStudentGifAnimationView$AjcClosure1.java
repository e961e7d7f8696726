/*
 * Lets an AspectJ around advice run the measuring body: run unpacks the view, both boxed measure
 * specs and the join point from state, then calls onMeasureBody.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleStudentGifAnimationView$AjcClosure1 extends AroundClosure { public MiddleStudentGifAnimationView$AjcClosure1(Object[] args) { super(args); }
    public Object run(Object[] args) { Object[] state = this.state; MiddleStudentGifAnimationView.onMeasureBody((MiddleStudentGifAnimationView) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]); return null; }
}
