/*
 * Closure for onDestroy; run unpacks the activity and join point and calls
 * MiddleVerifyCodeActivity.onDestroyAdvice, which stops the countdown timer before the superclass
 * onDestroy.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyCodeActivity$AjcClosure7 extends AroundClosure {
	public MiddleVerifyCodeActivity$AjcClosure7(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity.onDestroyAdvice((MiddleVerifyCodeActivity) state[0], (JoinPoint) state[1]);
		return null;
	}
}
