/*
 * Web-view fragment that opens URLs its web view intercepts in a separate
 * StudentCommonWebViewActivity, reloads on pull-to-refresh and reports visibility-based duration
 * events. Each woven lifecycle or callback override builds a JoinPoint from a static part set up
 * once in the class initializer. It then packs itself, its arguments and that join point into an
 * Object array and hands a matching AjcClosure to SafeAspectJ's around advice. The closure's run
 * unpacks the array by index and calls the static *Body method, which reaches the superclass
 * through the private super$ bridges. setUserVisibleHint and pageQueueNew run directly, outside
 * the advice.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment;
import com.sybelio.config.BaseConfig;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.webkit.OnInterceptloadurlListener;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

//自主学习
public class StudentSelfViewFragment extends StudentComonWebViewFragment implements OnInterceptloadurlListener, EventCenterManager.OnHandleEventListener, MiddlePullToRefreshListener {
    private String loadUrl;
    private final String scoreUrl = BaseConfig.YR_SMBLOG_SCHEME + "://" + StudentCoreConfig.h5Host + "/#/score";

    @Override
    public void pageQueueNew(String url) {
        // Forwards the URL unchanged to the inherited openFairylandPage.
        openFairylandPage(url);
    }

    // Lifecycle and callback methods are routed through SafeAspectJ; the real work is in the *Body methods.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The array order is the contract with StudentSelfViewFragment$AjcClosure1: fragment at
        // [0], Bundle at [1], join point at [2]. Reordering it breaks the casts in that closure's
        // run.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice or the body throws, checked or unchecked, leaves this method
            // unchanged by way of rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs the base onCreate first, then sets the inherited currentUrl and logs a statistics event
     * each time the fragment is created.
     */
    static final void onCreateBody(StudentSelfViewFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onCreate(savedInstanceState);
        fragment.currentUrl = TextUtils.isEmpty("") ? fragment.scoreUrl : "";
        StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Home_Home_NavigatButton_Click", "selfstudy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Unlike the other overrides, the three arguments go to makeJP as an Object array, the
            // Factory form used for more than two arguments.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[] { inflater, container, savedInstanceState });
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, joinPoint};
            // The cast expects the advice to pass back the View that
            // StudentSelfViewFragment$AjcClosure5 returns from onCreateViewBody.
            return (View) aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure5(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View onCreateViewBody(StudentSelfViewFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // Adds nothing of its own: the view comes straight from the base fragment's onCreateView.
        return fragment.super$onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewCreatedJoinPoint, this, this, view, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, view, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure7(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onViewCreatedBody(StudentSelfViewFragment fragment, View view, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // The base onViewCreated runs first, and the steps below then adjust the inherited
        // commonHeader and webView: the header is shown with white centre text and both images
        // hidden.
        fragment.super$onViewCreated(view, savedInstanceState);
        fragment.commonHeader.setVisibility(View.VISIBLE);
        fragment.commonHeader.setCenterTextColor(Color.WHITE);
        fragment.loadUrl = "";
        fragment.commonHeader.setImageVisible(View.GONE, View.GONE);
        // Registers this fragment as the web view's intercept listener, which is how intercepted
        // URLs reach onInterceptUrl and then onInterceptUrlBody.
        fragment.webView.stOnInterceptloadurlListener(fragment);
    }

    @Override
    public void onInterceptUrl(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onInterceptUrlJoinPoint, this, this, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, url, joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure9(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onInterceptUrlBody(StudentSelfViewFragment fragment, String url, JoinPoint joinPoint) {
        // A fragment that is not attached to an activity has no activity to build the Intent with
        // or start from, so the URL is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // The intercepted URL travels under the "load_url" extra; for a URL u, the new
        // StudentCommonWebViewActivity receives load_url=u.
        Intent intent = new Intent(fragment.getActivity(), StudentCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        fragment.startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        try {
            // hidden is boxed with Conversions.booleanObject for both the join point and the state
            // array, and StudentSelfViewFragment$AjcClosure11 unboxes state[1].
            JoinPoint joinPoint = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, Conversions.booleanObject(hidden), joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure11(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onHiddenChangedBody(StudentSelfViewFragment fragment, boolean hidden, JoinPoint joinPoint) {
        // Only delegates to the base class, with no handling of its own.
        fragment.super$onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure13(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onDestroyBody(StudentSelfViewFragment fragment, JoinPoint joinPoint) {
        // No steps of its own beyond the base onDestroy.
        fragment.super$onDestroy();
    }

    @Override
    public void onRefresh(int fromType, int innerViewType) {
        try {
            // Both ints are boxed separately for the join point and for the state array, which
            // keeps them at [1] and [2], ahead of the join point at [3].
            JoinPoint joinPoint = Factory.makeJP(onRefreshJoinPoint, this, this, Conversions.intObject(fromType), Conversions.intObject(innerViewType));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, Conversions.intObject(fromType), Conversions.intObject(innerViewType), joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure15(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onRefreshBody(StudentSelfViewFragment fragment, int fromType, int innerViewType,
            JoinPoint joinPoint) {
        // A refresh that arrives while webView is null is ignored; fromType and innerViewType do
        // not affect what happens.
        if (fragment.webView == null) {
            return;
        }
        fragment.reloadWebView();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentSelfViewFragment$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onResumeBody(StudentSelfViewFragment fragment, JoinPoint joinPoint) {
        // Delegates to the base onResume with no extra steps.
        fragment.super$onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Not routed through the advice. Becoming visible reports the start of a paper-duration
        // measurement; becoming invisible reports its end, tagged with this class name and the
        // header's current centre text.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //埋点
            SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
        } else {
            //埋点
            SensorsDataAPIManager.getInstance()
                    .reportPaperDuration_End(StudentSelfViewFragment.class.getName(), commonHeader.getCenterText(), "");
        }
    }
    /**
     * Static parts describing each woven method's signature, filled once by initJoinPoints; makeJP
     * in each override reads them to build a fresh per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onRefreshJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onViewCreatedJoinPoint;
    private static JoinPoint.StaticPart onInterceptUrlJoinPoint;
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint;

    static {
        // Class initialization finishes before any instance method runs, so these static parts are
        // set before the first woven call reads them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // One Factory, tied to this class and its source file name, produces every static part
        // below.
        Factory factory = new Factory("StudentSelfViewFragment.java", StudentSelfViewFragment.class);
        // Each signature gives the modifiers ("1" is Modifier.PUBLIC), the name, the declaring
        // type, colon-separated parameter types and names, the declared exceptions (none) and the
        // return type, under the kind "method-execution".
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 36);
        onResumeJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onResume",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "", "", "", "void"), 46);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView",
                "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 51);
        onViewCreatedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 57);
        onInterceptUrlJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onInterceptUrl",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "java.lang.String",
                        "url", "", "void"), 67);
        onHiddenChangedJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "boolean", "hidden",
                        "", "void"), 77);
        onDestroyJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy",
                        "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "", "", "", "void"), 83);
        onRefreshJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefresh",
                "com.Vellavio.mobile.homework.middle.fragment.StudentSelfViewFragment", "int:int",
                "fromType:type", "", "void"), 94);
    }

    /**
     * T is inferred as RuntimeException at the call sites, so checked exceptions pass without
     * being declared. The return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private bridges let the static *Body methods reach the superclass implementations,
     * since a static method cannot use super; each one just forwards its arguments.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    /**
     * Returns the superclass view unchanged to onCreateViewBody.
     */
    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reached only from onHiddenChangedBody.
     */
    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Reached only from onDestroyBody.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
