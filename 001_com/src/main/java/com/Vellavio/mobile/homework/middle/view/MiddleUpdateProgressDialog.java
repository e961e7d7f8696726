/*
 * Restyles the inherited update progress dialog with this module's button selector and
 * rounded-corner background, and sends onCreate through a SafeAspectJ around join point. onCreate
 * builds a join point from the static part made in the static initializer. It packs the dialog,
 * bundle and join point into a closure and hands it to the aspect. The closure calls back
 * aroundOnCreate, which runs the superclass onCreate and then sets backgrounds on the cancel and
 * OK buttons and the root view.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.download.update.config.UpdateProgressDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleUpdateProgressDialog extends UpdateProgressDialog {

	/*
	 * AspectJ 跟踪模块
	 */
	// onCreate 方法执行的切点
	private static JoinPoint.StaticPart onCreateStaticPart = null;

	static {
		// Runs once at class load, before any onCreate, so onCreateStaticPart is set when onCreate
		// passes it to makeJP.
		initStaticParts();
	}

	public MiddleUpdateProgressDialog(Context context) {
        super(context);
    }

    private static void initStaticParts() {
    	Factory factory = new Factory("MiddleUpdateProgressDialog.java", MiddleUpdateProgressDialog.class);
    	// The signature describes onCreate taking one Bundle named savedInstanceState and
    	// returning void, matching the override below.
    	onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.MiddleUpdateProgressDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 20);
    }

	/**
	 * Reached only through the closure's run, and the joinPoint argument is not used here.
	 */
	static final void aroundOnCreate(MiddleUpdateProgressDialog dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
	    dialog.superOnCreate(savedInstanceState);
	    dialog.mCancelBtn.setBackgroundResource(R.drawable.middle_btn_def_selector);
	    dialog.mOkBtn.setBackgroundResource(R.drawable.middle_btn_def_selector);
	    dialog.mRootView.setBackgroundResource(R.drawable.middle_round_corner_bg);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, savedInstanceState, joinPoint};
			// The array order (dialog, bundle, join point) must match the indexes 0, 1 and 2 that
			// the closure's run reads back.
			aspect.aroundJoinPoint(new MiddleUpdateProgressDialogOnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any throwable from the aspect or the wrapped onCreate leaves unchanged, checked ones
			// included, since rethrow declares none.
			throw rethrow(throwable);
		}
    }

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static aroundOnCreate reach the superclass onCreate, which a static method cannot
	 * call through super.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
