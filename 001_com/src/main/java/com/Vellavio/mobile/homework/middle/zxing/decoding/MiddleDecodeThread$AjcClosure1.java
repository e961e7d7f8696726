/*
 * Closure whose state holds the thread and its JoinPoint. run passes them to
 * MiddleDecodeThread.runLooper, which does the thread's work.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleDecodeThread$AjcClosure1 extends AroundClosure
{

	public MiddleDecodeThread$AjcClosure1(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		MiddleDecodeThread thread = (MiddleDecodeThread)state[0];
		MiddleDecodeThread.runLooper(thread, (JoinPoint)state[1]);
		return null;
	}
}
