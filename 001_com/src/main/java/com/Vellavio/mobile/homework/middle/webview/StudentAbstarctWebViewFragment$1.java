/*
 * Runnable that checks whether the fragment's page has finished loading when it runs. If the page
 * has not finished, it marks the load as failed, switches the WebView to about:blank, shows a
 * fixed error message and reports the current URL. run builds a join point and passes a closure to
 * SafeAspectJ's around advice, and the closure calls handleLoadTimeout when the advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$1 implements Runnable {

	/**
	 * Built once in the static initializer and reused for every join point that run creates.
	 */
	private static JoinPoint.StaticPart runStaticPart;

	static {
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory(
				"StudentAbstarctWebViewFragment.java",
				StudentAbstarctWebViewFragment$1.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
						"com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$1", "", "",
						"", "void"), 197);
	}

	final StudentAbstarctWebViewFragment fragment;

	StudentAbstarctWebViewFragment$1(
			StudentAbstarctWebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Blanks the page and shows the timeout message if loading has not finished yet.
	static final void handleLoadTimeout(
			StudentAbstarctWebViewFragment$1 task,
			JoinPoint joinPoint) {
		StudentAbstarctWebViewFragment fragment = task.fragment;
		// A page that already finished loading is left untouched, so a run after a successful load
		// has no effect.
		if (!fragment.pageLoaded) {
			fragment.pageLoadFailed = true;
			if (fragment.webView != null) {
				task.fragment.webView
						.loadUrl("about:blank");
			}
			task.fragment.updateErrorView(false,
					"\u9875\u9762\u52a0\u8f7d\u8d85\u65f6\uff0c\u8bf7\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");
			// The URL is read from the fragment at the moment this runs, not when the task was
			// created.
			RequestAndLoadUrlLogUtil
					.uploadLoadUrlTimeOutInfo(task.fragment.currentUrl);
		}
	}

	// Runs the body through the SafeAspectJ around advice.
	@Override
	public void run() {
		try {
			JoinPoint joinpoint = Factory
					.makeJP(
							StudentAbstarctWebViewFragment$1.runStaticPart,
							this, this);
			final StudentAbstarctWebViewFragment$1$AjcClosure1 closure = new StudentAbstarctWebViewFragment$1$AjcClosure1(
					new Object[] { this, joinpoint });
			SafeAspectJ
					.aspectOf()
					.aroundJoinPoint(
							closure.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows a throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked throwable passes out of
		// run with no throws clause. The method never returns, and the caller's throw only keeps
		// the compiler satisfied.
		throw (T) thrown;
	}

}
