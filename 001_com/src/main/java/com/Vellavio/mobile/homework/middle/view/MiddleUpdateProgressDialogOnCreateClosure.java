/*
 * Holds the dialog, bundle and join point captured in MiddleUpdateProgressDialog.onCreate. When
 * the aspect runs it, it forwards that stored state to aroundOnCreate and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateProgressDialogOnCreateClosure extends AroundClosure {

	public MiddleUpdateProgressDialogOnCreateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		MiddleUpdateProgressDialog.aroundOnCreate((MiddleUpdateProgressDialog)state[0], (Bundle)state[1], (JoinPoint) state[2]);
		return null;
	}

}
