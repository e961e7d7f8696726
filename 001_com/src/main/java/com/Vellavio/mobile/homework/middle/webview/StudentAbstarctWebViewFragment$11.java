/*
 * Runnable that reads a JSON payload and either puts the fragment into its full-page loading state
 * or replaces the loading dialog with a new one showing the payload's content text. As with the
 * other tasks, run routes through SafeAspectJ's around advice, and the closure calls
 * showLoadingDialog.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.view.StudentDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$11 implements Runnable {

	private static JoinPoint.StaticPart runStaticPart;

	static {
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory(
				"StudentAbstarctWebViewFragment.java",
				StudentAbstarctWebViewFragment$11.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
						"com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$11", "", "",
						"", "void"), 744);
	}

	final StudentAbstarctWebViewFragment fragment;
	final String json;

	StudentAbstarctWebViewFragment$11(
			StudentAbstarctWebViewFragment fragment,
			String s) {
		super();
		this.fragment = fragment;
		json = s;
	}

	/**
	 * There is no show flag here, so any payload without fullscreen set to true shows a dialog.
	 * For example, {"content":"x"} shows one with the text x, and when content is absent,
	 * optString supplies its default.
	 */
	static final void showLoadingDialog(
			StudentAbstarctWebViewFragment$11 task,
			JoinPoint joinPoint) {
		try {
			JSONObject jsonObject = new JSONObject(task.json);
			boolean fullscreen = jsonObject.optBoolean("fullscreen", false);
			if (fullscreen) {
				task.fragment
						.updatePageState(true);
			} else {
				String content = jsonObject.optString("content");
				// The previous dialog is dismissed whether or not it is showing, and only then is
				// the field replaced with the new one.
				if (task.fragment.loadingDialog != null) {
					task.fragment.loadingDialog.dismiss();
				}
				task.fragment.loadingDialog = StudentDialog
						.getLoadingDialog(
								task.fragment
										.getActivity(), content);
				task.fragment.loadingDialog
						.show();
			}
		} catch (Exception exception) {
			// Exceptions are printed and do not reach run.
			exception.printStackTrace();
		}
	}

	// Runs the body through the SafeAspectJ around advice.
	@Override
	public void run() {
		try {
			JoinPoint joinpoint = Factory
					.makeJP(
							StudentAbstarctWebViewFragment$11.runStaticPart,
							this, this);
			final StudentAbstarctWebViewFragment$11$AjcClosure1 closure = new StudentAbstarctWebViewFragment$11$AjcClosure1(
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
		throw (T) thrown;
	}

}
