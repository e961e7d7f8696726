/*
 * Keeps the fragment and join point as state and, when run, passes them to the fragment's static
 * onPauseBody.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that runs the original, unadvised method body.
public class StudentAbstarctWebViewFragmentPauseClosure extends AroundClosure {
	public StudentAbstarctWebViewFragmentPauseClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// Index 0 must hold the fragment and index 1 the join point, or these casts fail.
		StudentAbstarctWebViewFragment.onPauseBody((StudentAbstarctWebViewFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
