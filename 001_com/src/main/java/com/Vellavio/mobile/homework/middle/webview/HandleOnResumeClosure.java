/*
 * AspectJ around closure whose run takes the activity and JoinPoint from its state array, in the
 * order onResume packs them, and calls handleOnResume.
 */
package com.Vellavio.mobile.homework.middle.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleOnResumeClosure extends AroundClosure {
	public HandleOnResumeClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleOnResume((StudentCommonWebViewActivity)state[0], (JoinPoint)state[1]);
		return null;
	}
}
