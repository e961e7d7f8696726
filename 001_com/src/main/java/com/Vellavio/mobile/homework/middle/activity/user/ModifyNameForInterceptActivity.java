/*
 * Collects a corrected real name. onCreateBody builds the header, the name field and the commit
 * button, prefills the field from the locally cached user, and creates the presenter. A tap on
 * commit opens a confirm dialog; its confirm listener runs checkAndCommit, which validates the
 * text and passes it to presenter.commit, and the Contract.View methods here show the outcome.
 * onCreate, onBackPressed and onClick each wrap their body in an AspectJ join point and hand a
 * closure to SafeAspectJ's around advice, whose run calls the matching static body method. The
 * confirmDialog field is shared by both dialogs and by all their listeners.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleModifyNameContract;
import com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleModifyNamePresenter;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 有真实姓名校正需求的时候，修改姓名
 */
public class ModifyNameForInterceptActivity extends MyBaseActivity implements MiddleModifyNameContract.View, View.OnClickListener {

    /**
     * Join-point descriptions for onCreate, onBackPressed and onClick, built once by
     * initJoinPoints in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart backPressedPoint = null;
    private static JoinPoint.StaticPart clickPoint = null;

    private EditText nameInput;

    private MiddleCommonHeaderView headerView;

    private MiddleModifyNameContract.Presenter presenter;

    /**
     * Created on the first showLoadingDialog call and reused for every later submit.
     */
    private Dialog loadingDialog;
    /**
     * Package-private so the listener classes can reach these: the text watcher toggles
     * commitButton, and the dialog listeners dismiss confirmDialog.
     */
    View commitButton;
    /**
     * Holds whichever dialog was built last, either the name confirm dialog or the commit error
     * dialog; each builder overwrites it.
     */
    MiddleNormalDialog confirmDialog;

