/*
 * Header back listener for the verification-code screen. onClickBackListener does not act
 * directly. It packs itself, the boxed type and a new join point into a state array and hands a
 * closure to SafeAspectJ. The aspect's advice reaches onClickBackAdvice through that closure's
 * run, and any Throwable escaping the aspect is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleVerifyCodeActivity$2 implements MiddleCommonHeaderView.OnClickBackListener {

	final MiddleVerifyCodeActivity activity;

	MiddleVerifyCodeActivity$2(MiddleVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickBackListener(int type) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickBackPoint, this, this, Conversions.intObject(type));
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// The index order here must match the casts in
			// MiddleVerifyCodeActivity$2$AjcClosure1.run.
			Object[] state = {this, Conversions.intObject(type), joinPoint};
			aspect.aroundJoinPoint(new MiddleVerifyCodeActivity$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 头部返回监听事件
	 */

	private static JoinPoint.StaticPart onClickBackPoint = null;
	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleVerifyCodeActivity.java", MiddleVerifyCodeActivity$2.class);
		onClickBackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.MiddleVerifyCodeActivity$2", "int", "type", "", "void"), 100);
	}

	static final void onClickBackAdvice(MiddleVerifyCodeActivity$2 _this, int type, JoinPoint joinPoint) {
		// Only type 0 closes the screen; any other value is ignored.
		if (type == 0) {
			_this.activity.finish();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
