/*
 * Closure that the SafeAspectJ around advice receives for the header back callback; run unpacks
 * listener, boxed type and join point from the state array and calls
 * MiddleVerifyCodeActivity$2.onClickBackAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleVerifyCodeActivity$2$AjcClosure1 extends AroundClosure {
	public MiddleVerifyCodeActivity$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity$2.onClickBackAdvice((MiddleVerifyCodeActivity$2) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
		return null;
	}
}
