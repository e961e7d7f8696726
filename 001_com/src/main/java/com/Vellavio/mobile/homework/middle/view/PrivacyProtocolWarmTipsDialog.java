/*
 * Shows a full-width privacy notice dialog with confirm and cancel buttons, configured through a
 * nested Builder whose values the constructor copies into fields. onCreate, setContent and onClick
 * each build an AspectJ join point and hand a closure to SafeAspectJ's around advice. The closure
 * calls back the matching static body method, which does the real work. onCreateBody sets up the
 * window and layout, wires both buttons to this dialog and then calls setContent. setContent's
 * text depends on a stored preference flag and may carry a clickable span, and clicks end in the
 * two caller-supplied listener interfaces.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.dialogs.BaseDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyProtocolWarmTipsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The three static parts are filled once by initJoinPoints at class initialization and reused
     * for every call; makeJP adds the current target and arguments each time.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart setContentJoinPoint = null;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Package-visible so the link span can resolve its draw color from the same context.
     */
    final Context mContext;

    /**
     * Not final, unlike the content listener, because setDialogOnClickListener can replace it
     * after the dialog is built.
     */
    private DialogOnClickListener mDialogOnClickListener;

    private final boolean isCancelable;

    private final boolean isCanceledOnTouchOutside;

    /**
     * Read by the link span when its text is tapped; it stays null if the builder never set one,
     * and the span then ignores taps.
     */
    final DialogContentOnClickListener mDialogContentOnClickListener;

    static {
        // Runs before any instance exists, so every static part is set before the first advised
        // call.
        initJoinPoints();
    }


    /**
     * Each method receives the dialog itself so the handler can act on it, for example to dismiss
     * it; neither is called when no listener is set.
     */
    public interface DialogOnClickListener {

        void onConfirm(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog);

        void onCancel(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog);
    }

    /**
     * Called when the clickable part of the notice text is tapped; that part exists only when the
     * stored flag is false.
     */
    public interface DialogContentOnClickListener {

        void clickableSpan(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The method body runs as a closure through the SafeAspectJ around advice.
        try {
            // This dialog is passed as both this and target, and the clicked view is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
            // Tracking runs after the advice returns normally, so a click whose body throws goes
            // to the catch and is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            // rethrow passes a checked Throwable out of a method that declares none, keeping its
            // original type for callers.
            throw rethrow(throwable);
        }
    }

    /**
     * Collects settings through chained setters. Each build call makes a new dialog from the
     * current values, so one builder can produce several dialogs. Unset booleans stay false and
     * unset listeners stay null.
     */
    public static final class Builder {

        /**
         * Static part for the advised content-listener setter, filled once by the builder's own
         * static initializer.
         */
        private static JoinPoint.StaticPart setContentListenerPoint = null;

        private final Context context;

        private DialogOnClickListener dialogClickListener;

        private boolean cancelable;

        private boolean canceledOnTouchOutside;

        private DialogContentOnClickListener dialogContentClickListener;

        static {
            // Runs at the builder's class initialization, before any setDialogContentClickListener
            // call can need the static part.
            initJoinPoints();
        }

        public Builder(Context context) {
            this.context = context;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("PrivacyProtocolWarmTipsDialog.java",
                    PrivacyProtocolWarmTipsDialog.Builder.class);
            setContentListenerPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "setDialogContentClickListener",
                    "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog$Builder",
                    "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog$DialogContentOnClickListener",
                    "mDialogContentOnClickListener", "",
                    "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog$Builder"), 161);
        }

        /**
         * The constructor copies the values, so changing the builder after build does not change
         * the built dialog.
         */
        public PrivacyProtocolWarmTipsDialog build() {
            return new PrivacyProtocolWarmTipsDialog(this);
        }


        public PrivacyProtocolWarmTipsDialog.Builder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        public PrivacyProtocolWarmTipsDialog.Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            canceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public PrivacyProtocolWarmTipsDialog.Builder setDialogClickListener(DialogOnClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
            return this;
        }

        /**
         * The assignment runs inside the around advice. The cast expects the advice to hand back
         * what the closure returned, which is this builder.
         */
        public PrivacyProtocolWarmTipsDialog.Builder setDialogContentClickListener(DialogContentOnClickListener dialogContentOnClickListener) {
            try {
                JoinPoint joinPoint = Factory.makeJP(setContentListenerPoint, this, this, dialogContentOnClickListener);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, dialogContentOnClickListener, joinPoint};
                return (PrivacyProtocolWarmTipsDialog.Builder) aspect.aroundJoinPoint(
                        new PrivacyProtocolWarmTipsDialog$Builder$ApplyListenerClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Static body reached from ApplyListenerClosure; it overwrites any earlier listener,
         * accepts null, and does not read the join point argument.
         */
        static final Builder applyDialogContentClickListener(Builder builder, DialogContentOnClickListener listener, JoinPoint joinPoint) {
            builder.dialogContentClickListener = listener;
            return builder;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Copies the builder's current values into this dialog's fields. Booleans default to false,
     * and either listener may be null.
     */
    public PrivacyProtocolWarmTipsDialog(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        isCancelable = builder.cancelable;
        isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        mDialogOnClickListener = builder.dialogClickListener;
        mDialogContentOnClickListener = builder.dialogContentClickListener;
    }

    /**
     * Builds one static part per advised method, recording its name, declaring class, parameter
     * types and names, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyProtocolWarmTipsDialog.java", PrivacyProtocolWarmTipsDialog.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog", "android.os.Bundle",
                "savedInstanceState", "", "void"), 55);
        setContentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setContent",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog", "", "", "", "void"), 78);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog", "android.view.View", "v", "",
                "void"), 109);
    }

    /**
     * Android calls this once, when the dialog is first shown; the real setup lives in
     * onCreateBody and is reached only through the closure.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, bundle, joinPoint};
            aspect.aroundJoinPoint(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onCreateBody(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog, Bundle bundle, JoinPoint joinPoint) {
        // superOnCreate is used because a static method cannot call super; Dialog's own onCreate
        // runs first, before window and content setup.
        privacyProtocolWarmTipsDialog.superOnCreate(bundle);
        Window window = privacyProtocolWarmTipsDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        privacyProtocolWarmTipsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Widens the window to the screen width reported by DeviceInfo; the changed attributes
        // take effect only once written back with setAttributes.
        lp.width = DeviceInfo.getScreenWidth();
        window.setAttributes(lp);
        privacyProtocolWarmTipsDialog.setContentView(R.layout.student_privacy_protocol_warm_tips_dialog);
        // Both flags come from the builder and are false when its setters were never called.
        privacyProtocolWarmTipsDialog.setCancelable(privacyProtocolWarmTipsDialog.isCancelable);
        privacyProtocolWarmTipsDialog.setCanceledOnTouchOutside(privacyProtocolWarmTipsDialog.isCanceledOnTouchOutside);

        TextView confirmTV = privacyProtocolWarmTipsDialog.findViewById(R.id.tv_confirm);
        // Puts the confirm button in the activated state, which state-list resources can react to.
        confirmTV.setActivated(true);
        TextView cancelTV = privacyProtocolWarmTipsDialog.findViewById(R.id.tv_cancel);

        // Both buttons route to this dialog's onClick, and onClickBody tells them apart by view
        // id.
        confirmTV.setOnClickListener(privacyProtocolWarmTipsDialog);
        cancelTV.setOnClickListener(privacyProtocolWarmTipsDialog);
        // Called last because setContentBody looks up the content TextView in the layout set
        // above.
        privacyProtocolWarmTipsDialog.setContent();
    }

    /**
     * Expects the layout from onCreate to be in place, since its body looks up the content
     * TextView there.
     */
    public void setContent() {
        try {
            JoinPoint joinPoint = Factory.makeJP(setContentJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new SetContentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setContentBody(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog, JoinPoint joinPoint) {
        // The stored flag is read with a default of false. True shows the plain text; false, or no
        // stored value, shows the text with a tappable span at its end.
        boolean isFirstActivity = SharedPreferencesManager.getBoolean("shared_preferences_set", "privacy_protocol_status", false);
        TextView contentTV = privacyProtocolWarmTipsDialog.findViewById(R.id.tv_content);
        if (isFirstActivity) {
            contentTV.setText("我们非常重视对你个人信息的保护，承诺严格按照《晨光智学网络用户隐私保护政策》保护及处理你的信息。如果你不同意该政策，很遗憾我们将无法为你提供服务。");
        } else {
            // A new span is created on each call and holds this dialog, so a tap reaches this
            // dialog's content listener.
            SpannableString spannableString;
            spannableString = new SpannableString("我们非常重视对你个人信息的保护，承诺严格按照《晨光智学网络用户隐私保护政策》保护及处理你的信息。如果你不同意该政策，很遗憾我们将只能为你提供基础服务。");
            // Characters 70 to 74 are the clickable "基础服务".
            spannableString.setSpan(new PrivacyProtocolWarmTipsDialog$PolicyLinkSpan(privacyProtocolWarmTipsDialog),
                    70, 74, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod routes touches on the TextView to its ClickableSpan; without it
            // the span would be drawn but would not react to taps.
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
            contentTV.setText(spannableString);
        }
    }

    /**
     * Dispatches by view id: confirm and cancel call the matching listener method, any other id
     * does nothing, and a null listener makes both clicks no-ops. Neither branch dismisses the
     * dialog itself.
     */
    static final void onClickBody(PrivacyProtocolWarmTipsDialog privacyProtocolWarmTipsDialog, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            if (privacyProtocolWarmTipsDialog.mDialogOnClickListener != null) {
                privacyProtocolWarmTipsDialog.mDialogOnClickListener.onConfirm(privacyProtocolWarmTipsDialog);
            }
        } else if (id == R.id.tv_cancel) {
            if (privacyProtocolWarmTipsDialog.mDialogOnClickListener != null) {
                privacyProtocolWarmTipsDialog.mDialogOnClickListener.onCancel(privacyProtocolWarmTipsDialog);
            }
        }
    }

    /**
     * Replaces the listener taken from the builder; the new listener handles every click after
     * this call.
     */
    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        mDialogOnClickListener = dialogOnClickListener;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach Dialog's own onCreate, which it cannot call through
     * super.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
