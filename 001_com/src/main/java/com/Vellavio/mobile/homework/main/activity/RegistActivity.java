/*
 * Runs the phone-number sign-up screen for a student. The user types a phone number, an SMS code
 * and a password twice. The get-code button sends a code request, and on success (or on event
 * 6001) a 60-second countdown starts. A Timer thread sends messages to a Handler, which redraws
 * the button. Submit checks the input, then asks the server how the phone is already bound.
 * Depending on the answer, it registers the account, shows the account-upgrade dialog, or forwards
 * to a children-list screen. A successful registration saves the login and a local user record,
 * and may join a class before opening the main page. The flag submitEnabled guards against double
 * submits, and it is shared by all the request callbacks.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.StudentCommonDialogBuilder;
import com.Vellavio.mobile.homework.library.view.StudentNormalDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ClassAddApiResponseData;
import com.Vellavio.mobile.homework.main.api.ClassAddNewApiParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindingCheckApiParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindingCheckApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.RegisterPwdApiParameter;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号注册界面
 */
public class RegistActivity extends MyBaseActivity implements
        View.OnClickListener {
    /**
     * These are the intent-extra keys read in onCreate and forwarded to the next screens. The
     * string values are the real keys, so the sender and receiver must both use these constants.
     */
    public static final String USER_NAME = "uesr_name";
    public static final String LOGIN_STATUS = "login_status";
    public static final String NO_REQUEST_ADD_CLASS = "no_request_add_class";
    public static final String CLASS_ID = "class_id";
    public static final String TEACHER_ID = "teacher_id";
    public static final String GENDER = "gender";
    public static final String KLX_MARK_CODE = "klx_mark_code";
    public static final String KETWELVE = "ktwelve";
    /**
     * In the get-code error callback, this server error code opens the account-upgrade dialog
     * instead of showing a toast with the error message.
     */
    private static final int ACCOUNT_UPGRADE_ERROR_CODE = 411; // 账号升级提示
    /**
     * Created once in initViews and reused by every request. The callbacks dismiss it only when it
     * is showing, so a second dismiss does nothing.
     */
    private Dialog loadingDialog;
    private TextView commitButton;
    private EditText phoneEdit;
    
    
    private EditText passwordEdit;
    private EditText rePasswordEdit;
    /**
     * Read from codeEdit on each submit. The binding-check callback reads it later when it calls
     * registerAccount, so it holds the code from the most recent submit.
     */
    private String verifyCode;
    /**
     * getStringExtra returns null when the extra is absent, which replaces the "" initializer. It
     * is sent to the server and stored as the user's real name.
     */
    private String userName = "";
    
    
    
    private String extraCode;
    /**
     * Both ids default to 0 when the extra is missing. registerAccount treats 0 as "no
     * class/teacher" when it picks the direct-entry path.
     */
    private long classId;
    private long teacherId;
    private String klxMarkCode;
    private String ktwelveValue;
    private TextView getCodeButton;
    // 验证码倒计时秒数
    private int countdownSeconds;
    /**
     * When true and both ids are non-zero, a successful registration skips the class-join request.
     * It only stores the class id locally and opens the main page.
     */
    private boolean noRequestAddClass = false;
    CommonHeaderView headerView;
    /**
     * Blocks a second submit while a submit is in progress. onClick clears it before
     * isPhoneAvalibe, and the callbacks of the check, register and class-join requests set it
     * back.
     */
    private boolean submitEnabled = true;
    /**
     * Replaced on each timeTask call and cancelled in onDestroy. Its background thread only sends
     * messages to countdownHandler.
     */
    private Timer countdownTimer;
    /**
     * Kept so that a later showErrorDialog call cancels the dialog already showing before building
     * a new one.
     */
    StudentNormalDialog errorDialog;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_regist_activity);
        // Extras are read before initViews. initViews assigns getCodeButton and codeEdit, and
        // setClickListeners needs them, so it must run after initViews.
        userName = getIntent().getStringExtra(USER_NAME);
        classId = getIntent().getLongExtra(CLASS_ID, 0);
        teacherId = getIntent().getLongExtra(TEACHER_ID, 0);
        noRequestAddClass = getIntent().getBooleanExtra(
                NO_REQUEST_ADD_CLASS, false);
        ktwelveValue = getIntent().getStringExtra(KETWELVE);
        klxMarkCode = getIntent().getStringExtra(KLX_MARK_CODE);
        StudentStatisticsManager.onEventInfo(
                "m_sAY0oI7P",
                "load_enter_phone_number");
        initViews();
        setClickListeners();
        registerEventListener();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its thread from sending further ticks to countdownHandler
        // after the activity is gone.
        YrLogger.flush(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        unregisterEventListener();
    }
    
    private void registerEventListener() {
        // Listener for event 6001 is added here in onCreate and removed only by unregisterEventListener
        // in onDestroy, so the two calls must stay paired.
        EventCenterManager.addEventListener(6001,
                this);
    }
    
    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(
                6001, this);
    }
    
    // 接受event
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage mEventMessage) {
        // Event 6001 is handled like a successful code request. It shows a toast with the phone
        // currently typed, logs the same statistics event, and starts the 60-second countdown.
        if (mEventMessage.mEvent == 6001) {
            YQZYToast.getCustomToast(
                    "验证码已发送至手机" + phoneEdit.getText().toString())
                    .show();
            StudentStatisticsManager.onEventInfo(
                    "m_sAY0oI7P",
                    "successful_verification_code", "register");
            // timeTask cancels any countdown already running, so repeated events restart the count
            // at 60 instead of stacking timers.
            timeTask(60);
        }
    }
    
    /**
     * Only the get-code button is wired here; the commit button's listener is set in initViews.
     * The reset gives the button its enabled look and its initial label.
     */
    private void setClickListeners() {
        getCodeButton.setOnClickListener(this);
        resetCodeButtonStyle();
    }
    
    private void resetCodeButtonStyle() {
        // Uses the same drawable and colour as updateCodeButton(true). Only the text differs: this
        // shows the initial "get code" string, not the retry label.
        getCodeButton
                .setBackgroundResource(R.drawable.main_verific_code_btn_shape);
        getCodeButton.setTextColor(getResources().getColor(
                R.color.main_def_green_color));
        getCodeButton.setText(getResources().getString(
                R.string.main_get_verific_code));
    }
    
    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(
                R.string.main_regist_title));
        // The header's back arrow simply finishes. The hardware back key (onKeyDown) also returns
        // RESULT_OK with is_from_regist.
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                // Each instrumented handler reports the click to the analytics SDK after doing its
                // own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        phoneEdit = (EditText) findViewById(R.id.main_edit_phone);
        // 提交
        commitButton = (TextView) findViewById(R.id.main_commit);
        passwordEdit = (EditText) findViewById(R.id.main_edit_pwd);
        rePasswordEdit = (EditText) findViewById(R.id.main_edit_re_pwd);
        commitButton.setOnClickListener(this);
        // 获取验证码
        codeEdit = (EditText) findViewById(R.id.main_edit_code);
        getCodeButton = (TextView) findViewById(R.id.main_btn_getVerfyCode);
        
        // The message is empty, so only the spinner shows. Every network call in this class shows
        // and dismisses this same instance.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "");
    }
    
    private void showAccountUpgradeDialog() {
        // Shown when the code request fails with error 411 and when the binding check flags a
        // junior target student. Cancel only closes the dialog.
        SensorsDataAPIManager.getInstance()
                .updateMiddleStudentPopupWindowShow();
        StudentCommonDialogBuilder dialog = new StudentCommonDialogBuilder(this);
        dialog.setTitle(getResources().getString(
                R.string.main_account_upgrade_text));
        dialog.setMessage(getResources().getString(
                R.string.main_account_upgrade_msg_text));
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // goToLogin runs before finish so that the phone text is still read from the live
                // EditText. LoginActivity gets it under the extra key user_account.
                goToLogin();
                dialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog.create().show();
    }
    
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("user_account", phoneEdit.getText()
                .toString());
        startActivity(intent);
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Submit checks its fields in a fixed order, and each failure shows one toast and returns.
        // For example, matching entries of "abc12345" pass the empty and equality checks and the
        // length-8 minimum. ToolUtil.isValidPwd then decides whether letters and digits are mixed
        // correctly.
        if (v.getId() == R.id.main_commit) {
            StudentStatisticsManager.onEventInfo(
                    "m_sAY0oI7P",
                    "phone_number_click_next");
            String phone = phoneEdit.getText().toString();
            if (Utils.isStringEmpty(phone)) {
                YQZYToast.getCustomToast(
                        R.string.main_register_phone_info_error, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (!StringUtil.isMobileNumber(phone)) {
                YQZYToast.getCustomToast("您输入的不是手机号").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            verifyCode = codeEdit.getText().toString();
            if (Utils.isStringEmpty(verifyCode)) {
                YQZYToast.getCustomToast("请输入验证码")
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            final String pwd1 = passwordEdit.getText().toString();
            String pwd2 = rePasswordEdit.getText().toString();
            if (Utils.isStringEmpty(pwd1)) {
                YQZYToast.getCustomToast("请输入密码").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (Utils.isStringEmpty(pwd2)) {
                YQZYToast.getCustomToast("请输入确认密码").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (!pwd1.equals(pwd2)) {
                YQZYToast.getCustomToast("两次密码设置不同！")
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            // Accepted lengths are 8 to 16 characters inclusive. A 7-character password stops
            // here, while a 17-character one passes this check and isValidPwd and stops at the
            // upper bound below.
            if (pwd1.length() < 8) {
                YQZYToast.getCustomToast("请至少填充8位密码",
                        true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (!ToolUtil.isValidPwd(pwd1)) {
                YQZYToast.getCustomToast(
                        "请使用数字和英文字母组合作为密码",
                        true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (pwd1.length() > 16 || pwd2.length() > 16) {
                YQZYToast.getCustomToast(
                        "请设置小于16位的密码",
                        true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            // Taps made while the binding check, registration or class join is still in progress
            // are ignored until a callback sets the flag back.
            if (submitEnabled) {
                submitEnabled = false;
                isPhoneAvalibe(phone, pwd1);
            }
            
        }
        
        // Get code only checks the phone number. There is no guard here against a tap while a
        // request is pending, apart from the countdown disabling the button.
        if (v.getId() == R.id.main_btn_getVerfyCode) {
            StudentStatisticsManager.onEventInfo(
                    "m_sAY0oI7P",
                    "push_back_button", "register");
            String phone = phoneEdit.getText().toString();
            if (Utils.isStringEmpty(phone)) {
                YQZYToast.getCustomToast(
                        R.string.main_register_phone_info_error, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            if (!StringUtil.isMobileNumber(phone)) {
                YQZYToast.getCustomToast("您输入的不是手机号").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            
            getCodeForRegist(phone);
        }
        // The early returns above track the click themselves, so each click is reported exactly
        // once on every path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    private void enterMainPage(String ktwelve) {
        // With a null or empty ktwelve the method returns without finishing, so the user stays on
        // this screen. Otherwise the activity finishes even when the middle_module service is not
        // found.
        if (Utils.isStringEmpty(ktwelve)) {
            return;
        }
        IMiddleService iafter = (IMiddleService) ServiceCenterManager
                .getService("middle_module");
        if (iafter != null) {
            iafter.goMainPage(this);
        }
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sends RESULT_OK with is_from_regist=true to the caller, then
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_from_regist", true);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * 获取验证码
     */
    public void getCodeForRegist(final String phone) {
        // teacherId is sent as text, so a missing id becomes "0". Both callbacks return first if
        // the activity is finishing, so they do not touch a closing screen.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 调用发送验证码
        StudyCraftRequestFactory.request(new RegisterCodeApiParameter(phone,
                teacherId + ""), new StudyCraftApiListener() {
            
            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (errorCode == ACCOUNT_UPGRADE_ERROR_CODE) {
                    showAccountUpgradeDialog();
                } else {
                    YQZYToast.getCustomToast(errorMsg).show();
                }
                // On failure the label changes to the retry text, but no countdown starts, so the
                // button stays clickable for another attempt.
                getCodeButton.setText("重新发送");
            }
            
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(
                        "验证码已发送至手机" + phone)
                        .show();
                
                StudentStatisticsManager
                        .onEventInfo(
                                "m_sAY0oI7P",
                                "successful_verification_code", "register");
                timeTask(60);
            }
            
        });
        
    }
    
    public void isPhoneAvalibe(final String phone, final String pwd1) {
        // Checks how the phone is already bound before registering. The branch order matters: a
        // junior target student comes first, then an existing student binding. A phone not bound
        // to a parent registers directly. A parent binding with an empty user list also registers
        // directly, and any other result goes to the children list.
        loadingDialog.show();
        StudyCraftRequestFactory.request(new MobileBindingCheckApiParameter(
                phone, teacherId + ""), new StudyCraftApiListener() {
            
            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitEnabled = true;
                YQZYToast.getCustomToast(errorMsg).show();
            }
            
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response instanceof MobileBindingCheckApiResponseData) {
                    MobileBindingCheckApiResponseData responseData = (MobileBindingCheckApiResponseData) response;
                    // If the bind info or its user list is missing, the method returns without
                    // registering.
                    if (responseData.getBindInfo() == null
                            || responseData.getBindInfo().getUsers() == null) {
                        YQZYToast.getCustomToast("服务器异常").show();
                        return;
                    }
                    if (responseData.getBindInfo().isJunior_target_student()) {
                        showAccountUpgradeDialog();
                    } else if (responseData.getBindInfo()
                            .isStudent_mobile_binded()) {
                        YQZYToast.getCustomToast(phone
                                + "已经注册过!").show();
                    } else if (!responseData.getBindInfo()
                            .isParent_mobile_binded()) {
                        registerAccount(verifyCode, pwd1, phone);
                    } else {
                        if (responseData.getBindInfo().getUsers().size() == 0) {
                            registerAccount(verifyCode, pwd1, phone);
                        } else {
                            // The whole bindInfo object goes into the intent as an extra, along
                            // with the plain-text password, phone and ids, for the children-list
                            // screen to use.
                            Intent intent = new Intent(RegistActivity.this,
                                    ParentChildrenListActivity.class);
                            intent.putExtra(
                                    "children_list",
                                    responseData.getBindInfo());
                            intent.putExtra(
                                    USER_NAME,
                                    userName);
                            intent.putExtra("uesr_pwd", pwd1);
                            intent.putExtra("phone_num", phone);
                            intent.putExtra(CLASS_ID, classId);
                            intent.putExtra(TEACHER_ID, teacherId);
                            startActivity(intent);
                        }
                    }
                }
                submitEnabled = true;
            }
        });
    }
    
    // 验证码
    private EditText codeEdit;
    private static final int COUNTDOWN_SECONDS = 60;
    
    /**
     * The Handler is built with no Looper argument on the main thread, so handleMessage runs on
     * the UI thread while the Timer thread only sends empty ticks. Trace for timeTask(60): the
     * first tick after 1s shows "60秒后重试" and sets the count to 59. The tick at count 1 shows "1"
     * and sets it to 0. The next tick, about 61s in, re-enables the button, and later ticks keep
     * re-applying the enabled state.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownSeconds > 0) {
                updateCodeButton(false);
                countdownSeconds--;
            } else {
                updateCodeButton(true);
            }
            
            super.handleMessage(msg);
        }
    };
    
    public void showImageCode(String phone) {
        // Opens the picture-captcha screen and passes it the verify-code request path and the
        // phone number in a Bundle.
        Intent intent = new Intent(RegistActivity.this,
                MainPictureCaptchaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("requestUrl",
                "v2/user/student/register/verifycode/get.vpage");
        bundle.putString("phone", phone);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void skipToVerifyCodeActivity(String phone, String pwd1) {
        // Forwards everything this screen received, plus the typed phone and password, to
        // VerifyCodeActivity with type "regist".
        Intent intent = new Intent(RegistActivity.this,
                VerifyCodeActivity.class);
        intent.putExtra("type",
                "regist");
        intent.putExtra(USER_NAME, userName);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd1);
        intent.putExtra(CLASS_ID, classId);
        intent.putExtra(KLX_MARK_CODE, klxMarkCode);
        intent.putExtra(TEACHER_ID, teacherId);
        intent.putExtra(NO_REQUEST_ADD_CLASS, noRequestAddClass);
        intent.putExtra(KETWELVE, ktwelveValue);
        startActivity(intent);
    }
    
    protected void updateCodeButton(boolean isClickEnable) {
        // Enabled state: the retry label, clickable, and the green style. Disabled state: the
        // remaining seconds, not clickable, grey text on the selected background. The label uses
        // countdownSeconds before the handler decrements it.
        if (isClickEnable) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton
                    .setBackgroundResource(R.drawable.main_verific_code_btn_shape);
            getCodeButton.setTextColor(getResources().getColor(
                    R.color.main_def_green_color));
        } else {
            // An opaque grey given as an ARGB integer instead of a colour resource.
            getCodeButton.setTextColor(0xffaaaaaa);
            getCodeButton.setText(countdownSeconds + "秒后重试");
            getCodeButton.setClickable(false);
            getCodeButton
                    .setBackgroundResource(R.drawable.main_verific_code_btn_selected_shape);
        }
    }
    
    public void timeTask(int seconds) {
        // Cancelling first means only one timer thread ticks at a time. The schedule uses a 1s
        // delay and a 1s period with fixed delay, and the task never cancels itself.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = seconds;
        final TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A fresh empty Message each tick. Only its arrival matters; handleMessage reads
                // nothing from it.
                Message message = new Message();
                countdownHandler.sendMessage(message);
            }
        };
        countdownTimer = new Timer();
        countdownTimer.schedule(mTimerTask, 1000, 1000);
    }
    
    @Override
    public String fillReportTitle() {
        // Returns the header title for reporting, or "" if reading it throws. For example,
        // headerView is still null if this runs before initViews.
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    private void registerAccount(String verifyCode, final String pwd1,
            final String phone) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The request sends the fixed value "3", two empty strings and extraCode. Its teacher id
        // comes from UserInfoManager rather than the teacherId field, which is used elsewhere in
        // this class.
        StudyCraftRequestFactory.request(new RegisterPwdApiParameter(phone,
                "3", verifyCode, pwd1, "", userName, "", classId, extraCode, UserInfoManager.getInstance().getTeacherId()), new StudyCraftApiListener() {
            
            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                submitEnabled = true;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
            
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                submitEnabled = true;
                if (response instanceof RegisterApiResponseData) {
                    RegisterApiResponseData result = (RegisterApiResponseData) response;
                    if (result == null) {
                        return;
                    }
                    // The stored data of any earlier user is cleared before the new account's
                    // login and local record are saved.
                    UserInfoManager.clearUserData();
                    // With no register item the loading dialog is dismissed and the method
                    // returns. submitEnabled is already true, so the user can submit again.
                    if (result.getMyRegisterItem() == null) {
                        YQZYToast.getCustomToast(
                                "注册失败，请重新注册")
                                .show();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return;
                    }
                    StudentStatisticsManager.onEventInfo(
                            "m_sAY0oI7P",
                            "register_success");
                    // 保存账号密码
                    UserInfoManager
                            .saveLoginInfo(phone, pwd1, result
                                    .getMyRegisterItem().getUser_id()
                                    + "", result.getMyRegisterItem()
                                    .getSession_key());
                    Gson gsson = GsonUtils.getGsson();
                    UserInfo userinfo = new UserInfo();
                    userinfo.setUser_mobile(phone);
                    userinfo.setReal_name(userName);
                    userinfo.setUser_id(result.getMyRegisterItem().getUser_id());
                    // rawData is set from a serialization of the object, and then the object is
                    // serialized again and stored under the user id as text.
                    userinfo.setRawData(gsson.toJson(userinfo));
                    UserInfoData.getInstance().insertOrReplace(
                            result.getMyRegisterItem().getUser_id() + "",
                            gsson.toJson(userinfo));
                    UserInfoManager
                            .getInstance()
                            .insertAcountInfoEncryptpassword(
                                    result.getMyRegisterItem().getUser_id()
                                            + "", phone, pwd1,
                                    userinfo.getAvatar_url(),
                                    userinfo.getHeadWear());
                    // Direct path: the class id is written into the local record with no server
                    // call, and the loading dialog is dismissed here. On the other path the dialog
                    // stays open until addClassToAccount's callbacks dismiss it.
                    if (noRequestAddClass && classId != 0 && teacherId != 0) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        userinfo.setClazz_id(classId);
                        userinfo.setRawData(gsson.toJson(userinfo));
                        UserInfoData.getInstance().insertOrReplace(
                                result.getMyRegisterItem().getUser_id()
                                        + "", gsson.toJson(userinfo));
                        enterMainPage(ktwelveValue);
                        submitEnabled = true;
                        RefreshUserInfoData.getInstance().request(
                                RegistActivity.this, null);
                        
                    } else {
                        submitEnabled = true;
                        addClassToAccount(teacherId, classId);
                    }
                }
            }
        });
    }
    
    /*
     * 给用户设置班级 classId 班级id teacherId 老师id
     */
    private void addClassToAccount(long teacherId, final long classId) {
        // Joins the newly registered user to the class, sending klxMarkCode as well. On success
        // the user id comes from shared preferences (login_user_id) and the record from
        // queryLocalUserItem, not from the registration result.
        StudyCraftRequestFactory.request(new ClassAddNewApiParameter(teacherId, classId, klxMarkCode),
                new StudyCraftApiListener() {
                    
                    @Override
                    public void onApiError(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        submitEnabled = true;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        StudentStatisticsManager.onEventInfo(
                                "m_sAY0oI7P",
                                "register_add_class_fail");
                        // Registration has already succeeded by this point. The error dialog's
                        // only action therefore sends the user to log in instead of registering
                        // again.
                        showErrorDialog(errorMsg);
                    }
                    
                    @Override
                    public void onApiCompleted(ApiResponseData response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (response instanceof ClassAddApiResponseData) {
                            ClassAddApiResponseData classAddResult = (ClassAddApiResponseData) response;
                            StudentStatisticsManager.onEventInfo(
                                    "m_sAY0oI7P",
                                    "register_add_class_success");
                            String uid = SharedPreferencesManager.getString(
                                    "shared_preferences_set", "login_user_id",
                                    "");
                            Gson gsson = GsonUtils.getGsson();
                            UserInfo userinfo = UserInfoData.getInstance()
                                    .queryLocalUserItem();
                            userinfo.setClazz_id(classId);
                            userinfo.setRawData(gsson.toJson(userinfo));
                            UserInfoData.getInstance().insertOrReplace(
                                    uid, gsson.toJson(userinfo));
                            // This path uses ktwelve from the class-join response, not the value
                            // from the intent. An empty value leaves the user on this screen.
                            enterMainPage(classAddResult.getKtwelve());
                            
                            submitEnabled = true;
                            RefreshUserInfoData.getInstance().request(
                                    RegistActivity.this, null);
                        }
                    }
                });
    }
    
    protected void showErrorDialog(String msg) {
        // Cancelling the previous dialog keeps at most one error dialog on screen.
        if (errorDialog != null) {
            errorDialog.cancel();
        }
        
        errorDialog = BaseCustomDialog.getSingleAlertDialog(this, "设置信息失败",
                msg, "", new DialogFactory.DialogOnClickListener() {
                    
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(RegistActivity.this,
                                LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the whole back stack, so the
                        // login screen becomes the only activity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, true);
        errorDialog.setTitleSingleLine();
        errorDialog.show();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // and the event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused view's bounds in window coordinates. For a
        // field at (40,300) sized 600x120, a touch counts as inside only when 40<x<640 and
        // 300<y<420. A touch at y=500 hides the keyboard, and a touch exactly on an edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // If nothing has focus or the focused view is not an EditText, the keyboard is never
        // hidden.
        return false;
    }
    
}
