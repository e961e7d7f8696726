/*
 * Screen where a logged-in user edits their real name. onCreate and onClick each wrap their body
 * in a join point for SafeAspectJ's around advice, which reaches onCreateAdvice and onClickAdvice
 * through the AjcClosure classes. A commit click opens a confirm dialog, and its confirm listener
 * calls checkAndCommitName, which validates the name and passes an accepted one to the presenter.
 * commitSuccess and showCommitError handle the two outcomes: a toast whose detach ends the screen,
 * or a second dialog. confirmDialog is shared by both dialogs and by the listener classes that
 * dismiss it.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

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
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleUpdateNameActivity extends MyBaseActivity implements View.OnClickListener, MiddleModifyNameContract.View {
    /**
     * Static descriptions of onCreate and onClick, built once by initJoinPoints in the static
     * initializer; each call builds only its own join point from them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private EditText nameEdit;
    private View commitButton;
    private MiddleCommonHeaderView headerView;
    /**
     * This is set only at the end of onCreateAdvice, and checkAndCommitName calls it, so no commit
     * can happen before onCreate has run.
     */
    private MiddleModifyNameContract.Presenter presenter;
    /**
     * Built on the first showLoadingDialog call and reused by every later call.
     */
    private Dialog loadingDialog;
    /**
     * The field is package-private so the listener classes can dismiss it. It holds whichever
     * dialog was built last: the rename confirm dialog or the commit-error dialog.
     */
    MiddleNormalDialog confirmDialog;

    static {
        initJoinPoints();
    }

    private void showConfirmDialog(final String realName) {
        // Works as a toggle: if a dialog is already showing, this call only dismisses it.
        // Otherwise a new dialog is built on every call.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        } else {
            // The message is middle_modify_name_hint formatted with the typed name. The first
            // listener validates and submits that name; the second only dismisses.
            confirmDialog = MiddleDialog.getMiddleAlertDialog(MiddleUpdateNameActivity.this, "", getResources()
                    .getString(R.string.middle_modify_name_hint, realName), new MiddleUpdateNameActivity$2(this, realName),
                    new MiddleUpdateNameActivity$3(this), false, getString(R.string.middle_modify_confirm), getString(R.string.cancel));
            confirmDialog.show();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 48);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity", "android.view.View", "v",
                "", "void"), 92);
    }

    // The body runs as SafeAspectJ around-advice in onCreateAdvice.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what MiddleUpdateNameActivity$AjcClosure1.run reads: activity
            // at 0, Bundle at 1, join point at 2.
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onCreateAdvice(MiddleUpdateNameActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // This goes through superOnCreate because a static method cannot call super directly.
        activity.superOnCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise find
        // no views.
        activity.setContentView(R.layout.middle_motify_name_activity);
        // The field is declared as EditText, but the view is cast to ClearEditText, so the layout
        // must hold that type at this id.
        activity.nameEdit = (ClearEditText) activity.findViewById(R.id.et_middle_modify_name);
        activity.commitButton = activity.findViewById(R.id.tv_middle_modify_name_commit);
        activity.headerView = (MiddleCommonHeaderView) activity.findViewById(R.id.mchv_modify_name_header);
        activity.headerView.setImageVisible(View.VISIBLE, View.GONE);
        activity.headerView.setCenterTextBold();
        activity.headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // Back clicks go to MiddleUpdateNameActivity$1, which finishes the screen only for type 0.
        activity.headerView.setOnClickBackListener(new MiddleUpdateNameActivity$1(activity));
        // The activity itself listens for commit clicks; onClickAdvice filters them by view id.
        activity.commitButton.setOnClickListener(activity);
        activity.headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        activity.headerView.setCenterText("修改姓名");
        // With no stored user or no login, the user is logged out, but execution continues and the
        // presenter is still created below.
        UserInfo info = UserInfoData.getInstance().queryLocalUserItem();
        if (info != null && UserInfoManager.isLogin()) {
            String realName = info.getReal_name();
            // A null or empty stored name leaves the field as the layout defines it.
            if (!TextUtils.isEmpty(realName)) {
                activity.nameEdit.setText(realName);
            }
        } else {
            UserInfoManager.logout(activity);
        }
        activity.presenter = new MiddleModifyNamePresenter(activity);
    }

    final void checkAndCommitName(String realName) {
        // isfalse ends up true when the name is rejected.
        boolean isfalse = false;
        // An accepted name has 2 to 10 characters, and each character must pass
        // StringUtil.isContainsChinese when tested on its own. For example, a name of 1 or 11
        // characters skips the loop and is rejected. A null or empty name is rejected as well.
        if (!Utils.isStringEmpty(realName) && realName.length() >= 2 && realName.length() <= 10) {
            for (int i = 0; i < realName.length(); i++) {
                // Each character is tested as a one-character string; the loop stops at the first
                // one that fails.
                String temp = "" + realName.charAt(i);
                if (!StringUtil.isContainsChinese(temp)) {
                    isfalse = true;
                    break;
                }
            }
        } else {
            isfalse = true;
        }
        if (isfalse) {
            // A rejected name only shows the error toast; no focus, keyboard or presenter change
            // happens.
            YQZYToast.getCustomToast(R.string.middle_modify_name_realname_error, true).show();
            return;
        }
        // Focus is cleared and the keyboard hidden before the presenter is called.
        nameEdit.clearFocus();
        hideKeyboard(nameEdit);
        presenter.commit(realName);
    }

    public static boolean hideKeyboard(View focusView) {
        // Returns true only when an input method manager exists, is active, and reports that it
        // hid the keyboard; otherwise it returns false.
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            return imm.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void setPresenter(MiddleModifyNameContract.Presenter presenter) {

    }

    @Override
    public void commitSuccess(final String realName) {
        Toast toast = YQZYToast.getCustomToast("客服将在48小时内审核，请耐心等待");
        // The screen is not finished here. MiddleUpdateNameActivity$4 sets the result and finishes
        // when this toast's view detaches, so the activity stays open while the toast is visible.
        toast.getView().addOnAttachStateChangeListener(new MiddleUpdateNameActivity$4(this, realName));
        toast.show();
    }

    @Override
    public void showCommitError(String error) {
        // This is the same toggle as showConfirmDialog. The message quotes the error argument, and
        // both listeners, $5 and $6, only dismiss the dialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        } else {
            confirmDialog = MiddleDialog.getMiddleAlertDialog(MiddleUpdateNameActivity.this, "",
                    "“" + error + "”" + "在您的班级里已存在，请联系您的老师帮忙确认。", new MiddleUpdateNameActivity$5(this),
                    new MiddleUpdateNameActivity$6(this), false, getString(R.string.middle_modify_confirm), getString(R.string.cancel));
            confirmDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // The loading dialog is built once and then reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = MiddleDialog.getLoadingDialog(MiddleUpdateNameActivity.this, "正在提交...");
        }
        loadingDialog.show();
    }

    @Override
    public void showToast(String text) {
        YQZYToast.getCustomToast(text).show();
    }

    @Override
    public void showToast(int resId) {
        YQZYToast.getCustomToast(resId).show();
    }

    @Override
    public String fillReportTitle() {
        try {
            // Any exception here is printed, and an empty string is returned instead. For example,
            // if this is called before onCreate sets headerView, the null access is caught here.
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void dismissDialog() {
        // Does nothing if no loading dialog was ever built or if it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // The body runs as SafeAspectJ around-advice in onClickAdvice.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what MiddleUpdateNameActivity$AjcClosure3.run reads: activity,
            // view, join point.
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns; if the advice throws, the click is not
            // tracked and the exception is rethrown.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickAdvice(MiddleUpdateNameActivity activity, View v, JoinPoint point) {
        // Only the commit button is handled, and the dialog receives the field's current text.
        if (v.getId() == R.id.tv_middle_modify_name_commit) {
            activity.showConfirmDialog(activity.nameEdit.getText().toString());
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateAdvice reach the superclass onCreate, which it cannot call through
     * super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