    private TextView tipView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 55);
        backPressedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity", "", "", "", "void"), 113);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity", "android.view.View", "v", "", "void"), 120);
    }

    @Override
    public void setPresenter(MiddleModifyNameContract.Presenter presenter) {

    }

    @Override
    public void commitSuccess(String name) {
        Intent intent = new Intent();
        intent.putExtra("real_name", name);
        this.setResult(Activity.RESULT_OK, intent);
        // When a cached user exists, its apply status is set to 1 and the record is saved again as
        // JSON, keyed by its user id as a string. With no cached user, only the result, the event
        // and finish happen.
        UserInfo info = UserInfoData.getInstance().queryLocalUserItem();
        if (null != info) {
            info.setRealNameApplyStatus(1);
            UserInfoData.getInstance().insertOrReplace(info.getUser_id() + "", GsonUtils.getGsson().toJson(info));
            //提交成功，存在一个标志显示提交过
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_show_update_name_top_hint" + info.getUser_id(), true);
        }
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3007));
        finish();
    }

    @Override
    public void showCommitError(String name) {
        String hint = "“" + name + "”在您的班级里已存在，请联系您的老师帮忙确认。";
        // If the dialog held in confirmDialog is still showing, this call only closes it and the
        // error is not displayed. A later call, with nothing showing, builds and shows the error
        // dialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            return;
        }
        confirmDialog = MiddleDialog.getMiddleAlertDialog(this, "",
                hint,
                new ModifyNameForInterceptActivity$5(this),
                new ModifyNameForInterceptActivity$6(this),
                false, getString(R.string.middle_modify_confirm), getString(R.string.cancel));
        confirmDialog.show();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = MiddleDialog.getLoadingDialog(this, "正在提交...");
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing when no loading dialog was ever built or when it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public String fillReportTitle() {
        // Any exception, for example headerView still being null before onCreateBody has run,
        // yields an empty title instead.
        try {
            return headerView.getCenterText();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void showToast(String msg) {
        YQZYToast.getCustomToast(msg).show();
    }

    @Override
    public void showToast(int resId) {
        YQZYToast.getCustomToast(resId).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // ModifyNameForInterceptActivity$AjcClosure1 reads these slots in order, 0 this, 1 the
            // Bundle, 2 the join point, to call onCreateBody.
            JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            Object[] os = {this, savedInstanceState, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreateBody(ModifyNameForInterceptActivity activity, Bundle savedInstanceState, JoinPoint jp) {
        // A static method cannot use super, so the base onCreate is reached through superOnCreate.
        // It runs first, before the layout is set and the views are looked up.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.motify_name_intercept_activity);
        activity.nameInput = ((ClearEditText) activity.findViewById(R.id.et_middle_modify_name));
        activity.tipView = ((TextView) activity.findViewById(R.id.tv_tip_updateName));

        activity.commitButton = activity.findViewById(R.id.tv_middle_modify_name_commit);
        activity.headerView = ((MiddleCommonHeaderView) activity.findViewById(R.id.mchv_modify_name_header));
        activity.headerView.setImageVisible(View.VISIBLE, View.GONE);
        activity.headerView.setCenterTextBold();
        activity.headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // The header back control logs out only for type 0, as ModifyNameForInterceptActivity$1
        // decides; the system back key logs out through onBackPressed.
        activity.headerView.setOnClickBackListener(new ModifyNameForInterceptActivity$1(activity));
        activity.commitButton.setOnClickListener(activity);
        activity.headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        activity.headerView.setCenterText("修改姓名");
        // The watcher is attached before the field is prefilled, so the setText call below fires
        // afterTextChanged and enables the commit button for a cached name.
        activity.nameInput.addTextChangedListener(new ModifyNameForInterceptActivity$2(activity));

        // No cached user, or an empty or null real name, leaves the field blank.
        UserInfo info = UserInfoData.getInstance().queryLocalUserItem();
        String name = info != null ? info.getReal_name() : null;
        if (!TextUtils.isEmpty(name)) {
            activity.nameInput.setText(name);
        }

        activity.presenter = new MiddleModifyNamePresenter(activity);

    }


    @Override
    public void onBackPressed() {
        try {
            // Slots 0 this and 1 the join point, read by
            // ModifyNameForInterceptActivity$AjcClosure3.
            JoinPoint joinPoint = Factory.makeJP(backPressedPoint, this, this);
            Object[] os = {this, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * super.onBackPressed is not called, so the back key does not close this screen by itself; the
     * body only calls UserInfoManager.logout.
     */
    static final void logoutOnBackBody(ModifyNameForInterceptActivity activity, JoinPoint jp) {
        UserInfoManager.logout(activity);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // Slots 0 this, 1 the clicked view and 2 the join point, read by
            // ModifyNameForInterceptActivity$AjcClosure5.
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            Object[] os = {this, v, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$AjcClosure5(os).linkClosureAndJoinPoint(69648));
            // Click tracking runs after the advice returns. If the advice throws, control jumps to
            // the catch and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(ModifyNameForInterceptActivity activity, View v, JoinPoint jp) {
        // Only the commit button is handled, and any other view id is ignored. Nothing is
        // validated here: the raw text goes to the confirm dialog and is checked by checkAndCommit
        // only after the user confirms.
        if (v.getId() == R.id.tv_middle_modify_name_commit) {
            //提交
            String name = activity.nameInput.getText().toString();
            activity.showConfirmNameDialog(name);
        }
    }


    /**
     * 隐藏软键盘
     *
     * @param view 用于获取窗口 token 的 view
     * @return 是否成功隐藏
     */
    public static boolean hideKeyboard(View view) {
        // Returns false without hiding when there is no input method service or it is not active.
        // Otherwise it returns what hideSoftInputFromWindow reports for the view's application
        // window token.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            //获取view的token 即activity的token,来隐藏输入法
            return inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        return false;
    }

    // 姓名需为2到10个汉字，否则提示错误
    final void checkAndCommit(String middle) {
        boolean error = false;
        // Length counts chars, so a valid name has 2 to 10 chars inclusive. A 1-char or 11-char
        // name fails here, and the per-char check never runs for it.
        if (Utils.isStringEmpty(middle) || middle.length() < 2 || middle.length() > 10) {
            error = true;
        } else {
            // Each char is tested alone as a one-char string by StringUtil.isContainsChinese. A
            // single failing char, for example a Latin letter after two Chinese chars, fails the
            // whole name.
            for (int i = 0; i <= middle.length() - 1; i++) {
                if (!StringUtil.isContainsChinese("" + middle.charAt(i))) {
                    error = true;
                    break;
                }
            }
        }
        if (error) {
            // On error the name is not committed, and focus and the keyboard are left as they
            // were.
            YQZYToast.getCustomToast(R.string.middle_modify_name_realname_error, true).show();
            return;
        }
        nameInput.clearFocus();
        ModifyNameForInterceptActivity.hideKeyboard(nameInput);
        presenter.commit(middle);
    }

    private void showConfirmNameDialog(String name) {
        // The same toggle as in showCommitError: if a dialog in confirmDialog is showing, the tap
        // only closes it and no confirm dialog appears. The next tap builds a new one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            return;
        }
        // The hint is R.string.middle_modify_name_hint formatted with the name.
        // ModifyNameForInterceptActivity$3 keeps that same name and commits it on confirm, while
        // ModifyNameForInterceptActivity$4 only dismisses.
        confirmDialog = MiddleDialog.getMiddleAlertDialog(this, "",
                getResources().getString(R.string.middle_modify_name_hint, name),
                new ModifyNameForInterceptActivity$3(this, name),
                new ModifyNameForInterceptActivity$4(this),
                false,
                getString(R.string.middle_modify_confirm),
                getString(R.string.cancel));
        confirmDialog.show();
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown unchanged. The return type
     * only lets callers write "throw rethrow(throwable)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 供切面闭包调用父类的 onCreate
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
