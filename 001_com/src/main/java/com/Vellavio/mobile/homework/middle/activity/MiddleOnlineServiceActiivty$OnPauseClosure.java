/*
 * Carries onPause through an around advice; run takes the activity from slot 0 and the join point
 * from slot 1, then calls onPauseAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleOnlineServiceActiivty$OnPauseClosure extends AroundClosure {
	public MiddleOnlineServiceActiivty$OnPauseClosure(Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = ((Object[]) this.state);
		MiddleOnlineServiceActiivty activity = (MiddleOnlineServiceActiivty) state[0];
		activity.onPauseAdvice((JoinPoint) state[1]);
		return null;
	}
}
