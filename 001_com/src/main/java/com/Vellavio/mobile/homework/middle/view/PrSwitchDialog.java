/*
 * Shows a full-width dialog with confirm and cancel buttons, reporting each tap to a
 * DialogOnClickListener as onConfirm or onCancel. Builder collects the context, cancel flags and
 * listener, which the constructor copies into mostly final fields. onCreate and onClick hand a
 * closure holding their arguments and a join point to the SafeAspectJ around advice; running the
 * closure calls onCreateBody or onClickBody. The static initializer must set both join point
 * static parts before those methods run.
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

/**
 * pr切换弹窗
 *
 */
public class PrSwitchDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by initJoinPoints in the static block at the end of the class, which runs after these
     * null initializers.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // makeJP reads onCreateJoinPoint set by the static initializer; the array order must match
        // PrSwitchDialog$OnCreateClosure.run.
        try {
            // onCreate only hands control to the aspect. The setup is in
            // onCreateBody.
            SafeAspectJ.aspectOf().aroundJoinPoint(new PrSwitchDialog$OnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws; this throw only closes the path.
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new PrSwitchDialog$OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
            // Skipped when the advice throws, since the catch then rethrows.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 变量
     */
    private final Context mContext;
    // 是否可取消
    private final boolean isCancelable;

    // 是否可点击外部关闭弹窗
    private final boolean isCanceledOnTouchOutside;

    /**
     * The only field that can change after construction; the cancel flags and context are final.
     * Null means taps are ignored.
     */
    private DialogOnClickListener mDialogOnClickListener;

    /**
     * Each call receives the dialog; onClickBody does not dismiss it, so closing it is the
     * listener's job.
     */
    public interface DialogOnClickListener {
        void onConfirm(PrSwitchDialog permissionStudentRecordDialog);

        void onCancel(PrSwitchDialog permissionStudentRecordDialog);
    }

    /**
     * Replaces the Builder's listener; read per click, so it applies from the next tap.
     */
    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        mDialogOnClickListener = dialogOnClickListener;
    }

    /**
     * Unset flags default to false and the listener to null, so a dialog built from only a Context
     * cannot be cancelled by the back key or an outside touch.
     */
    public static final class Builder {
        private final Context context;
        // 是否可取消
        private boolean cancelable;

        // 是否可点击外部关闭弹窗
        private boolean canceledOnTouchOutside;

        private DialogOnClickListener dialogOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public PrSwitchDialog build() {
            return new PrSwitchDialog(this);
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
    static final void onCreateBody(PrSwitchDialog prSwitchDialog, Bundle bundle, JoinPoint joinPoint) {
        // BaseDialog's onCreate has to run before the window setup; superOnCreate supplies the
        // super call a static method cannot make.
        prSwitchDialog.superOnCreate(bundle);
        Window window = prSwitchDialog.getWindow();
        prSwitchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width; no view is resized, so the layout sets the visible size.
        wlp.width = DeviceInfo.getScreenWidth();
        window.setAttributes(wlp);

        // The lookups below need tv_confirm and tv_cancel in this layout; a missing id throws a
        // NullPointerException when the listener is set.
        prSwitchDialog.setContentView(R.layout.student_pr_dialog);

        prSwitchDialog.setCancelable(prSwitchDialog.isCancelable);
        prSwitchDialog.setCanceledOnTouchOutside(prSwitchDialog.isCanceledOnTouchOutside);

        TextView confirmBtn = (TextView) prSwitchDialog.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView) prSwitchDialog.findViewById(R.id.tv_cancel);
        confirmBtn.setOnClickListener(prSwitchDialog);
        // Unlike PermissionAppConfirmDialog, the cancel button stays visible and wired, so both
        // callbacks can fire.
        cancelBtn.setOnClickListener(prSwitchDialog);
    }

    /**
     * 自动生成
     */
    static final void onClickBody(PrSwitchDialog prSwitchDialog, View view, JoinPoint joinPoint) {
        // tv_confirm calls onConfirm and tv_cancel calls onCancel; any other id, or a null
        // listener, has no effect.
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            if (prSwitchDialog.mDialogOnClickListener != null) {
                prSwitchDialog.mDialogOnClickListener.onConfirm(prSwitchDialog);
            }
        } else if (id == R.id.tv_cancel) {
            if (prSwitchDialog.mDialogOnClickListener != null) {
                prSwitchDialog.mDialogOnClickListener.onCancel(prSwitchDialog);
            }
        }
    }

    /**
     * Public, so a dialog can also be made by passing a Builder directly; build does the same. A
     * null builder throws a NullPointerException.
     */
    public PrSwitchDialog(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.dialogOnClickListener;
    }

    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The erased cast checks nothing, so any Throwable, checked or not, is thrown unchanged.
        throw (T) throwable;
    }

    /**
     * 自动生成
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PrSwitchDialog.java", PrSwitchDialog.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.PrSwitchDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 44);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.PrSwitchDialog", "android.view.View", "v", "", "void"), 67);
    }

    /**
     * 自动生成
     */
    static {
        // Runs once at class load, before any dialog's onCreate or onClick.
        initJoinPoints();
    }
}
