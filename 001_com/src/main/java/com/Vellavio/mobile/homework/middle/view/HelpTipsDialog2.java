/*
 * Shows a help tip as an untitled dialog pinned full width to the top of the screen; pressing its
 * button stores false under the help-tips flag in shared preferences and dismisses it. onAttach
 * keeps the context, which onCreateDialog then needs to inflate the layout and build the Dialog,
 * and onDestroy dismisses and drops that Dialog. onAttach, onCreateDialog, onClick and onDestroy
 * each hand a closure to SafeAspectJ's around advice and keep their bodies in static methods that
 * reach the superclass through superOnAttach and superOnDestroy. The other lifecycle overrides
 * call super and then report the event to SensorsDataAutoTrackHelper.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Has no explicit constructor, so the framework can recreate it with the implicit no-argument one;
 * getInstance uses the same.
 */
@SuppressLint("ValidFragment")
public class HelpTipsDialog2 extends DialogFragment implements View.OnClickListener {
	private static JoinPoint.StaticPart onAttachJoinPoint = null;
	private static JoinPoint.StaticPart onCreateDialogJoinPoint = null;
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private static JoinPoint.StaticPart onDestroyJoinPoint = null;

	/**
	 * Set in onAttachImpl and null until the fragment is attached.
	 */
	private Context context;
	private Activity activity;

	private LayoutInflater layoutInflater;
	private View contentView;
	private Dialog dialog;

	private Button seeButton;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("HelpTipsDialog2.java", HelpTipsDialog2.class);
		onAttachJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onAttach", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog2",
				"android.content.Context", "context", "", "void"), 46);
		onCreateDialogJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateDialog", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog2",
				"android.os.Bundle", "savedInstanceState", "", "android.app.Dialog"), 59);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog2",
				"android.view.View", "v", "", "void"), 103);
		onDestroyJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDestroy", "com.Vellavio.mobile.homework.middle.view.HelpTipsDialog2", "",
				"", "", "void"), 115);
	}

	public static HelpTipsDialog2 getInstance() {
		return new HelpTipsDialog2();
	}

	/**
	 * Goes through the around advice to onAttachImpl, which lets the framework's onAttach run
	 * before storing the context.
	 */
	@Override
	public void onAttach(Context context) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onAttachJoinPoint, this, this, context);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, context, joinPoint};
			aspect.aroundJoinPoint(new HelpTipsDialog2$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The cast requires an Activity; any other Context throws ClassCastException, which onAttach
	 * rethrows unchanged.
	 */
	static final void onAttachImpl(HelpTipsDialog2 fragment, Context context, JoinPoint joinPoint) {
	    fragment.superOnAttach(context);
	    fragment.context = context;
		fragment.activity = (Activity) context;
	}

	/**
	 * The advice returns Object, so the Dialog built by onCreateDialogImpl is cast back here.
	 */
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateDialogJoinPoint, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, savedInstanceState, joinPoint};
			return (Dialog) aspect.aroundJoinPoint(new HelpTipsDialog2$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Depends on fragment.context from onAttachImpl; the fragment lifecycle attaches before it
	 * asks for the dialog.
	 */
	static final Dialog onCreateDialogImpl(HelpTipsDialog2 fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
		fragment.layoutInflater = LayoutInflater.from(fragment.context);

        fragment.dialog = new Dialog(fragment.context, R.style.middle_dialogTransparent);
		// Inflated with no parent, so the layout root's size is not applied; the window attributes
		// set below decide the width and height.
		fragment.contentView = fragment.layoutInflater.inflate(R.layout.middle_help_tips_dialog,
				null);
		// Window features must be requested before setContentView, so this order is required.
		fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside or pressing back both close the tip, because the dialog and the
		// fragment are cancelable.
		fragment.dialog.setCanceledOnTouchOutside(true);
		fragment.setCancelable(true);
		fragment.dialog.setContentView(fragment.contentView);

		final Window dialogWindow = fragment.dialog.getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The attributes are changed and passed back through setAttributes so the window applies
		// them.
		WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
		wlp.gravity = Gravity.TOP;
		wlp.width = LayoutParams.MATCH_PARENT;
		wlp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(wlp);

		fragment.bindSeeButton(fragment.contentView);

		return fragment.dialog;
	}

	/**
	 * 绑定知道了按钮
	 */
	private void bindSeeButton(View seeView){
		// The layout must contain btn_i_see as a Button, otherwise the cast or setOnClickListener
		// fails.
		seeButton = (Button) seeView.findViewById(R.id.btn_i_see);
		seeButton.setOnClickListener(this);
	}

	/**
	 * Tracking runs only after the advice returns normally; if the advised body throws,
	 * trackViewOnClick is skipped.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.aroundJoinPoint(new HelpTipsDialog2$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Clicks from other views are ignored; for btn_i_see the flag is written first, then the
	 * fragment dismisses itself.
	 */
	static final void onClickImpl(HelpTipsDialog2 fragment, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.btn_i_see) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_show_help_tips", false);

            fragment.dismiss();
        }
	}

	/**
	 * This and the next three overrides let the superclass act first and then report the event for
	 * analytics.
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

	@Override
	public void onDestroy() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, joinPoint};
			aspect.aroundJoinPoint(new HelpTipsDialog2$AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Runs the framework's onDestroy, then dismisses the dialog and clears the reference; the null
	 * check makes this a no-op when no dialog was built or it was already cleared.
	 */
	static final void onDestroyImpl(HelpTipsDialog2 fragment, JoinPoint joinPoint) {
		fragment.superOnDestroy();
		if (fragment.dialog != null) {
			fragment.dialog.dismiss();
			fragment.dialog = null;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so the original throwable is thrown unchanged; throw rethrow(...) at
		// the call sites tells the compiler control never continues.
		throw (T) thrown;
	}

	/**
	 * These wrappers exist because the static Impl methods cannot use super; they let those bodies
	 * reach Fragment's onAttach and onDestroy.
	 */
	private void superOnAttach(Context context) {
		super.onAttach(context);
	}

	private void superOnDestroy() {
		super.onDestroy();
	}
}
