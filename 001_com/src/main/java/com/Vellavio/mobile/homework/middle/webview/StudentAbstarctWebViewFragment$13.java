/*
 * Runnable that reads a JSON action from the page and, for two known names, opens a native screen
 * through the service looked up under ssz_module. It may then close the fragment's screen. run
 * goes through SafeAspectJ's around advice, and the closure calls handleNativeAction when the
 * advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$13 implements Runnable {

	private static JoinPoint.StaticPart runStaticPart;

	static {
		initStaticPart();
	}

	private static void initStaticPart() {
		Factory factory = new Factory(
				"StudentAbstarctWebViewFragment.java",
				StudentAbstarctWebViewFragment$13.class);
		runStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run",
						"com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$13", "", "",
						"", "void"), 803);
	}

	final StudentAbstarctWebViewFragment fragment;
	final String json;

	StudentAbstarctWebViewFragment$13(
			StudentAbstarctWebViewFragment fragment,
			String s) {
		super();
		this.fragment = fragment;
		json = s;
	}

	/**
	 * For math_history_paper, params must hold an integer homework_type_no, because getInt throws
	 * when it is missing. A missing params object throws on first access, so no report opens in
	 * either case. Names other than the two checked open nothing.
	 */
	static final void handleNativeAction(
			StudentAbstarctWebViewFragment$13 task,
			JoinPoint joinPoint) {
		// Every exception is caught and dropped, and steps that ran before the failure stay done.
		try {
			JSONObject jsonObject = new JSONObject(task.json);
			String name = jsonObject.optString("name");
			JSONObject params = jsonObject.optJSONObject("params");
			if (Utils.isStringEquals(name, "math_condition")) {
				((ISszService) ServiceCenterManager.getService("ssz_module"))
						.goMathExtractPage(task.fragment
								.getActivity());
			} else if (Utils.isStringEquals(name, "math_history_paper")) {
				String homeworkId = params.optString("homework_id");
				int homeworkTypeNo = params.getInt("homework_type_no");
				((ISszService) ServiceCenterManager.getService("ssz_module"))
						.goHomeworkReport(
								task.fragment
										.getActivity(), homeworkId, homeworkTypeNo);
			}
			// page_viewable defaults to true when the key is absent, so only an explicit false
			// closes the screen. For example, {"name":"math_condition","page_viewable":false}
			// opens the extract page and then goes back.
			boolean pageViewable = true;
			if (jsonObject.has("page_viewable")) {
				pageViewable = jsonObject.optBoolean("page_viewable");
			}
			if (!pageViewable) {
				// The fragment flag is cleared before the back press. The zeros passed to
				// overridePendingTransition then set no enter or exit animation.
				task.fragment.pageViewable = false;
				task.fragment.onBackPressed();
				task.fragment.getActivity()
						.overridePendingTransition(0, 0);
			}
		} catch (Exception exception) {
		}
	}

	// Runs the body through the SafeAspectJ around advice.
	@Override
	public void run() {
		try {
			JoinPoint joinpoint = Factory
					.makeJP(
							StudentAbstarctWebViewFragment$13.runStaticPart,
							this, this);
			final StudentAbstarctWebViewFragment$13$AjcClosure1 closure = new StudentAbstarctWebViewFragment$13$AjcClosure1(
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
