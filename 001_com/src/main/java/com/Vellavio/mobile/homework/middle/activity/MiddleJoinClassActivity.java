/*
 * Lets a student pick one of a teacher's classes and then either join it or, when switching
 * classes, check that the switch is allowed. onCreate reads the teacher and class list from the
 * intent and stops the screen if the list is empty. Tapping the class name opens a picker for
 * result, and onActivityResult stores the chosen class. Submit checks the choice and shows a
 * confirm dialog, whose confirm button calls joinSelectedClass. That method picks the add request
 * or the validate request from fromType. clazzItem, selectedClazzInfo and normalDialog are shared
 * across these steps.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleClassAddNewApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleValidateJoinclazzApiParameter;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class MiddleJoinClassActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView schoolNameView;
    private TextView teacherNameView;
    private TextView submitView;
    private TextView clazzNameView;

    /**
     * Comes from the CLASS_ITEM extra; whenever the views exist it is non-null with a non-empty
     * class list, because onCreate finishes the screen otherwise.
     */
    MiddleClazzListItem clazzItem;
    /**
     * Stays null until the picker returns a class; the submit check and both requests read it.
     */
    MiddleClazzListItem.MiddleClazzInfoItem selectedClazzInfo;
    Dialog loadingDialog;
    /**
     * Kept as a field so joinSelectedClass and the cancel button can dismiss the dialog that
     * showJoinConfirmDialog built.
     */
    MiddleNormalDialog normalDialog;

    public static final String CLASS_ITEM = "class_item";
    /**
     * Read from the "from_type" extra. Only "is_from_change_class" picks the validate path and the
     * "更换" label; null or any other value picks the add path.
     */
    private String fromType;

    public static final String TITLE = "加入班级";

    @Override
    public String fillReportTitle() {
        return TITLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 302 matches the startActivityForResult call in onClick; cancelled results and other
        // codes leave the selection unchanged.
        if ((resultCode == Activity.RESULT_OK) && requestCode == 302 && data != null) {
            final MiddleClazzListItem.MiddleClazzInfoItem seleItem = (MiddleClazzListItem.MiddleClazzInfoItem) data
                    .getSerializableExtra("sele_item");
            // A missing item shows a toast and returns before super.onActivityResult is reached.
            if (seleItem == null) {
                YQZYToast.getCustomToast("返回值有误").show();
                return;
            }
            selectedClazzInfo = seleItem;
            clazzNameView.setText(seleItem.getClazz_name());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.middle_class_add_submit) {
            // Any one failure shows the alert instead of the dialog: no selection, a class id of
            // 0, a teacher id of 0, or a class whose status is false. clazzItem is non-null here,
            // since the listeners are only set after onCreate's check.
            if (selectedClazzInfo == null || selectedClazzInfo.getClazz_id() == 0 || clazzItem.getTeacher_id() == 0 || !selectedClazzInfo
                    .isClazz_status()) {
                YQZYToast.getCustomToast(R.string.middle_alert_sele_no_class, true).show();
            } else {
                showJoinConfirmDialog(selectedClazzInfo.getClazz_name());
            }
        } else if (id == R.id.middle_class_name) {
            // The picker opens only when there are classes to show; the current class id is added
            // only once a real class has been chosen.
            if (clazzItem != null && clazzItem.getClazz_list() != null && clazzItem.getClazz_list().size() > 0) {
                Intent intent = new Intent(this, MiddleClassSeleActivity.class);
                intent.putExtra(CLASS_ITEM, clazzItem);
                if (selectedClazzInfo != null && selectedClazzInfo.getClazz_id() != 0) {
                    intent.putExtra("class_id", selectedClazzInfo.getClazz_id());
                }
                startActivityForResult(intent, 302);
            }
        } else if (id == R.id.middle_class_not_found) {
            Intent intent = new Intent(this, StudentCommonWebViewActivity.class);
            // The help page address is the API base URL followed by the shared help path.
            intent.putExtra("load_url", StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.commonClassHelpUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_class_add_activity);
        clazzItem = (MiddleClazzListItem) getIntent().getSerializableExtra(CLASS_ITEM);
        fromType = getIntent().getStringExtra("from_type");

        // If the screen finishes here, initViews never runs, so no click listeners exist and
        // onClick cannot run with a null clazzItem.
        if (clazzItem == null || clazzItem.getClazz_list() == null || clazzItem.getClazz_list().size() == 0) {
            finish();
        } else {
            initViews();
            showClassInfo();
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
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Reached only from the confirm button, so normalDialog exists and selectedClazzInfo has
     * already passed the submit check. Cancelling first closes the dialog before any request
     * starts.
     */
    protected void joinSelectedClass() {
        normalDialog.cancel();
        if (Utils.isStringEquals(fromType, "is_from_change_class")) {
            requestValidateJoin(clazzItem.getTeacher_id(), selectedClazzInfo.getClazz_id());
        } else {
            requestAddClazz(clazzItem.getTeacher_id(), selectedClazzInfo.getClazz_id());
        }

    }

    private void initViews() {
        MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        headerView.setImageVisible(View.VISIBLE, View.GONE);
        headerView.setCenterText(fillReportTitle());
        headerView.setCenterTextBold();
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int v) {
                if (v == 0) {
                    finish();
                }
            }
        });

        schoolNameView = (TextView) findViewById(R.id.middle_class_school_name);
        teacherNameView = (TextView) findViewById(R.id.middle_class_teacher_name);
        submitView = (TextView) findViewById(R.id.middle_class_add_submit);
        clazzNameView = (TextView) findViewById(R.id.middle_class_name);
        findViewById(R.id.middle_class_not_found).setOnClickListener(this);
        submitView.setOnClickListener(this);
        clazzNameView.setOnClickListener(this);
    }

    private void showClassInfo() {
        // Each label falls back to fixed text when the value is empty. With a teacher name and a
        // subject, the teacher line becomes the name followed by the subject in parentheses.
        if (Utils.isStringEmpty(clazzItem.getSchool_name())) {
            schoolNameView.setText("未获取到学校");
        } else {
            schoolNameView.setText("学校: " + clazzItem.getSchool_name());
        }

        if (Utils.isStringEmpty(clazzItem.getTeacher_name())) {
            teacherNameView.setText("未获取到老师姓名");
        } else {
            if (Utils.isStringEmpty(clazzItem.getSubject())) {
                teacherNameView.setText("老师： " + clazzItem.getTeacher_name());
            } else {
                teacherNameView.setText("老师： " + clazzItem.getTeacher_name() + "(" + clazzItem.getSubject() + ")");
            }
        }

        // An empty fromType sets no text, so the button keeps the label from the layout.
        if (!Utils.isStringEmpty(fromType)) {
            if (Utils.isStringEquals(fromType, "is_from_change_class")) {
                submitView.setText("更换");
            } else {
                submitView.setText("加入");
            }
        }
    }

    final void showToast(String txt) {
        // Joining with "" means a null message is shown as the text "null" rather than failing.
        YQZYToast.getCustomToast("" + txt, true).show();
    }

    //向后台发送添加班级
    private void requestAddClazz(final long teacher_id, final long class_id) {

        // A new loading dialog is built on each call, so the field always points to the dialog for
        // the latest request.
        loadingDialog = MiddleDialog.getLoadingDialog(MiddleJoinClassActivity.this, "正在提交,请稍等...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        MiddleClassAddNewApiParameter classAddNewApiParameter = new MiddleClassAddNewApiParameter(teacher_id, class_id);
        MiddleRequestFactory.request(classAddNewApiParameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData apiRequest) {
                // On success the loading dialog closes and event 3000 is sent without waiting.
                // RESULT_OK is then set, so the screen that started this one can tell a class was
                // added before this screen finishes.
                loadingDialog.cancel();
                YQZYToast.getCustomToast("添加老师成功!").show();
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3000));
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onApiError(int errorCode, String msg) {
                // On failure the screen stays open with the same selection, so the user can
                // confirm again.
                loadingDialog.cancel();
                showToast(msg);
            }
        });

    }

    private void showJoinConfirmDialog(String className) {// 加入班级确认dialog
        // The first listener runs the join and the second only closes the dialog. The class name
        // is placed after "加入" in the title.
        normalDialog = MiddleDialog.getMiddleAlertDialog(this, "加入" + className, "请确认是否加入新班级，加错班级将不能收到你的练习", new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                joinSelectedClass();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                normalDialog.cancel();
            }
        }, false, "确认加入", "暂不加入");
        normalDialog.show();
        // The message view can be reached only after show(); it is made visible and its side icons
        // are removed.
        TextView messageTxt = normalDialog.getAlertMessageTextView();
        messageTxt.setVisibility(View.VISIBLE);
        messageTxt.setCompoundDrawables(null, null, null, null);
    }

    private void requestValidateJoin(long teacher_id, long class_id) {

        // No loading dialog is shown on this path, and success does not finish this screen; it
        // opens a follow-up screen instead.
        MiddleValidateJoinclazzApiParameter validateJoinclazzApiParameter = new MiddleValidateJoinclazzApiParameter(teacher_id, class_id);
        MiddleRequestFactory.request(validateJoinclazzApiParameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData apiRequest) {
                // The flag picks the scan-code screen or the verify-code screen. Both get the
                // class id, class name, teacher id and type "change_class"; only the scan screen
                // also gets the require_klx_scan_number flag.
                if (clazzItem.isKuailexue_choice()) {//是快乐学老师
                    Intent intent = new Intent(MiddleJoinClassActivity.this, MiddleInputScanCodeActivity.class);
                    intent.putExtra("class_id", selectedClazzInfo.getClazz_id());
                    intent.putExtra("class_name", selectedClazzInfo.getClazz_name());
                    intent.putExtra("teacher_id", clazzItem.getTeacher_id());
                    intent.putExtra("require_klx_scan_number", clazzItem.isRequire_klx_scan_number());
                    intent.putExtra("type", "change_class");
                    startActivity(intent);
                } else {//不是快乐学老师
                    Intent intent = new Intent(MiddleJoinClassActivity.this, MiddleVerifyCodeActivity.class);
                    intent.putExtra("class_id", selectedClazzInfo.getClazz_id());
                    intent.putExtra("class_name", selectedClazzInfo.getClazz_name());
                    intent.putExtra("teacher_id", clazzItem.getTeacher_id());
                    intent.putExtra("type", "change_class");
                    startActivity(intent);
                }
            }

            @Override
            public void onApiError(int errorCode, String msg) {
                // A failed check only shows the server message; no screen is opened and the
                // selection is kept.
                showToast(msg);
            }
        });

    }
}
