/*
 * Shows a classmates list loaded through MiddleRequestFactory, with a CustomErrorView covering the
 * loading, empty and error states. onCreate, onResume, onPause and onClickBackListener each wrap
 * their body in a closure and pass it to SafeAspectJ's around advice; the body lives in a static
 * advice method that the closure calls. onCreateAdvice sets the layout, builds the views and
 * starts the request. Its listener, MiddleClassmatesActivity$2, later fills studentList and the
 * adapter and calls updateLoadState. The retry button and the error view carry listeners that
 * repeat the request.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleClassmatesListAdapter;
import com.Vellavio.mobile.homework.middle.api.MiddleGetClassMatesApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleMyClassOfStudentInfo;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleClassmatesActivity extends MyBaseActivity implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * Filled once by the static initializer, before any instance method reads them in
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickBackJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    private MiddleCommonHeaderView headerView;
    /**
     * Package-visible so the listener classes MiddleClassmatesActivity$1, $2 and $3 can drive it;
     * null until initViews runs.
     */
    CustomErrorView errorView;
    private RecyclerView recyclerView;
    /**
     * Package-visible so the request listener can hand it the loaded list through setNewData.
     */
    MiddleClassmatesListAdapter adapter;

    /**
     * Null until a completed response sets it; the request listener assigns it directly, whether
     * the response list is null or not.
     */
    List<MiddleMyClassOfStudentInfo> studentList;

    static {
        initJoinPoints();
    }

    // Static join points for the lifecycle methods that run through SafeAspectJ's around advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleClassmatesActivity.java", MiddleClassmatesActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 46);
        onClickBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity", "int", "type", "", "void"), 88);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume",
                "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity", "", "", "", "void"), 163);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause",
                "com.Vellavio.mobile.homework.middle.activity.MiddleClassmatesActivity", "", "", "", "void"), 170);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // onCreate only builds the join point and closure and gives them to the around advice;
            // the setup itself is in onCreateAdvice.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ instance = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            instance.aroundJoinPoint(new MiddleClassmatesActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreateAdvice(MiddleClassmatesActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The layout must be set before initViews, or its findViewById calls find nothing.
        // initViews must also run before requestClassmates, because the request listener
        // writes to errorView and adapter.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_classmates_layout);
        activity.initViews();
        activity.requestClassmates();
        // If the request listener runs before requestClassmates returns, this call replaces the
        // state that listener set.
        activity.errorView.show(1);
    }

    // Sets up the header, the error view and the classmates list.
    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_classmates_header);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setOnClickBackListener(this);
        headerView.setCenterText(getString(R.string.middle_classmates_text));

        errorView = (CustomErrorView) findViewById(R.id.middle_error_view);
        errorView.setBackgroundResource(R.color.base_white);

        recyclerView = (RecyclerView) findViewById(R.id.middle_rv_classmates_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A maximum of 0 for view type 0 keeps no recycled holders of that type, so those rows get
        // new holders instead of reused ones.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        // studentList is still null on this path from onCreateAdvice; rows arrive later through
        // setNewData in the request listener.
        adapter = new MiddleClassmatesListAdapter(R.layout.middle_classmate_info_item, studentList);
        recyclerView.setAdapter(adapter);
        // The retry button, and after a failed load the whole error view (see updateLoadState),
        // both restart the request.
        errorView.setRetryBtnOnClickListen(new MiddleClassmatesActivity$1(this));
    }

    // Requests the classmates list.
    final void requestClassmates(){
        // Each call sends a fresh parameter object with a fresh listener; this class does not
        // track or cancel a request already in flight.
        MiddleRequestFactory.request(new MiddleGetClassMatesApiParameter(), new MiddleClassmatesActivity$2(this));
    }

    /**
     * A true state hides the error view. Otherwise the view gets show(3, errorText) and a retry
     * click listener, and an errorState of 2 or 4 then calls show with that value. Any other
     * value, such as 3 from onApiError or -1, leaves the view on show(3, errorText). For example,
     * an empty list passes (false, text, 2), giving show(3, text) and then show(2).
     */
    void updateLoadState(boolean state, String errorText, int errorState){
        if(state){
            errorView.hide();
        }else{

            errorView.show(3, errorText);
            // Replaces the view's click listener on every failed load, so only one
            // MiddleClassmatesActivity$3 is attached at a time.
            errorView.setOnClickListener(new MiddleClassmatesActivity$3(this));
            switch (errorState){
                case 2:
                    errorView.show(2);
                    break;
                case 4:
                    errorView.show(4);
                    break;
            }
        }

    }


    /**
     * Returns an empty title when reading the header throws, for example before initViews has
     * assigned headerView.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickBackJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ instance = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), joinPoint};
            instance.aroundJoinPoint(new MiddleClassmatesActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only type 0 closes the screen; other types do nothing here.
     */
    static final void onClickBackAdvice(MiddleClassmatesActivity activity, int type, JoinPoint joinPoint) {
        if(type == 0){
            activity.finish();
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ instance = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            instance.aroundJoinPoint(new MiddleClassmatesActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onResumeAdvice(MiddleClassmatesActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ instance = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            instance.aroundJoinPoint(new MiddleClassmatesActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPauseAdvice(MiddleClassmatesActivity activity, JoinPoint joinPoint) {
        activity.super$onPause();
    }

    /**
     * Rethrows any Throwable unchecked through a generic cast, so checked exceptions from the
     * around advice leave the wrapped methods unwrapped; the RuntimeException return type lets
     * call sites write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private helpers let the static advice methods reach the superclass lifecycle methods,
     * since a super call is only allowed inside an instance method of this class.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }
}
