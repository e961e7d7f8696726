/*
 * Closure for button clicks; run unpacks the activity, the clicked View and the join point and
 * calls MiddleVerifyCodeActivity.onClickAdvice, which dispatches by view id.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyCodeActivity$AjcClosure9 extends AroundClosure {
	public MiddleVerifyCodeActivity$AjcClosure9(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleVerifyCodeActivity.onClickAdvice((MiddleVerifyCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
