/*
 * Closure for onCreate; run unpacks the activity, the saved-state Bundle and the join point from
 * the state array and calls MiddleVerifyCodeActivity.onCreateAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyCodeActivity$AjcClosure1 extends AroundClosure {
	public MiddleVerifyCodeActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity.onCreateAdvice((MiddleVerifyCodeActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}
