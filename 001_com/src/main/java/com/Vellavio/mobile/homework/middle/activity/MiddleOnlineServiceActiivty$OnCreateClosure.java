/*
 * Carries onCreate through an around advice; run reads the activity, saved bundle and join point
 * from the state array, in the order onCreate stores them, then calls onCreateAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleOnlineServiceActiivty$OnCreateClosure extends AroundClosure {
	public MiddleOnlineServiceActiivty$OnCreateClosure(Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = ((Object[]) this.state);
		MiddleOnlineServiceActiivty activity = (MiddleOnlineServiceActiivty) state[0];
		activity.onCreateAdvice((Bundle) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
