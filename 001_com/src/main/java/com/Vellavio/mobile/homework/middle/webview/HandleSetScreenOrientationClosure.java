/*
 * AspectJ around closure whose run takes the activity, the orientation string and the JoinPoint
 * from its state array, in setScreenOrientation's packing order, and calls
 * handleSetScreenOrientation.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleSetScreenOrientationClosure extends AroundClosure {
	public HandleSetScreenOrientationClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleSetScreenOrientation((StudentCommonWebViewActivity)state[0], (String)state[1],(JoinPoint)state[2]);
		return null;
	}
}
