/*
 * Closure that calls onClickAdvice with the activity, view and join point stored in its state,
 * ignoring run's own args.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAdviceClosure extends AroundClosure {

public OnClickAdviceClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	// These casts fail if onClick changes its array order.
	MiddleAboutUsActivity.onClickAdvice((MiddleAboutUsActivity) state[0],(View)state[1],(JoinPoint)state[2]);
	return null;
}
}
