/*
 * Verification-code screen for changing class. Intent extras give the request type and ids, and
 * when the type is CHANGE_CLASS, onCreate requests a code. The $3 listener shows where the code
 * went and calls timeTask. A Timer task ($5) then posts one message per second to refreshHandler,
 * which counts the get-code button down and re-enables it at zero. Next submits the typed code
 * with the teacher and class ids, and the $4 listener handles the reply. The lifecycle and click
 * methods only wrap their bodies in join points; the work is in the static *Advice methods.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleChangeClassApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleChangeClassCodeApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 换班验证码界面
 */
public class MiddleVerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * These three fields are package-private because the listener and timer classes in this
     * package update them directly; all three are set in initViews.
     */
    TextView getCodeButton;
    TextView tipView;
    Dialog loadingDialog;
    /**
     * It is created in a field initializer, so it binds to the looper of the thread that builds
     * the activity, the main thread. Messages from the Timer thread are therefore handled where
     * views can be changed.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message is one tick: while seconds remain, updateCodeButton(false) also takes
            // one off the count.
            if (countdownSeconds > 0) { // 剩余秒数大于0，禁用
                updateCodeButton(false);
            } else {// 启用
                updateCodeButton(true);
            }
            super.handleMessage(msg);
        }
    };
    private CustomAlertDialog customAlertDialog;
    private String phoneNumber;
    private String actionType;
    /**
     * Both ids come from intent extras, default to 0 when absent, and are sent with the
     * class-change request.
     */
    private long classId;
    private long teacherId;
    private String inputCode;
    /**
     * At most one timer is kept: timeTask cancels the old one before replacing it, and
     * onDestroyAdvice cancels it.
     */
    private Timer countdownTimer;

    private EditText codeInput;
    private TextView nextButton;
    private String className;

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Set by timeTask and lowered by one only inside updateCodeButton(false).
     */
    private int countdownSeconds;// 计时总数

    /**
     * The only TYPE value for which this screen sends either request.
     */
    public static final String CHANGE_CLASS = "change_class";
    /**
     * Keys of the intent extras read in onCreateAdvice.
     */
    public static final String NUM_PHONE = "phone";
    public static final String TYPE = "type";
    public static final String CLASS_ID = "class_id";
    public static final String TEACHER_ID = "teacher_id";
    public static final String CLASS_NAME = "class_name";

    // AspectJ join points; the lifecycle and click bodies run through SafeAspectJ
    private static JoinPoint.StaticPart onCreatePoint = null;

    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * Builds each static join-point description once, when the class loads; each lifecycle and
     * click wrapper passes its own to Factory.makeJP. The static block runs after the = null
     * initializers above it, so the values assigned here are kept.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleVerifyCodeActivity.java", MiddleVerifyCodeActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 76);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity", "", "", "", "void"), 124);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity", "", "", "", "void"), 131);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity", "", "", "", "void"), 138);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity", "android.view.View", "v", "", "void"), 248);
    }

    /**
     * The listener classes and updateCodeButton use the fields set here without null checks, so no
     * request may start before this method runs.
     */
    private void initViews() {
        MiddleCommonHeaderView mHeaderView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        mHeaderView.setImageVisible(View.VISIBLE, View.GONE);
        mHeaderView.setCenterText("验证码");
        mHeaderView.setCenterTextBold();
        mHeaderView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // Back taps go to MiddleVerifyCodeActivity$2, which finishes the screen for type 0.
        mHeaderView.setOnClickBackListener(new MiddleVerifyCodeActivity$2(this));

        codeInput = (EditText) findViewById(R.id.middle_edit_code);
        tipView = (TextView) findViewById(R.id.middle_user_tip);
        nextButton = (TextView) findViewById(R.id.middle_btn_next);
        getCodeButton = (TextView) findViewById(R.id.middle_btn_getVerfyCode);
        // Both buttons share onClick, which routes by view id in onClickAdvice.
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // The dialog is created hidden; each request shows it and the listener callbacks dismiss
        // it.
        loadingDialog = MiddleDialog.getLoadingDialog(this, "正在发送请求...");
    }

    /**
     * 提交换班
     */
    public void commitForChangeClass(String inputCode) {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        MiddleChangeClassApiParameter cc = new MiddleChangeClassApiParameter(teacherId, classId, inputCode);
        // The outcome arrives in MiddleVerifyCodeActivity$4: success opens the class info screen
        // and closes this one, failure shows a toast.
        MiddleRequestFactory.request(cc, new MiddleVerifyCodeActivity$4(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press decides whether to hide the keyboard; other actions skip this
        // branch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Hides the soft keyboard when the focused view is an EditText and the press lands
            // outside it.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Called from onCreateAdvice and from the get-code button; MiddleVerifyCodeActivity$3 handles
     * the reply and starts the 60-second countdown on success.
     */
    public void getCodeForChangeClass() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        MiddleRequestFactory.request(new MiddleChangeClassCodeApiParameter(), new MiddleVerifyCodeActivity$3(this));
    }

    /**
     * 根据当前焦点判断是否要隐藏键盘
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // When nothing has focus, or the focused view is not an EditText, the keyboard is never
        // hidden.
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are exclusive. For an EditText at window position (40, 200) sized 300 by
            // 80, a press at x 40 or at y 280 counts as outside and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        try {
            // The click body runs only through the closure handed to SafeAspectJ below; the state
            // order must match MiddleVerifyCodeActivity$AjcClosure9.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
            // Click tracking runs after the aspect returns, so it is skipped whenever the aspect
            // throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order this, Bundle, join point matches the casts in
            // MiddleVerifyCodeActivity$AjcClosure1.run.
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPausePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            // Same pattern as onCreate; onPauseAdvice only calls super.onPause through
            // callSuperOnPause.
            aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, joinPoint};
            // onDestroyAdvice cancels the countdown timer before calling super.onDestroy.
            aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String fillReportTitle() {
        return "验证码";
    }

    /**
     * Starts a countdown of the given seconds. A second call restarts from the new value rather
     * than adding a second timer, which would lower countdownSeconds twice per second.
     */
    public void timeTask(int seconds) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // 设置计数器
        countdownSeconds = seconds;
        MiddleVerifyCodeActivity$5 timeTask = new MiddleVerifyCodeActivity$5(this);
        // A cancelled Timer cannot be scheduled again, so each countdown gets a new one. The first
        // tick comes one second after scheduling, then one every second.
        countdownTimer = new Timer();
        /**
         * 每隔1秒发送一条消息，更新倒计时
         */
        countdownTimer.schedule(timeTask, 1000L, 1000L);
    }

    /**
     * The order matters: super.onCreate, then the layout, then view binding, so findViewById in
     * initViews succeeds and loadingDialog exists before the first request.
     */
    static final void onCreateAdvice(MiddleVerifyCodeActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.callSuperOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_verify_code_get_activity);
        activity.initViews();
        activity.phoneNumber = activity.getIntent().getStringExtra(NUM_PHONE);
        activity.actionType = activity.getIntent().getStringExtra(TYPE);
        activity.classId = activity.getIntent().getLongExtra(CLASS_ID, 0L);
        activity.teacherId = activity.getIntent().getLongExtra(TEACHER_ID, 0L);
        activity.className = activity.getIntent().getStringExtra(CLASS_NAME);
        // A code is requested on entry only for CHANGE_CLASS; for any other type this screen sends
        // no request at all.
        if (activity.actionType.equals(CHANGE_CLASS)) {
            activity.getCodeForChangeClass();
        }
    }

    static final void onPauseAdvice(MiddleVerifyCodeActivity activity, JoinPoint joinPoint) {
        activity.callSuperOnPause();
    }

    static final void onResumeAdvice(MiddleVerifyCodeActivity activity, JoinPoint joinPoint) {
        activity.callSuperOnResume();
    }

    static final void onDestroyAdvice(MiddleVerifyCodeActivity activity, JoinPoint joinPoint) {
        // Stopping the timer first means no further ticks post to refreshHandler, and the Timer
        // thread no longer holds the task that references this activity.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.callSuperOnDestroy();
        YrLogger.flush(null);
    }

    // 刷新
    protected void updateCodeButton(boolean enabled) {
        if (enabled) {// 启用
            getCodeButton.setText("重新获取");
            // Restores the clickability that the disabled branch removes, so taps reach onClick
            // again.
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.middle_check_btn_selector);
        } else {// 禁用
            // The pre-decrement shows the value left after this tick. After timeTask(60) the first
            // tick shows 59 and the sixtieth shows 0. The sixty-first tick sees 0 in
            // refreshHandler and re-enables the button with the retry text.
            getCodeButton.setText(--countdownSeconds + "秒后重发");
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.drawable.middle_btn_verifycode_unable);
        }
    }

    /**
     * Routes clicks from Next and the get-code button by view id; any other id does nothing.
     */
    static final void onClickAdvice(MiddleVerifyCodeActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();

        if (id == R.id.middle_btn_next) {
            activity.inputCode = activity.codeInput.getText().toString();
            // An empty code shows an error toast and sends nothing.
            if (activity.inputCode == null || activity.inputCode.equals("")) {
                YQZYToast.getCustomToast(R.string.middle_code_error, true).show();
                return;
            }
            // The code is submitted only for CHANGE_CLASS; commitForChangeClass shows the loading
            // dialog.
            if (activity.actionType.equals(CHANGE_CLASS)) {
                activity.commitForChangeClass(activity.inputCode);
            }
        } else if (id == R.id.middle_btn_getVerfyCode) {
            // While updateCodeButton(false) has the button unclickable, this path is not reached.
            if (activity.actionType.equals(CHANGE_CLASS)) {
                activity.getCodeForChangeClass();
            }
        }
    }

    /**
     * Throws its argument unchanged; the erased cast lets checked throwables through without
     * wrapping, and the RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Lets the static bodies above reach the framework lifecycle methods
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnPause() {
        super.onPause();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
