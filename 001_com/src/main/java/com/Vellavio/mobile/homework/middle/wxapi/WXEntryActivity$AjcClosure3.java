/*
 * Closure whose state array holds the activity, the incoming BaseResp and its JoinPoint. When the
 * aspect proceeds, run casts these back and passes them to WXEntryActivity.handleResp.
 */
package com.Vellavio.mobile.homework.middle.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WXEntryActivity$AjcClosure3 extends AroundClosure
{

	public WXEntryActivity$AjcClosure3(Object args[])
	{
		super(args);
	}

	@Override
	public Object run(Object args[])
	{
		Object state[] = this.state;
		WXEntryActivity activity = (WXEntryActivity)state[0];
		WXEntryActivity.handleResp(activity, (BaseResp)state[1], (JoinPoint)state[2]);
		return null;
	}
}
