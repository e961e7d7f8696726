/*
 * Closure that holds the span, the clicked widget and a join point in its state array; when
 * SafeAspectJ's around advice proceeds, run passes them to MiddlePopupDialogManager$4.notifyClick.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePopupDialogManager$4$AjcClosure1 extends AroundClosure {
	public MiddlePopupDialogManager$4$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddlePopupDialogManager$4.notifyClick((MiddlePopupDialogManager$4) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
