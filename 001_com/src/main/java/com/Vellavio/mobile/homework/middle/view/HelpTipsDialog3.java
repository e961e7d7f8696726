/*
 * Shows a one-button tip dialog as a DialogFragment, pinned full-width to the top of the screen;
 * pressing the button records a flag through LocalDataManager and dismisses it. Each of onAttach,
 * onCreateDialog, onClick and onDestroy builds a JoinPoint, wraps its arguments in a closure and
 * hands it to SafeAspectJ's around advice, and the closure's run calls the matching static body
 * method. The body methods share the instance fields: attachContext stores the context that
 * createDialog later inflates from, and dismissDialog clears the dialog that createDialog built.
 * onAttach must therefore run before onCreateDialog.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("ValidFragment")
public class HelpTipsDialog3 extends DialogFragment implements View.OnClickListener {

    /**
     * Static signature descriptions for the four wrapped lifecycle methods; the static initializer
     * fills them before any instance can call Factory.makeJP with them.
     */
    private static JoinPoint.StaticPart attachJoinPoint = null;
    private static JoinPoint.StaticPart createDialogJoinPoint = null;
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;

    /**
     * Set in attachContext; createDialog reads it, so it stays null until the fragment is
     * attached.
     */
    private Context             context;
    private Activity            activity;
    private LayoutInflater      layoutInflater;
    /**
     * Created in createDialog and set back to null in dismissDialog.
     */
    private Dialog              dialog;
    private Button              confirmButton;
    private View                dialogView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HelpTipsDialog3.java", HelpTipsDialog3.class);
        attachJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAttach", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog3",
                "android.content.Context", "context", "", "void"), 49);
        createDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateDialog", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog3",
                "android.os.Bundle", "savedInstanceState", "", "android.app.Dialog"), 57);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog3",
                "android.view.View", "v", "", "void"), 101);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog3", "",
                "", "", "void"), 114);
    }

    /**
     * Returns a fresh fragment on every call, with no arguments bundle.
     */
    public static HelpTipsDialog3 getInstance() {
        return new HelpTipsDialog3();
    }

    @Override
    public void onAttach(Context context) {
        try {
            // The fragment is passed as both the this and target of the join point, followed by
            // the method's own argument.
            JoinPoint point = Factory.makeJP(attachJoinPoint, this, this, context);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, context, point};
            // The args array order (fragment, context, join point) must match the indices the
            // attach closure reads back.
            aspect.aroundJoinPoint(new HelpTipsDialog3AttachClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice or body leaves unchanged, including checked ones,
            // because rethrow hides it from the compiler's checked-exception rules.
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new HelpTipsDialog3ClickClosure(args).linkClosureAndJoinPoint(69648));
            // The click is reported to analytics only after the advice returns normally.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(createDialogJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The cast holds because the create-dialog closure returns the Dialog built by
            // createDialog.
            return (Dialog) aspect.aroundJoinPoint(new HelpTipsDialog3CreateDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(destroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // The destroy args array has no method argument, so the join point sits at index 1,
            // where the destroy closure expects it.
            aspect.aroundJoinPoint(new HelpTipsDialog3DestroyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static bodies cannot call super, so superOnAttach is used to run the framework's onAttach
     * first.
     */
    static final void attachContext(HelpTipsDialog3 fragment, Context context, JoinPoint point) {
        fragment.superOnAttach(context);
        fragment.context = context;
        // Throws ClassCastException if the host context is not an Activity.
        fragment.activity = (Activity) context;
    }

    static final Dialog createDialog(HelpTipsDialog3 fragment, Bundle savedInstanceState, JoinPoint point) {
        // Depends on attachContext having stored the context; with a null context the inflater
        // lookup fails.
        fragment.layoutInflater = LayoutInflater.from(fragment.context);
        fragment.dialog = new Dialog(fragment.context, R.style.middle_dialogTransparent);
        fragment.dialogView = fragment.layoutInflater.inflate(R.layout.middle_help_tips_dialog_o2o, null);
        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of it.
        fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.dialog.setCanceledOnTouchOutside(true);
        // Makes the fragment itself cancelable by the back key, alongside the dialog's
        // outside-touch cancel above.
        fragment.setCancelable(true);
        fragment.dialog.setContentView(fragment.dialogView);
        Window dialogWindow = fragment.dialog.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is docked to the top, spans the full width and is only as tall as its
        // content.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Must follow inflation; if the layout lacks btn_i_see, findViewById returns null and
        // setOnClickListener throws.
        fragment.bindButton(fragment.dialogView);
        return fragment.dialog;
    }

    /**
     * Wires the button's clicks to this fragment's onClick, which routes them through the click
     * closure.
     */
    private void bindButton(View view) {
        confirmButton = (Button) view.findViewById(R.id.btn_i_see);
        confirmButton.setOnClickListener(this);
    }

    static final void handleButtonClick(HelpTipsDialog3 fragment, View view, JoinPoint point) {
        // Clicks from any other view id are ignored and leave the dialog open.
        if (view.getId() == R.id.btn_i_see) {
            // The status is written before dismissing, so it is recorded even though the dialog
            // then closes.
            LocalDataManager.setO2OHomeworkTipsDialogStatus();
            fragment.dismiss();
        }
    }

    static final void dismissDialog(HelpTipsDialog3 fragment, JoinPoint point) {
        // Runs the framework's onDestroy first, then closes any dialog still held and drops the
        // reference.
        fragment.superOnDestroy();
        Dialog dialog = fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
            fragment.dialog = null;
        }
    }

    /**
     * This and the following three overrides call super first and then report the event to the
     * SensorsData auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static attachContext access to super.onAttach.
     */
    private void superOnAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Gives the static dismissDialog access to super.onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

}
