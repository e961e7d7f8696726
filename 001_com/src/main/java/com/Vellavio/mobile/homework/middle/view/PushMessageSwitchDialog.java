/*
 * Lays out a full-width dialog with confirm and cancel buttons and forwards taps on them to a
 * listener. A Builder collects the context, the two cancel flags and the listener, and the
 * constructor copies them. onCreate and onClick hold no logic themselves: each builds an AspectJ
 * join point and hands a closure to the SafeAspectJ around advice, and the closure calls the
 * matching static body, onCreateBody or onClickBody. The static join point parts must be set by
 * the static initializer before either method runs.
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

public class PushMessageSwitchDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private DialogOnClickListener mDialogOnClickListener;
    private boolean isCancelable;
    private boolean isCanceledOnTouchOutside;

    /**
     * Copies the Builder's values once, so later Builder changes do not reach this dialog; only
     * the listener can still be swapped, through setDialogOnClickListener.
     */
    public PushMessageSwitchDialog(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.dialogOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The advice gets the closure; when it proceeds, run calls onCreateBody with the
            // packed args, whose order must match the casts in
            // PushMessageSwitchDialog$OnCreateClosure.
            aspect.aroundJoinPoint(new PushMessageSwitchDialog$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow passes the caught Throwable on unchanged, so even checked exceptions leave
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Gives the static onCreateBody a way to reach Dialog.onCreate, since a static method cannot
     * use super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new PushMessageSwitchDialog$OnClickClosure(args).linkClosureAndJoinPoint(69648));
            // Runs only after the advice returns normally; if the advice throws, the catch
            // rethrows and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * onClickBody reads this field at click time, so the newest listener receives the next tap.
     */
    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.mDialogOnClickListener = dialogOnClickListener;
    }

    /**
     * Fluent builder: every setter returns this, and each build call creates a new dialog from the
     * current values.
     */
    public static final class Builder {
        private Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogOnClickListener dialogOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public PushMessageSwitchDialog build() {
            return new PushMessageSwitchDialog(this);
        }

        /**
         * 设置是否可以按返回键取消.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public Builder setDialogClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
            return this;
        }
    }

    /**
     * Both callbacks receive the dialog itself, so a handler can act on it, for example dismiss
     * it.
     */
    public interface DialogOnClickListener {
        void onConfirm(PushMessageSwitchDialog dialog);

        void onCancel(PushMessageSwitchDialog dialog);
    }


    // Body of onCreate, run through the aspect's around advice.
    static final void onCreateBody(PushMessageSwitchDialog dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Must come first so Dialog's own creation runs before the window and content are changed.
        dialog.superOnCreate(savedInstanceState);
        Window window = dialog.getWindow();
        // Clears the window's default background so only the inflated layout draws, then forces
        // the width to the screen width reported by DeviceInfo.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceInfo.getScreenWidth();
        window.setAttributes(lp);
        dialog.setContentView(R.layout.student_push_message_dialog);
        // The Builder flags are applied here; both are false when their Builder setters were never
        // called.
        dialog.setCancelable(dialog.isCancelable);
        dialog.setCanceledOnTouchOutside(dialog.isCanceledOnTouchOutside);
        // The layout must contain tv_confirm and tv_cancel; if either is missing, findViewById
        // returns null and the setOnClickListener call throws.
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(dialog);
        tvCancel.setOnClickListener(dialog);
    }

    // Body of onClick, run through the aspect's around advice.
    static final void onClickBody(PushMessageSwitchDialog dialog, View v, JoinPoint joinPoint) {
        // Dispatches by view id and ignores any other id. With no listener set, both buttons do
        // nothing, and neither branch dismisses the dialog itself.
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (null != dialog.mDialogOnClickListener) {
                dialog.mDialogOnClickListener.onConfirm(dialog);
            }
        } else if (id == R.id.tv_cancel ) {
            if (null != dialog.mDialogOnClickListener) {
                dialog.mDialogOnClickListener.onCancel(dialog);
            }
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the throw type-checks while the
     * original Throwable escapes as is; the RuntimeException return type only lets callers write
     * throw rethrow(...), since it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Declared before the static block: Java runs static initializers in text order, so these null
     * initializers run first and the block's assignments stand.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PushMessageSwitchDialog.java", PushMessageSwitchDialog.class);
        // Builds the static parts that onCreate and onClick pass to Factory.makeJP; this must
        // finish before either method is called.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 44);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog", "android.view.View", "v", "", "void"), 67);
    }
}
