/*
 * Runnable that posts a single event with code 55004 through EventCenterManager.asynSendEvent and
 * does nothing else. Like the other tasks, run passes a closure to SafeAspectJ's around advice,
 * which calls postEventMessage when it proceeds.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$15 implements Runnable {

	private static JoinPoint.StaticPart runStaticPart;

	static {
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory(
				"StudentAbstarctWebViewFragment.java",
				StudentAbstarctWebViewFragment$15.class);
		// Describes run's execution, with no parameters and a void return, as the join point's
		// static part.
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
						"com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$15", "", "",
						"", "void"), 896);
	}

	final StudentAbstarctWebViewFragment fragment;

	StudentAbstarctWebViewFragment$15(
			StudentAbstarctWebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	static final void postEventMessage(
			StudentAbstarctWebViewFragment$15 task,
			JoinPoint joinPoint) {
		// A new message object is created on every run.
		EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55004));
	}

	// Runs the body through the SafeAspectJ around advice.
	@Override
	public void run() {
		try {
			JoinPoint joinpoint = Factory
					.makeJP(
							StudentAbstarctWebViewFragment$15.runStaticPart,
							this, this);
			final StudentAbstarctWebViewFragment$15$AjcClosure1 closure = new StudentAbstarctWebViewFragment$15$AjcClosure1(
					new Object[] { this, joinpoint });
			SafeAspectJ
					.aspectOf()
					.aroundJoinPoint(
							closure.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Anything the advice throws, checked or unchecked, leaves run unchanged through
			// rethrow.
			throw rethrow(throwable);
		}
	}

	// Rethrows a throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
