/*
 * Click handler for the no-network dialog that opens the system Settings screen from the context
 * captured when the dialog was built. As with the other dialog listeners, onClick only builds a
 * join point and a CheckNetWorkDialogUtil$3$AjcClosure1 and passes them to the SafeAspectJ around
 * advice. openSettings runs when that advice proceeds. The static part it needs is created once at
 * class load.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckNetWorkDialogUtil$3 implements DialogFactory.DialogOnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final Context context;
	final CheckNetWorkDialogUtil this$0;

	static {
		initJoinPoint();
	}

	CheckNetWorkDialogUtil$3(CheckNetWorkDialogUtil this$0, Context context) {
		this.this$0 = this$0;
		this.context = context;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("CheckNetWorkDialogUtil.java", CheckNetWorkDialogUtil$3.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil$3", "", "", "", "void"), 101);
	}

	// 点击逻辑经由SafeAspectJ切面执行
	@Override
	public void onClick() {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// The listener must sit at index 0 and the join point at index 1, because the closure
			// casts them back in that order.
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CheckNetWorkDialogUtil$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void openSettings(CheckNetWorkDialogUtil$3 listener, JoinPoint point) {
		// android.settings.SETTINGS is the platform action for the system Settings screen.
		Intent intent = new Intent(
				"android.settings.SETTINGS");
		// Uses the context captured in the constructor. This listener does not change the owner's
		// noNetDialogShown flag or its dialog field.
		listener.context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
