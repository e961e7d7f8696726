/*
 * Runs the student sign-in screen, which logs in either with account and password or with phone
 * number and SMS code; the boolean loginFlag selects the mode. doLogin reads the two edit fields
 * and sends one of two request parameter types through the request factory. The activity itself
 * receives the result in onApiCompleted or onApiError, which check the account status, store the
 * session and pick the next screen through navigateAfterLogin. For code login,
 * checkPhoneAndSendCode asks the server whether the phone is bound and then opens a
 * picture-captcha screen. An event with id 6001 later starts a one-second Timer whose ticks are
 * posted to LoginHandler on the main thread to run the resend countdown. The fields account,
 * password, loginFlag and recLen are shared by these callbacks, so they must match what the edit
 * fields held when a request was sent.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.settings.StudentChooseEnvironmentActivity;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.StudentNormalDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.LoginApiParameter;
import com.Vellavio.mobile.homework.main.api.LoginWithPhoneApiParameter;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserIsBindApiParameterByRole;
import com.Vellavio.mobile.homework.main.api.UserIsBindedApiResponseData;
import com.Vellavio.mobile.homework.main.manager.MainPopupWindowManager;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.Vellavio.mobile.homework.main.view.AgreementConfirmDialog;
import com.Vellavio.mobile.homework.main.view.TipLoginDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons, as the API listener for both login request
 * types, and as the selection callback for a saved-account list.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener, StudyCraftApiListener, MainPopupWindowManager.OnSelectItemLinsenter {

    /**
     * Intent extra key: when its value is non-empty, it replaces the account field and the
     * password field is cleared, both in initViews and in onNewIntent.
     */
    public static final String USER_ACCOUNT = "user_account";
    /**
     * Intent extra key: when true, initViews reads the "user_id" and "pwd" extras and, if both are
     * non-empty, fills the fields and defers an automatic login to onResume.
     */
    public static final String LOGIN_IMMEDIATELY = "login_immediately";
    public static final String IS_FROM_REGIST = "is_from_regist";
    /**
     * Length in seconds of the resend countdown that handleSendCodeError starts after a code
     * request that is not rejected as forbidden.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Set from the "key_from_guide" extra; when false, pressing system back relaunches the guide
     * screen as a fresh task.
     */
    private boolean fromGuide = false;
    private ClearEditText accountEdit;
    private ClearEditText passwordEdit;
    private TextView loginButton;
    private CustomTextView agreementCheckBox;
    private CustomTextView agreementText;//用户协议等
    private AgreementConfirmDialog agreementConfirmDialog;//协议确认弹窗
    private ImageView passwordVisibleButton;

    /**
     * Last values read from or written to the edit fields; the login callbacks store them, and
     * switchLoginMode compares against account to decide whether to restore password.
     */
    private String account;
    private String password;

    //是否自动登录
    private boolean autoLoginNow = false;

    /**
     * Avatar views; they are hidden when the account is cleared or, in password mode, shortened to
     * four characters or fewer.
     */
    private AutoDownloadImgView userAvatar;
    private AutoDownloadImgView userAvatarWear;
    private View accountInputLayout;
    private StudentNormalDialog responseDialog;

    /**
     * checkingDialog covers the phone-binding check and loginDialog covers login requests; each is
     * dismissed only by its own dismiss method in the matching callback.
     */
    private Dialog checkingDialog;
    private Dialog loginDialog;
    private View gap1View;
    private View gap2View;
    // 密码登陆或者验证码登录标志，默认密码登录
    private boolean loginFlag = true;
    /**
     * recLen holds the seconds left in the resend countdown; zero or below means no countdown is
     * running, which updateGetCodeButton needs before it enables the button.
     */
    private Timer timer;
    private int recLen = 0;
    /**
     * Created lazily on the first lock message and reused for later ones.
     */
    private TipLoginDialog tipLoginDialog;

    /**
     * Builds a new loading dialog on each call and overwrites the field, so dismissCheckingDialog
     * only reaches the most recent one.
     */
    private void showCheckingDialog() {
        checkingDialog = BaseCustomDialog.getLoadingDialog(LoginActivity.this, "");
        checkingDialog.show();
    }

    /**
     * Same pattern as the checking dialog, with a "logging in" message; onApiCompleted and
     * onApiError dismiss it.
     */
    private void showLoginDialog() {
        loginDialog = BaseCustomDialog.getLoadingDialog(LoginActivity.this, "正在登录...");
        loginDialog.show();
    }

    /**
     * Opens the picture-captcha screen with the endpoint path and phone as extras;
     * checkPhoneAndSendCode reaches this only after the server reports the phone as bound.
     */
    public void getCaptcha(final String phone) {
        Intent intent = new Intent(LoginActivity.this, MainPictureCaptchaActivity.class);
        intent.putExtra("requestUrl", "v2/user/student/login/verifycode/get.vpage");
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        // Results that arrive after finish are dropped, so no dialog or activity is started from a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        // Dismissed before any branch, so every outcome, early returns included, removes the
        // spinner.
        dismissLoginDialog();
        if (data instanceof MyInfoApiResponseData) {
            // Password-login branch; the else branch below handles code login with a different
            // storage rule.
            if (loginFlag) {
                MyInfoApiResponseData myInfoApiResponseData = (MyInfoApiResponseData) data;
                // The status is null when the response has no item, which skips both status checks
                // and falls through to the error dialog later.
                final String user_account_status = myInfoApiResponseData.getMyInfoItem() != null ? myInfoApiResponseData.getMyInfoItem().getUser_account_status() : null;
                // A forbidden account gets a single-button alert and an event; nothing is saved
                // and navigation does not happen.
                if (user_account_status != null && user_account_status.equals(UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                    BaseCustomDialog.getSingleAlertDialog(LoginActivity.this, null, getResources().getString(R.string.main_login_account_exception_forbidden_alert), "确定", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                        }
                    }, true).show();
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "blocked_popup");
                    return;
                } else if (user_account_status != null && user_account_status.equals(UserInfo.LOGIN_ACCOUNT_EXCEPTION_FREEZING)) {
                    // 如果已经绑定了手机号直接跳转 手机号验证页面，如果没有先提示绑定手机号，并且走完绑定流程。
                    final String phone = myInfoApiResponseData.getMyInfoItem().getUser_mobile();
                    // Frozen account: the dialog's confirm action branches on the phone. With no
                    // phone it opens binding with normal_user false; otherwise it opens code
                    // verification with type "un_freeze", the user id, the phone and the typed
                    // password.
                    final long userId = myInfoApiResponseData.getMyInfoItem().getUser_id();

                    BaseCustomDialog.getAlertDialog(LoginActivity.this, null, getResources().getString(R.string.main_login_account_exception_freeze_alert), new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            if (Utils.isStringEmpty(phone)) {
                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("normal_user", false);
                                LoginActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(LoginActivity.this, VerifyCodeActivity.class);
                                intent.putExtra("type", "un_freeze");
                                intent.putExtra("user_id", userId);
                                intent.putExtra("phone", phone);
                                intent.putExtra("pwd", password);
                                LoginActivity.this.startActivity(intent);
                                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "verify_identity");
                            }
                        }
                    }, new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "freeze_cancel_popup");
                        }
                    }, true, getResources().getString(R.string.main_login_account_exception_freeze_alert_ok), "取消").show();
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "frozen_popup");

                    return;
                }

                // If a different account was saved on this device, its user data, local database,
                // cached "user_info_" entry for the old user id, message timestamp and push flag
                // are wiped first. Example: saved "1001", now "2002" → wipe; same account or none
                // saved → kept. Running this after the save would erase the new session.
                String saved_account = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_login_account", null);
                if (!Utils.isStringEmpty(saved_account) && !account.equals(saved_account)) {
                    UserInfoManager.clearUserData();
                    clearLocalDatabase();
                    SharedPreferencesManager.remove("shared_preferences_set", "user_info_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
                    SharedPreferencesManager.putLong("shared_preferences_set", "msg_last_time", 0);
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
                }

                // The instanceof check already rules out null data, so in practice only a missing
                // item leads to the account error dialog.
                if (data != null && ((MyInfoApiResponseData) data).getMyInfoItem() != null) {
                    UserInfo item = ((MyInfoApiResponseData) data).getMyInfoItem();
                    // Stores the typed account and password together with the user id and session
                    // key returned by the server.
                    UserInfoManager.saveLoginInfoForLoginActivity(account, password, item.getUser_id() + "", item.getSession_key());

                    // The login status flag is set only when the account has a mobile number on
                    // record.
                    if (!Utils.isStringEmpty(item.getUser_mobile())) {
                        UserInfoManager.setLoginStatus(true);
                    }

                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "login_page_login_success");
                    UserInfoData.getInstance().insertOrReplace(item.getUser_id() + "", item.getRawData());

                    // navigateAfterLogin may call finish, but the lines after it still run, so the
                    // account-list entry and success toast happen on every successful path.
                    navigateAfterLogin(item);

                    // Records the account with avatar and head wear so it can be offered again in
                    // the saved-account list.
                    UserInfoManager.getInstance().insertAcountInfoEncryptpassword(item.getUser_id() + "", account, password, item.getAvatar_url(), item.getHeadWear());
                    YQZYToast.getCustomToast("登录成功").show();
                } else {
                    showAccountErrorDialog();
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "login_page_login_failed", account);
                }
            } else {
                // Code-login branch: clearUserData runs before the item is checked, so it runs
                // even when login fails; on success the password is stored as an empty string.
                MyInfoApiResponseData myInfoApiResponseData = (MyInfoApiResponseData) data;
                UserInfoManager.clearUserData();
                if (data != null && myInfoApiResponseData.getMyInfoItem() != null) {
                    UserInfo item = myInfoApiResponseData.getMyInfoItem();
                    UserInfoManager.saveLoginInfo(account, "", item.getUser_id() + "", item.getSession_key());
                    UserInfoData.getInstance().insertOrReplace(item.getUser_id() + "", item.getRawData());
                    navigateAfterLogin(item);
                    UserInfoManager.getInstance().insertAcountInfoEncryptpassword(item.getUser_id() + "", account, "", item.getAvatar_url(), item.getHeadWear());
                } else {
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");
                    YQZYToast.getCustomToast("登录失败").show();
                }
            }
        }
    }

    @Override
    public void onApiError(int errorStatus, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        dismissLoginDialog();
        // Status 401 expects errorMsg to be JSON with remainingCount and remainingMinute. Example:
        // "3" → retry toast with 3; "1" → toast suggesting password recovery; "0" → lock dialog. A
        // missing or non-numeric count makes parseInt throw, which is caught, so nothing is shown.
        if (errorStatus == 401) {
            try {
                JSONObject jsonObject = new JSONObject(errorMsg);
                String remainingCount = jsonObject.optString("remainingCount");
                String remainingMinute = jsonObject.optString("remainingMinute");
                int count = Integer.parseInt(remainingCount);
                if (count > 1) {
                    YQZYToast.getCustomToast(String.format("登录失败，您仅剩余%s次尝试登录机会", remainingCount), true).show();
                } else if (count == 1) {
                    YQZYToast.getCustomToast(String.format("您仅剩下%s次尝试登录机会，建议您找回密码", remainingCount), true).show();
                } else {
                    // HTML text with the minutes in a colored font, rendered through
                    // Html.fromHtml; the positive action opens find-password and dismisses the
                    // dialog without state loss.
                    String result = "您的账号已被锁定，请<font color='#FA5D66'>" + remainingMinute + "分钟</font>后重试，若忘记密码请重新找回";
                    // 显示账号锁定提醒
                    if (tipLoginDialog == null) {
                        tipLoginDialog = TipLoginDialog.newInstance();
                    }
                    tipLoginDialog
                            .setContent(Html.fromHtml(result))
                            .setPositiveClick(new TipLoginDialog.OnItemClickInterface() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(@NotNull View view) {
                                    startActivity(new Intent(LoginActivity.this, MainFindPasswordActivity.class));
                                    tipLoginDialog.dismissAllowingStateLoss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            })
                            .show(getFragmentManager());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns so a 401 never falls into the generic message handling below.
            return;
        }
        // Password mode: statuses 30000, 1001 and 2002 are replaced by the matching base error
        // strings, 400 shows the account-or-password dialog, and any other status toasts the
        // server text. The failure event is logged in every case.
        if (loginFlag) {
            String message = errorMsg;
            if (errorStatus == 30000) {
                message = getString(R.string.base_error_no_network);
            } else if (errorStatus == 1001) {
                message = getString(R.string.base_error_network_connect);
            } else if (errorStatus == 2002) {
                message = getString(R.string.base_error_data_parse);
            }
            if (errorStatus != 400) {
                YQZYToast.getCustomToast("" + message).show();
            } else {
                showAccountErrorDialog();
            }
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "login_page_login_failed", account);
        } else {
            // Code mode shows the raw error text with no status mapping.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");
            YQZYToast.getCustomToast("" + errorMsg).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the guide is then relaunched unless this screen was opened
        // from the guide.
        super.onBackPressed();
        returnToGuide();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on view id; the auto-track helper call at the end runs for every branch.
        int id = v.getId();
        if (id == R.id.main_login_btn_login) {// 登录
            // Login needs the agreement box ticked. Otherwise a confirm dialog appears: yes ticks
            // the box and continues into doLogin, no only closes it. The click event is logged
            // immediately, whatever the dialog outcome.
            if (!agreementCheckBox.isSelected()) {
                agreementConfirmDialog = new AgreementConfirmDialog(this, R.style.middle_normal_tran_dialog_style, true, new AgreementConfirmDialog.HintDialogListener() {
                    @Override
                    public void yesListener() {
                        agreementCheckBox.setSelected(true);
                        agreementConfirmDialog.dismiss();
                        doLogin();
                    }

                    @Override
                    public void noListener() {
                        agreementConfirmDialog.dismiss();
                    }
                });
                agreementConfirmDialog.show();
            } else {
                doLogin();
            }
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "click_on_the_login_button");
        } else if (id == R.id.main_login_with_agreement_clause) {//同意用户协议、隐私保护政策
            // The selected state of this view serves as the checkbox value read by the login and
            // other-login gates.
            agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
        } else if (id == R.id.main_login_regist) {// 注册
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "login_page_click_registration");
            // The registration link opens the teacher search screen through OpenAssist.
            OpenAssist mOpenAssist = new OpenAssist();
            mOpenAssist.openSearchTeacherActivity(LoginActivity.this, true);
        } else if (id == R.id.tv_other_login) {// 其他登陆方式
            // Other-login uses the same agreement gate as login, then opens the other-login web
            // page.
            if (!agreementCheckBox.isSelected()) {
                agreementConfirmDialog = new AgreementConfirmDialog(this, R.style.middle_normal_tran_dialog_style, true, new AgreementConfirmDialog.HintDialogListener() {
                    @Override
                    public void yesListener() {
                        agreementCheckBox.setSelected(true);
                        agreementConfirmDialog.dismiss();
                        openWebPage();

                    }

                    @Override
                    public void noListener() {
                        agreementConfirmDialog.dismiss();
                    }
                });
                agreementConfirmDialog.show();
            } else {
                openWebPage();
            }

        } else if (id == R.id.main_login_btn_password_visible) {// 密码可见不可见
            // The eye button's selected state means the password is visible; after the input type
            // changes, the cursor is moved back to the end of the text.
            if (passwordVisibleButton.isSelected()) {
                passwordVisibleButton.setSelected(false);
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            } else {
                passwordVisibleButton.setSelected(true);
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        } else if (id == R.id.main_server_config_setting_text) {// 跳转到选择环境
            // Reachable only in debug builds, where setupDebugServerSetting shows and wires this
            // label.
            startActivity(new Intent(LoginActivity.this, StudentChooseEnvironmentActivity.class));
        } else if (id == R.id.tv_main_three_part_login) {// 密码登陆或者验证码登陆
            // Flips the mode, and switchLoginMode rewrites hints, buttons, margins and the
            // password field to match.
            loginFlag = !loginFlag;
            switchLoginMode(loginFlag);
        } else if (id == R.id.main_login_tv_code_operator) { // 获取验证码
            // 验证手机号是否需要获取图片验证码
            checkPhoneAndSendCode(accountEdit.getText().toString());
            // The event is logged after the binding request has been started, or after a
            // validation toast.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "push_back_button_d");
        } else if (id == R.id.main_login_tv_forget_pwd) { // 忘记密码
            goFindPassword();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode makes the layout shrink to sit above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.main_login_activity);
        // Two launch extras: whether the screen came from the guide, and whether to log in as soon
        // as the views exist.
        fromGuide = getIntent().getBooleanExtra("key_from_guide", false);
        autoLoginNow = getIntent().getBooleanExtra("key_auto_login", false);
        // initViews must run before doLogin, because doLogin reads the edit fields and shows
        // dialogs.
        initViews();
        registerServerResponseListener();
        setupDebugServerSetting();
        // This login runs at creation, whereas the LOGIN_IMMEDIATELY path in initViews waits for
        // onResume.
        if (autoLoginNow) {
            doLogin();
        }
        // Listens for event 6001, which carries the code-sending result into handleSendCodeError.
        registerEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes the logger, then releases the listeners and timer that were set up in onCreate
        // and timeTask.
        YrLogger.flush(null);
        unregisterEventListener();
        // Removes queued countdown ticks so LoginHandler cannot touch views after destroy; the
        // timer is cancelled and its field nulled even if cancel throws.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            try {
                timer.cancel();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                timer = null;
            }
        }
        // Drops the server-response listener registered in onCreate.
        CommonServerResponseManager.getInstance().destoryResponseLinstener();
        responseDialog = null;
        checkingDialog = null;
        loginDialog = null;
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        // Only event 6001 is handled, and its object is read as the JSON string for
        // handleSendCodeError.
        if (msg.mEvent == 6001) {
            handleSendCodeError((String) msg.mObject);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks the account in order. A non-zero REMEMBER_ACCOUNT id becomes the account with an
        // empty password (12345 → "12345"). Otherwise the key_account and key_password extras are
        // used. If the account is still empty, the current saved login is used.
        long remember = intent.getLongExtra(PersonalInfoDetailActivity.REMEMBER_ACCOUNT, 0);
        autoLoginNow = intent.getBooleanExtra("key_auto_login", false);
        if (remember != 0) {
            account = remember + "";
            password = "";
        } else {
            account = intent.getStringExtra("key_account");
            password = intent.getStringExtra("key_password");
            // Only the saved password is decrypted; a password passed in the intent is used as
            // given.
            if (Utils.isStringEmpty(account)) {
                UserInfoManager.LoginUserInfo loginUserInfo = UserInfoManager.getInstance().getCurrentLoginUserInfo();
                if (loginUserInfo != null) {
                    account = loginUserInfo.account;
                    password = loginUserInfo.password;
                }
                // 解密保存的密码
                password = PasswordManager.getInstance().getDecrypt(password);
            }
        }
        accountEdit.setText(account);
        passwordEdit.setText(password);
        // USER_ACCOUNT wins over all sources above and clears the password, as it does in
        // initViews.
        String userAccount = intent.getStringExtra(USER_ACCOUNT);
        if (!TextUtils.isEmpty(userAccount)) {
            accountEdit.setText(userAccount);
            passwordEdit.setText("");
        }
        // Runs after the fields are filled because doLogin reads its input from them.
        if (autoLoginNow) {
            doLogin();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by initViews for the LOGIN_IMMEDIATELY path, so the deferred login runs on the first
        // resume and then the flag is cleared.
        if (autoLoginPending) {
            doLogin();
            autoLoginPending = false;
        }
    }

    /**
     * Updated by the two text watchers and combined in setBtnStatus.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;

    private void setupDebugServerSetting() {
        // In debug builds the label shows the current environment, looked up by the stored index
        // (default 0) in the server settings array, and tapping it opens the environment chooser.
        if (StudentCoreConfig.isDebugMode()) {
            TextView textView = (TextView) findViewById(R.id.main_server_config_setting_text);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
            int index = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", 0);
            String[] stringsArray = getResources().getStringArray(R.array.student_server_setting);
            List<String> strs = Arrays.asList(stringsArray);
            textView.setText("当前环境为：" + strs.get(index));
        } else {
            findViewById(R.id.main_server_config_setting_text).setVisibility(View.GONE);
        }
    }

    public void setBtnStatus() {
        // The button becomes enabled, with the active background, once both fields are non-empty;
        // initViews starts it disabled.
        if (accountFilled && passwordFilled) {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.main_def_btn_selector);
        } else {
            loginButton.setBackgroundResource(R.drawable.main_shape_50dp_corner_e1eff9);
        }
    }

    /**
     * 倒计时（自己模拟）
     *
     * @param timeOut
     */
    public void timeTask(int timeOut) {
        // Cancels any running timer first, so a new request restarts the count instead of running
        // two timers.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The TimerTask runs on the Timer's own thread and only posts an empty Message; all view
        // updates happen in LoginHandler on the main thread.
        timer = new Timer();
        recLen = timeOut;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain(handler);
                message.sendToTarget();
            }
        };
        // Example for timeTask(60): ticks 1 to 60 decrement recLen from 60 to 0, showing 59 down
        // to 0; tick 61 sees 0, shows the "get again" text and cancels the timer.
        timer.schedule(task, 1000, 1000);// 1秒后开始，每秒执行一次
    }

    private void registerEventListener() {
        EventCenterManager.addEventListener(6001, this);
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so the guide becomes the only activity.
     */
    private void returnToGuide() {
        if (!fromGuide) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void clearLocalDatabase() {
        try {
            // Loads the database helper by class name and invokes its static no-argument
            // clearAllDatabase with a null receiver; the four checked failures are printed and
            // ignored, so login continues if the class is absent.
            Class<?> clazz = Class.forName("com.Vellavio.mobile.homework.middle.database.MiddleMyOpenHelper");
            Method method = clazz.getDeclaredMethod("clearAllDatabase");
            method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(6001, this);
    }

    private void dismissCheckingDialog() {
        // The null and isShowing checks let callbacks call this even when no dialog was ever
        // shown.
        if (checkingDialog != null && checkingDialog.isShowing()) {
            checkingDialog.dismiss();
        }
    }

    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    private void registerServerResponseListener() {
        // Notices from the server-response manager may arrive off the main thread, so the dialog
        // is built inside runOnUiThread, and only when isOperatingTime is true.
        CommonServerResponseManager.getInstance().registerResponseListener(new CommonServerResponseManager.ResponseServerListener() {
            @Override
            public void onResponseCallBackInfo(final boolean isOperatingTime, final String description, final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOperatingTime) {
                            responseDialog = BaseCustomDialog.getAlertDialog(LoginActivity.this, "", description, new DialogFactory.DialogOnClickListener() {
                                @Override
                                public void onClick() {
                                    // The "view details" action opens the notice URL in a browser
                                    // through ACTION_VIEW, and does nothing when the URL is empty.
                                    if (!Utils.isStringEmpty(url)) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                }
                            }, new DialogFactory.DialogOnClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }, true, "查看详情", "稍后重试");
                            // Without a URL the negative button is hidden and the positive one is
                            // relabelled "retry later", so the only remaining button just closes
                            // the dialog.
                            if (Utils.isStringEmpty(url)) {
                                responseDialog.setNegativeBtnVisible(View.GONE);
                                responseDialog.setPositiveText("稍后重试");
                            }
                            if (!responseDialog.isShowing()) {
                                responseDialog.show();
                            }
                        }
                    }
                });

            }
        });
    }

    private void initViews() {
        // The back icon finishes directly, so unlike system back it never relaunches the guide.
        findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        accountEdit = (ClearEditText) findViewById(R.id.main_login_edit_account);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        passwordEdit = (ClearEditText) findViewById(R.id.main_login_edit_pwd);
        // The IME Go action on the password field starts login; returning true consumes every
        // editor action, not only Go.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    doLogin();
                }
                return true;
            }
        });

        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after each edit so setBtnStatus sees the current emptiness of both
                // fields.
                accountFilled = s.length() > 0;
                setBtnStatus();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordFilled = s.length() > 0;
                setBtnStatus();
            }
        });

        accountInputLayout = findViewById(R.id.main_login_account_input_layout);

        userAvatar = (AutoDownloadImgView) findViewById(R.id.main_login_user_avatar);
        userAvatarWear = (AutoDownloadImgView) findViewById(R.id.main_login_user_avatar_wear);

        loginButton = (TextView) findViewById(R.id.main_login_btn_login);
        loginButton.setOnClickListener(this);
        // Starts disabled with the inactive background until both text watchers report input.
        loginButton.setEnabled(false);
        loginButton.setBackgroundResource(R.drawable.main_shape_50dp_corner_e1eff9);

        agreementCheckBox = (CustomTextView) findViewById(R.id.main_login_with_agreement_clause);
        agreementText = (CustomTextView) findViewById(R.id.main_login_with_agreement_text);
        agreementCheckBox.setOnClickListener(this);
        // Each of the three spans opens the "yq_web" route with the host URL plus its own document
        // path, and drops the default underline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url", StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userProtocolUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url", StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userPrivacyUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url", StudentCoreConfig.mainHostUrl + StaticResourceDataManager.usageAgreementUrl).navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // The offsets are character indices into this literal: the color runs from index 7 to the
        // end, and each click span covers one policy name, so editing the text means recomputing
        // every offset.
        SpannableString ss = new SpannableString("我已阅读并同意用户服务协议、隐私保护政策、儿童隐私政策");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0599f6")), 7, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//开始和结束的字符位置,设置点击事件
        ss.setSpan(clickableSpan2, 14, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//开始和结束的字符位置,设置点击事件
        ss.setSpan(clickableSpan3, 22, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//开始和结束的字符位置,设置点击事件

        agreementText.setText(ss);
        // LinkMovementMethod is what delivers taps to the click spans; the transparent highlight
        // stops the tapped span from staying tinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());//设置点击事件
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));//设置点击后的颜色为透明，否则会一直出现高亮

        findViewById(R.id.main_login_regist).setOnClickListener(this);
        // Prefills the fields from the current saved login; the stored password is decrypted
        // before display.
        UserInfoManager.LoginUserInfo loginUserInfo = UserInfoManager.getInstance().getCurrentLoginUserInfo();
        if (loginUserInfo != null) {
            account = loginUserInfo.account;
            password = loginUserInfo.password;
        }
        // 解密保存的密码
        password = PasswordManager.getInstance().getDecrypt(password);
        accountEdit.setText(account);
        passwordEdit.setText(password);

        // 点击密码可见
        passwordVisibleButton = (ImageView) findViewById(R.id.main_login_btn_password_visible);
        passwordVisibleButton.setOnClickListener(this);
        // 忘记密码
        forgetPwdButton = (TextView) findViewById(R.id.main_login_tv_forget_pwd);
        forgetPwdButton.setOnClickListener(this);
        // 获取验证码
        getCodeButton = (TextView) findViewById(R.id.main_login_tv_code_operator);
        getCodeButton.setOnClickListener(this);

        // 两个间隔
        gap1View = this.findViewById(R.id.view_gap1);
        gap2View = this.findViewById(R.id.view_gap2);

        // LOGIN_IMMEDIATELY path: the "user_id" and "pwd" extras are used only if both are
        // non-empty, and the login itself waits for onResume.
        boolean logReg = getIntent().getBooleanExtra(LOGIN_IMMEDIATELY, false);
        if (logReg) { // 注册后自动登录
            account = getIntent().getStringExtra("user_id");
            password = getIntent().getStringExtra("pwd");
            if (!Utils.isStringEmpty(account) && !Utils.isStringEmpty(password)) {
                accountEdit.setText(account);
                passwordEdit.setText(password);
                autoLoginPending = true;
            }
        }
        // Clearing the account also clears the saved account, empties the password field and hides
        // both avatar views.
        accountEdit.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {
            @Override
            public void clear() {
                UserInfoManager.clearAccount();
                passwordEdit.setText("");
                userAvatar.setVisibility(View.GONE);
                userAvatarWear.setVisibility(View.GONE);
            }
        });
        accountEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String changeText) {
                // Password mode hides the avatars once the text is four characters or fewer. Code
                // mode enables the get-code button only above six characters, e.g. 7 digits with
                // no running countdown → enabled, 6 digits → disabled.
                if (loginFlag) {
                    if (changeText.length() <= 4) {
                        userAvatar.setVisibility(View.GONE);
                        userAvatarWear.setVisibility(View.GONE);
                    }
                } else {
                    updateGetCodeButton(accountEdit.getText().toString().length() > 6);
                }
            }
        });
        passwordEdit.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {
            @Override
            public void clear() {
                // Clearing the password field also clears the saved password.
                UserInfoManager.clearPassword();
            }
        });

        // 密码登陆或者验证码登陆切换
        threePartLoginButton = (TextView) findViewById(R.id.tv_main_three_part_login);
        otherLoginButton = (TextView) findViewById(R.id.tv_other_login);
        threePartLoginButton.setOnClickListener(this);
        otherLoginButton.setOnClickListener(this);

        // USER_ACCOUNT overrides any prefilled account and clears the password.
        String userAccount = getIntent().getStringExtra(USER_ACCOUNT);
        if (!TextUtils.isEmpty(userAccount)) {
            accountEdit.setText(userAccount);
            passwordEdit.setText("");
        }
        // Applies the initial mode; loginFlag starts true, which is password mode.
        switchLoginMode(loginFlag);
    }

    private void doLogin() {
        // Captures the fields into account and password, which the callbacks later save and
        // compare against.
        account = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before validation so toasts and dialogs are not covered.
        inputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);

        if (Utils.isStringEmpty(account)) {
            YQZYToast.getCustomToast(R.string.main_login_user_info, true).show();
            return;
        }

        if (Utils.isStringEmpty(password)) {
            // The empty-field message depends on the mode, because the same field carries either
            // the password or the SMS code.
            YQZYToast.getCustomToast(loginFlag ? R.string.main_login_pwd_info : R.string.main_register_pwd_info_code_error, true).show();
            return;
        }

        // The loading dialog stays up until onApiCompleted or onApiError dismisses it.
        showLoginDialog();
        if (loginFlag) {
            // 密码登陆
            LoginApiParameter loginApiParameter = new LoginApiParameter(account, password);
            StudyCraftRequestFactory.request(loginApiParameter, this);
        } else {
            // 验证码登陆
            LoginWithPhoneApiParameter loginWithPhoneApiParameter = new LoginWithPhoneApiParameter(account, password);
            StudyCraftRequestFactory.request(loginWithPhoneApiParameter, this);
        }
    }

    private void goFindPassword() {
        // 找回密码
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "forget_password");
        Intent intent = new Intent(LoginActivity.this, MainFindPasswordActivity.class);
        startActivity(intent);
    }

    // 第三方登陆
    private void openWebPage() {
        // Finds the module service by name and opens the other-login page built from the host URL
        // and its static path.
        IMiddleService service = (IMiddleService) ServiceCenterManager.getService("middle_module");
        service.goWebPage(this, StudentCoreConfig.mainHostUrl + StaticResourceDataManager.otherLoginUrl);
    }

    /**
     * Assigned in initViews; doLogin and onTouchEvent each fetch their own manager instead.
     */
    InputMethodManager inputMethodManager;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touches that no child view consumes reach here; on ACTION_DOWN the keyboard is hidden
        // for the focused view, if it has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 点击空白处软件盘回收
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void showAccountErrorDialog() {
        // "Recover password" opens find-password and "re-enter" only logs an event; the popup
        // event is logged as soon as the dialog is shown.
        BaseCustomDialog.getAlertDialog(LoginActivity.this, null, "账号或密码错误，是否找回密码？", new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "retrieve_password");
                Intent intent = new Intent(LoginActivity.this, MainFindPasswordActivity.class);
                startActivity(intent);
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "account_password_re_input");
            }
        }, true, "找回密码", "重新输入").show();
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "account_password_error_popup");
    }

    /**
     * Set by initViews for the LOGIN_IMMEDIATELY path and consumed once in onResume.
     */
    private boolean autoLoginPending;

    private void switchLoginMode(boolean flag) {
        // Margins are chosen in dp and converted below. Password mode leaves all three at 0. Code
        // mode sets left 40, password right margin 76 (overwriting the first 40) and switch button
        // right margin 40.
        otherLoginButton.setText("其他登录");
        loginFlag = flag;
        float leftMargin = 0;
        float rightMargin = 0;
        float rightMarginThreePart = 0;
        if (flag) {
            // 密码登陆
            threePartLoginButton.setText(R.string.main_login_verification_code_login);
            passwordEdit.setHint(R.string.main_login_pwd_login_hint);
            forgetPwdButton.setVisibility(View.VISIBLE);
            forgetPwdButton.setText("忘记密码");
            gap2View.setVisibility(View.VISIBLE);
            getCodeButton.setVisibility(View.GONE);
            // The saved password is restored only if the account field still equals the last
            // stored account; otherwise the field is emptied so an edited account is not shown
            // another account's password.
            if (TextUtils.equals(account, accountEdit.getText().toString())) {
                passwordEdit.setText(password);
            } else {
                passwordEdit.setText("");
            }
        } else {
            leftMargin = 40;
            rightMargin = 40;
            rightMarginThreePart = 40;
            // 验证码登陆
            threePartLoginButton.setText(R.string.main_login_pwd_login);
            passwordEdit.setHint(R.string.main_login_verification_code_login_hint);
            forgetPwdButton.setVisibility(View.GONE);
            gap2View.setVisibility(View.GONE);
            getCodeButton.setVisibility(View.VISIBLE);
            rightMargin = 76;
            // Code mode empties the field for the SMS code and re-evaluates the get-code button
            // from the current account length.
            passwordEdit.setText("");
            updateGetCodeButton(accountEdit.getText().toString().length() > 6);
        }
        // Each margin is converted from dp to pixels and written back through setLayoutParams so
        // the change takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) passwordEdit.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getApplicationContext(), rightMargin);
        passwordEdit.setLayoutParams(layoutParams);
        layoutParams = (ViewGroup.MarginLayoutParams) loginButton.getLayoutParams();
        // The login button's top margin is 40 dp in both modes.
        layoutParams.topMargin = ScreenUtils.dp2px(getApplicationContext(), 40);
        loginButton.setLayoutParams(layoutParams);
        // 其他方式登录
        layoutParams = (ViewGroup.MarginLayoutParams) otherLoginButton.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(getApplicationContext(), leftMargin);
        otherLoginButton.setLayoutParams(layoutParams);

        layoutParams = (ViewGroup.MarginLayoutParams) threePartLoginButton.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(getApplicationContext(), rightMarginThreePart);
        threePartLoginButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void initImmersionBar() {
        // White status bar with dark icons; navigation bar styling is turned off.
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * 登录成功后跳转到对应页面
     *
     * @param userInfo
     */
    protected void navigateAfterLogin(UserInfo userInfo) {
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        // Routing order: a missing real name opens name entry; otherwise a missing mobile opens
        // phone binding, with the "trial account" name exempt; then a class id of 0 opens the
        // relation screen; otherwise the main page opens.
        if (Utils.isStringEmpty(userInfo.getReal_name())) {
            Intent intent = new Intent(LoginActivity.this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            startActivity(intent);
        } else {
            if (Utils.isStringEmpty(userInfo.getUser_mobile()) && !TextUtils.equals(userInfo.getReal_name(), "体验账号")) {
                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                intent.putExtra("normal_user", true);
                startActivity(intent);
                return;
            }
            if (userInfo.getClazz_id() == 0) {
                OpenAssist mOpenAssist = new OpenAssist();
                mOpenAssist.openSupplementRelationHintActivity(this, false);
            } else {
                // 已有班级，进入主页
                IMiddleService service = (IMiddleService) ServiceCenterManager.getService("middle_module");
                if (service != null) {
                    service.goMainPage(this);
                }
                // Sends event 6000 asynchronously, returns RESULT_OK to any caller and closes this
                // screen; only this branch finishes here.
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(6000));

                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    //---------------------只有getCodeButton会调用--------------------

    private TextView threePartLoginButton;
    private TextView otherLoginButton;
    private TextView getCodeButton;
    private TextView forgetPwdButton;

    /**
     * Pre-decrements recLen before display, so the first tick after timeTask(60) shows 59.
     */
    protected void updateCountdownText(boolean isFinish) {
        if (isFinish) {
            getCodeButton.setText(R.string.main_login_get_verify_code_again);
            updateGetCodeButton(accountEdit.getText().toString().length() > 6);
        } else {
            getCodeButton.setText((--recLen) + getString(R.string.main_login_get_verify_code_seconds));
            updateGetCodeButton(false);
        }
    }

    private void updateGetCodeButton(boolean clickableConditions) {
        // The button is clickable only with a long enough number and no running countdown; ticks
        // call this with false to lock it.
        if (clickableConditions && recLen <= 0) {
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.main_def_green_color));
        } else {
            getCodeButton.setClickable(false);
            // Opaque light grey as an ARGB literal for the disabled state.
            getCodeButton.setTextColor(0xFFC8C8C8);
        }
    }

    /**
     * The status defaults to "" when absent. Forbidden shows the single-button alert; any other
     * value starts the 60-second countdown. Unparseable JSON is caught and no countdown starts.
     */
    private void handleSendCodeError(String jsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            String user_account_status = jsonObject.optString("user_account_status", "");
            if (Utils.isStringEquals(user_account_status, UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                BaseCustomDialog.getSingleAlertDialog(LoginActivity.this, null, getResources().getString(R.string.main_login_account_exception_forbidden_alert), "确定", new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                    }
                }, true).show();
            } else {
                timeTask(COUNTDOWN_SECONDS);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPhoneAndSendCode(final String phone) {
        // Validates the phone locally first: empty and non-mobile input each get their own toast,
        // and no request is sent.
        if (Utils.isStringEmpty(phone)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
            return;
        }
        if (!StringUtil.isMobileNumber(phone)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
            return;
        }

        showCheckingDialog();
        // Uses its own anonymous listener, so this binding check never reaches the activity's
        // login callbacks.
        StudyCraftRequestFactory.request(new UserIsBindApiParameterByRole(phone), new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                dismissCheckingDialog();
                if (data instanceof UserIsBindedApiResponseData) {
                    UserIsBindedApiResponseData bindedApiResponseData = (UserIsBindedApiResponseData) data;
                    // An unbound phone gets a toast and no captcha screen; a bound one moves on to
                    // getCaptcha.
                    if (!bindedApiResponseData.getIsBind()) {
                        YQZYToast.getCustomToast("手机号没绑定账号，请重新输入").show();
                        return;
                    }

                    // 手机号已绑定，打开图片验证码页面
                    getCaptcha(phone);
                }
            }

            @Override
            public void onApiError(int errorStatus, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Network or server errors dismiss the checking dialog and toast the server
                // message as given.
                dismissCheckingDialog();
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    @Override
    public void onDelItem(UserInfoManager.LoginUserInfo loginUserInfo) {
    }

    @Override
    public void onSelectItem(UserInfoManager.LoginUserInfo loginUserInfo) {
        // Fills both fields from the chosen saved account, decrypting the stored password, and
        // loads its avatar; a null selection changes nothing.
        if (loginUserInfo != null) {
            //获取明文
            password = PasswordManager.getInstance().getDecrypt(loginUserInfo.password);
            accountEdit.setText(loginUserInfo.account);
            passwordEdit.setText(password);
            userAvatar.setUrl(loginUserInfo.avatarUrl);
        }
    }

    @Override
    public String fillReportTitle() {
        return "";
    }

    /**
     * Static with a weak reference, so queued ticks do not keep a destroyed activity alive; the
     * field named mPopupWindow holds the activity.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<Activity> mPopupWindow;

        public LoginHandler(Activity activity) {
            mPopupWindow = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mPopupWindow.get();
            if (activity != null) {
                LoginActivity login = (LoginActivity) activity;
                // Positive recLen counts down one step; exactly zero finishes the countdown and
                // cancels the timer; a negative value does nothing.
                if (login.recLen > 0) {
                    login.updateCountdownText(false);
                } else if (login.recLen == 0) {
                    login.updateCountdownText(true);
                    login.timer.cancel();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * handleMessage can update views.
     */
    private final Handler handler = new LoginHandler(this);

    private final int minLength = 6;
}
