/*
 * Screen for changing the password with a verification code sent to the user's phone. Tapping the
 * get-code button calls the verify-code API; on success `timeTask` starts a `Timer` whose
 * `CountdownTask` posts one message per second to `PasswordModifyHandler`, which counts
 * `countdownSeconds` down on the button and re-enables it at zero. Tapping commit runs the field
 * checks in `validateAndSubmit`, then the update API, whose listener stores any new session key
 * and logs the user out. `loadingDialog` and `userInfo` are set during `initViews` and shared by
 * both requests, so `onCreate` must run before any click or callback.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleModifyCodeApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddlePasswardMotifyResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddlePasswardUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 密码修改页面
 */
public class MiddlePasswardMotifyActivity extends MyBaseActivity implements View.OnClickListener {

    private MiddleCommonHeaderView headerView;

    private TextView phoneText, getVerifyCodeButton;
    private final static String passwordVisibleLabel = "显示密码";
    private final static String passwordHiddenLabel = "隐藏密码";
    /**
     * Read only in `initViews`; false means all three fields start masked.
     */
    private boolean passwordVisible = false;
    private EditText verifyCodeEdit, newPasswordEdit, repeatPasswordEdit;
    /**
     * Background timer for the resend countdown; replaced by each `timeTask` call and cancelled at
     * zero or in `onDestroy`.
     */
    private Timer countdownTimer;

    private final static int COUNTDOWN_SECONDS = 60;// 重新获取验证码时间
    /**
     * Seconds left before a code can be requested again; decremented only in
     * `updateCountdownButton(false)`.
     */
    private int countdownSeconds;
    /**
     * Created once in `initViews` and shown by both requests; each listener dismisses it.
     */
    Dialog loadingDialog;// 加载数据框
    /**
     * Loaded in `applyPasswordVisibility`; when null, both requests send an empty user id.
     */
    UserInfo userInfo;
    final YrLogger logger12 = new YrLogger("MiddlePasswardMotifyActivity");

