/*
 * Closure whose state holds the handler and its JoinPoint. run passes them to
 * MiddleCaptureActivityHandler.quitThread, which performs the shutdown of the capture session.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCaptureActivityHandler$AjcClosure1 extends AroundClosure
{

	public MiddleCaptureActivityHandler$AjcClosure1(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		MiddleCaptureActivityHandler handler = (MiddleCaptureActivityHandler)state[0];
		MiddleCaptureActivityHandler.quitThread(handler, (JoinPoint)state[1]);
		return null;
	}
}
