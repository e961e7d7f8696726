/*
 * Closure for the countdown timer tick; run unpacks the task and join point from the state array
 * and calls MiddleVerifyCodeActivity$5.runAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyCodeActivity$5$AjcClosure1 extends AroundClosure {
	public MiddleVerifyCodeActivity$5$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity$5.runAdvice((MiddleVerifyCodeActivity$5) state[0], (JoinPoint) state[1]);
		return null;
	}
}
