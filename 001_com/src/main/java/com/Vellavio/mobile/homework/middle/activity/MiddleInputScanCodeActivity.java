/*
 * Screen where the user enters a scan number and submits it for checking. onCreate and onClick
 * only build join points and pass closures to the SafeAspectJ aspect, which calls the static
 * onCreateBody and onClickBody. These read the intent extras and wire up the views; on Next they
 * either toast an empty-input warning or call submitScanNumber. That method shows loadingDialog
 * and sends the check request with a listener that later cancels the dialog and opens the verify
 * screen or shows the error. The package-private fields are shared with those listener classes.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleCheckScanNumberApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 输入阅卷机扫描号
 */
public class MiddleInputScanCodeActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView nextButton;
    private TextView noScanCodeButton;
    private TextView nameText;
    private EditText scanCodeInput;
    /**
     * These values are read from intent extras in onCreateBody and forwarded unchanged to the
     * verify screen by the request listener. They are package-private so that listener can reach
     * them.
     */
    long teacherId;
    long classId;
    String className;
    String type;

    /** 是否强制输入阅卷机扫描号 */
    private boolean requireScanNumber = true;

    /** Dialog，用于检测扫描号 */
    Dialog loadingDialog;


    /**
     * Intent extra key read in onCreateBody. When the extra is absent the default is true, so the
     * scan number is required.
     */
    public static final String REQUIRE_KLX_SCAN_NUMBER = "require_klx_scan_number"; // 是否需要检测扫描号

    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    // AspectJ 织入的切点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleInputScanCodeActivity.java", MiddleInputScanCodeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 44);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity", "android.view.View", "v",
                "", "void"), 93);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order this, bundle, join point is what MiddleInputScanCodeActivity$AjcClosure1
            // reads back by index.
            Object[] args = {this, savedInstanceState, joinPoint};
            // 由 Hugo 切面包裹执行原方法体
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The actual onCreate steps. This method is static, so the activity is passed in by the
     * closure. super.onCreate runs first, and setContentView must run before initViews looks
     * up views.
     */
    static final void onCreateBody(MiddleInputScanCodeActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_input_scan_code_activity);
        // Missing ids default to 0 and missing strings to null. Both are passed on as they are to
        // the check request and the next screen.
        activity.teacherId = activity.getIntent().getLongExtra("teacher_id", 0);
        activity.classId = activity.getIntent().getLongExtra("class_id", 0);
        activity.className = activity.getIntent().getStringExtra("class_name");
        activity.type = activity.getIntent().getStringExtra("type");
        activity.requireScanNumber = activity.getIntent().getBooleanExtra(REQUIRE_KLX_SCAN_NUMBER, true);
        activity.initViews();
    }

    @Override
    public String fillReportTitle() {
        // Supplies the same title text that initViews puts in the header, read from resources.
        return getResources().getString(R.string.middle_input_scan_code_title);
    }

    private void initViews() {
        MiddleCommonHeaderView commonHeaderView = (MiddleCommonHeaderView) findViewById(R.id.middle_input_scan_code_header);
        commonHeaderView.setImageVisible(View.VISIBLE, View.GONE);
        commonHeaderView.setCenterText(getResources().getString(R.string.middle_input_scan_code_title));
        commonHeaderView.setCenterTextBold();
        commonHeaderView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // The back listener finishes this activity when the header reports type 0.
        commonHeaderView.setOnClickBackListener(new MiddleInputScanCodeActivity$1(this));
        nextButton = (TextView) findViewById(R.id.middle_input_scan_code_next);
        nextButton.setOnClickListener(this);
        noScanCodeButton = (TextView) findViewById(R.id.middle_input_scan_code_no_scan_code);
        noScanCodeButton.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.middle_input_scan_code_name);
        scanCodeInput = (EditText) findViewById(R.id.middle_input_scan_code_scan_code);

        // 非必填时在提示文字后追加(选填)
        if (!requireScanNumber) {
            String defaultHint = scanCodeInput.getHint().toString();
            scanCodeInput.setHint(defaultHint + "(选填)");
        }
        nameText.setText(UserInfoData.getInstance().getUserInfoItem().getReal_name());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
            // Click tracking runs only after the advice returns, so a click whose body throws is
            // not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(MiddleInputScanCodeActivity activity, View v, JoinPoint joinPoint) {
        int viewId = v.getId();
        if (viewId == R.id.middle_input_scan_code_next) {
            String scanCode = activity.scanCodeInput.getText().toString();
            // When requireScanNumber is false, input that Utils.isStringEmpty treats as empty
            // still goes to submitScanNumber.
            if (Utils.isStringEmpty(scanCode) && activity.requireScanNumber) { // 空白直接提示用户输入阅卷机填涂号
                YQZYToast.getCustomToast("阅卷机填涂号不能为空", true).show();
            } else {
                activity.submitScanNumber(scanCode);
            }
        } else if (viewId == R.id.middle_input_scan_code_no_scan_code) {
            // Shows a notice telling the user to ask the teacher for the number, with a confirm
            // button handled by MiddleInputScanCodeActivity$2.
            Dialog noCodeDialog = MiddleDialog.getMiddleAlertDialog(activity, null,
                    "若没有阅卷机填涂号，请询问老师", new MiddleInputScanCodeActivity$2(activity), null, false, "确认", null);
            noCodeDialog.show();
        }
    }

    /**
     * 提交并检测该扫描号是否正确
     * @param scanNumber 扫描号
     */
    private void submitScanNumber(String scanNumber) {
        // A new dialog is created on each submit and stored in loadingDialog. The request listener
        // cancels it on success or error, unless the activity is finishing.
        loadingDialog = MiddleDialog.getLoadingDialog(this, "正在提交,请稍等...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The ids are turned into strings by concatenation, so a missing id of 0 is sent as "0".
        MiddleCheckScanNumberApiParameter checkScanCodeApiParameter = new MiddleCheckScanNumberApiParameter(""
                + teacherId, "" + classId, scanNumber);
        // The request reports back through MiddleInputScanCodeActivity$3, which reads this
        // activity's fields when the response arrives.
        MiddleRequestFactory.request(checkScanCodeApiParameter, new MiddleInputScanCodeActivity$3(this));
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method is declared to return RuntimeException only so callers can write throw
        // sneakyThrow(...). It never returns normally.
        throw (T) thrown;
    }

    // 供静态方法体调用父类 onCreate
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
