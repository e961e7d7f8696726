/*
 * Closure whose run unboxes the stored type with Conversions.intValue and calls
 * finishIfBackClicked with the listener and join point.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnClickBackAdviceClosure extends AroundClosure {

public OnClickBackAdviceClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	// Slot 1 must hold a boxed int, as onClickBackListener stores it.
	MiddleAboutUsBackListener.finishIfBackClicked((MiddleAboutUsBackListener) state[0],Conversions.intValue(state[1]),(JoinPoint)state[2]);
	return null;
}
}
