/*
 * Shows a full-screen, transparent guide dialog with one acknowledge button, and writes false to a
 * shared-preferences flag when that button is tapped. onAttach, onCreateDialog, onClick and
 * onDestroy each build a join point, pack their arguments into a matching closure and pass it to
 * the SafeAspectJ around advice. The closures' run methods call the static bodies storeContext,
 * createDialog, handleKnowClick and releaseDialog. These bodies share the instance fields:
 * createDialog inflates and sizes views from the context that storeContext saved, so attach must
 * come before dialog creation. The remaining lifecycle overrides call the superclass and then
 * report to the Sensors Data tracker.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BieGuideDialog extends DialogFragment implements View.OnClickListener {
    // Join point descriptors for the methods routed through the SafeAspectJ around advice.
    private static JoinPoint.StaticPart onAttachPart = null;
    private static JoinPoint.StaticPart onCreateDialogPart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private Activity activity;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Created by createDialog; releaseDialog dismisses it and sets it back to null.
     */
    private Dialog dialog;
    private View rootView;
    private Button knowButton;
    private View bgView;

    static {
        // Runs once at class load, so the static parts exist before any lifecycle method builds a
        // join point from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BieGuideDialog.java", BieGuideDialog.class);
        onAttachPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAttach", "com.Vellavio.mobile.homework.middle.view.BieGuideDialog",
                "android.content.Context", "context", "", "void"), 42);
        onCreateDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateDialog", "com.Vellavio.mobile.homework.middle.view.BieGuideDialog",
                "android.os.Bundle", "savedInstanceState", "", "android.app.Dialog"), 54);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.BieGuideDialog",
                "android.view.View", "v", "", "void"), 105);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.Vellavio.mobile.homework.middle.view.BieGuideDialog", "",
                "", "", "void"), 116);
    }

    /**
     * Returns a new fragment on each call; no instance is cached.
     */
    public static BieGuideDialog getInstance() {
        return new BieGuideDialog();
    }

    @Override
    public void onAttach(Context context) {
        try {
            // The join point records this fragment as both this and target, with the context as
            // its only argument.
            JoinPoint point = Factory.makeJP(onAttachPart, this, this, context);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, context, point};
            aspect.aroundJoinPoint(new BieGuideDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any throwable from the advice, checked ones included, escape without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new BieGuideDialog$AjcClosure5(args).linkClosureAndJoinPoint(69648));
            // The click is reported only after the advice returns, so tracking is skipped if the
            // advice throws.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateDialogPart, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            // The Dialog built by createDialog comes back through the advice, and the cast fails
            // if the advice returns anything else.
            return (Dialog) aspect.aroundJoinPoint(new BieGuideDialog$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new BieGuideDialog$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void storeContext(BieGuideDialog fragment, Context context, JoinPoint point) {
        // The framework requires super.onAttach. It is reached through superOnAttach because a
        // static method cannot call super.
        fragment.superOnAttach(context);
        fragment.context = context;
        // A Context that is not an Activity makes this cast throw ClassCastException.
        fragment.activity = (Activity) context;
    }

    static final Dialog createDialog(BieGuideDialog fragment, Bundle savedInstanceState, JoinPoint point) {
        // Depends on the context field that storeContext set during attach.
        fragment.layoutInflater = LayoutInflater.from(fragment.context);
        fragment.dialog = new Dialog(fragment.context, R.style.middle_guide_dialogTransparent);
        fragment.rootView = fragment.layoutInflater.inflate(R.layout.middle_bie_guide_dialog, null);
        fragment.bgView = fragment.rootView.findViewById(R.id.iv_middle_bie_guide_bg);
        // The background spans the screen width at a 750:605 aspect. On a 1080-pixel-wide screen,
        // the height is 1080*605/750 = 871 after integer division.
        ViewGroup.LayoutParams layoutParams = fragment.bgView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtil.getScreenW(fragment.context);
            layoutParams.height = ScreenUtil.getScreenW(fragment.context) * 605 / 750;
            fragment.bgView.setLayoutParams(layoutParams);
        }
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.dialog.setCanceledOnTouchOutside(true);
        // Both the dialog and the fragment are made cancelable, so back presses and outside
        // touches dismiss the guide.
        fragment.setCancelable(true);
        fragment.dialog.setContentView(fragment.rootView);
        Window window = fragment.dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the window match the parent in both directions and anchors it to the top.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        fragment.bindKnowButton(fragment.rootView);
        return fragment.dialog;
    }

    private void bindKnowButton(View rootView) {
        // The fragment itself is the listener, so taps go to onClick, then through the advice to
        // handleKnowClick.
        knowButton = rootView.findViewById(R.id.btn_middle_bie_guide_know);
        knowButton.setOnClickListener(this);
    }

    static final void handleKnowClick(BieGuideDialog fragment, View v, JoinPoint point) {
        // Only the know button is acted on; clicks from other views do nothing.
        if (v.getId() == R.id.btn_middle_bie_guide_know) {
            // Sets the show-guide flag to false under fixed file and key strings.
            SharedPreferencesManager.putBoolean(
                    "shared_preferences_set",
                    "shared_preferences_show_personal_bie_guide",
                    false);
            // dismissAllowingStateLoss avoids the exception that dismiss would throw after the
            // host has saved its state.
            fragment.dismissAllowingStateLoss();
        }
    }

    static final void releaseDialog(BieGuideDialog fragment, JoinPoint point) {
        // Calls super's onDestroy first, then dismisses the dialog and clears the field. The null
        // check turns a repeat call into a no-op.
        fragment.superOnDestroy();
        Dialog dialog = fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
            fragment.dialog = null;
        }
    }

    /**
     * Each of these overrides calls the superclass first and then reports the event to Sensors
     * Data.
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

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so this unchecked cast lets a
        // checked exception pass without a compile error. The RuntimeException return type is
        // never produced; it only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Bridges that let the static bodies reach the superclass methods.
     */
    private void superOnAttach(Context context) {
        super.onAttach(context);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
