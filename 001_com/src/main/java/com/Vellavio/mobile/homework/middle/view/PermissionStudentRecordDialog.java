/*
 * Shows a two-button dialog and forwards each tap to a DialogOnClickListener, with the know button
 * mapped to onCancel and the look-more-help button mapped to onConfirm. A Builder collects the
 * context, the two cancel flags and the listener, and the private constructor copies them.
 * onCreate and onClick only build a closure with their arguments and a join point and pass it to
 * the SafeAspectJ around advice; when that closure runs, it calls onCreateBody or onClickBody,
 * where setup and click dispatch happen. The static initializer supplies the join point static
 * parts.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.view.dialogs.BaseDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PermissionStudentRecordDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by initJoinPoints from the static block at the end of the class. That block runs after
     * these null initializers, so the assigned values are kept.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // makeJP needs onCreateJoinPoint already set by the static initializer, and the array
        // order (dialog, bundle, join point) must match the indices
        // PermissionStudentRecordDialog$OnCreateClosure.run reads.
        try {
            // onCreate only hands control to the aspect. The setup itself is in
            // onCreateBody.
            SafeAspectJ.aspectOf().aroundJoinPoint(new PermissionStudentRecordDialog$OnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw only tells Java the path ends here.
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new PermissionStudentRecordDialog$OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
            // Reached only if the advice returned without throwing; a throwing advice skips click
            // tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 变量
     */
    private Context mContext;
    // 是否可取消
    private boolean isCancelable;

    // 是否可点击外部关闭弹窗
    private boolean isCanceledOnTouchOutside;

    /**
     * Null unless set through the Builder or setDialogOnClickListener; clicks are then ignored by
     * onClickBody.
     */
    private DialogOnClickListener mDialogOnClickListener;

    /**
     * Private, so instances come only from Builder.build; copying the values means later Builder
     * changes do not reach an existing dialog.
     */
    private PermissionStudentRecordDialog(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.dialogOnClickListener;
    }

    /**
     * Both methods receive the dialog itself; onClickBody never dismisses it, so a listener that
     * wants it closed must do so.
     */
    public interface DialogOnClickListener {
        void onConfirm(PermissionStudentRecordDialog permissionStudentRecordDialog);

        void onCancel(PermissionStudentRecordDialog permissionStudentRecordDialog);
    }

    /**
     * Overrides the Builder's listener; the field is read at each click, so the change takes
     * effect on the next one.
     */
    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        mDialogOnClickListener = dialogOnClickListener;
    }

    /**
     * Without setters both flags stay false and the listener stays null, so the dialog ignores
     * back-key and outside-touch cancel.
     */
    public static final class Builder {
        private Context context;
        // 是否可取消
        private boolean cancelable;

        // 是否可点击外部关闭弹窗
        private boolean canceledOnTouchOutside;

        private DialogOnClickListener dialogOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionStudentRecordDialog build() {
            return new PermissionStudentRecordDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogClickListener(DialogOnClickListener clickListener) {
            this.dialogOnClickListener = clickListener;
            return this;
        }
    }

    /**
     * 自动生成
     */
    static final void onCreateBody(PermissionStudentRecordDialog permissionStudentRecordDialog, Bundle bundle, JoinPoint joinPoint) {
        // BaseDialog's onCreate must run before the window is changed; it is reached through
        // superOnCreate since a static method cannot call super on another object.
        permissionStudentRecordDialog.superOnCreate(bundle);
        Window window = permissionStudentRecordDialog.getWindow();
        permissionStudentRecordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width; unlike PermissionAppConfirmDialog, no root view is resized
        // afterwards, so the layout decides the visible size.
        wlp.width = DeviceInfo.getScreenWidth();
        window.setAttributes(wlp);

        // The two findViewById calls below rely on this layout holding student_record_know_tv and
        // student_look_more_help_tv; a missing id gives null and a NullPointerException when the
        // listener is set.
        permissionStudentRecordDialog.setContentView(R.layout.middle_record_permission_dialog_layout);

        // Flags from the Builder, false unless set there.
        permissionStudentRecordDialog.setCancelable(permissionStudentRecordDialog.isCancelable);
        permissionStudentRecordDialog.setCanceledOnTouchOutside(permissionStudentRecordDialog.isCanceledOnTouchOutside);


        TextView knowView = (TextView) permissionStudentRecordDialog.findViewById(R.id.student_record_know_tv);
        TextView lookHelpView = (TextView) permissionStudentRecordDialog.findViewById(R.id.student_look_more_help_tv);

        // Both buttons are visible and wired, so both listener callbacks can fire.
        knowView.setOnClickListener(permissionStudentRecordDialog);
        lookHelpView.setOnClickListener(permissionStudentRecordDialog);
    }

    /**
     * 自动生成
     */
    static final void onClickBody(PermissionStudentRecordDialog permissionStudentRecordDialog, View view, JoinPoint joinPoint) {
        // The mapping is crossed relative to the field names: student_record_know_tv calls
        // onCancel and student_look_more_help_tv calls onConfirm; other ids, or a null listener,
        // do nothing.
        int id = view.getId();
        if (id == R.id.student_record_know_tv) {
            if (permissionStudentRecordDialog.mDialogOnClickListener != null) {
                permissionStudentRecordDialog.mDialogOnClickListener.onCancel(permissionStudentRecordDialog);
            }
        } else if (id == R.id.student_look_more_help_tv) {
            if (permissionStudentRecordDialog.mDialogOnClickListener != null) {
                permissionStudentRecordDialog.mDialogOnClickListener.onConfirm(permissionStudentRecordDialog);
            }
        }
    }

    /**
     * Only an instance method can call BaseDialog's onCreate with super, so this gives
     * onCreateBody a way in.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to the erased T checks nothing, so the original Throwable is thrown unchanged
        // even when it is checked.
        throw (T) throwable;
    }

    /**
     * 自动生成
     */
    private static void initJoinPoints() {
        // Creates the static parts for onCreate and onClick that makeJP combines with each call's
        // objects.
        Factory factory = new Factory("PermissionStudentRecordDialog.java", PermissionStudentRecordDialog.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 44);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog", "android.view.View", "v", "", "void"), 66);
    }

    /**
     * 自动生成
     */
    static {
        // Runs once at class load, before any dialog can call onCreate or onClick.
        initJoinPoints();
    }
}
