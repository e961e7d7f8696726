/*
 * Click handler for the request-failed dialog: it resets the owner's failure count and opens
 * MiddleCheckNetWorkActivity with the failing URL. onClick does not do this work itself. It builds
 * a join point from the static part prepared when the class loads, packs itself and that point
 * into a CheckNetWorkDialogUtil$1$AjcClosure1, and hands the closure to the SafeAspectJ around
 * advice. When that advice proceeds, the closure calls startCheckNetActivity.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkActivity;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckNetWorkDialogUtil$1 implements DialogFactory.DialogOnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final Context context;
	final String url;
	final CheckNetWorkDialogUtil this$0;

	static {
		// Runs once at class load, so onClickStaticPart is already set before any click can call
		// Factory.makeJP with it.
		initJoinPoint();
	}

	CheckNetWorkDialogUtil$1(CheckNetWorkDialogUtil this$0, Context context,
			String url) {
		this.this$0 = this$0;
		this.context = context;
		this.url = url;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("CheckNetWorkDialogUtil.java", CheckNetWorkDialogUtil$1.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil$1", "", "", "", "void"), 71);
	}

	// 点击逻辑经由SafeAspectJ切面执行
	@Override
	public void onClick() {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// The order of this array is the state layout the closure reads back: the listener at
			// index 0 and the join point at index 1.
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CheckNetWorkDialogUtil$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void startCheckNetActivity(CheckNetWorkDialogUtil$1 listener, JoinPoint point) {
		// Zeroing the owner's shared counter means three more failed requests must happen before
		// the request-failed dialog can appear again.
		listener.this$0.failCount = 0;
		Intent intent = new Intent(listener.context,
				MiddleCheckNetWorkActivity.class);
		// The URL is stored under the key check_network_error_url, so any code that reads this
		// intent has to use the same key.
		intent.putExtra("check_network_error_url", listener.url);
		listener.context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
