/*
 * Screen for opening a web page from a typed or scanned URL. Each lifecycle and click override
 * builds a join point, wraps its real body in a closure and hands it to SafeAspectJ's around
 * advice. The static advice methods hold those bodies and reach the superclass through the super$
 * helpers. Once onCreateAdvice sets the layout, initViews wires up the header and the buttons. The
 * QR button asks for the camera permission and, once granted, opens the scanner.
 * onActivityResultAdvice copies a scanned result into the URL field.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.cloud.permission.library.MixPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.router.YQRouter;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleTestWebActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * onActivityResultAdvice checks for this request code and reads scan output only from results
     * that arrive with code 100 and RESULT_OK.
     */
    public static final int SCANNIN_CODE = 100;

    /**
     * Each intercepted method has one static part, filled by initJoinPoints in the static
     * initializer, and each wrapper reads its own.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onActivityResultJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Static join point descriptions used by the SafeAspectJ around advice
    private static void initJoinPoints() {
        // The file name and this class label every static part, and each descriptor records the
        // method name, declaring class, parameter types and names, and void return.
        Factory factory = new Factory("MiddleTestWebActivity.java", MiddleTestWebActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 52);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity", "", "", "", "void"), 59);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity", "", "", "", "void"), 76);
        onSaveInstanceStateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSaveInstanceState",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity", "android.os.Bundle",
                "outState", "", "void"), 103);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity", "android.view.View", "v",
                "", "void"), 107);
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult",
                "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 163);
    }

    /**
     * Returns the header's centre text as the page title; before initViews runs, headerView is
     * null, the call throws, and the catch returns an empty string.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every wrapper here follows one pattern: a join point from the static part and the call's
        // arguments, then a state array whose slot order matches the closure's run, then
        // SafeAspectJ's around advice.
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real onCreate body. super must run first, and the layout must be set before initViews,
     * because findViewById returns null until then and the header setup would throw.
     */
    static final void onCreateAdvice(MiddleTestWebActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_activity_testweb);
        activity.initViews();
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The body only delegates to MyBaseActivity's onResume through super$onResume.
     */
    static final void onResumeAdvice(MiddleTestWebActivity activity, JoinPoint point) {
        activity.super$onResume();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPauseAdvice(MiddleTestWebActivity activity, JoinPoint point) {
        activity.super$onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            JoinPoint point = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, outState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, outState, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onSaveInstanceStateAdvice(MiddleTestWebActivity activity, Bundle outState, JoinPoint point) {
    }

    /**
     * View references are set in initViews and stay null until onCreateAdvice has called it.
     * onClickAdvice and onActivityResultAdvice both read urlEditText.
     */
    private MiddleCommonHeaderView headerView;
    private EditText urlEditText;
    private Button h5TextButton;
    private Button qrCodeButton;

    private void initViews() {
        headerView = findViewById(R.id.middle_user_more_header_title);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setCenterText("网页调试专用（H5）");
        // The back listener finishes this activity when the header reports click type 0.
        headerView.setOnClickBackListener(new MiddleTestWebActivity$1(this));

        urlEditText = findViewById(R.id.et_url);
        h5TextButton = findViewById(R.id.btn_open_h5_by_text);
        // Both buttons share this activity as their listener, and onClickAdvice tells them apart
        // by view id.
        h5TextButton.setOnClickListener(this);
        qrCodeButton = findViewById(R.id.btn_open_h5_by_qrcode2);
        qrCodeButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
            // Click tracking runs only after the around advice returns; if the advice throws,
            // rethrow propagates and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(MiddleTestWebActivity activity, View v, JoinPoint point) {
        // Chooses by view id: the text button opens a page, the QR button starts the permission
        // flow, and any other id does nothing.
        if (v.getId() == R.id.btn_open_h5_by_text) {
            // Fallback URL used whenever Utils.isStringEmpty reports the URL field empty.
            String defaultUrl = "http://203.0.113.10/enter3.html?env=test&live_id=5e1572d78ed7fd09c7ee8dbe&group_id=111&user_id=123111222";
            // 英语中跳转方式不同
            if (UserInfoData.getInstance().getUserInfoItem().getSubjects().equals("english")) {
                // English-subject users go through YQRouter's yq_web route with the system web
                // core. The load URL is the field text when present, e.g. typing x loads x; a
                // blank field loads the fallback.
                YQRouter.getIntance().build("yq_web").withString("load_url", !Utils.isStringEmpty(activity.urlEditText.getText().toString()) ? activity.urlEditText.getText().toString() : defaultUrl).withString("new_web_core", "system").navigation(activity);
            } else {
                // Other subjects open the page through the service registered under ssz_module,
                // with the same choice between field text and fallback.
                ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");
                sszService.goCommonWebPage(activity, !Utils.isStringEmpty(activity.urlEditText.getText().toString()) ? activity.urlEditText.getText().toString() : defaultUrl);
            }
        } else if (v.getId() == R.id.btn_open_h5_by_qrcode2) {
            // Camera permission is requested at runtime. On grant, MiddleTestWebActivity$3 opens
            // the scanner; on denial, MiddleTestWebActivity$2 shows the explanation dialog.
            MixPermission.with(activity).runtime().permission(Manifest.permission.CAMERA)
                    .onGranted(new MiddleTestWebActivity$3(activity)).onDenied(new MiddleTestWebActivity$2(activity))
                    .start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The three arguments go in as one array, with the ints boxed by
            // Conversions.intObject. The state array below repeats them, with the activity first
            // and the join point last.
            JoinPoint point = Factory.makeJP(onActivityResultJoinPoint, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onActivityResultAdvice(MiddleTestWebActivity activity, int requestCode, int resultCode, Intent data, JoinPoint point) {
        // Superclass handling runs first, whatever the request code.
        activity.super$onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 is read; other codes or a cancelled scan
        // leave the URL field unchanged.
        if (requestCode == SCANNIN_CODE && resultCode == RESULT_OK) {
            try {
                // A null Intent or null extras throws here, and the catch shows a toast saying the
                // QR data can't be recognised instead of crashing.
                String result = data.getExtras().getString("result");
                activity.urlEditText.setText(result);
            } catch (Exception e) {
                Toast.makeText(activity, "二维码数据无法被识别", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Generic rethrow: the cast to T is erased, so any Throwable leaves unwrapped. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each bridge is called only from its matching advice body, e.g. onPauseAdvice calls
     * super$onPause, and goes straight to the superclass implementation.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
