/*
 * AspectJ around closure whose run takes the activity, the outgoing state Bundle and the JoinPoint
 * from its state array, in the order onSaveInstanceState packs them, and calls
 * handleOnSaveInstanceState.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleOnSaveInstanceStateClosure extends AroundClosure {
	public HandleOnSaveInstanceStateClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleOnSaveInstanceState((StudentCommonWebViewActivity)state[0], (Bundle)state[1],(JoinPoint)state[2]);
		return null;
	}
}
