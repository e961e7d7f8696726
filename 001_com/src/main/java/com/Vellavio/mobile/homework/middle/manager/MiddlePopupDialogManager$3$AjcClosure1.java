/*
 * Closure for the permission alert's button. Its state holds the listener and a join point, with
 * no view. run passes them to MiddlePopupDialogManager$3.notifyCancel.
 */
package com.Vellavio.mobile.homework.middle.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePopupDialogManager$3$AjcClosure1 extends AroundClosure {
	public MiddlePopupDialogManager$3$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddlePopupDialogManager$3.notifyCancel((MiddlePopupDialogManager$3) state[0], (JoinPoint) state[1]);
		return null;
	}
}
