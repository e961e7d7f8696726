/*
 * Stores the fragment, a Bundle and the join point as closure state; run() casts them by position
 * and passes them to the fragment's static onCreateBody.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that runs the original, unadvised method body.
public class StudentAbstarctWebViewFragmentCreateClosure extends AroundClosure {
	public StudentAbstarctWebViewFragmentCreateClosure(Object[] args) {
		super(args);
	}

	/**
	 * The args given to run are ignored; only the constructor's state array is read.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		StudentAbstarctWebViewFragment.onCreateBody((StudentAbstarctWebViewFragment) state[0], (Bundle) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
