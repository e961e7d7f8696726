/*
 * A web view fragment for an online customer service page: it posts the page URL with customer
 * service parameters, shows a dialog whose answers go to CustomServiceManager, and reports a
 * viewing duration between resume and pause. Each overridden lifecycle method builds an AspectJ
 * JoinPoint and packs its arguments into a state array. It then gives the matching closure to
 * SafeAspectJ's aroundJoinPoint, and the closure calls the static advice method, which runs the
 * superclass method through a private helper plus this class's own work. serviceParams is read in
 * onCreate and used by loadPageUrl. The dialog exists only after onViewCreated, and the key,
 * source and extra from getParameterFromCustomService decide what the dialog callback does.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.customservice.CustomServiceManager;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceDialog;
import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OnlineServiceWebViewViewFragment extends StudentComonWebViewFragment {

    /**
     * Starts empty so that, until getParameterFromCustomService supplies a key, the dialog
     * callback finishes the activity instead of sending a request.
     */
    private String serviceKey = "";
    private String serviceSource;
    private String serviceExtra;
    /**
     * Read from the "service_params" fragment argument in onCreateAdvice and used to build the
     * POST body in loadPageUrl.
     */
    private String serviceParams;
    /**
     * Stays null until onViewCreatedAdvice calls initCustomerServiceDialog.
     */
    private CustomerServiceDialog customerServiceDialog;

    private void initCustomerServiceDialog() {
        customerServiceDialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialog.SatisfaDialogClickFirstListener() {
            @Override
            public void params(final int reason_one, final int reason_two, final int reason_three, final int reason_four, final int reason_five, int reason_six, boolean score) {
                // The request gets reason_two as a string and reason_one moved after reason_six,
                // so its argument order differs from the callback's; keep that mapping when
                // changing either signature.
                if (!Utils.isStringEmpty(serviceKey)) {
                    CustomServiceManager.getInstance().request(getActivity(), serviceKey, serviceSource, serviceExtra, reason_two + "",
                            reason_three, reason_four, reason_five, reason_six, reason_one, score);
                } else {
                    // With no key stored, the answers are dropped and the host activity is closed.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void showServiceDialog() {
        // Before onViewCreated the dialog is null and the call is ignored.
        if (customerServiceDialog != null) {
            customerServiceDialog.showDialog();
        }
    }

    @Override
    protected void loadPageUrl(String url) {
        // The load is skipped when the fragment is not attached or the WebView does not exist yet.
        if (isAdded() && null != webView) {
            // currentUrl keeps the URL as passed; only the copy sent to the WebView has its host
            // rewritten by ToolUtil.changeWebviewHost.
            currentUrl = url;
            statusView.show(1);
            loadFinished = false;
            // History is cleared before the new load, so the WebView's back list does not keep
            // earlier pages.
            webView.clearHistory();
            // postUrl issues a POST whose body is built from a fixed client tag and serviceParams.
            webView.postUrl(ToolUtil.changeWebviewHost(currentUrl), CustomerServiceUtils.getCustomerServiceParams("17Student_middle", serviceParams));
        }
    }

    // Lifecycle bodies run through the SafeAspectJ around advice via the closure classes.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The JoinPoint carries this as both this and target, plus the Bundle, to match the
            // onCreate static part set in initJoinPoints.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The array order must match the casts in AjcClosure1.run.
            Object[] state = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable leave unchanged and unwrapped, checked or not.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            // Closure numbers do not follow method order: onResume pairs with AjcClosure9, and
            // each state array must match its own closure's casts.
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onViewCreatedJoinPoint2, this, this, view, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, view, savedInstanceState, point};
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewJoinPoint2, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new OnlineServiceWebViewViewFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void getParameterFromCustomService(String customService, String source, String extra) {
        // These values decide the dialog callback's path, and an empty key makes it finish the
        // activity.
        serviceKey = customService;
        serviceSource = source;
        serviceExtra = extra;
    }

    @Override
    public void isCanShowDialog() {
        // Sets the inherited canShowDialog flag, which onSaveInstanceStateAdvice writes to the
        // saved Bundle.
        canShowDialog = true;
    }

    /**
     * Each static part describes one method for its JoinPoint and stays null until the static
     * block below runs.
     */
    private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint = null;

    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart onViewCreatedJoinPoint2 = null;

    private static JoinPoint.StaticPart onDestroyViewJoinPoint2 = null;

    static {
        // The block must stay after the field declarations: static initializers run in textual
        // order, so above them the = null initializers would overwrite the values set here.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records the method signature: modifier string, name, declaring type,
        // colon-separated parameter types and names, thrown types and return type.
        Factory factory = new Factory("OnlineServiceWebViewViewFragment.java", OnlineServiceWebViewViewFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
        onViewCreatedJoinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 43);
        onDestroyViewJoinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "", "", "", "void"), 62);
        onSaveInstanceStateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "android.os.Bundle", "outState", "", "void"), 82);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "", "", "", "void"), 111);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.Vellavio.mobile.homework.middle.fragment.OnlineServiceWebViewViewFragment", "", "", "", "void"), 117);

    }

    /**
     * The cast to T is unchecked, so a checked exception passes through undeclared, and the
     * RuntimeException return type lets callers write throw rethrow(...) to end the block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private helpers let the static advice methods reach the superclass versions, since
     * super cannot be used from a static method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }


    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }

    static final void onCreateAdvice(OnlineServiceWebViewViewFragment fragment, Bundle savedInstanceState, JoinPoint jp) {
        fragment.superOnCreate(savedInstanceState);
        // getArguments() must be non-null here, or this call throws after the superclass onCreate
        // has already run.
        fragment.serviceParams = fragment.getArguments().getString("service_params");
    }

    static final void onSaveInstanceStateAdvice(OnlineServiceWebViewViewFragment fragment, Bundle savedInstanceState, JoinPoint jp) {
        // The flag goes into the Bundle before the superclass saves its own state into the same
        // Bundle.
        savedInstanceState.putBoolean("isCanShowDialog", fragment.canShowDialog);
        fragment.superOnSaveInstanceState(savedInstanceState);
    }

    static final void onResumeAdvice(OnlineServiceWebViewViewFragment fragment, JoinPoint jp) {
        fragment.superOnResume();
        // The start is reported after the superclass resume, and onPauseAdvice reports the
        // matching end.
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    static final void onViewCreatedAdvice(OnlineServiceWebViewViewFragment fragment, View view, Bundle savedInstanceState, JoinPoint jp) {
        fragment.superOnViewCreated(view, savedInstanceState);
        // The title set on the inherited header is read back as the page name in onPauseAdvice.
        fragment.commonHeader.setCenterText("在线客服");
        // The dialog is built here, so showServiceDialog does nothing until the view has been
        // created.
        fragment.initCustomerServiceDialog();
    }

    static final void onPauseAdvice(OnlineServiceWebViewViewFragment fragment, JoinPoint jp) {
        fragment.superOnPause();
        // The end is reported with the class name, the header's center text from
        // onViewCreatedAdvice and an empty third value.
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(fragment.getClass().getName(), fragment.commonHeader.getCenterText(), "");
    }

    static final void onDestroyViewAdvice(OnlineServiceWebViewViewFragment fragment, JoinPoint jp) {
        // When a WebView exists, the page's closeWebCall runs before the superclass onDestroyView.
        if (null != fragment.webView) {
            fragment.webView.loadUrl("javascript:closeWebCall()");
        }
        fragment.superOnDestroyView();
    }
}
