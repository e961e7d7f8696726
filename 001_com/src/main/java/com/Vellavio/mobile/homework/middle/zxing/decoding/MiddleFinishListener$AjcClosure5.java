/*
 * Closure for run whose state holds the listener and a JoinPoint. run passes them to
 * MiddleFinishListener.finishActivity.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleFinishListener$AjcClosure5 extends AroundClosure
{

	public MiddleFinishListener$AjcClosure5(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		MiddleFinishListener listener = (MiddleFinishListener)state[0];
		MiddleFinishListener.finishActivity(listener, (JoinPoint)state[1]);
		return null;
	}
}
