/*
 * Handles the reply to the verification-code request that getCodeForChangeClass sends. Both
 * callbacks route through SafeAspectJ with a closure, and the static advice methods do the work on
 * the activity's package-private fields. Success shows the returned mobile number in the tip and
 * starts a 60-second countdown through timeTask. Failure shows the message and switches the texts
 * to a retry prompt. In both cases the loading dialog is dismissed first.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.api.MiddleChangeClassCodeApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleVerifyCodeActivity$3 implements YQZYApiListener {

	final MiddleVerifyCodeActivity activity;

	MiddleVerifyCodeActivity$3(MiddleVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiError(int errorCode, String errorMessage) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onApiErrorPoint, this, this, Conversions.intObject(errorCode), errorMessage);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] state = {this, Conversions.intObject(errorCode), errorMessage, joinPoint};
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$3$AjcClosure1(state).linkClosureAndJoinPoint(69648));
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
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$3$AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static JoinPoint.StaticPart onApiErrorPoint = null;
	private static JoinPoint.StaticPart onApiCompletedPoint = null;
	static {
		// The static block must stay below the two field declarations: their = null initializers
		// run in textual order and would otherwise overwrite what initJoinPoints assigns.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleVerifyCodeActivity.java", MiddleVerifyCodeActivity$3.class);
		onApiErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$3", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 153);
		onApiCompletedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$3", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 164);
	}

	static final void onApiErrorAdvice(MiddleVerifyCodeActivity$3 _this, int errorCode, String errorMessage, JoinPoint joinPoint) {
		// Skips all UI work once the activity is finishing, so a late reply does not touch a
		// closing screen.
		if (_this.activity.isFinishing()) {
			return;
		}
		if (_this.activity.loadingDialog.isShowing()) {
			_this.activity.loadingDialog.dismiss();
		}
		// The empty-string prefix turns a null message into the text "null" instead of passing
		// null to the toast.
		YQZYToast.getCustomToast("" + errorMessage).show();
		// Only the texts change here; the button's clickability and background stay as
		// updateCodeButton last left them.
		_this.activity.tipView.setText("没有收到验证码，点击重新获取");
		_this.activity.getCodeButton.setText("重新获取");
	}

	static final void onApiCompletedAdvice(MiddleVerifyCodeActivity$3 _this, ApiResponseData data, JoinPoint joinPoint) {
		if (_this.activity.isFinishing()) {
			return;
		}
		if (_this.activity.loadingDialog.isShowing()) {
			_this.activity.loadingDialog.dismiss();
		}
		// Other response types only get the dialog dismissed.
		if (data instanceof MiddleChangeClassCodeApiResponseData) {
			MiddleChangeClassCodeApiResponseData mData = (MiddleChangeClassCodeApiResponseData) data;
			if (mData == null) {
				return;
			} else {
				_this.activity.tipView.setText("验证码已发送至手机:" + mData.getUser_mobile());
				// The get-code button is disabled only from the first tick, one second after this
				// call.
				_this.activity.timeTask(60);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
