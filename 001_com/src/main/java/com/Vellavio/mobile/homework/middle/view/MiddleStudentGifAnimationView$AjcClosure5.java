/*
 * Carries a stopAnimation call through an AspectJ around advice; run takes the view and join point
 * from state and ignores its own argument.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleStudentGifAnimationView$AjcClosure5 extends AroundClosure { public MiddleStudentGifAnimationView$AjcClosure5(Object[] args) { super(args); }
    public Object run(Object[] args) { Object[] state = this.state; MiddleStudentGifAnimationView.stopAnimationBody((MiddleStudentGifAnimationView) state[0], (JoinPoint) state[1]); return null; }
}
