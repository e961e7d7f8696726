/*
 * Customer service web page fragment that routes its lifecycle and page callbacks through
 * SafeAspectJ. Each public override builds a join point from a static description prepared in the
 * static initializer. It packs this, its arguments and the join point into a numbered closure and
 * passes that to the aspect's around advice. The closure calls the matching static advice method,
 * which does the real work, usually after calling the superclass through a private helper. The
 * canShowDialog flag and customerServiceDialog are shared with the header back-click listener, and
 * together they decide whether leaving shows the dialog or finishes the activity.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.customservice.CustomServiceManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceDialog;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewViewFragmentForService extends StudentComonWebViewFragment {
    /**
     * One description per advised method, each passed to Factory.makeJP by its own override; the
     * static initializer sets them all before any instance callback can read them.
     */
    private static JoinPoint.StaticPart pageLoadSuccessJoinPoint = null;
    private static JoinPoint.StaticPart receivedTitleJoinPoint = null;
    private static JoinPoint.StaticPart backPressedJoinPoint = null;
    private static JoinPoint.StaticPart resumeJoinPoint = null;
    private static JoinPoint.StaticPart pauseJoinPoint = null;
    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart viewCreatedJoinPoint = null;

    /**
     * Starts false and is set to true only by isCanShowDialog; both the back key and the header
     * back button read it.
     */
    boolean canShowDialog = false;
    /**
     * Keeps its initial value until getParameterFromCustomService runs; the dialog callback sends
     * a request only when Utils.isStringEmpty reports this code non-empty.
     */
    private String serviceCode = "";
    private String serviceTag;
    private String serviceSource;
    /**
     * Assigned only in showCustomerServiceDialog; package-visible so the listener in
     * WebViewViewFragmentForService$1 can show it.
     */
    CustomerServiceDialog customerServiceDialog;

    private final int dialogType = 5;

    static {
        initJoinPoints();
    }

    // Join point descriptions for the lifecycle methods routed through SafeAspectJ
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewViewFragmentForService.java", WebViewViewFragmentForService.class);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "android.os.Bundle",
                "savedInstanceState", "", "void"), 28);
        viewCreatedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 35);
        pageLoadSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPageLoadSuccess",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "java.lang.String", "url",
                "", "void"), 85);
        receivedTitleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceivedTitle",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "java.lang.String",
                "title", "", "void"), 92);
        backPressedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "", "", "", "void"), 96);
        resumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "", "", "", "void"), 106);
        pauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause",
                "com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService", "", "", "", "void"), 111);
    }

	/**
	 * Stores the code, tag and source that the dialog callback later forwards to
	 * CustomServiceManager; a second call overwrites all three.
	 */
	@Override
	public void getParameterFromCustomService(String code, String tag, String source) {
		serviceCode = code;
		serviceTag = tag;
		serviceSource = source;
	}

    /**
     * Only constructs the dialog and its callback; the dialog is shown later by showDialog, when
     * back navigation finds canShowDialog set.
     */
    private void showCustomerServiceDialog(){
        customerServiceDialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialog.SatisfaDialogClickFirstListener() {
            @Override
            public void params(int score, int reason, int data, int cid, int duration, int dialog_type, boolean shareFeedback) {
                if (!Utils.isStringEmpty(serviceCode)) {
                    // reason becomes a String by concatenation, so a reason of 3 is sent as "3";
                    // the other ints and shareFeedback pass through as given.
                    CustomServiceManager.getInstance().request(getActivity(), serviceCode, serviceTag, serviceSource, reason + "", data, cid, duration, dialog_type, score, shareFeedback);
                } else {
                    // With no service code, no request is sent and the host activity is closed
                    // instead.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            // Records this as both the executing and the target object, plus the Bundle argument,
            // matching the createJoinPoint signature.
            JoinPoint point = Factory.makeJP(createJoinPoint, this, this, bundle);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order this, bundle, join point is the order
            // WebViewViewFragmentForService$AjcClosure1.run reads back, so changing one side
            // requires changing the other.
            Object[] args = {this, bundle, point};
            // The aspect decides when to proceed; proceeding runs the closure, which calls
            // onCreateAdvice, so the actual creation logic lives there.
            aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Passes on any throwable from the advice unchanged, including checked ones that
            // onCreate cannot declare.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        try {
            JoinPoint point = Factory.makeJP(viewCreatedJoinPoint, this, this, view, bundle);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, bundle, point};
            // Same pattern as onCreate; WebViewViewFragmentForService$AjcClosure3 unpacks view and
            // then bundle in this order.
            aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onReceivedTitle(String s) {
        try {
            JoinPoint point = Factory.makeJP(receivedTitleJoinPoint, this, this, s);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, s, point};
            // WebViewViewFragmentForService$AjcClosure7 leads to onReceivedTitleAdvice, whose body
            // is empty, so titles arriving here change nothing.
            aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPageLoadSuccess(String url) {
        try {
            JoinPoint point = Factory.makeJP(pageLoadSuccessJoinPoint, this, this, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, url, point};
            aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

	@Override
	public void isCanShowDialog() {
		// Nothing in this class sets the flag back to false, so once this runs, every later back
		// navigation shows the dialog.
		canShowDialog = true;
	}
	
	@Override
	public void onBackPressed() {
		try {
			JoinPoint point = Factory.makeJP(backPressedJoinPoint, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			// Each of the remaining overrides follows the same pattern with its own join point
			// description and closure class.
			aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure9(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void onResume() {
		try {
			JoinPoint point = Factory.makeJP(resumeJoinPoint, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure11(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void onPause() {
		try {
			JoinPoint point = Factory.makeJP(pauseJoinPoint, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new WebViewViewFragmentForService$AjcClosure13(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    // Bodies of the advised methods, invoked by the AspectJ closures
    static final void onCreateAdvice(WebViewViewFragmentForService service, Bundle bundle, JoinPoint point) {
        // Superclass creation runs first, then the web core is overwritten with "system", so
        // createWebView always builds the system WebView for this page.
        service.callSuperOnCreate(bundle);
        service.newWebCore = "system";
    }

    static final void onPauseAdvice(WebViewViewFragmentForService service, JoinPoint point) {
        service.callSuperOnPause();
        // Ends the duration report that onResumeAdvice started, keyed by this class's name and the
        // header text, which onViewCreatedAdvice sets to the middle_customer_service string.
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(
                service.getClass().getName(), service.commonHeader.getCenterText(), "");
    }

    static final void onResumeAdvice(WebViewViewFragmentForService service, JoinPoint point) {
        service.callSuperOnResume();
        // Paired with reportPaperDuration_End in onPauseAdvice; in both, the superclass call runs
        // first.
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    static final void onViewCreatedAdvice(WebViewViewFragmentForService service, View view, Bundle bundle, JoinPoint point) {
        service.callSuperOnViewCreated(view, bundle);
        // commonHeader is read only after callSuperOnViewCreated returns; the listener keeps a
        // reference to this fragment for its back decision.
        service.commonHeader.setOnClickBackListener(new WebViewViewFragmentForService$1(service));
        // This is the only place customerServiceDialog is assigned, and both back paths call
        // showDialog on it.
        service.showCustomerServiceDialog();
        // This header text is also what onPauseAdvice reports as the page name.
        service.commonHeader.setCenterText(service.getString(R.string.middle_customer_service));
    }

    static final void onPageLoadSuccessAdvice(WebViewViewFragmentForService service, String url, JoinPoint point) {
        service.callSuperOnPageLoadSuccess(url);
        // Set after the superclass has handled the loaded page, so that handling runs with the
        // flag's earlier value.
        service.webView.setOpenFilterUrl(true);
    }

    static final void onBackPressedAdvice(WebViewViewFragmentForService service, JoinPoint point) {
        // Makes the same choice as WebViewViewFragmentForService$1.onClickBackAdvice; neither
        // branch calls the superclass onBackPressed.
        if (service.canShowDialog) {
            service.customerServiceDialog.showDialog();
        } else {
            service.getActivity().finish();
        }
    }

    /**
     * Empty, so when the aspect proceeds, neither the title nor the superclass onReceivedTitle is
     * used.
     */
    static final void onReceivedTitleAdvice(WebViewViewFragmentForService service, String title, JoinPoint point) {}

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(...) so that Java sees
        // those methods end there; T is inferred as unchecked, so nothing needs declaring.
        throw (T) thrown;
    }

    /**
     * The advice methods are static and cannot use super, so these private helpers give them
     * access to the superclass versions of each callback.
     */
    private void callSuperOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void callSuperOnPause() {
        super.onPause();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    private void callSuperOnViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void callSuperOnPageLoadSuccess(String url) {
        super.onPageLoadSuccess(url);
    }
}
