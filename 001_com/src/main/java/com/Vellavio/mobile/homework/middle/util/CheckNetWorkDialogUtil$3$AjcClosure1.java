/*
 * Closure that the aspect runs to carry out the settings click of the no-network dialog. run takes
 * the listener from state[0] and the join point from state[1], then calls openSettings.
 */
package com.Vellavio.mobile.homework.middle.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckNetWorkDialogUtil$3$AjcClosure1 extends AroundClosure {
	public CheckNetWorkDialogUtil$3$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CheckNetWorkDialogUtil$3 listener = (CheckNetWorkDialogUtil$3) state[0];
		CheckNetWorkDialogUtil$3.openSettings(listener, (JoinPoint) state[1]);
		return null;
	}
}
