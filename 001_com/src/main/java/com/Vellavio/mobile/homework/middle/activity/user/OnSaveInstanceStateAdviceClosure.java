/*
 * Closure that calls onSaveInstanceStateAdvice with the activity, outgoing bundle and join point
 * held in state slots 0, 1 and 2.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnSaveInstanceStateAdviceClosure extends AroundClosure {

public OnSaveInstanceStateAdviceClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	MiddleAboutUsActivity.onSaveInstanceStateAdvice((MiddleAboutUsActivity) state[0],(Bundle)state[1],(JoinPoint)state[2]);
	return null;
}
}
