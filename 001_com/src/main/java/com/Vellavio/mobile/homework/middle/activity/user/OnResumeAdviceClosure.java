/*
 * Closure that calls onResumeAdvice with the activity and join point stored in its two-slot state,
 * then returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeAdviceClosure extends AroundClosure {

public OnResumeAdviceClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	MiddleAboutUsActivity.onResumeAdvice((MiddleAboutUsActivity) state[0],(JoinPoint)state[1]);
	return null;
}
}
