/*
 * Closure for onClick whose state holds the listener, the dialog, the boxed button index and a
 * JoinPoint. run unboxes the index with Conversions.intValue before calling
 * MiddleFinishListener.handleClick.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleFinishListener$AjcClosure3 extends AroundClosure
{

	public MiddleFinishListener$AjcClosure3(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		MiddleFinishListener listener = (MiddleFinishListener)state[0];
		MiddleFinishListener.handleClick(listener, (DialogInterface)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
		return null;
	}
}
