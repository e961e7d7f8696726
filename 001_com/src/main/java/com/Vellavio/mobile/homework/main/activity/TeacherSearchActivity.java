/*
 * Lets a student enter a teacher's ID or phone number, confirm the user agreements, and fetch that
 * teacher's class list. onCreate reads the registration flag and builds the views. The next button
 * either opens the agreement confirmation dialog or calls searchTeacher, which shows a loading
 * dialog and hands off to queryClassList. The request listener closes that dialog and then either
 * opens ClassAddActivity with request code 400 or shows the server message. An OK result from that
 * screen closes this one too, and isFromRegist is passed forward and also changes what Back does.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ClassListGetApiParameter;
import com.Vellavio.mobile.homework.main.api.ClassListGetApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.Vellavio.mobile.homework.main.view.AgreementConfirmDialog;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class TeacherSearchActivity extends MyBaseActivity implements View.OnClickListener {
    public static String TITLE = "找到你的老师";

    /**
     * Read in onCreate and passed on unchanged to ClassAddActivity, so both screens agree on
     * whether the user came from registration.
     */
    public static final String CLASS_ADD_IS_FROM_REGIST = "is_from_regist"; // 是否从注册流程进入

    CommonHeaderView headerView;
    private EditText teacherIdInput;
    private CustomTextView nextButton;
    private CustomTextView agreementText;
    private CustomTextView agreementView;
    private AgreementConfirmDialog agreementDialog;
    private final YrLogger logger = new YrLogger("SearchTeacherActivity");
    /**
     * False when the launching intent carries no such extra.
     */
    private boolean isFromRegist;
    /**
     * Holds the raw text read in searchTeacher; the request listener reads the method parameter of
     * the same value, not this field.
     */
    private String teacherId;
    /**
     * A new dialog is created on every searchTeacher call, and either request callback cancels it.
     */
    private Dialog loadingDialog;

    /**
     * Returns the header's centre text, or an empty string if the lookup throws, for example when
     * called before initViews has assigned headerView.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 400 is the request code queryClassList uses to open ClassAddActivity; an OK result there
        // also closes this screen, while any other result leaves the user here to search again.
        if (resultCode == RESULT_OK && requestCode == 400) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Starting GuideActivity with NEW_TASK and CLEAR_TASK removes the activities already in
        // the task; super still runs afterwards, so this screen finishes as usual.
        if (isFromRegist) {
            Intent mIntent = new Intent(this, GuideActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_btn_next) {
            // 未同意用户协议时先弹窗确认
            if (!agreementView.isSelected()) {
                // Kept in a field so the anonymous listener can dismiss the same dialog instance
                // it belongs to.
                agreementDialog = new AgreementConfirmDialog(this, R.style.middle_normal_tran_dialog_style, true,
                        new AgreementConfirmDialog.HintDialogListener() {
                            @Override
                            public void noListener() {
                                agreementDialog.dismiss();
                            }

                            @Override
                            public void yesListener() {
                                // Accepting in the dialog ticks the checkbox, so a later tap on
                                // next skips the dialog; the same event is logged on both paths,
                                // so each search is counted once.
                                agreementView.setSelected(true);
                                agreementDialog.dismiss();
                                StudentStatisticsManager.onEventInfo("m_sAY0oI7P",
                                        "teacher_number_click_next");
                                // 用户在弹窗中同意协议后继续查找
                                searchTeacher();
                            }
                        });
                agreementDialog.show();
            } else {
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P",
                        "teacher_number_click_next");
                searchTeacher();
            }
        } else if (id == R.id.main_login_with_agreement_clause) {
            // setBtnStatus reads only hasInput, so toggling the agreement does not change the
            // button's look; the agreement is checked when next is tapped instead.
            agreementView.setSelected(!agreementView.isSelected());
            setBtnStatus();
        }
        // Runs for every click on this listener, including clicks matched by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused input visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_teacher_search_activity);
        isFromRegist = getIntent().getBooleanExtra(CLASS_ADD_IS_FROM_REGIST, false);
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P",
                "load_the_teacher_number");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each analytics or push pause call here is paired with the matching resume call in
        // onResume.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * Only the background changes; the button stays clickable with empty input, and searchTeacher
     * handles that case with a toast.
     */
    public void setBtnStatus() {
        if (hasInput) {
            nextButton.setBackgroundResource(R.drawable.main_user_btn_bg_selector);
        } else {
            nextButton.setBackgroundResource(R.drawable.main_shape_50dp_corner_e1eff9);
        }
    }

    /**
     * Starts false, and the button's background is not set from it until the first text change or
     * agreement tap, so the layout decides the initial look.
     */
    private boolean hasInput = false;

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setOnClickBackListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TeacherSearchActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        headerView.setCenterText(getResources().getString(R.string.main_find_teacher_title));
        teacherIdInput = (EditText) findViewById(R.id.main_edit_teacher_id);
        nextButton = (CustomTextView) findViewById(R.id.main_btn_next);
        findViewById(R.id.main_btn_next).setOnClickListener(this);
        agreementView = (CustomTextView) findViewById(R.id.main_login_with_agreement_clause);
        agreementText = (CustomTextView) findViewById(R.id.main_login_with_agreement_text);
        agreementView.setOnClickListener(this);

        teacherIdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "1" gives length 1, so true; deleting that character gives length 0, so
                // false.
                hasInput = (s.length() > 0);
                setBtnStatus();
            }
        });
        // 设置协议蓝色，可以跳转的文字
        ClickableSpan userProtocolSpan = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter
                        .getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl+StaticResourceDataManager.userProtocolUrl)
                        .navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // Overriding without calling super skips the default link colour and underline, so the
            // ForegroundColorSpan set below supplies the colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Same as the span above, but loads the privacy policy path.
        ClickableSpan privateSpan = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter
                        .getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl+StaticResourceDataManager.userPrivacyUrl)
                        .navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Same again, loading the usage agreement path.
        ClickableSpan childrenSpan = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                YQRouter
                        .getIntance()
                        .build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl+StaticResourceDataManager.usageAgreementUrl)
                        .navigation(getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The span offsets below are character indices into this exact literal, so they must be
        // recounted if the wording changes.
        SpannableString spanStr = new SpannableString("我已阅读并同意用户服务协议、隐私保护政策、儿童隐私政策");
        // 协议名称部分设为蓝色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0599f6")), 7, spanStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(userProtocolSpan, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(privateSpan, 14, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(childrenSpan, 22, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setText(spanStr);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpans; the
        // transparent highlight hides the tint a tapped span would otherwise show.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        nextButton.setText("下一步");
    }

    /**
     * 校验输入并查找老师
     */
    private void searchTeacher() {
        // Created even for empty input, but only shown when a request is actually sent.
        loadingDialog = BaseCustomDialog.getLoadingDialog(this, "查找老师中...");
        teacherId = teacherIdInput.getText().toString();
        // Empty input shows a toast and sends no request.
        if (Utils.isStringEmpty(teacherId)) {
            YQZYToast.getCustomToast("请填写老师的ID或手机号", true).show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            queryClassList(teacherId);
        }
    }

    @Override
    protected void initImmersionBar() {
        // A white status bar with dark icons keeps the status text readable on this light screen.
        statusBarUtil =
                StatusBarUtil.with(this); // 创建对象指定当前界面
        statusBarUtil.statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * 查询班级
     */
    private void queryClassList(String teacherId) {
        // Both callbacks check isFinishing before touching views or the dialog, since the response
        // can arrive after the user has left.
        StudyCraftRequestFactory.request(new ClassListGetApiParameter(teacherId), new StudyCraftApiListener() {

            @Override
            public void onApiCompleted(ApiResponseData response) {
                // 保存查询成功的老师ID
                UserInfoManager.getInstance().setTeacherId(teacherId);
                // The teacher ID is saved before this check, so it is stored even when the
                // activity is closing and even when no classes come back.
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                if (response instanceof ClassListGetApiResponseData) {
                    ClazzListItem item = ((ClassListGetApiResponseData) response).getItem();
                    // A missing or empty class list only closes the loading dialog; the user stays
                    // on this screen with no message.
                    if (item != null && item.getClazz_list() != null && item.getClazz_list().size() > 0) {
                        Intent intent = new Intent(TeacherSearchActivity.this, ClassAddActivity.class);
                        // Passing the item through putExtra requires ClazzListItem to be
                        // Serializable or Parcelable.
                        intent.putExtra("class_item", item);
                        intent.putExtra(CLASS_ADD_IS_FROM_REGIST, isFromRegist);
                        // Uses request code 400 so that onActivityResult can close this screen
                        // when the class-add screen reports success.
                        startActivityForResult(intent, 400);
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                // For these three codes the server message is shown and the typed ID is kept; any
                // other code shows the message and clears the field, so the user must type the ID
                // again.
                if (errorCode == 1001
                        || errorCode == 2002
                        || errorCode == 30000) {
                    YQZYToast.getCustomToast("" + errorMsg).show();

                } else {
                    YQZYToast.getCustomToast("" + errorMsg).show();
                    teacherIdInput.setText("");
                }
            }
        });
    }
}
