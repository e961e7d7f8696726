/*
 * Timer task that timeTask schedules once per second. Its run goes through SafeAspectJ like the
 * other callbacks. runAdvice only posts an empty Message to the activity's refreshHandler, so the
 * button update happens on the handler's thread rather than on the Timer thread.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Message;

import hugo.weaving.internal.SafeAspectJ;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleVerifyCodeActivity$5 extends TimerTask {

	final MiddleVerifyCodeActivity activity;

	MiddleVerifyCodeActivity$5(MiddleVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$5$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static JoinPoint.StaticPart runPoint = null;
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleVerifyCodeActivity.java", MiddleVerifyCodeActivity$5.class);
		runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$5", "", "", "", "void"), 224);
	}

	static final void runAdvice(MiddleVerifyCodeActivity$5 _this, JoinPoint joinPoint) {
		// The message carries no data; the handler reads countdownSeconds on each arrival, so one
		// message equals one tick.
		Message message = new Message();
		_this.activity.refreshHandler.sendMessage(message);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
