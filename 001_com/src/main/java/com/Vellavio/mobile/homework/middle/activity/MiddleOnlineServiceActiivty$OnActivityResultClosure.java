/*
 * Carries onActivityResult's arguments through an around advice; run unboxes them from the state
 * array and calls onActivityResultAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleOnlineServiceActiivty$OnActivityResultClosure extends AroundClosure {
	public MiddleOnlineServiceActiivty$OnActivityResultClosure(Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = ((Object[]) this.state);
		MiddleOnlineServiceActiivty activity = (MiddleOnlineServiceActiivty) state[0];
		// Slot order must match the array built in onActivityResult, and slots 1 and 2 hold boxed
		// ints.
		activity.onActivityResultAdvice(Conversions.intValue(state[1]),
				Conversions.intValue(state[2]), (Intent) state[3],
				(JoinPoint) state[4]);
		return null;
	}
}
