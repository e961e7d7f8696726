/*
 * A confirm-or-cancel dialog whose cancel behaviour and click listener come from a Builder. The
 * constructor copies the Builder's values, fixing both flags for the dialog's life, while the
 * listener can still be swapped later. onCreate and onClick each wrap their arguments in a closure
 * passed to SafeAspectJ's around advice, and that closure calls onCreateBody or onClickBody.
 * onCreateBody sizes the window, applies the stored flags and points both buttons back at the
 * dialog's onClick. onClick then forwards the click to the listener.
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
 * 未成年保护模式弹框
 */

@SuppressWarnings("all")
public class JuvenileProtectionDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Callbacks receive the dialog instance itself; the dialog does not dismiss itself on either
     * click.
     */
    public interface DialogOnClickListener {
        void onConfirm(JuvenileProtectionDialog dialog);
        void onCancel(JuvenileProtectionDialog dialog);
    }

    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Copied from the Builder at construction and applied in onCreateBody.
     */
    private final boolean isCancelable;
    private final boolean isCanceledOnTouchOutside;

    private DialogOnClickListener mDialogOnClickListener;

    static {
        initJoinPoints();
    }

    /**
     * Unset fields keep Java defaults: both flags false, so the dialog cannot be cancelled by back
     * or outside touch, and the listener stays null.
     */
    public static final class Builder{
        private final Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private DialogOnClickListener listener;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        public JuvenileProtectionDialog build(){
            return new JuvenileProtectionDialog(this);
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogClickListener(DialogOnClickListener listener){
            this.listener = listener;
            return this;
        }
    }

    /**
     * Values are copied, so changing the Builder afterwards does not affect this dialog.
     */
    public JuvenileProtectionDialog(Builder builder) {
        super(builder.context);
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.listener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JuvenileProtectionDialog.java", JuvenileProtectionDialog.class);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog", "android.os.Bundle",
                "savedInstanceState", "", "void"), 42);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog", "android.view.View", "v", "",
                "void"), 65);
    }

    /**
     * Only tv_confirm and tv_cancel are handled; with a null listener a click does nothing and the
     * dialog stays shown.
     */
    static final void onClickBody(JuvenileProtectionDialog dialog, View v, JoinPoint point){
        int id = v.getId();
        if(id == R.id.tv_confirm){
            DialogOnClickListener listener = dialog.mDialogOnClickListener;
            if(listener != null){
                listener.onConfirm(dialog);
            }
        }else if(id == R.id.tv_cancel){
            DialogOnClickListener listener = dialog.mDialogOnClickListener;
            if(listener != null){
                listener.onCancel(dialog);
            }
        }
    }

    static final void onCreateBody(JuvenileProtectionDialog dialog, Bundle savedInstanceState, JoinPoint point) {
        // Runs the framework's onCreate before the window is changed.
        dialog.superOnCreate(savedInstanceState);

        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the screen width reported by DeviceInfo; height keeps the window's
        // existing value.
        params.width = DeviceInfo.getScreenWidth();
        window.setAttributes(params);

        dialog.setContentView(R.layout.student_juvenile_protection_dialog);

        // Applies the Builder's flags, which default to false when the Builder setters were not
        // called.
        dialog.setCancelable(dialog.isCancelable);
        dialog.setCanceledOnTouchOutside(dialog.isCanceledOnTouchOutside);

        // Views are looked up only after setContentView; a missing id returns null and the next
        // call throws.
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        // Only the confirm view is put into the activated state; cancel keeps its default state.
        confirm.setActivated(true);

        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        // Both views route clicks to this dialog's onClick, which goes through the click closure
        // to onClickBody.
        confirm.setOnClickListener(dialog);
        cancel.setOnClickListener(dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new JuvenileProtectionDialogClickClosure(args).linkClosureAndJoinPoint(69648));
            // The click is reported to analytics only after the advice returns normally.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The args order (dialog, bundle, join point) must match the indices the create
            // closure reads.
            aspect.aroundJoinPoint(new JuvenileProtectionDialogCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Replaces or clears, with null, the listener taken from the Builder; it can be called at any
     * time after construction.
     */
    public void setDialogOnClickListener(DialogOnClickListener listener) {
        mDialogOnClickListener = listener;
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach super.onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
