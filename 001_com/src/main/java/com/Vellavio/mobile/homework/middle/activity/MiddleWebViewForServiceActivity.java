/*
 * Hosts a web view fragment that shows a page described by the launch intent's extras, or by
 * extras taken from its data URI. Five lifecycle overrides each build an AspectJ join point and
 * pass an AjcClosure to the SafeAspectJ around advice. Each closure's run calls a static handleOn
 * method that holds the real body. Those handlers reach the base class through private super$
 * bridges, because a static method cannot call super. handleOnCreate reads the launch fields,
 * reports a notification open, and adds the fragment that back presses are later forwarded to.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.WebViewViewFragmentForService;
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 一般开放的webview
 */
public class MiddleWebViewForServiceActivity extends MyBaseFragmentActivity {
    static {
        // The static join point parts must exist before any lifecycle override runs, because each
        // override passes one to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Set in handleOnCreate. While it is non-null, back presses go to it instead of finishing the
     * activity.
     */
    private WebViewViewFragmentForService webViewFragment;
    private String loadUrl = "";
    private String title = "";
    private boolean isO2o = false;
    private final String reportTitle = "";
    private String params = "";
    private String postParams = "";
    private Class<?> fragmentOpenType;

    @Override
    public String fillReportTitle() {
        return reportTitle;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The join point gets the boxed ints as its argument list. The closure gets the same
            // values with the activity first and the join point last, so that run can unpack them
            // by position.
            JoinPoint point = Factory.makeJP(onActivityResultPoint, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            // The advice proceeds through AjcClosure5.run, which reaches handleOnActivityResult
            // and then the base class.
            aspect.aroundJoinPoint(new MiddleWebViewForServiceActivity$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave unwrapped, even though this method declares
            // none.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            // This follows the same pattern as onActivityResult but has no arguments. AjcClosure9
            // leads to handleOnPause.
            JoinPoint point = Factory.makeJP(onPausePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, point};
            aspect.aroundJoinPoint(new MiddleWebViewForServiceActivity$AjcClosure9(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            // This follows the same pattern with no arguments. AjcClosure7 leads to
            // handleOnResume.
            JoinPoint point = Factory.makeJP(onResumePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, point};
            aspect.aroundJoinPoint(new MiddleWebViewForServiceActivity$AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // This follows the same pattern with no arguments. AjcClosure3 leads to
            // handleOnBackPressed, which may finish the activity.
            JoinPoint point = Factory.makeJP(onBackPressedPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, point};
            aspect.aroundJoinPoint(new MiddleWebViewForServiceActivity$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The saved Bundle is the only argument, so it is passed by itself and not inside an
            // array.
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleWebViewForServiceActivity$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleOnCreate(MiddleWebViewForServiceActivity activity, Bundle savedInstanceState, JoinPoint jp) {
        // The base onCreate runs first, so the activity is set up before the layout is set and the
        // fragment is added.
        activity.super$onCreate(savedInstanceState);

        if (activity.getIntent() != null) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                // The Bundle that MiddleToolUtils builds from the data URI is merged into the
                // intent extras before the reads below. Its keys therefore replace any explicit
                // extras of the same name.
                Bundle bundle = MiddleToolUtils.hanleUriToBundle(uri);
                if (bundle != null) {
                    activity.getIntent().putExtras(bundle);
                }
            }
            // A missing string extra gives null, which replaces the empty-string defaults. A
            // missing key_is_o2o gives false.
            activity.loadUrl = activity.getIntent().getStringExtra("load_url");
            activity.title = activity.getIntent().getStringExtra("key_title");
            activity.params = activity.getIntent().getStringExtra("key_params");
            activity.postParams = activity.getIntent().getStringExtra("key_post_params");
            activity.isO2o = activity.getIntent().getBooleanExtra("key_is_o2o", false);
            // The cast expects the extra, when it is present, to be a Class. Any other
            // Serializable makes it throw ClassCastException.
            activity.fragmentOpenType = (Class<?>) activity.getIntent().getSerializableExtra("fragment_open_type");
        }

        // This runs outside the null check because trackNotificationOpen checks for a null intent
        // itself.
        activity.trackNotificationOpen(activity.getIntent());
        // The layout must contain middle_fragment_group, the container that the fragment is added
        // to below.
        activity.setContentView(R.layout.middle_common_webview_group);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        activity.webViewFragment = new WebViewViewFragmentForService();
        Bundle arguments = new Bundle();
        arguments.putString("load_url", activity.loadUrl);
        arguments.putString("key_title", activity.title);
        arguments.putBoolean("key_is_o2o", activity.isO2o);
        arguments.putString("key_params", activity.params);
        arguments.putString("key_post_params", activity.postParams);
        // The arguments are attached before the add, so the fragment has the URL, title, flag and
        // both parameter strings when it is created.
        activity.webViewFragment.setArguments(arguments);

        // The tag service_webview lets the fragment be looked up later through the
        // FragmentManager.
        fragmentTransaction.add(R.id.middle_fragment_group, activity.webViewFragment,
                "service_webview");
        // commitAllowingStateLoss lets the transaction go ahead even after the state has been
        // saved, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 桌面推送点击上报.
     */
    private void trackNotificationOpen(Intent intent) {
        if (intent != null) {
            String data = intent.getStringExtra("from_noticefaction_rawdata");
            // An event is sent only when the raw notification data is non-empty. A null intent or
            // a missing extra sends nothing.
            if (!Utils.isStringEmpty(data)) {
                StudentStatisticsManager.onEvent("global", "notification_message_open", "" + data);
            }
        }
    }

    private static void initJoinPoints() {
        // Builds one static join point part for each intercepted method. Each signature lists the
        // method's name, declaring type, parameter types and names, and return type, which the
        // advice can read from the join point.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MiddleWebViewForServiceActivity.java", MiddleWebViewForServiceActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
        onBackPressedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity", "", "", "", "void"), 73);
        onActivityResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 96);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity", "", "", "", "void"), 106);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity", "", "", "", "void"), 113);
    }

    /**
     * Each of these bridges only delegates to the matching base class method for the static
     * handlers below.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }

    static final void handleOnActivityResult(MiddleWebViewForServiceActivity activity, int requestCode, int resultCode, Intent data, JoinPoint jp) {
        // Passes the unchanged request code, result code and data to the base class.
        activity.super$onActivityResult(requestCode, resultCode, data);
    }

    static final void handleOnBackPressed(MiddleWebViewForServiceActivity activity, JoinPoint jp) {
        // Once the fragment exists, the back press is handed to it and the activity does not
        // finish here. The activity finishes only when the fragment was never created.
        if (activity.webViewFragment != null && activity.webViewFragment instanceof WebViewViewFragmentForService) {
            activity.webViewFragment.onBackPressed();
            return;
        }
        activity.finish();
    }

    static final void handleOnPause(MiddleWebViewForServiceActivity activity, JoinPoint jp) {
        // Forwards to the base class so that the normal pause handling still runs.
        activity.super$onPause();
    }

    static final void handleOnResume(MiddleWebViewForServiceActivity activity, JoinPoint jp) {
        // Forwards to the base class so that the normal resume handling still runs.
        activity.super$onResume();
    }

    // Rethrows checked throwables from the woven advice without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The declared RuntimeException is never returned; it only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    /**
     * These five parts are set once by initJoinPoints in the static initializer and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart onActivityResultPoint;
    private static JoinPoint.StaticPart onBackPressedPoint;
    private static JoinPoint.StaticPart onCreatePoint;
    private static JoinPoint.StaticPart onPausePoint;
    private static JoinPoint.StaticPart onResumePoint;
}
