/*
 * Stores the fragment, two int codes, an Intent and the join point as closure state, and run()
 * unpacks them by position into the fragment's static onActivityResultBody.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ around-closure that runs the original, unadvised method body.
public class StudentAbstarctWebViewFragmentActivityResultClosure extends AroundClosure {
	public StudentAbstarctWebViewFragmentActivityResultClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// run ignores its own args; the boxed codes at positions 1 and 2 are unwrapped with
		// Conversions.intValue.
		StudentAbstarctWebViewFragment.onActivityResultBody(
				(StudentAbstarctWebViewFragment) state[0],
				Conversions.intValue(state[1]),
				Conversions.intValue(state[2]),
				(Intent) state[3], (JoinPoint) state[4]);
		return null;
	}
}
