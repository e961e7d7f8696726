/*
 * Handles the reply to the class-change request that commitForChangeClass sends with the entered
 * code. As with the other listeners, each callback builds a join point and hands a closure to
 * SafeAspectJ, and the static advice does the work. On error the screen stays open with its input
 * and countdown untouched, so the code can be submitted again. On success it announces the change,
 * opens the class info screen and closes itself.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleVerifyCodeActivity$4 implements YQZYApiListener {

	final MiddleVerifyCodeActivity activity;

	MiddleVerifyCodeActivity$4(MiddleVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiError(int errorCode, String errorMessage) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onApiErrorPoint, this, this, Conversions.intObject(errorCode), errorMessage);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// The index order must match the casts in MiddleVerifyCodeActivity$4$AjcClosure1.run.
			Object[] state = {this, Conversions.intObject(errorCode), errorMessage, joinPoint};
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$4$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public void onApiCompleted(ApiResponseData data) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onApiCompletedPoint, this, this, data);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] state = {this, data, joinPoint};
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$4$AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static JoinPoint.StaticPart onApiErrorPoint = null;
	private static JoinPoint.StaticPart onApiCompletedPoint = null;
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleVerifyCodeActivity.java", MiddleVerifyCodeActivity$4.class);
		onApiErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$4", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 194);
		onApiCompletedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$4", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 204);
	}

	static final void onApiErrorAdvice(MiddleVerifyCodeActivity$4 _this, int errorCode, String errorMessage, JoinPoint joinPoint) {
		// No UI work is done once the activity is finishing.
		if (_this.activity.isFinishing()) {
			return;
		}
		if (_this.activity.loadingDialog.isShowing()) {
			_this.activity.loadingDialog.dismiss();
		}
		// "" + errorMessage shows "null" for a null message rather than passing null to the toast.
		YQZYToast.getCustomToast("" + errorMessage).show();
	}

	/**
	 * The response content is not inspected; any successful reply counts as a completed class
	 * change.
	 */
	static final void onApiCompletedAdvice(MiddleVerifyCodeActivity$4 _this, ApiResponseData data, JoinPoint joinPoint) {
		if (_this.activity.isFinishing()) {
			return;
		}
		if (_this.activity.loadingDialog.isShowing()) {
			_this.activity.loadingDialog.dismiss();
		}
		YQZYToast.getCustomToast("换班成功").show();
		EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3000));
		// Because finish follows startActivity, Back from the class info screen does not return to
		// this screen.
		Intent itent = new Intent(_this.activity, MiddleMyClassInfoActivity.class);
		_this.activity.startActivity(itent);
		_this.activity.finish();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
