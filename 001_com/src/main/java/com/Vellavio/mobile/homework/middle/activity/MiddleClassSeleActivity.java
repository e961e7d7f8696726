/*
 * Screen that lets the user pick a class to join from a list passed in the launching Intent. Each
 * lifecycle callback, onClick and onTouchEvent builds a JoinPoint from a prepared static part,
 * wraps its arguments in a matching closure, and hands the closure to SafeAspectJ.aroundJoinPoint.
 * The aspect then runs the real body, an _aroundBody or Advice method. The onCreate body reads the
 * class list and the preselected id, and initViews fills the list and attaches
 * MiddleClassSeleActivity$1, which returns the chosen class as the activity result.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleJoinClassAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择加入的班级Activity
 *
 */
public class MiddleClassSeleActivity extends MyBaseActivity implements View.OnClickListener {


    public static final String CLASS_ID = "class_id";//已选择的班级id

    /**
     * The extra must hold a Serializable MiddleClazzListItem; without it, onCreate finishes the
     * activity before any layout is set.
     */
    public static final String CLASS_ITEM = "class_item";//选择的班级列表

    /**
     * Join point descriptions for the intercepted methods. initJoinPoints fills them once from the
     * static initializer, before any callback can build a JoinPoint from them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onPauseJoinPoint = null;
    private static JoinPoint.StaticPart onTouchEventJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint = null;

    /**
     * 班级ListView
     */
    private ListView listView;

    /**
     * Package-private so that MiddleClassSeleActivity$1 can read items by position and mark the
     * chosen one. It stays null until initViews runs.
     */
    MiddleJoinClassAdapter adapter;

    private LinearLayout listLayout;

    /**
     * 班级列表数据
     */
    private MiddleClazzListItem clazzItem;

    /**
     * 班级列表Item 的ID
     */
    private long classId;

    static {
        initJoinPoints();
    }

    /**
     * Real body of onPause, reached through AjcClosure5. A static method cannot call super, so it
     * forwards to the framework through super$onPause.
     */
    static final void onPauseAdvice(MiddleClassSeleActivity activity, JoinPoint joinPoint) {
        activity.super$onPause();
    }

    /**
     * Real body of onResume, reached through AjcClosure3, which forwards to the framework through
     * super$onResume.
     */
    static final void onResumeAdvice(MiddleClassSeleActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();
    }

    /**
     * Each static part records the execution kind, modifiers, declaring type, parameter types and
     * names, and return type of one intercepted method. The modifier string is "1" for the public
     * onTouchEvent and onClick and "4" for the protected callbacks.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleClassSeleActivity.java", MiddleClassSeleActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "", "", "", "void"), 82);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "", "", "", "void"), 89);
        onTouchEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouchEvent", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "android.view.MotionEvent", "event", "", "boolean"), 96);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "", "", "", "void"), 102);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "android.view.View", "v", "", "void"), 107);
        onSaveInstanceStateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSaveInstanceState", "com.Vellavio.mobile.homework.middle.activity.MiddleClassSeleActivity", "android.os.Bundle", "outState", "", "void"), 114);
    }

    /**
     * Only the onCreate body calls this, after setContentView, so findViewById can find both views
     * and clazzItem is already known to be non-null.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.middle_class_list);
        listLayout = (LinearLayout) findViewById(R.id.middle_lin_list);
        adapter = new MiddleJoinClassAdapter(MiddleClassSeleActivity.this);
        adapter.setClazzInfoItems(clazzItem.getClazz_list());
        // A classId of 0 is the getLongExtra default and means that no row is preselected.
        if (classId != 0) {
            adapter.setSele(classId);
        }
        listView.setAdapter(adapter);
        // The listener reads this activity's adapter, so the adapter is set before the listener is
        // attached.
        listView.setOnItemClickListener(new MiddleClassSeleActivity$1(this));
        // A list with more than six classes caps the container at 280dp converted to pixels; seven
        // classes, for example, get a box of that fixed height. Six or fewer classes, or a null
        // list, keep the layout's own height.
        if (clazzItem.getClazz_list() != null && clazzItem.getClazz_list().size() > 6) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
            params.height = Utils.dip2px(this, 280);
            listLayout.setLayoutParams(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
            // The click is reported to Sensors Data only after the aspect returns. Any Throwable,
            // checked or not, leaves through rethrow unchanged.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The setup lives in onCreate_aroundBody0. This wrapper only builds the JoinPoint and the
     * closure, and failures from the body propagate as they are.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, bundle, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, bundle);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, bundle, joinPoint};
            aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The boolean result travels boxed through the closure and aroundJoinPoint and is unboxed
     * here. The body behind it always yields true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onTouchEventJoinPoint, this, this, motionEvent);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, motionEvent, joinPoint};
            return Conversions.booleanValue(aspect.aroundJoinPoint(new MiddleClassSeleActivity$AjcClosure7(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreate_aroundBody0(MiddleClassSeleActivity middleClassSeleActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        middleClassSeleActivity.super$onCreate(savedInstanceState);
        // getSerializableExtra yields null when the extra is missing, and the check below then
        // ends the screen at once.
        middleClassSeleActivity.clazzItem = (MiddleClazzListItem) middleClassSeleActivity.getIntent().getSerializableExtra(CLASS_ITEM);
        middleClassSeleActivity.classId = middleClassSeleActivity.getIntent().getLongExtra(CLASS_ID, 0);
        // Finishing before setContentView means initViews never runs, so the adapter stays null
        // and no list is shown.
        if (middleClassSeleActivity.clazzItem == null) {
            middleClassSeleActivity.finish();
            return;
        }
        middleClassSeleActivity.setContentView(R.layout.middle_class_sele_activity);
        middleClassSeleActivity.initViews();
    }

    /**
     * Any touch that reaches the activity itself, rather than a view that consumes it, closes the
     * screen without setting a result and reports the event as handled.
     */
    static final boolean onTouchEvent_aroundBody2(MiddleClassSeleActivity middleClassSeleActivity, MotionEvent event, JoinPoint joinPoint) {
        middleClassSeleActivity.finish();
        return true;
    }

    static final void onDestroy_aroundBody6(MiddleClassSeleActivity middleClassSeleActivity, JoinPoint joinPoint) {
        middleClassSeleActivity.super$onDestroy();
    }

    static final void onClick_aroundBody8(MiddleClassSeleActivity middleClassSeleActivity, View v, JoinPoint joinPoint) {
        v.getId();
    }

    static final void onSaveInstanceState_aroundBody4(MiddleClassSeleActivity middleClassSeleActivity, Bundle outState, JoinPoint joinPoint) {
    }

    @Override
    public String fillReportTitle() {
        return "";
    }

    /**
     * Lets a checked Throwable pass through a method that declares none. The RuntimeException
     * return type only allows callers to write "throw rethrow(...)", and the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These bridges exist for the static advice bodies, which have no this and cannot call the
     * framework's onPause, onResume, onCreate or onDestroy through super themselves.
     */
    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
