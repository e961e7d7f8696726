/*
 * Closure that the aspect runs to move a dialog to the bottom of the screen. run reads the
 * DialogUtils instance, the dialog and the join point from state[0..2], then calls
 * applyBottomLayout.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogUtils$AjcClosure3 extends AroundClosure {
	public DialogUtils$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DialogUtils utils = (DialogUtils) state[0];
		DialogUtils.applyBottomLayout(utils, (Dialog) state[1], (JoinPoint) state[2]);
		return null;
	}
}
