package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.api.BindPhoneCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.ChangePhoneApiParameter;
import com.Vellavio.mobile.homework.main.api.ModifyCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.RegisterApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.RegisterPwdApiParameter;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UnFreezeAccountApiParameter;
import com.Vellavio.mobile.homework.main.api.UnFreezeCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.VerifyValidityByMessageCodeApiParameter;
import com.Vellavio.mobile.homework.main.bean.MyRegisterItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 短信验证码页：向手机号发送验证码，输入验证码后按 type 继续。
 * <ul>
 * <li>"bind"：绑定手机号，成功后继续登录后的流程（IMainService.beginNextActivity）</li>
 * <li>"un_freeze"：解冻账号，成功后回到登录页</li>
 * <li>"findback"：找回密码，验证通过后进入 ResetPwdActivity 设置新密码</li>
 * <li>"regist"：注册，成功后保存账号并继续登录后的流程</li>
 * </ul>
 * The code is requested once when the page opens; the button can ask again after 60 seconds.
 */
public class VerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String TYPE = "type";
    public static final String PHONE = "phone";
    public static final String PWD = "pwd";
    public static final String USER_ID = "user_id";
    public static final String USER_ACCOUNT = "user_account";
    public static final String INTENT_ETC = "intent_etc";

    public static final String TYPE_BIND = "bind";
    public static final String TYPE_UN_FREEZE = "un_freeze";
    public static final String TYPE_FINDBACK = "findback";
    public static final String TYPE_REGIST = "regist";

    private static final int COUNTDOWN_SECONDS = 60;

    private MiddleCommonHeaderView headerView;
    private EditText codeInput;
    private TextView tipView;
    private TextView nextButton;
    private TextView getCodeButton;
    private Dialog loadingDialog;

    private String type;
    private String phone;
    private String pwd;
    private long userId;
    private String userAccount;
    private String intentEtc;
    private String fromType;
    private String userName;
    private long classId;
    private long teacherId;

    private int countdownSeconds;
    private final Handler countdownHandler = new Handler();
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            updateCodeButton();
            if (countdownSeconds > 0) {
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.Vellavio.mobile.homework.middle.R.layout.middle_verify_code_get_activity);

        Intent intent = getIntent();
        type = intent.getStringExtra(TYPE);
        phone = intent.getStringExtra(PHONE);
        pwd = intent.getStringExtra(PWD);
        userId = intent.getLongExtra(USER_ID, 0L);
        Object account = intent.getExtras() == null ? null : intent.getExtras().get(USER_ACCOUNT);
        userAccount = account == null ? "" : String.valueOf(account);
        intentEtc = intent.getStringExtra(INTENT_ETC);
        fromType = intent.getStringExtra(ConfirmPhoneActivity.FROM_TYPE);
        userName = intent.getStringExtra(RegistActivity.USER_NAME);
        classId = intent.getLongExtra(RegistActivity.CLASS_ID, 0L);
        teacherId = intent.getLongExtra(RegistActivity.TEACHER_ID, 0L);

        initViews();
        requestCode();
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(com.Vellavio.mobile.homework.middle.R.id.middle_user_header);
        headerView.setImageVisible(View.VISIBLE, View.GONE);
        headerView.setCenterText("验证码");
        headerView.setCenterTextBold();
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int clickType) {
                if (clickType == MiddleCommonHeaderView.CLICK_LEFT) {
                    finish();
                }
            }
        });

        codeInput = (EditText) findViewById(com.Vellavio.mobile.homework.middle.R.id.middle_edit_code);
        tipView = (TextView) findViewById(com.Vellavio.mobile.homework.middle.R.id.middle_user_tip);
        nextButton = (TextView) findViewById(com.Vellavio.mobile.homework.middle.R.id.middle_btn_next);
        getCodeButton = (TextView) findViewById(com.Vellavio.mobile.homework.middle.R.id.middle_btn_getVerfyCode);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        if (tipView != null && !Utils.isStringEmpty(phone)) {
            tipView.setText("验证码将发送到手机 " + maskPhone(phone));
        }
        loadingDialog = MiddleDialog.getLoadingDialog(this, "正在发送请求...");
    }

    /**
     * 138****1234
     */
    private static String maskPhone(String phone) {
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.Vellavio.mobile.homework.middle.R.id.middle_btn_next) {
            String code = codeInput.getText().toString().trim();
            if (Utils.isStringEmpty(code)) {
                YQZYToast.getCustomToast("请输入验证码").show();
            } else {
                commitCode(code);
            }
        } else if (id == com.Vellavio.mobile.homework.middle.R.id.middle_btn_getVerfyCode) {
            requestCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送验证码
     */
    private void requestCode() {
        ApiParameter parameter;
        if (TYPE_UN_FREEZE.equals(type)) {
            parameter = new UnFreezeCodeApiParameter(userId);
        } else if (TYPE_BIND.equals(type)) {
            parameter = new BindPhoneCodeApiParameter(phone);
        } else if (TYPE_REGIST.equals(type)) {
            parameter = new RegisterCodeApiParameter(phone, teacherId == 0 ? "" : String.valueOf(teacherId));
        } else {
            parameter = new ModifyCodeApiParameter(phone);
        }
        showLoading();
        StudyCraftRequestFactory.request(parameter, new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                YQZYToast.getCustomToast("验证码已发送").show();
                startCountdown();
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                YQZYToast.getCustomToast(errorMsg).show();
                countdownSeconds = 0;
                updateCodeButton();
            }
        });
    }

    private void startCountdown() {
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownSeconds = COUNTDOWN_SECONDS;
        updateCodeButton();
        countdownHandler.postDelayed(countdownRunnable, 1000L);
    }

    private void updateCodeButton() {
        if (countdownSeconds > 0) {
            getCodeButton.setText(countdownSeconds + "秒后重发");
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(com.Vellavio.mobile.homework.middle.R.drawable.middle_btn_verifycode_unable);
        } else {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(com.Vellavio.mobile.homework.middle.R.drawable.middle_check_btn_selector);
        }
    }

    /**
     * 提交验证码
     */
    private void commitCode(final String code) {
        ApiParameter parameter;
        if (TYPE_UN_FREEZE.equals(type)) {
            parameter = new UnFreezeAccountApiParameter(userId, code);
        } else if (TYPE_BIND.equals(type)) {
            parameter = new ChangePhoneApiParameter(code);
        } else if (TYPE_REGIST.equals(type)) {
            parameter = new RegisterPwdApiParameter(phone, "3", code, pwd, "", userName, "", classId, "",
                    teacherId == 0 ? "" : String.valueOf(teacherId));
        } else {
            parameter = new VerifyValidityByMessageCodeApiParameter(phone, code, userAccount);
        }
        showLoading();
        StudyCraftRequestFactory.request(parameter, new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                onCodeAccepted(code, data);
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    private void onCodeAccepted(String code, ApiResponseData data) {
        if (TYPE_UN_FREEZE.equals(type)) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "unfreeze_success");
            YQZYToast.getCustomToast("账号已解冻，请重新登录").show();
            finish();
        } else if (TYPE_BIND.equals(type)) {
            UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
            if (userInfo != null) {
                userInfo.setUser_mobile(phone);
                Gson gson = GsonUtils.getGsson();
                UserInfoData.getInstance().insertOrReplace(userInfo.getUser_id() + "", gson.toJson(userInfo));
            }
            IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");
            if (mainService != null) {
                mainService.beginNextActivity(userInfo, this);
            }
            finish();
        } else if (TYPE_REGIST.equals(type)) {
            onRegistered(data);
        } else {
            Intent intent = new Intent(this, ResetPwdActivity.class);
            intent.putExtra(ResetPwdActivity.NUM_PHONE, phone);
            intent.putExtra(ResetPwdActivity.VERIFY_CODE, code);
            intent.putExtra(ResetPwdActivity.USER_ACCOUNT, userAccount);
            intent.putExtra(INTENT_ETC, intentEtc);
            intent.putExtra(ConfirmPhoneActivity.FROM_TYPE, fromType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 注册成功：保存账号，然后继续登录后的流程（补全信息、加入班级或进入主页）
     */
    private void onRegistered(ApiResponseData data) {
        MyRegisterItem registerItem = data instanceof RegisterApiResponseData
                ? ((RegisterApiResponseData) data).getMyRegisterItem() : null;
        if (registerItem == null) {
            YQZYToast.getCustomToast("注册失败，请重新注册").show();
            return;
        }
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_success");
        UserInfoManager.clearUserData();
        UserInfoManager.saveLoginInfo(phone, pwd, registerItem.getUser_id() + "", registerItem.getSession_key());
        Gson gson = GsonUtils.getGsson();
        UserInfo userInfo = new UserInfo();
        userInfo.setUser_mobile(phone);
        userInfo.setReal_name(userName);
        userInfo.setUser_id(registerItem.getUser_id());
        if (classId != 0) {
            userInfo.setClazz_id(classId);
        }
        userInfo.setRawData(gson.toJson(userInfo));
        UserInfoData.getInstance().insertOrReplace(registerItem.getUser_id() + "", gson.toJson(userInfo));
        UserInfoManager.getInstance().insertAcountInfoEncryptpassword(registerItem.getUser_id() + "", phone, pwd,
                userInfo.getAvatar_url(), userInfo.getHeadWear());
        IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");
        if (mainService != null) {
            mainService.beginNextActivity(userInfo, this);
        }
        finish();
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        countdownHandler.removeCallbacks(countdownRunnable);
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public String fillReportTitle() {
        return "验证码";
    }
}
