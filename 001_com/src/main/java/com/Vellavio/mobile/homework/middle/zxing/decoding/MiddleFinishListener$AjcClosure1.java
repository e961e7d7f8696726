/*
 * Closure holding the listener, the dialog and a JoinPoint. run passes them to
 * MiddleFinishListener.handleCancel when the aspect proceeds with onCancel.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleFinishListener$AjcClosure1 extends AroundClosure
{

	public MiddleFinishListener$AjcClosure1(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		MiddleFinishListener listener = (MiddleFinishListener)state[0];
		MiddleFinishListener.handleCancel(listener, (DialogInterface)state[1], (JoinPoint)state[2]);
		return null;
	}
}
