/*
 * Closure for the class-change commit error callback; run unpacks listener, unboxed error code,
 * message and join point and calls MiddleVerifyCodeActivity$4.onApiErrorAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleVerifyCodeActivity$4$AjcClosure1 extends AroundClosure {
	public MiddleVerifyCodeActivity$4$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity$4.onApiErrorAdvice((MiddleVerifyCodeActivity$4) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
		return null;
	}
}
