/*
 * Closure whose state array holds the activity, the incoming BaseReq and its JoinPoint. When the
 * aspect proceeds, run casts these back and passes them to WXEntryActivity.handleReq.
 */
package com.Vellavio.mobile.homework.middle.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WXEntryActivity$AjcClosure1 extends AroundClosure
{

	public WXEntryActivity$AjcClosure1(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		WXEntryActivity activity = (WXEntryActivity)state[0];
		WXEntryActivity.handleReq(activity, (BaseReq)state[1], (JoinPoint)state[2]);
		return null;
	}
}
