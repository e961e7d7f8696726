/*
 * Closure whose run ignores its own args and calls displayVersionName with the activity and join
 * point held in state.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DisplayVersionNameClosure extends AroundClosure {

public DisplayVersionNameClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	// Slot 0 is the activity and slot 1 the join point, the order getVersion builds.
	MiddleAboutUsActivity.displayVersionName((MiddleAboutUsActivity) state[0],(JoinPoint)state[1]);
	return null;
}
}