    /**
     * Moves timer ticks from the timer thread onto the handler's thread so the button can be
     * updated. Holding the activity weakly keeps a pending tick from keeping a closed screen
     * alive.
     */
    private static class PasswordModifyHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public PasswordModifyHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MiddlePasswardMotifyActivity activity = (MiddlePasswardMotifyActivity) activityRef.get();
            // A collected activity makes the tick a no-op.
            if (activity != null) {
                // With a start of 60, the first tick shows 59 and leaves 59. The tick that starts
                // at 1 shows 0 and leaves 0. The next tick re-enables the button, so a full
                // countdown takes 61 ticks.
                if (activity.countdownSeconds > 0) {
                    activity.updateCountdownButton(false);
                } else if (activity.countdownSeconds == 0) {
                    activity.updateCountdownButton(true);
                    activity.countdownTimer.cancel();// 停止定时器
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper.
     */
    final Handler handler = new PasswordModifyHandler(MiddlePasswardMotifyActivity.this);

    /**
     * The request listener of verify code api
     */
    class ModifyCodeListener implements YQZYApiListener {

        public void onApiCompleted(final ApiResponseData data) {
            // The response can arrive after the user has left the screen; skipping then avoids
            // touching a finishing activity.
            if (isFinishing()) {
                return;
            }
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            YQZYToast.getCustomToast("验证码已发送至手机" + userInfo.getUser_mobile()).show();
            // The countdown starts only after the server accepts the request, not when the button
            // is tapped.
            timeTask(COUNTDOWN_SECONDS);
        }

        public void onApiError(final int errorCode, final String errorCodeMessage) {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            YQZYToast.getCustomToast(errorCodeMessage).show();
            // Restores the tappable "re-get" state so the user can retry at once.
            updateCountdownButton(true);
        }
    }

    /**
     * Update the count down button status
     */
    protected void updateCountdownButton(boolean isEnable) {
        // The enabled state is blue and clickable. The disabled state is grey, unclickable, and
        // shows the remaining seconds.
        if (isEnable) {
            getVerifyCodeButton.setText("重新获取");
            getVerifyCodeButton.setClickable(true);
            getVerifyCodeButton.setTextColor(getResources().getColor(R.color.value_007AFF));
        } else {
            getVerifyCodeButton.setTextColor(getResources().getColor(R.color.value_C8C8C8));
            // Pre-decrement: the shown number is one less than the value on entry, which is how
            // the handler reaches exactly zero.
            getVerifyCodeButton.setText(--countdownSeconds + "秒后重试");
            getVerifyCodeButton.setClickable(false);
        }
    }

    /**
     * A task, send a message per second
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer's thread; the message itself does nothing but prompt the handler
            // to read `countdownSeconds`.
            Message.obtain(handler).sendToTarget();
        }
    }

    /**
     * Start a timer task
     */
    public void timeTask(int countdownSecond) {
        // Cancels any running timer first; otherwise two timers would both post ticks and the
        // count would drop two per second.
        if (countdownTimer != null) {
            try {
                countdownTimer.cancel();// 停止定时器
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        countdownTimer = new Timer();
        countdownSeconds = countdownSecond;
        TimerTask task = new CountdownTask();
        // First tick after one second, then one each second until cancelled.
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * The back button listener.
     */
    class BackClickListener implements MiddleCommonHeaderView.OnClickBackListener {

        @Override
        public void onClickBackListener(int type) {
            // Only type 0 closes the screen; other header types are ignored here.
            if (type == 0) {
                MiddlePasswardMotifyActivity.this.finish();
            }
        }
    }

    /**
     * The request listener of modify password api
     */
    class PasswordUpdateListener implements YQZYApiListener {

        public void onApiCompleted(final ApiResponseData data) {
            logger12.i("onApiCompleted");
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Other response types still close the loading dialog but show nothing and keep the
            // user logged in.
            if (data instanceof MiddlePasswardMotifyResponseData) {
                MiddlePasswardMotifyResponseData responseData = (MiddlePasswardMotifyResponseData) data;
                // Stores the returned session key in the "shared_preferences_set" file under
                // "login_session_key", but only when it is non-empty; an empty key leaves the
                // stored one as is.
                if (!Utils.isStringEmpty(responseData.getSessionKey())) {
                    SharedPreferencesManager.putString("shared_preferences_set",
                            "login_session_key", responseData.getSessionKey());
                }
                // After the success toast the user is logged out, so the new password must be used
                // to sign in again.
                YQZYToast.getCustomToast("重置密码成功!").show();
                // 退出登陆
                UserInfoManager.logout();
            }
        }

        public void onApiError(final int errorCode, final String errorCodeMessage) {
            logger12.i("onApiError" + errorCode + "_" + errorCodeMessage);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            YQZYToast.getCustomToast(errorCodeMessage).show();
        }
    }

    /**
     * Supplies the header title, or an empty string if reading it throws, such as before
     * `initViews` has set `headerView`.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initViews` looks up its views.
        setContentView(R.layout.middle_passward_motify_activity);
        initViews();
    }

    /**
     * Does not call super, so nothing is written into `outState`, including the views' default
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_passward_motify_header);
        headerView.setImageVisible(View.VISIBLE, View.VISIBLE);
        headerView.setCenterText("修改密码");
        headerView.setCenterTextBold();
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setOnClickBackListener(new BackClickListener());
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        phoneText = (TextView) findViewById(R.id.middle_modify_password_tv_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.middle_modify_password_et_verify);
        getVerifyCodeButton = (TextView) findViewById(R.id.middle_modify_password_btn_getVerifyCode);
        getVerifyCodeButton.setOnClickListener(this);
        newPasswordEdit = (EditText) findViewById(R.id.middle_edit_new_passward);
        repeatPasswordEdit = (EditText) findViewById(R.id.middle_edit_repeat_new_passward);
        findViewById(R.id.middle_modify_password_tv_commit).setOnClickListener(this);

        // Built up front so later `show`/`dismiss` calls have a dialog to act on.
        loadingDialog = MiddleDialog.getLoadingDialog(MiddlePasswardMotifyActivity.this, getString(R.string.middle_submit_loading_text));
        // Also loads `userInfo` and fills the phone number, which the click handlers and the send
        // toast rely on.
        applyPasswordVisibility(passwordVisible);

    }

    /**
     * `HideReturnsTransformationMethod` shows the text as typed; `PasswordTransformationMethod`
     * masks it. The verify-code field is switched along with the two password fields.
     */
    protected void applyPasswordVisibility(boolean visible) {
        if (visible) {
            verifyCodeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            repeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            verifyCodeEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Reads the current user each time this runs; a missing user leaves the phone text
        // unchanged.
        userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            phoneText.setText(userInfo.getUser_mobile());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.middle_modify_password_btn_getVerifyCode) {
            // The id is turned into a string for the API parameter; an empty string is sent when
            // no user is loaded.
            String user_id = userInfo != null ? String.valueOf(userInfo.getUser_id()) : "";
            requestVerifyCode(user_id);
        } else if (v.getId() == R.id.middle_modify_password_tv_commit) {
            String verifyCode = verifyCodeEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String repeatPassword = repeatPasswordEdit.getText().toString();
            validateAndSubmit(verifyCode, newPassword, repeatPassword);
        }
    }

    private void requestVerifyCode(String user_id) {
        // Guarded because the dialog is created only after the views are set up.
        if (loadingDialog != null){
            loadingDialog.show();
        }
        MiddleModifyCodeApiParameter parameter = new MiddleModifyCodeApiParameter(user_id);
        MiddleRequestFactory.request(parameter, new ModifyCodeListener());
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown. For example, a
     * 17-character password that passes `isValidPwd` gets the "under 16" message. An over-long
     * password that fails `isValidPwd` gets the letters-and-digits message instead, because that
     * check comes first.
     */
    private void validateAndSubmit(String verifyCode, String newPassword, String repeatPassword) {
        if (Utils.isStringEmpty(verifyCode)) {
            YQZYToast.getCustomToast("请输入验证码!", true).show();
        } else if (Utils.isStringEmpty(newPassword)) {
            YQZYToast.getCustomToast("请输入密码!", true).show();
        } else if (Utils.isStringEmpty(repeatPassword)) {
            YQZYToast.getCustomToast("请输入确认密码!", true).show();
        } else if (!newPassword.equals(repeatPassword)) {
            YQZYToast.getCustomToast("两次密码不相同！", true).show();
        } else if (StringUtil.isContainsChinese(verifyCode) || StringUtil.isContainsChinese(newPassword) || StringUtil.isContainsChinese(repeatPassword)) {
            YQZYToast.getCustomToast("密码不能为中文！", true).show();
        } else if (newPassword.length() < 8) {
            YQZYToast.getCustomToast("请至少填写8位密码", true).show();
        } else if (!ToolUtil.isValidPwd(newPassword)) {
            YQZYToast.getCustomToast("请使用数字和英文字母组合作为密码", true).show();
        } else if (newPassword.length() > 16) {
            YQZYToast.getCustomToast("请设置小于16位的密码", true).show();
        } else {
            // Sends the same user id rule as the code request: an empty string when no user is
            // loaded.
            final String user_id = userInfo != null ? String.valueOf(userInfo.getUser_id()) : "";
            submitPasswordChange(user_id, verifyCode, newPassword);
        }
    }

    /**
     * Sends only the new password; the repeated copy is used only for the local match check.
     */
    private void submitPasswordChange(String userId, String verifyCode, String password) {
        loadingDialog.show();
        MiddlePasswardUpdateApiParameter parameter = new MiddlePasswardUpdateApiParameter(userId, verifyCode, password);
        MiddleRequestFactory.request(parameter, new PasswordUpdateListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops ticks already queued so none arrive after destruction.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            try {
                countdownTimer.cancel();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } finally {
                // Cleared even if `cancel` throws, so no later code sees a stale timer.
                countdownTimer = null;
            }
        }


    }



}
