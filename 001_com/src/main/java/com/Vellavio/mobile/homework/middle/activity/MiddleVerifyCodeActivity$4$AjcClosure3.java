/*
 * Closure for the class-change commit success callback; run unpacks listener, response data and
 * join point and calls MiddleVerifyCodeActivity$4.onApiCompletedAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyCodeActivity$4$AjcClosure3 extends AroundClosure {
	public MiddleVerifyCodeActivity$4$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity$4.onApiCompletedAdvice((MiddleVerifyCodeActivity$4) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
		return null;
	}
}
