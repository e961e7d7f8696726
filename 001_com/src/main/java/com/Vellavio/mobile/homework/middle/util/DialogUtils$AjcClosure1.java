/*
 * Closure that the aspect runs to show a common dialog. run reads state indices 0 to 4 as the
 * DialogUtils instance, the activity, the bean, the listener and the join point, and passes them
 * to showCommonDialog. The indices must match the array that createCommonDialogDir builds.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;

import com.Vellavio.mobile.homework.middle.bean.CommonDialogBean;
import com.Vellavio.mobile.homework.middle.view.CommonDialogView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogUtils$AjcClosure1 extends AroundClosure {
	public DialogUtils$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		DialogUtils utils = (DialogUtils) state[0];
		DialogUtils.showCommonDialog(utils, (Activity) state[1], (CommonDialogBean) state[2], (CommonDialogView.DialogListener) state[3], (JoinPoint) state[4]);
		return null;
	}
}
