/*
 * AspectJ around closure whose run takes the activity, boxed request code, boxed result code,
 * Intent and JoinPoint from its state array, in the order onActivityResult packs them, unboxes
 * both codes and calls handleOnActivityResult.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HandleOnActivityResultClosure extends AroundClosure {
	public HandleOnActivityResultClosure(Object[] args) {
		super(args);
	}
	@Override public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		StudentCommonWebViewActivity.handleOnActivityResult((StudentCommonWebViewActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent)state[3],(JoinPoint)state[4]);
		return null;
	}
}
