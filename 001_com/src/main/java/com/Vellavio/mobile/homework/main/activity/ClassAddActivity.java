/*
 * Confirms which of a teacher's classes a student joins. onCreate takes a ClazzListItem from the
 * launch intent and closes at once if it has no classes; otherwise findViews and initViews fill in
 * the school and teacher lines. The class name and select button open ClassSeleActivity, whose
 * result sets selectedClazz, and submit checks that choice before showing a confirm dialog.
 * Confirming either opens AddNameActivity, during registration or when the item allows the
 * kuailexue choice, or posts a join request, refreshes user info and goes to the main page through
 * the middle-module service.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.StudentNormalDialog;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ClassAddNewApiParameter;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 确认添加的班级
 *
 */
public class ClassAddActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. CLASS_ITEM both receives the item here and passes it on to
     * ClassSeleActivity.
     */
    public static final String CLASS_ITEM = "class_item";
    public static final String KEY_KUAILEXUE = "is_kuailexue";
    public static final String KEY_KUAILEXUE_NUM_MUST_FILL = "key_kuailexue_num_must_fill";
    public static final String CLASS_ADD_IS_FROM_REGIST = "is_from_regist";

    CommonHeaderView headerView;
    private TextView schoolNameView;
    private TextView teacherNameView;
    private CustomTextView classNameView;
    private TextView submitView;

    private Dialog loadingDialog;

    /**
     * Set only in onCreate from the launch intent; the views are built only when it is non-null
     * with at least one class.
     */
    private ClazzListItem clazzItem;
    /**
     * Empty until ClassSeleActivity returns a choice; the submit check rejects a null value.
     */
    private ClazzListItem.ClazzInfoItem selectedClazz;

    /**
     * True changes the button to the next-step label and sends confirmation into the registration
     * branch.
     */
    private boolean fromRegist;

    private void initViews() {
        // An empty school or teacher name gets a not-found line. The subject is appended in
        // brackets only when present, so a teacher with a subject shows as the name followed by
        // the subject in parentheses.
        if (Utils.isStringEmpty(clazzItem.getSchool_name())) {
            schoolNameView.setText("未获取到学校");
        } else {
            schoolNameView.setText("学校: " + clazzItem.getSchool_name());
        }
        if (Utils.isStringEmpty(clazzItem.getTeacher_name())) {
            teacherNameView.setText("未获取到老师姓名");
        } else {
            if (!Utils.isStringEmpty(clazzItem.getSubject())) {
                teacherNameView.setText("老师： " + clazzItem.getTeacher_name() + "(" + clazzItem.getSubject() + ")");
            } else {
                teacherNameView.setText("老师： " + clazzItem.getTeacher_name());
            }
        }
        if (fromRegist) {
            submitView.setText("下一步");
        } else {
            submitView.setText("加入");
        }
    }

    private void findViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_add_class));
        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClassAddActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        schoolNameView = (TextView) findViewById(R.id.main_class_school_name);
        teacherNameView = (TextView) findViewById(R.id.main_class_teacher_name);
        submitView = (TextView) findViewById(R.id.main_class_add_submit);
        classNameView = (CustomTextView) findViewById(R.id.main_class_name);
        findViewById(R.id.main_class_not_found).setOnClickListener(this);
        findViewById(R.id.main_add_class_select_btn).setOnClickListener(this);
        submitView.setOnClickListener(this);
        classNameView.setOnClickListener(this);

    }

    /**
     * Handles only request 402, the code onClick uses to open ClassSeleActivity, and only with
     * RESULT_OK and non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 判断请求码
        if (resultCode == RESULT_OK && requestCode == 402) {
            // 获取结果
            if (data != null) {
                // A result without a "sele_item" extra keeps the earlier choice and only shows a
                // toast.
                ClazzListItem.ClazzInfoItem selectedItem = (ClazzListItem.ClazzInfoItem) data.getSerializableExtra("sele_item");
                if (selectedItem == null) {
                    YQZYToast.getCustomToast("返回值有误").show();
                    return;
                }
                selectedClazz = selectedItem;
                classNameView.setText(selectedItem.getClazz_name());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void beginNextActivity() {
        // Looked up by the "middle_module" name; if no service is returned, nothing navigates and
        // the screen stays open.
        IMiddleService service = (IMiddleService) ServiceCenterManager.getService("middle_module");
        if (null != service) {
            service.goMainPage(ClassAddActivity.this);
        }
    }

    protected void joinSelectedClass() {
        // The confirm dialog is closed first. This method runs from the dialog's confirm button,
        // so alertDialog has been set by then.
        alertDialog.cancel();
        // Both AddNameActivity branches pass the same extras except login_status, which is false
        // during registration and true for a logged-in user.
        if (fromRegist) {
            // 进入注册流程
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("class_id", selectedClazz.getClazz_id());
            intent.putExtra("class_name", selectedClazz.getClazz_name());
            intent.putExtra("is_kuailexue", clazzItem.isKuailexue_choice());
            intent.putExtra("teacher_id", clazzItem.getTeacher_id());
            intent.putExtra("login_status", false);
            intent.putExtra("ktwelve", clazzItem.getKtwelve());
            intent.putExtra(KEY_KUAILEXUE_NUM_MUST_FILL, clazzItem.isRequire_klx_scan_number());
            startActivity(intent);
        } else {
            // 如果是快乐学，就到添加姓名页面。不是则绑定班级
            if (clazzItem.isKuailexue_choice()) {
                Intent intent = new Intent(this, AddNameActivity.class);
                intent.putExtra("class_id", selectedClazz.getClazz_id());
                intent.putExtra("class_name", selectedClazz.getClazz_name());
                intent.putExtra("is_kuailexue", clazzItem.isKuailexue_choice());
                intent.putExtra("teacher_id", clazzItem.getTeacher_id());
                intent.putExtra("login_status", true);
                intent.putExtra("ktwelve", clazzItem.getKtwelve());
                intent.putExtra(KEY_KUAILEXUE_NUM_MUST_FILL, clazzItem.isRequire_klx_scan_number());
                startActivity(intent);
            } else {
                // Only a logged-in user whose item lacks the kuailexue choice joins directly from
                // this screen.
                submitJoinClass(clazzItem.getTeacher_id(), selectedClazz);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_class_add_submit) { // 提交加入班级

            // Needs a selected class with a non-zero id, a non-zero teacher id and isClazz_status
            // true. This guard is what keeps selectedClazz non-null in joinSelectedClass.
            if (selectedClazz == null || selectedClazz.getClazz_id() == 0
                    || clazzItem.getTeacher_id() == 0 || !selectedClazz.isClazz_status()) {
                YQZYToast.getCustomToast(R.string.main_alert_sele_no_class, true).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Reached only after the guard above passes, so the dialog names a class with a
            // non-zero id and a true status.
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "join_class_click_next");
            showJoinConfirmDialog(selectedClazz.getClazz_name());
        } else if (id == R.id.main_class_name || id == R.id.main_add_class_select_btn) {
            // The picker opens only when the item has at least one class. The current class id is
            // passed along when a class with a non-zero id is already selected.
            if (clazzItem != null && clazzItem.getClazz_list() != null && clazzItem.getClazz_list().size() > 0) {
                Intent intent = new Intent(this, ClassSeleActivity.class);
                intent.putExtra(CLASS_ITEM, clazzItem);
                if (null != selectedClazz && 0 != selectedClazz.getClazz_id()) {
                    intent.putExtra("class_id", selectedClazz.getClazz_id());
                }
                startActivityForResult(intent, 402);
            }
        } else if (id == R.id.main_class_not_found) { // 找不到班级/机构
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "no_class_button");
            // Opens online support with the account question type.
            OnlineServiceUtil.loadKfConfig(this, "{questionType=question_account_ms}");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_class_add_activity);
        clazzItem = (ClazzListItem) getIntent().getSerializableExtra(CLASS_ITEM);
        fromRegist = getIntent().getBooleanExtra(CLASS_ADD_IS_FROM_REGIST, false);

        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_to_join_the_class");
        // Checked before any view is looked up, so an intent without classes finishes the screen
        // before findViews runs.
        if (clazzItem == null || clazzItem.getClazz_list() == null
                || clazzItem.getClazz_list().size() == 0) { // 没能得到班级相关信息
            finish();
            return;
        }

        findViews();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showToast(String toastStr) {
        // Prefixing "" turns a null message into the text "null" instead of passing null on.
        YQZYToast.getCustomToast("" + toastStr, true).show();
    }

    /**
     * Created anew for each confirm prompt; both dialog buttons cancel whichever dialog this field
     * holds.
     */
    private StudentNormalDialog alertDialog;

    private void showJoinConfirmDialog(String info) {

        // The dialog title is "加入" followed by the class name. Confirm continues to
        // joinSelectedClass, and the other button only closes the dialog.
        alertDialog = BaseCustomDialog.getAlertDialog(this, "加入" + info,
                getString(R.string.main_add_class_confirm),
                new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        joinSelectedClass();
                        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "popup_click_to_join");
                    }
                }, new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        alertDialog.cancel();
                        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "popup_click_not_to_join");
                    }
                }, false, "确认加入", "暂不加入");
        alertDialog.show();
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "confirm_class_popup");
        alertDialog.setTitleSingleLine();
    }

    private void submitJoinClass(final long teacherID, final ClazzListItem.ClazzInfoItem clazzInfo) {
        // A null class ends the call before any dialog or request.
        if (clazzInfo == null) {
            return;
        }
        // A new loading dialog replaces the field on each submit, and both callbacks cancel it.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "正在提交,请稍等...");
        loadingDialog.show();

        StudyCraftRequestFactory.request(new ClassAddNewApiParameter(teacherID, clazzInfo.getClazz_id()),
                new StudyCraftApiListener() {

                    @Override
                    public void onApiCompleted(ApiResponseData data) {
                        // Responses arriving after the screen started finishing are ignored.
                        if (isFinishing()) {
                            return;
                        }
                        loadingDialog.cancel();
                        YQZYToast.getCustomToast("添加班级成功!").show();

                        // After a successful join the user info is reloaded. Both outcomes end in
                        // beginNextActivity, so the main page opens even if the refresh fails.
                        RefreshUserInfoData.getInstance().request(
                                ClassAddActivity.this,
                                new RefreshUserInfoData.onFreshUserInfoFinishLinstener() {

                                    @Override
                                    public void onFreshUserInfo(UserInfo userInfo) {
                                        beginNextActivity();
                                    }

                                    @Override
                                    public void onFreshUserError(int errorCode, String errorInfo) {
                                        // Refresh failed: store the joined class in the local user record
                                        String user_id = SharedPreferencesManager.getString(
                                                "shared_preferences_set", "login_user_id", "");
                                        Gson gsson = GsonUtils.getGsson();
                                        // The local record is updated in place and saved again as
                                        // JSON under the login user id read above. If no local
                                        // record exists, only the navigation happens.
                                        UserInfo userItem = UserInfoData.getInstance().queryLocalUserItem();
                                        if (null != userItem) {
                                            userItem.setClazz_id(clazzInfo.getClazz_id());
                                            userItem.setClazz_name(clazzInfo.getClazz_name());
                                            userItem.setKtwelve(clazzInfo.getKtwelve());
                                            userItem.setRawData(gsson.toJson(userItem));
                                            UserInfoData.getInstance().insertOrReplace(user_id, gsson.toJson(userItem));
                                        }
                                        beginNextActivity();
                                    }
                                });
                    }

                    @Override
                    public void onApiError(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        // The error path closes the dialog and shows the server message, leaving
                        // the user on this screen to try again.
                        loadingDialog.cancel();
                        showToast(message);
                    }

                });

    }

}
