/*
 * Collects a student's real name and, when the screen is configured for it, a marking code, then
 * routes the user into a class, registration or login. The caller sets the class ids, class name,
 * ktwelve, login status and two kuailexue flags as intent extras. initViews lays out the form from
 * those flags. A tap on the commit button is validated locally, optionally checked with
 * checkKlxRegisterInfo, and then dispatched by submitName to either checkRealName or commit. Each
 * network step shows the shared loadingDialog and ends by moving to another activity or showing a
 * toast.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.CheckKLXRegitserInfoApiParameter;
import com.Vellavio.mobile.homework.main.api.CheckNameApiParameter;
import com.Vellavio.mobile.homework.main.api.CheckNameApiResponseData;
import com.Vellavio.mobile.homework.main.api.ClassAddNewApiParameter;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.UserUpdateApiParameter;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * Handles the commit button and the no-marking-code hint itself as the click listener, and closes
 * the keyboard on outside taps through dispatchTouchEvent.
 */
public class AddNameActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView commitButton;
    private EditText markingCodeEdit;
    private EditText nameEdit;
    private LinearLayout markingCodeLayout;
    private TextView noMarkingCodeText;

    CommonHeaderView headerView;

    /**
     * Class and teacher ids default to 0 when the caller omits them; both are sent unchanged to
     * every request that needs the class.
     */
    private long classId;
    private long teacherId;
    private String className;
    private String ktwelve;
    // 是否是已登录用户
    private boolean loginStatus;
    /**
     * Reassigned by each request method before it shows, so the callbacks dismiss whichever
     * loading dialog was created most recently.
     */
    private Dialog loadingDialog;
    /**
     * Stays null until checkKlxRegisterInfo succeeds; requestAddClass and the first RegistActivity
     * route read it from here rather than from the text field.
     */
    private String markingCode;
    private String updateToken;
    private Dialog duplicateNameDialog;
    private boolean isKuailexue;
    /**
     * When false, the marking-code row and its hint are hidden and the kuailexue empty-code check
     * in onClick is skipped.
     */
    private boolean numMustFill = true;
    private TextView alertText;
    /**
     * 自定义参数
     */
    public static final String TEACHER_ID = "teacher_id";
    /**
     * 自定义参数
     */
    public static final String CLASS_NAME = "class_name";
    /**
     * 自定义参数
     */
    public static final String CLASS_ID = "class_id";
    /**
     * Carries the ktwelve value forward to RegistActivity and into the locally patched user
     * record.
     */
    public static final String KETWELVE = "ktwelve";
    /**
     * 登录状态
     */
    public static final String LOGIN_STATUS = "login_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_add_name_activity);
        // A missing extra counts as logged in, which changes both the form layout and the
        // submitName routing.
        loginStatus = getIntent().getBooleanExtra(LOGIN_STATUS, true);
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_input_name");
        classId = getIntent().getLongExtra(CLASS_ID, 0);
        className = getIntent().getStringExtra(CLASS_NAME);
        teacherId = getIntent().getLongExtra(TEACHER_ID, 0);
        ktwelve = getIntent().getStringExtra(KETWELVE);
        isKuailexue = getIntent().getBooleanExtra("is_kuailexue", false);
        // Both defaults are true. initViews runs after all extras are read because it uses
        // numMustFill and loginStatus to lay out the form.
        numMustFill = getIntent().getBooleanExtra(
                "key_kuailexue_num_must_fill", true);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the header's centre text as the page title, falling back to an empty string if
     * reading it throws.
     */
    @Override
    public String fillReportTitle() {
        String result = "";
        try {
            result = headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes buffered logger output as the activity goes away.
        YrLogger.flush(null);
    }

    /**
     * 重复用户提示框
     */
    private void showDuplicateNameDialog(String account) {
        // The left button stores the existing account as the saved login name and clears the saved
        // encrypted password, so the login screen opens with only the account filled in. The right
        // button only closes the dialog so the name can be edited. Passing false for the
        // cancelable flag means the user is expected to choose one of the two buttons.
        duplicateNameDialog = BaseCustomDialog.getAlertDialog(this, "班中已有相同名字",
                "你可能注册了" + account + "账号,可直接登录或修改姓名", new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        duplicateNameDialog.cancel();
                        SharedPreferencesManager
                                .putString(
                                        "shared_preferences_set",
                                        "shared_preferences_login_account",
                                        "" + account);
                        SharedPreferencesManager
                                .putString(
                                        "shared_preferences_set",
                                        "shared_preferences_login_pwd_encrypt",
                                        "");
                        Intent iLogin = new Intent(AddNameActivity.this,
                                LoginActivity.class);
                        iLogin.putExtra("is_from_regist", true);
                        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so
                        // back from login cannot return to registration.
                        iLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(iLogin);
                        finish();
                    }
                }, new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        duplicateNameDialog.cancel();
                    }
                }, false, "直接登录", "修改姓名");
        duplicateNameDialog.show();
    }

    /**
     * The form's layout depends on numMustFill and loginStatus, so this must run after onCreate
     * has read the extras.
     */
    private void initViews() {

        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(
                R.string.main_add_name));
        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nameEdit = (EditText) findViewById(R.id.main_edit_name);
        commitButton = (TextView) findViewById(R.id.main_commit);
        commitButton.setOnClickListener(this);
        markingCodeEdit = (EditText) findViewById(R.id.main_edit_marking_code);
        markingCodeLayout = (LinearLayout) findViewById(R.id.main_edit_marking_code_lp);
        noMarkingCodeText = (TextView) findViewById(R.id.main_add_name_no_marking_code_text);
        alertText = (TextView) findViewById(R.id.main_add_name_alert);
        noMarkingCodeText.setOnClickListener(this);
        // The marking-code row and its explanatory link appear together, and only when the code is
        // required.
        markingCodeLayout.setVisibility(numMustFill ? View.VISIBLE : View.GONE);
        noMarkingCodeText.setVisibility(numMustFill ? View.VISIBLE : View.GONE);
        // For a logged-in user, a real name already stored locally is shown and locked, and the
        // sex arrow is hidden, so only the marking code can be entered.
        if (numMustFill && loginStatus) {
            markingCodeEdit.setVisibility(View.VISIBLE);
            noMarkingCodeText.setVisibility(View.VISIBLE);
            // 已有姓名时不可修改
            UserInfo userInfo = UserInfoData.getInstance()
                    .getUserInfoItem();
            if (userInfo != null && !Utils.isStringEmpty(userInfo.getReal_name())) {
                nameEdit.setText(userInfo.getReal_name());
                nameEdit.setEnabled(false);
                findViewById(R.id.main_add_name_sex_arrow).setVisibility(View.GONE);
                alertText.setText("阅卷机填涂号为老师分配");
            }
        }
    }

    /**
     * Joins the class with the verified marking code. On success it refreshes the user profile
     * from the server before opening the main page.
     */
    private void requestAddClass() {

        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在提交,请稍等...");
        loadingDialog.show();
        ClassAddNewApiParameter paramete = new ClassAddNewApiParameter(teacherId,
                classId, markingCode);
        StudyCraftRequestFactory.request(paramete, new StudyCraftApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData response) {
                // The request can finish after the user has left; returning early avoids touching
                // dialogs of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                YQZYToast.getCustomToast("添加班级成功!").show();
                // 刷新用户信息
                RefreshUserInfoData.getInstance().request(AddNameActivity.this,
                        new RefreshUserInfoData.onFreshUserInfoFinishLinstener() {

                            @Override
                            public void onFreshUserInfo(UserInfo mUserInfo) {

                                goMainActivity();

                            }

                            @Override
                            public void onFreshUserError(int mErrorCode,
                                                         String mErrorMsg) {

                                // 更新本地班级信息
                                String userId = SharedPreferencesManager.getString(
                                        "shared_preferences_set",
                                        "login_user_id", "");
                                // When the profile refresh fails, the cached local record is
                                // patched with the joined class id, name and ktwelve. The record
                                // is serialised once into its own rawData and again for storage,
                                // so the main page sees the new class without another fetch.
                                Gson gson = GsonUtils.getGsson();
                                UserInfo userInfo = UserInfoData.getInstance().queryLocalUserItem();
                                userInfo.setClazz_id(classId);
                                userInfo.setClazz_name(className);
                                userInfo.setKtwelve(ktwelve);
                                userInfo.setRawData(gson.toJson(userInfo));
                                UserInfoData.getInstance().insertOrReplace(userId, gson.toJson(userInfo));

                                goMainActivity();

                            }
                        });

            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                YQZYToast.getCustomToast(errorMsg, true).show();
            }
        });

    }

    /**
     * Chooses the next screen from the cached user record. With no phone number, BindPhoneActivity
     * opens on top of this screen, which stays in the back stack. With a class id of 0, the
     * teacher search opens and this screen closes. Otherwise the main page opens.
     */
    protected void beginNextActivity() {
        String phone;
        long clazz_id;
        String loginId = null;
        UserInfo userInfo = UserInfoData.getInstance()
                .queryLocalUserItem();
        phone = userInfo.getUser_mobile();
        clazz_id = userInfo.getClazz_id();
        loginId = SharedPreferencesManager.getString(
                "shared_preferences_set",
                "login_user_id", "");

        if (Utils.isStringEmpty(phone)) {
            Intent iPhone = new Intent(AddNameActivity.this, BindPhoneActivity.class);
            iPhone.putExtra("normal_user", true);
            startActivity(iPhone);
        } else if (clazz_id == 0) {
            new OpenAssist().openSearchTeacherActivity(AddNameActivity.this, false);
            finish();
        } else {
            goMainActivity();
        }
    }

    public void goMainActivity() {
        // The main page is reached through a service looked up by key; if no service is
        // registered, the activity still finishes without navigating anywhere.
        IMiddleService iService = (IMiddleService) ServiceCenterManager.getService("middle_module");
        if (null != iService) {
            iService.goMainPage(AddNameActivity.this);
        }
        finish();
    }

    /**
     * 检查用户名是否重复
     */
    private void checkRealName(final String realName) {
        // Asks the server whether the name already exists in the given class under the given
        // teacher, and uses the answer to pick between joining, registering and logging in.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在发送请求...");
        loadingDialog.show();
        StudyCraftRequestFactory.request(new CheckNameApiParameter(classId,
                teacherId, realName), new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Responses of any other type are ignored after the dialog is dismissed, leaving
                // the user on this screen.
                if (response instanceof CheckNameApiResponseData) {
                    CheckNameApiResponseData data = (CheckNameApiResponseData) response;
                    if (data == null) {
                        return;
                    }
                    // A new name for a logged-in kuailexue user joins the class with
                    // requestAddClass. Otherwise registration continues in RegistActivity with
                    // the name, marking code and class ids.
                    if (!data.isDuplicateRealname()) {
                        if (isKuailexue && loginStatus) {
                            requestAddClass();
                        } else {
                            // 名字不重复
                            Intent iRegist = new Intent(AddNameActivity.this,
                                    RegistActivity.class);
                            iRegist.putExtra("uesr_name",
                                    realName);
                            iRegist.putExtra("klx_mark_code",
                                    markingCode);
                            // 班级信息
                            iRegist.putExtra(CLASS_ID, classId);
                            iRegist.putExtra(TEACHER_ID,
                                    teacherId);
                            startActivity(iRegist);
                        }
                    } else {
                        // 已存在这个名字
                        if (!data.isHasLogin()) {
                            // 名字存在但没登录过
                            Intent iRegist = new Intent(AddNameActivity.this,
                                    RegistActivity.class);
                            // 班级信息
                            iRegist.putExtra(CLASS_ID, classId);
                            iRegist.putExtra(TEACHER_ID,
                                    teacherId);
                            // A duplicate name that has never logged in is treated as the same
                            // student. RegistActivity gets the no_request_add_class flag and
                            // ktwelve, and no marking code is added.
                            iRegist.putExtra("uesr_name",
                                    realName);

                            iRegist.putExtra(
                                    "no_request_add_class", true);
                            iRegist.putExtra(KETWELVE, ktwelve);
                            startActivity(iRegist);
                        } else {
                            // A duplicate name that has logged in before points the user to that
                            // existing account, identified by the mobile number the server
                            // returned.
                            showDuplicateNameDialog(data.getmUserMobile());
                        }
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each early return records the click itself before returning, because the tracking call
        // at the end of this method is skipped on those paths.
        int id = v.getId();
        if (id == R.id.main_commit) {
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P",
                    "input_name_next");
            String realName = nameEdit.getText().toString();
            String markingCodeEditStr = markingCodeEdit.getText().toString();
            // Names must have 2 to 8 characters. For example, a single character gets the
            // too-short toast and nine characters get the too-long toast.
            if (Utils.isStringEmpty(realName)) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_error, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (realName.length() < 2) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_short, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (realName.length() > 8) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_long, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Only kuailexue users with a required code are stopped for an empty marking code; all
            // others continue without one.
            if (isKuailexue && numMustFill && Utils.isStringEmpty(markingCodeEditStr)) {
                YQZYToast.getCustomToast("请输入阅卷机填涂码", true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Despite its name, this flag becomes true when any single character fails the Chinese
            // check. For example, a name made of two Chinese characters followed by the letter A
            // is rejected at the third character.
            boolean isContainsChinese = false;

            for (int i = 0; i < realName.length(); i++) {
                String ch = "" + realName.charAt(i);
                if (!StringUtil.isContainsChinese(ch)) {
                    isContainsChinese = true;
                }
            }
            // 如果包含非中文字符，则报错
            if (isContainsChinese) {
                YQZYToast.getCustomToast(R.string.main_realname_error_chinese, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Kuailexue users first have their name and marking code verified on the server;
            // others go straight to name submission.
            if (isKuailexue) {
                checkKlxRegisterInfo(realName, markingCodeEditStr);
            } else {
                submitName(realName);
            }
        } else if (id == R.id.main_add_name_select_sex) {
            // 选择性别暂无处理
        } else if (id == R.id.main_add_name_no_marking_code_text) {
            // The confirm button of this single-button notice has an empty handler; it only tells
            // the user to ask the teacher for the number.
            BaseCustomDialog.getSingleAlertDialog(this, null, "若没有阅卷机填涂号，请询问老师", "确认", new DialogFactory.DialogOnClickListener() {

                @Override
                public void onClick() {

                }
            }, false).show();
        }
        // Records the click for analytics on every path that reaches the end of the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void submitName(String realName) {
        // The name-uniqueness check runs unless the user is logged in and not kuailexue; only that
        // case updates the profile directly with commit.
        if (!loginStatus) {
            checkRealName(realName);
        } else {
            if (isKuailexue) {
                checkRealName(realName);
            } else {
                commit(realName);
            }
        }
    }

    /**
     * 提交个人信息。
     *
     * @param realName 名字
     */
    public void commit(final String realName) {
        // Sends the real name as a profile update, then writes the name into the cached local user
        // record keyed by the stored login user id.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在发送请求...");
        loadingDialog.show();
        StudyCraftRequestFactory.request(new UserUpdateApiParameter("", realName,
                updateToken, ""), new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                YQZYToast.getCustomToast("添加班级成功").show();

                // 保存用户信息
                UserInfo userInfo = UserInfoData.getInstance()
                        .queryLocalUserItem();
                userInfo.setReal_name(realName);
                Gson gson = GsonUtils.getGsson();
                String userId = SharedPreferencesManager.getString(
                        "shared_preferences_set",
                        "login_user_id", "");
                UserInfoData.getInstance().insertOrReplace(userId,
                        gson.toJson(userInfo));
                // A logged-in user may still lack a phone number or class, so beginNextActivity
                // decides the next screen. Otherwise the main page opens directly.
                if (loginStatus) {
                    beginNextActivity();
                } else {
                    goMainActivity();
                }

            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    private void checkKlxRegisterInfo(final String realName,
                                      final String markingCodeEditStr) {
        // Sends the name, teacher and class ids as strings, along with the typed code. On success
        // it continues through submitName with the same name.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在发送请求...");
        loadingDialog.show();
        StudyCraftRequestFactory.request(
                new CheckKLXRegitserInfoApiParameter(realName, teacherId + "",
                        classId + "", markingCodeEditStr),
                new StudyCraftApiListener() {
                    @Override
                    public void onApiCompleted(ApiResponseData response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Set only on success, so requestAddClass and RegistActivity get a code
                        // the server has already accepted. A failed check leaves the previous
                        // value.
                        markingCode = markingCodeEditStr;
                        submitName(realName);
                    }

                    @Override
                    public void onApiError(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }
                });
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Returns true only when the focused view is an EditText and the touch lies outside
            // its on-screen rectangle. For example, a field at left 40 and top 300 with size 600
            // by 120 spans x 40 to 640 and y 300 to 420. A tap at (100, 500) returns true, and a
            // tap at (100, 350) returns false.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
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


    // 获取点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The keyboard is hidden before the event
        // continues through normal dispatch, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Later events go straight to the window's view hierarchy, and fall back to the
            // activity's own onTouchEvent only when no view consumes them.
            return true;
        }
        return onTouchEvent(ev);
    }

}
