/*
 * Keeps the fragment and join point as state and, when run, passes them to the fragment's static
 * onStopBody.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that runs the original, unadvised method body.
public class StudentAbstarctWebViewFragmentStopClosure extends AroundClosure {
	public StudentAbstarctWebViewFragmentStopClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		// Index 0 must hold the fragment and index 1 the join point, or these casts fail.
		StudentAbstarctWebViewFragment.onStopBody((StudentAbstarctWebViewFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}
