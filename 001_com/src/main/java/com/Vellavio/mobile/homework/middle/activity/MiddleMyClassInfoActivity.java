/*
 * Screen that shows the user's class: teachers and students in two horizontal lists, a total
 * count, and an error view that covers loading and failure. On create it inflates the layout,
 * wires the views, starts the class-info request and registers for event 3000. The request's $3
 * listener then binds the data or shows an error. A 3000 event or a tap on the error view starts
 * the load again. Superclass lifecycle methods are reached through the private super$ helpers,
 * because the static advise methods cannot use super.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleStudentInfoAdapter;
import com.Vellavio.mobile.homework.middle.adapter.MiddleTeacherInfoAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleGetClassInfoApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassInfo;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// The lifecycle and listener methods run through SafeAspectJ's around advice;
// their actual bodies are the static advise* methods below.
public class MiddleMyClassInfoActivity extends MyBaseActivity implements MiddleCommonHeaderView.OnClickBackListener, View.OnClickListener,
        EventCenterManager.OnHandleEventListener {

    /**
     * Static join-point descriptors, filled once by initJoinPoints. Each wrapper passes its own
     * descriptor to Factory.makeJP, so the index a method uses must match its signature.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickBackListenerJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onHandleEventJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    private MiddleCommonHeaderView headerView;
    private HorizontalListView teacherListView;
    private HorizontalListView studentListView;
    private TextView noStudentText;
    private TextView studentCountText;
    private MiddleStudentInfoAdapter studentAdapter;
    private MiddleTeacherInfoAdapter teacherAdapter;
    /**
     * Package-private so that the $2 and $4 listeners can show it before reloading.
     */
    CustomErrorView errorView;

    static {
        // Runs before any instance exists, so every wrapper finds its descriptor already filled.
        initJoinPoints();
    }

    /**
     * Goes through super$onResume because a static method cannot call super directly.
     */
    static final void adviseOnResume(MiddleMyClassInfoActivity activity, JoinPoint point) {
        activity.super$onResume();
    }

    /**
     * Uses the same id 3000 that adviseOnHandleEvent checks and unregisterEventListener removes;
     * all three must agree.
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(3000, this);
    }

    /**
     * Builds one static part per advised method. The first argument of makeMethodSig follows the
     * method's java.lang.reflect.Modifier value: 4 for the protected lifecycle methods and 1 for
     * the public listeners. The type and name strings must match each signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMyClassInfoActivity.java", MiddleMyClassInfoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 51);
        onClickBackListenerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "int", "type", "", "void"),
                108);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "android.view.View", "view",
                "", "void"), 121);
        onHandleEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleEvent",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity",
                "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 231);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "", "", "", "void"), 243);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "", "", "", "void"), 249);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity", "", "", "", "void"), 256);
    }

    /**
     * Removes the registration that adviseOnCreate made. adviseOnDestroy calls it after the
     * superclass onDestroy.
     */
    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(3000, this);
    }

    /**
     * Must run after setContentView, because every findViewById here expects the layout to be
     * inflated; adviseOnCreate keeps that order.
     */
    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_my_class_header);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        // Back clicks go to the $1 listener, not to this activity's own onClickBackListener.
        headerView.setOnClickBackListener(new MiddleMyClassInfoActivity$1(this));
        headerView.setCenterText(getString(R.string.middle_my_class_title));
        teacherListView = (HorizontalListView) findViewById(R.id.middle_teacher_list);
        studentListView = (HorizontalListView) findViewById(R.id.middle_student_list);
        noStudentText = (TextView) findViewById(R.id.middle_no_student);
        studentCountText = (TextView) findViewById(R.id.middle_student_all);
        errorView = (CustomErrorView) findViewById(R.id.middle_error_view);
        errorView.setBackgroundResource(R.color.base_white);
        // A tap here retries the load. After the first failure, showLoadState replaces this
        // listener with an equivalent $4 one.
        errorView.setOnClickListener(new MiddleMyClassInfoActivity$2(this));
        studentAdapter = new MiddleStudentInfoAdapter(this);
        teacherAdapter = new MiddleTeacherInfoAdapter(this);
        teacherListView.setAdapter(teacherAdapter);
        studentListView.setAdapter(studentAdapter);
        // adviseOnClick handles these two ids and opens a screen for each.
        findViewById(R.id.middle_change_class).setOnClickListener(this);
        findViewById(R.id.middle_lin_classmates).setOnClickListener(this);

    }

    /**
     * Only sends the request and leaves the UI alone; each caller pairs it with errorView.show(1).
     * The $3 listener receives the result.
     */
    final void loadClassInfo() {
        MiddleRequestFactory.request(new MiddleGetClassInfoApiParameter(), new MiddleMyClassInfoActivity$3(this));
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

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnClickClosure(state).linkClosureAndJoinPoint(69648));
            // Runs only when the advice finishes without throwing.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            // Boxed so it fits the Object[] argument list; the closure unboxes it with
            // Conversions.intValue.
            JoinPoint point = Factory.makeJP(onClickBackListenerJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnClickBackClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint point = Factory.makeJP(onHandleEventJoinPoint, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, eventMessage, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnHandleEventClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnPauseClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$OnResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static bridge so that $3, a separate class, can reach the private showLoadState.
     */
    static void access$showLoadState(MiddleMyClassInfoActivity activity, boolean isSuccess, String errorMessage, int errorType) {
        activity.showLoadState(isSuccess, errorMessage, errorType);
    }

    static final void adviseOnPause(MiddleMyClassInfoActivity activity, JoinPoint point) {
        activity.super$onPause();
    }

    /**
     * Order matters. The superclass onCreate runs first, then the layout is set before initViews
     * looks up views. errorView exists only after initViews, so show(1) must follow it. The
     * listener is registered last.
     */
    static final void adviseOnCreate(MiddleMyClassInfoActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_class_info_layout);
        activity.initViews();
        activity.loadClassInfo();
        activity.errorView.show(1);
        activity.registerEventListener();
    }

    /**
     * Only type 0 closes the screen; every other value is ignored.
     */
    static final void adviseOnClickBack(MiddleMyClassInfoActivity activity, int type, JoinPoint point) {
        if (type == 0) {
            activity.finish();
        }
    }

    /**
     * Clicks on middle_add_teacher, or on any id not tested below, do nothing.
     */
    static final void adviseOnClick(MiddleMyClassInfoActivity activity, View view, JoinPoint point) {
        int viewId = view.getId();
        if (viewId != R.id.middle_add_teacher) {
            if (viewId == R.id.middle_lin_classmates) {
                Intent intent = new Intent(activity, MiddleClassmatesActivity.class);
                activity.startActivity(intent);
            } else if (viewId == R.id.middle_change_class) {
                Intent changeClassIntent = new Intent(activity, MiddleChangeClassActivity.class);
                changeClassIntent.putExtra("from_type", "is_from_change_class");
                activity.startActivity(changeClassIntent);
            }
        }
    }

    /**
     * A null teacher list leaves the teacher views unchanged, and a null user list leaves both
     * student views unchanged. The count text is always set: for example, an empty user list shows
     * noStudentText and hides the list, and a total count of 5 becomes 5 followed by 人.
     */
    final void bindClassInfo(MiddleMyClassInfo classInfo) {
        if (classInfo.getTeacher_list() != null) {
            teacherAdapter.setTeacherList(classInfo.getTeacher_list());
            teacherAdapter.notifyDataSetChanged();
            teacherListView.setVisibility(View.VISIBLE);
        }
        if (classInfo.getUser_list() != null) {
            if (classInfo.getUser_list().size() == 0) {
                noStudentText.setVisibility(View.VISIBLE);
                studentListView.setVisibility(View.GONE);
            } else {
                studentAdapter.setStudentList(classInfo.getUser_list());
                studentAdapter.notifyDataSetChanged();
                noStudentText.setVisibility(View.GONE);
                studentListView.setVisibility(View.VISIBLE);
            }
        }
        studentCountText.setText(classInfo.getTotal_count() + "人");
    }

    /**
     * On success the error view is hidden. On failure it always shows state 3 with the message and
     * installs a $4 retry listener, and errorType 2 or 4 then switches to show(2) or show(4). Any
     * other value, such as 3 from the API error path, stays at show(3, message). Example: a null
     * class info passes 2, so show(3, message) is followed by show(2).
     */
    private void showLoadState(boolean isSuccess, String errorMessage, int errorType) {

        if (isSuccess) {
            errorView.hide();
        } else {
            errorView.show(3, errorMessage);
            // A new listener is created on every failure, replacing the $2 listener that initViews
            // set.
            errorView.setOnClickListener(new MiddleMyClassInfoActivity$4(this));

            if (errorType != 2) {
                if (errorType == 4) {
                    errorView.show(4);
                }
            } else {
                errorView.show(2);
            }
        }
    }

    static final void adviseOnHandleEvent(MiddleMyClassInfoActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint point) {
        // Events with any other id are ignored.
        if (eventMessage.mEvent == 3000) {
            activity.loadClassInfo();
            activity.errorView.show(1);
        }
    }

    /**
     * The superclass onDestroy runs first, then the 3000 listener is removed.
     */
    static final void adviseOnDestroy(MiddleMyClassInfoActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        activity.unregisterEventListener();
    }

    // Lets a checked Throwable from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables need no
        // throws clause. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * The super$ helpers forward to the superclass, so the static advise methods can reach
     * behavior that only super gives access to.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
