/*
 * Shows a tips dialog with a close button, anchored to the bottom edge and spanning the full
 * width, as a DialogFragment. Its attach, dialog-creation, click and destroy callbacks each wrap
 * their body in a closure and hand it to the SafeAspectJ around advice. The static handleAttach,
 * buildDialog, handleCloseClick and handleDestroy methods hold the real bodies. They share the
 * context saved on attach and the dialog built in buildDialog, so attach must run before the
 * dialog is created. The static parts are filled once, when the class loads, and each callback
 * builds a fresh join point from its part.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StudentNumberTipsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Saved by handleAttach and read by buildDialog to inflate the layout and create the dialog;
     * null until the fragment is attached.
     */
    private Context context;
    /**
     * The dialog that buildDialog builds and returns to the fragment; handleDestroy dismisses and
     * clears it, so it is null before creation and after destroy.
     */
    private Dialog dialog;

    @Override
    public void onAttach(Context context) {
        // the body runs through the SafeAspectJ around advice, see handleAttach
        try {
            // Each call makes a new join point from the shared static part, with this as both the
            // executing and the target object and the context as its argument.
            JoinPoint joinPoint = Factory.makeJP(attachPart, this, this, context);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Slot order must match the casts in StudentNumberTipsDialog$AjcClosure1.run: dialog,
            // context, join point.
            Object[] args = {this, context, joinPoint};
            aspect.aroundJoinPoint(new StudentNumberTipsDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new StudentNumberTipsDialog$AjcClosure5(args).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns normally; if the click body throws, the
            // catch rethrows and this call is skipped.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(createDialogPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The advice returns the closure's result, which is the dialog from buildDialog, so it
            // is cast back here.
            return (Dialog) aspect.aroundJoinPoint(new StudentNumberTipsDialog$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Routes taps on the close view inside the inflated layout to this fragment's onClick.
     */
    private void bindCloseListener(View root_dialog_operate_task) {
        root_dialog_operate_task.findViewById(R.id.tv_dialog_student_number_tips_close).setOnClickListener(this);
    }

    static final void handleAttach(final StudentNumberTipsDialog studentNumberTipsDialog, Context context, org.aspectj.lang.JoinPoint joinPoint) {
        // A static method cannot call super directly, so the super call goes through the private
        // superOnAttach helper.
        studentNumberTipsDialog.superOnAttach(context);
        studentNumberTipsDialog.context = context;
    }

    static final Dialog buildDialog(final StudentNumberTipsDialog studentNumberTipsDialog, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Relies on handleAttach having already stored the context.
        LayoutInflater inflater = LayoutInflater.from(studentNumberTipsDialog.context);
        studentNumberTipsDialog.dialog = new Dialog(studentNumberTipsDialog.context, R.style.middle_guide_dialogTransparent);
        // Inflated with no parent because the view goes straight into setContentView below.
        View view = inflater.inflate(R.layout.dialog_student_number_tips, null);

        studentNumberTipsDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题，要放在setContentView的上面
        studentNumberTipsDialog.dialog.setCanceledOnTouchOutside(true);// 设置点击外部可取消

        // Sets the fragment's own cancelable flag, which DialogFragment applies to the dialog it
        // shows.
        studentNumberTipsDialog.setCancelable(true);
        studentNumberTipsDialog.dialog.setContentView(view);

        Window window = studentNumberTipsDialog.dialog.getWindow();
        // Pans the window instead of resizing it when a soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Pinned to the bottom edge, as wide as the screen and only as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);//设置生效

        studentNumberTipsDialog.bindCloseListener(view);
        return studentNumberTipsDialog.dialog;
    }

    static final void handleCloseClick(final StudentNumberTipsDialog studentNumberTipsDialog, View v, org.aspectj.lang.JoinPoint joinPoint) {
        // Taps from any other view id that reach this listener are ignored.
        if (v.getId() == R.id.tv_dialog_student_number_tips_close) {
            studentNumberTipsDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(destroyPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentNumberTipsDialog$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleDestroy(final StudentNumberTipsDialog studentNumberTipsDialog, org.aspectj.lang.JoinPoint joinPoint) {
        // Runs the framework's destroy first, then dismisses the dialog if it still exists and
        // drops the reference so it is not held after destroy.
        studentNumberTipsDialog.superOnDestroy();

        if (null != studentNumberTipsDialog.dialog) {
            studentNumberTipsDialog.dialog.dismiss();
            studentNumberTipsDialog.dialog = null;
        }
    }
    /**
     * Field initializers run in text order before the static block, so these null assignments come
     * first and the block must stay below them, or they would wipe the parts it builds.
     */
    private static JoinPoint.StaticPart attachPart = null;

    private static JoinPoint.StaticPart createDialogPart = null;
    private static JoinPoint.StaticPart clickPart = null;
    private static JoinPoint.StaticPart destroyPart = null;

    static {
        StudentNumberTipsDialog.initPointcuts();
    }

    private static void initPointcuts() {
        // Builds each callback's signature once, at class load; the strings name the declaring
        // class, the parameter types and names and the return type, and must match the real
        // methods.
        Factory factory = new Factory("StudentNumberTipsDialog.java", StudentNumberTipsDialog.class);
        attachPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttach", "com.Vellavio.mobile.homework.middle.activity.user.StudentNumberTipsDialog", "android.content.Context", "context", "", "void"), 27);
        createDialogPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateDialog", "com.Vellavio.mobile.homework.middle.activity.user.StudentNumberTipsDialog", "android.os.Bundle", "savedInstanceState", "", "android.app.Dialog"), 34);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.StudentNumberTipsDialog", "android.view.View", "v", "", "void"), 76);
        destroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.user.StudentNumberTipsDialog", "", "", "", "void"), 84);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these overrides calls the framework method first and then reports the same event
        // to SensorsDataAutoTrackHelper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    // rethrows the advice's throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnAttach(Context context) {
        super.onAttach(context);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
