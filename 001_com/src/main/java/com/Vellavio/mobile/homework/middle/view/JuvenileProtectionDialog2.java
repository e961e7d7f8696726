/*
 * A confirm/cancel dialog that is built through a Builder, stretched to the screen width, and
 * reports its two buttons through DialogOnClickListener. onCreate and onClick each create a
 * JoinPoint from the static parts prepared in the static initializer. Each then hands
 * SafeAspectJ's around advice a closure, and that closure runs the real body in
 * onCreate_aroundBody0 or onClick_aroundBody2. The closure state arrays must stay in the order
 * dialog, argument, JoinPoint, because the closures cast by index. Throwables from the advice are
 * rethrown unchecked.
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

public class JuvenileProtectionDialog2 extends BaseDialog implements View.OnClickListener {
    /**
     * Static join point descriptions for onCreate and onClick. They are null until initJoinPoints
     * fills them during class initialization, and every call reads them through Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * These are copied from the Builder and only applied inside onCreate. If the Builder setters
     * were never called, both are false.
     */
    private final boolean isCancelable;
    private final boolean isCanceledOnTouchOutside;
    /**
     * This may be null, in which case clicks on both buttons do nothing. setDialogOnClickListener
     * can replace it after construction.
     */
    private DialogOnClickListener mDialogOnClickListener;

    static {
        initJoinPoints();
    }

    /**
     * Holds the options until build() is called. Each build() call makes a new dialog that copies
     * the Builder's current values.
     */
    public static final class Builder {
        private final Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogOnClickListener dialogOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
            return this;
        }

        public JuvenileProtectionDialog2 build() {
            return new JuvenileProtectionDialog2(this);
        }
    }

    public interface DialogOnClickListener {
        void onCancel(JuvenileProtectionDialog2 dialog);

        void onConfirm(JuvenileProtectionDialog2 dialog);
    }

    public JuvenileProtectionDialog2(Builder builder) {
        super(builder.context);
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.dialogOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The body does not run here directly. It runs only when the advice invokes the
            // closure, so the array order this, savedInstanceState, joinPoint must match
            // AjcClosure1's casts.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ.aspectOf().aroundJoinPoint(new JuvenileProtectionDialog2$AjcClosure1(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onCreate_aroundBody0(JuvenileProtectionDialog2 dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
        // BaseDialog's onCreate runs first, before the window is resized or the content is set.
        dialog.super$onCreate(savedInstanceState);
        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width change only takes effect once the modified attributes are written back with
        // setAttributes.
        attr.width = DeviceInfo.getScreenWidth();
        window.setAttributes(attr);
        dialog.setContentView(R.layout.student_juvenile_protection_dialog2);
        // The Builder's flags are applied here, at creation, rather than in the constructor.
        dialog.setCancelable(dialog.isCancelable);
        dialog.setCanceledOnTouchOutside(dialog.isCanceledOnTouchOutside);
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        // Only the confirm text is put in the activated state; the cancel text keeps the default
        // state.
        confirmTV.setActivated(true);
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        // Both texts route to this dialog's onClick, which dispatches by view id.
        confirmTV.setOnClickListener(dialog);
        cancelTV.setOnClickListener(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ.aspectOf().aroundJoinPoint(new JuvenileProtectionDialog2$AjcClosure3(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            // Click tracking sits in the same try block after the advice, so it is skipped if the
            // advice or the body throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onClick_aroundBody2(JuvenileProtectionDialog2 dialog, View v, JoinPoint joinPoint) {
        // Ids other than tv_confirm and tv_cancel are ignored. The dialog does not dismiss itself
        // here, so listeners must dismiss it if needed.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (dialog.mDialogOnClickListener != null) {
                dialog.mDialogOnClickListener.onConfirm(dialog);
            }
        } else if (id == R.id.tv_cancel) {
            if (dialog.mDialogOnClickListener != null) {
                dialog.mDialogOnClickListener.onCancel(dialog);
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JuvenileProtectionDialog2.java", JuvenileProtectionDialog2.class);
        // Each signature records the method name, the declaring type, the parameter type and name,
        // and the return type that the matching JoinPoint reports.
        onCreateJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2", "android.os.Bundle", "savedInstanceState", "", "void"), 42);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2", "android.view.View", "v", "", "void"), 65);
    }

    /**
     * Replaces any listener set through the Builder. The next click uses it, because the click
     * body reads the field on every call.
     */
    public void setDialogOnClickListener(DialogOnClickListener listener) {
        this.mDialogOnClickListener = listener;
    }

    // Rethrows any throwable unchecked, so woven methods need not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A private bridge, because the static onCreate_aroundBody0 cannot call super.onCreate itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
