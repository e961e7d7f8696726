/*
 * AspectJ around closure whose run takes the activity and JoinPoint from its state array, in
 * onStop's packing order, and calls handleOnStop.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleOnStopClosure extends AroundClosure {
	public HandleOnStopClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleOnStop((StudentCommonWebViewActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
