/*
 * Closure that holds the close listener, the clicked view and a join point in its state array;
 * when SafeAspectJ's around advice proceeds, run passes them to
 * MiddlePopupDialogManager$1.dismissDialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePopupDialogManager$1$AjcClosure1 extends AroundClosure {
	public MiddlePopupDialogManager$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddlePopupDialogManager$1.dismissDialog((MiddlePopupDialogManager$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
