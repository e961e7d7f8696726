/*
 * AspectJ around closure whose run takes the activity, the saved Bundle and the JoinPoint from its
 * state array, in the order onCreate packs them, and calls handleOnCreate.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleOnCreateClosure extends AroundClosure {
	public HandleOnCreateClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleOnCreate((StudentCommonWebViewActivity)state[0], (Bundle)state[1],(JoinPoint)state[2]);
		return null;
	}
}
