/*
 * Closure that the aspect runs to carry out the dismiss click of the no-network dialog. run takes
 * the listener from state[0] and the join point from state[1], then calls dismissDialog.
 */
package com.Vellavio.mobile.homework.middle.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckNetWorkDialogUtil$4$AjcClosure1 extends AroundClosure {
	public CheckNetWorkDialogUtil$4$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CheckNetWorkDialogUtil$4 listener = (CheckNetWorkDialogUtil$4) state[0];
		CheckNetWorkDialogUtil$4.dismissDialog(listener, (JoinPoint) state[1]);
		return null;
	}
}
