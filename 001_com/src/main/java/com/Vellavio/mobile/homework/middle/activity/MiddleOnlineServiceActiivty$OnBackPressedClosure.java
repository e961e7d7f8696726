/*
 * Carries a back-press call through an around advice; run passes the stored activity and join
 * point to the static onBackPressedAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleOnlineServiceActiivty$OnBackPressedClosure extends AroundClosure {
	public MiddleOnlineServiceActiivty$OnBackPressedClosure(Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = ((Object[]) this.state);
		MiddleOnlineServiceActiivty.onBackPressedAdvice((MiddleOnlineServiceActiivty) state[0],
				(JoinPoint) state[1]);
		return null;
	}
}
