/*
 * Logs a student in with a phone number and a code typed into the second field, and can request a
 * code for that number. The get-code path checks the number's format, then asks the server whether
 * the number is bound to an account, and if so opens the picture-captcha screen. Event 6001
 * carries a JSON status: either a forbidden-account alert is shown, or a 60-second resend
 * countdown starts. That countdown runs on a Timer thread, posts ticks to uiHandler and shares the
 * countdown field with it. A successful login replaces the stored user data and routes the student
 * by profile completeness.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.LoginWithPhoneApiParameter;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserIsBindApiParameterByRole;
import com.Vellavio.mobile.homework.main.api.UserIsBindedApiResponseData;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends MyBaseActivity implements View.OnClickListener, StudyCraftApiListener {

    /**
     * Intent extra read in onCreate; when non-empty it prefills the phone field.
     */
    public static final String KEY_PHONE_NUM = "phone_num";

    CommonHeaderView headerView;

    /** 输入框 */
    private EditText phoneEdit;

    private EditText passwordEdit;

    /** 登陆按钮 */
    private TextView loginButton;

    /** 获取验证码按钮 */
    private TextView getCodeButton;

    /** 登陆的手机号 */
    private String phoneNum;

    /** 登陆的密码 */
    private String password;

    /** loading */
    private Dialog loadingDialog;

    /**
     * Created anew by timeTask and cancelled there or in onDestroy, so at most one tick source is
     * live at a time.
     */
    private Timer countdownTimer;

    /**
     * Remaining seconds of the resend countdown; set by timeTask and decremented only in
     * updateVerifyButton on the main thread.
     */
    private int countdown;

    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Created with the activity on the main thread, so it runs there; each empty tick message from
     * the Timer thread becomes a view update. Once countdown is at or below zero, each later tick
     * re-applies the enabled "重新获取" state.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateVerifyButton(countdown <= 0);
            super.handleMessage(msg);
        }
    };

    /**
     * Must run after setContentView, since every view is looked up by id from the inflated layout.
     */
    private void initViews() {

        headerView = (CommonHeaderView) findViewById(R.id.main_phone_login_activity_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_phone_login_title));
        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        phoneEdit = (EditText) findViewById(R.id.main_phone_login_edit_phone);
        phoneEdit.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.main_phone_login_edit_pwd);
        passwordEdit.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.main_phone_login);
        loginButton.setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.main_phone_login_btn_getVerfyCode);
        getCodeButton.setOnClickListener(this);

        // phoneNum comes from the intent extra here and may be null, which the emptiness check
        // covers.
        if (!Utils.isStringEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
        }

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is tested here, e.g. "1380013" (7 chars) enables the button and
                // "138001" (6) disables it; the real mobile-number check happens in
                // getCodeForLogin.
                if (phoneEdit.getText().toString().length() > 6) {
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
                    getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
                } else {
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(0xffaaaaaa);
                    getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_selected_shape);
                }

            }

        });
        // The watcher is attached after the prefill setText, so it never saw that text; this
        // repeats its enable branch once. With no else branch, a short or empty number leaves the
        // button as the layout defines it.
        if (phoneEdit.getText().toString().length() > 6) {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
            getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
        }

    }

    /**
     * phoneNum was refreshed from the field by getCodeForLogin just before this is called, so the
     * captcha screen receives the number that passed the bind check.
     */
    public void getCaptcha() {
        // 打开图片验证码界面
        Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
        intent.putExtra("requestUrl", "v2/user/student/login/verifycode/get.vpage");
        intent.putExtra("phone", phoneNum);
        startActivity(intent);
    }

    /**
     * Both fields are read fresh, and an empty value stops with a toast before any request. The
     * request uses this activity as listener, so the reply lands in onApiCompleted or onApiError.
     */
    private void submitLogin() {

        phoneNum = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();

        if (Utils.isStringEmpty(phoneNum)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
            return;
        }
        if (Utils.isStringEmpty(password)) {
            YQZYToast.getCustomToast(R.string.main_register_pwd_info_code_error, true).show();
            return;
        }

        showLoadingDialog();

        // 手机号码登录
        phoneNum = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();
        LoginWithPhoneApiParameter loginWithPhoneApiParameter = new LoginWithPhoneApiParameter(phoneNum, password);
        StudyCraftRequestFactory.request(loginWithPhoneApiParameter, this);
    }

    /**
     * Builds a new dialog on every call and overwrites the field; getCodeForLogin later reuses
     * whichever instance this last created.
     */
    private void showLoadingDialog() {
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在登录...");
        loadingDialog.show();
    }

    @Override
    public String fillReportTitle() {
        // Falls back to "" when the header cannot supply its title, e.g. if headerView is still
        // null because initViews has not run.
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_phone_login_activity);

        Intent intent = getIntent();
        phoneNum = intent.getStringExtra(KEY_PHONE_NUM);

        // Statistics calls in this class all use the same first argument, with the second naming
        // the action.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "load_cell_phone_number_login");

        initViews();

        registerEventListener();

    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops further ticks from reaching uiHandler and touching getCodeButton
        // after teardown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        // Pairs with registerEventListener in onCreate, using the same event id 6001.
        unregisterEventListener();
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(6001, this);
    }

    private void registerEventListener() {
        EventCenterManager.addEventListener(6001, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (message.mEvent == 6001) {
            // The payload is cast straight to String; any other object type would throw here.
            String stringBulletinMessage = (String) message.mObject;
            checkAccountStatus(stringBulletinMessage);
        }
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        // Replies that arrive after the activity started finishing are dropped, so no dialog or
        // navigation touches a closing screen.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Only this response type is acted on; any other type only dismisses the loading dialog.
        if (data instanceof MyInfoApiResponseData) {
            MyInfoApiResponseData myInfoApiResponseData = (MyInfoApiResponseData) data;

            // 切换用户之前，清除账户所有信息
            UserInfoManager.clearUserData();

            // User data was cleared before this check, so on the failure branch the previous
            // account's data is already gone.
            if (myInfoApiResponseData != null && myInfoApiResponseData.getMyInfoItem() != null) {
                UserInfo userInfo = myInfoApiResponseData.getMyInfoItem();

                // The numeric user id is turned into a string and used as the key both for the
                // login info and for the stored raw profile data.
                UserInfoManager.saveLoginInfo(phoneNum, "", userInfo.getUser_id() + "", userInfo.getSession_key());
                UserInfoData.getInstance().insertOrReplace(userInfo.getUser_id() + "", userInfo.getRawData());

                // navigateAfterLogin calls finish, but finish does not return early, so the
                // account-info insert below still runs.
                navigateAfterLogin(userInfo);
                UserInfoManager.getInstance().insertAcountInfoEncryptpassword(userInfo.getUser_id() + "", phoneNum, "",
                        userInfo.getAvatar_url(), userInfo.getHeadWear());
            } else {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");
                YQZYToast.getCustomToast("登录失败").show();
            }
        }

    }

    @Override
    public void onApiError(int error, String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");

        YQZYToast.getCustomToast(message).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two edit fields also send clicks here; no branch matches their ids, so they only
        // reach the tracking call.
        int id = v.getId();
        if (id == R.id.main_phone_login) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "click_sms_login");
            submitLogin();
        } else if (id == R.id.main_phone_login_btn_getVerfyCode) {
            getCodeForLogin();
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "push_back_button_d");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void getCodeForLogin() {
        phoneNum = phoneEdit.getText().toString();
        if (Utils.isStringEmpty(phoneNum)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
            return;
        }

        if (!StringUtil.isMobileNumber(phoneNum)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
            return;
        }

        // Shows a loading dialog only if submitLogin created one earlier; on a first attempt no
        // indicator appears.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        UserIsBindApiParameterByRole isBindApiParameter = new UserIsBindApiParameterByRole(phoneNum);
        StudyCraftRequestFactory.request(isBindApiParameter, new StudyCraftApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                if (data instanceof UserIsBindedApiResponseData) {
                    UserIsBindedApiResponseData mUserIsBindedApiResponseData = (UserIsBindedApiResponseData) data;
                    // Unbound number: toast and stay. Bound number: dismiss the dialog and open
                    // the captcha screen.
                    if (!mUserIsBindedApiResponseData.getIsBind()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast("手机号没绑定账号，请重新输入").show();
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        getCaptcha();
                    }
                }
            }

            @Override
            public void onApiError(int error, String message) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                YQZYToast.getCustomToast(message).show();
            }

        });
    }

    /**
     * Trace for 60: the first tick comes after 1 s and shows "59秒后重发". The tick at 60 s shows
     * "0秒后重发", and the tick at 61 s re-enables the button, because it then sees countdown 0.
     */
    public void timeTask(int countdown) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        this.countdown = countdown;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                uiHandler.sendMessage(msg);
            }
        };
        countdownTimer = new Timer();
        // Delay and period are both 1000 ms; the task only posts a message, leaving every view
        // change to the main thread.
        countdownTimer.schedule(task, 1000, 1000);
    }

    private void checkAccountStatus(String msg) {
        JSONObject json;
        try {
            json = new JSONObject(msg);
            // A missing key yields "", which differs from the forbidden constant and so starts the
            // countdown.
            String account_status = json.optString("user_account_status", "");
            if (Utils.isStringEquals(account_status, UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                Dialog mDialog = null;
                // Forbidden accounts get a single-button alert whose click handler does nothing,
                // and no countdown starts.
                mDialog = BaseCustomDialog.getSingleAlertDialog(this, null,
                        getResources().getString(R.string.main_login_account_exception_forbidden_alert), "确定", new DialogFactory.DialogOnClickListener() {

                            @Override
                            public void onClick() {
                            }
                        }, true);
                mDialog.show();
            } else {
                timeTask(COUNTDOWN_SECONDS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码获取倒计时
     */
    protected void updateVerifyButton(boolean requestButton) {
        // True when countdown has reached zero or below, as passed from uiHandler.
        if (requestButton) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
            getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_shape);
        } else {
            // Pre-decrement updates the shared field before formatting, so the label shows one
            // less than the value at the tick.
            getCodeButton.setText(--countdown + "秒后重发");
            getCodeButton.setClickable(false);
            getCodeButton.setTextColor(0xffaaaaaa);
            getCodeButton.setBackgroundResource(R.drawable.main_verific_code_btn_selected_shape);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: empty real name, then empty mobile,
     * then class id 0. Only a complete profile gets the success toast and the main page.
     */
    protected void navigateAfterLogin(final UserInfo mAppUserLoginData) {

        SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        // 学生信息没有完善，进入完善姓名界面
        if (Utils.isStringEmpty(mAppUserLoginData.getReal_name())) {
            Intent intent = new Intent(PhoneLoginActivity.this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            startActivity(intent);
            finish();
            return;
        }

        // 学生手机号没有绑定，进行绑定手机号的操作
        if (Utils.isStringEmpty(mAppUserLoginData.getUser_mobile())) {
            Intent intent = new Intent(PhoneLoginActivity.this, BindPhoneActivity.class);
            intent.putExtra("normal_user", true);
            startActivity(intent);
            finish();
            return;
        }

        // 学生未加入班级，进行搜索加入班级
        if (mAppUserLoginData.getClazz_id() == 0) {
            // clazz_id 0 means no class; the student is sent to search for a teacher instead of
            // the main page.
            new OpenAssist().openSearchTeacherActivity(PhoneLoginActivity.this, false);
            finish();
            return;
        }

        YQZYToast.getCustomToast("登录成功").show();
        // 进入主界面
        goToMainPage(mAppUserLoginData.getKtwelve());
        finish();

    }

    /**
     * 去主页面
     */
    private void goToMainPage(String ktwelve) {
        if (Utils.isStringEmpty(ktwelve)) {
            return;
        }
        // The service is looked up by its registered name and cast; this method's finish runs
        // before the one in navigateAfterLogin.
        IMiddleService mMiddleService = (IMiddleService) ServiceCenterManager.getService("middle_module");
        mMiddleService.goMainPage(this);
        finish();
    }

}
