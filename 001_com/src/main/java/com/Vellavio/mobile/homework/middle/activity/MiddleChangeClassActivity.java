/*
 * Screen where a user types a teacher's ID or phone number to join or change a class. Each
 * lifecycle and input override builds a join point and routes through the SafeAspectJ around
 * advice into a static body method. That body reaches the superclass through private super$
 * helpers. Tapping next runs submitTeacherId, which shows a loading dialog and sends the
 * class-list request; that request's listener finishes the flow. A successful result from the join
 * screen closes this activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleChangeClassActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Static and shared by every instance, and initViews overwrites it. When an activity starts
     * with an empty fromType, the text left by the last instance stays in place.
     */
    public static String TITLE;
    /**
     * Package-private so the API listener can clear it after an error.
     */
    ClearEditText teacherIdEdit;
    private TextView nextButton;
    public static final String FROM_TYPE = "from_type";
    public static final String IS_FROM_CHANGE_CLASS = "is_from_change_class";
    public static final String IS_FROM_TEACHER = "is_from_teacher";
    public static final String IS_FROM_USER_INFO = "is_from_user_info";
    /**
     * Static join point descriptions, one per wrapped method. They are created once in
     * initStaticParts at class load and reused for each call.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onPausePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onBackPressedPart = null;
    private static JoinPoint.StaticPart onActivityResultPart = null;
    /**
     * Read from the launching Intent in onCreateBody. It chooses the texts in initViews and is
     * forwarded to the join screen.
     */
    String fromType;
    /**
     * Created anew on each submit and dismissed by the API listener in either callback.
     */
    Dialog loadingDialog;

    static {
        initStaticParts();
        // Set after initStaticParts, so the add-teacher title is the default before any instance
        // runs.
        TITLE = "添加老师";
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleChangeClassActivity.java", MiddleChangeClassActivity.class);
        onCreatePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "", "", "", "void"), 71);
        onResumePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "", "", "", "void"), 76);
        onPausePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "", "", "", "void"), 84);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "android.view.View", "v", "", "void"), 123);
        onBackPressedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "", "", "", "void"), 131);
        onActivityResultPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 246);
    }

    private void initViews() {
        MiddleCommonHeaderView myHeaderView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        myHeaderView.setImageVisible(View.VISIBLE, View.GONE);
        myHeaderView.setLeftImageResource(R.drawable.middle_class_back_selector);
        myHeaderView.setOnClickBackListener(new MiddleChangeClassActivity$1(this));
        this.teacherIdEdit = (ClearEditText) findViewById(R.id.middle_edit_teacher_id);
        this.nextButton = (TextView) findViewById(R.id.middle_btn_next);
        findViewById(R.id.middle_btn_next).setOnClickListener(this);
        // A null or empty fromType leaves the layout's hint and button text untouched. Only
        // IS_FROM_CHANGE_CLASS selects the change-class texts; any other non-empty value, such as
        // IS_FROM_TEACHER, selects the add-teacher texts.
        if (!Utils.isStringEmpty(this.fromType)) {
            if (Utils.isStringEquals(this.fromType, IS_FROM_CHANGE_CLASS)) {
                TITLE = "更换班级";
                this.teacherIdEdit.setHint("输入老师给的号码更换班级");
                this.nextButton.setText("确定");
            } else {
                TITLE = "添加老师";
                this.teacherIdEdit.setHint("输入老师给的号码加入班级");
                this.nextButton.setText("下一步");
            }
        }
        // Runs in every case, so the header always shows the current TITLE.
        myHeaderView.setCenterText(TITLE);
    }

    private void submitTeacherId() {
        // The dialog is built before the input check, so an empty code returns without showing it
        // and no request is sent.
        this.loadingDialog = MiddleDialog.getLoadingDialog(this, getString(R.string.middle_submit_loading_text));
        String teacherIdCode = this.teacherIdEdit.getText().toString();
        if (Utils.isStringEmpty(teacherIdCode)) {
            YQZYToast.getCustomToast("请填写老师的ID或手机号", true).show();
            return;
        }
        // Once shown, the dialog stays up until either listener callback dismisses it.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
        // The code is sent as typed, without trimming, together with the stored user id.
        requestClassList(teacherIdCode);
    }

    /**
     * Returns the shared TITLE as it stands at call time, so the value changes once initViews
     * has run.
     */
    @Override
    public String fillReportTitle() {
        return TITLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The three arguments go in an Object array for the join point. The ints are boxed
            // with Conversions.intObject so the closure can unbox them later.
            JoinPoint point = Factory.makeJP(onActivityResultPart, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The catch passes any throwable, checked or not, to rethrow. The override keeps its
            // signature while the exception propagates unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            JoinPoint point = Factory.makeJP(onBackPressedPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns normally. If the body throws, control
            // jumps to the catch and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPausePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Private bridges let the static body methods, which cannot use super, run the superclass
     * lifecycle code for a given instance.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }

    /**
     * Order matters here. The layout must be set before views are looked up, and fromType must be
     * read before initViews, which uses it to pick the texts.
     */
    static final void onCreateBody(MiddleChangeClassActivity activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.change_class_activity);
        // getStringExtra returns null when the extra is absent, and initViews treats null as
        // empty.
        activity.fromType = activity.getIntent().getStringExtra(FROM_TYPE);
        activity.initViews();
    }

    static final void onDestroyBody(MiddleChangeClassActivity activity, JoinPoint thisJoinPoint) {
        activity.super$onDestroy();
    }

    static final void onPauseBody(MiddleChangeClassActivity activity, JoinPoint thisJoinPoint) {
        activity.super$onPause();
    }

    static final void onResumeBody(MiddleChangeClassActivity activity, JoinPoint thisJoinPoint) {
        activity.super$onResume();
    }

    static final void onClickBody(MiddleChangeClassActivity activity, View v, JoinPoint thisJoinPoint) {
        // Only the next button is handled; other views passed here do nothing.
        if (v.getId() == R.id.middle_btn_next) {
            activity.submitTeacherId();
        }
    }

    static final void onBackPressedBody(MiddleChangeClassActivity activity, JoinPoint thisJoinPoint) {
        activity.finish();
        activity.super$onBackPressed();
    }

    private void requestClassList(String teacherId) {
        String userId = LocalDataManager.getUserId();
        // The reply arrives through a new listener tied to this activity. That listener dismisses
        // loadingDialog and decides whether to open the join screen.
        MiddleRequestFactory.request(new MiddleClassListGetApiParameter(teacherId, userId), new MiddleChangeClassActivity$2(this));
    }

    static final void onActivityResultBody(MiddleChangeClassActivity activity, int requestCode, int resultCode, Intent data, JoinPoint thisJoinPoint) {
        // 301 is the request code used when starting MiddleJoinClassActivity
        if (resultCode == RESULT_OK && requestCode == 301) {
            activity.finish();
        }
        // The superclass receives every result, whether or not this activity finished above.
        activity.super$onActivityResult(requestCode, resultCode, data);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown as is.
        // The RuntimeException return type lets callers write throw rethrow(...) to end the catch
        // block.
        throw (T) thrown;
    }

    /**
     * Bridge for onActivityResultBody, which cannot call super from a static method.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bridge used by onBackPressedBody after it calls finish.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
