/*
 * Dismiss handler for the request-failed dialog. onClick wraps the work in a join point and a
 * CheckNetWorkDialogUtil$2$AjcClosure1, then passes both to the SafeAspectJ around advice.
 * dismissDialog runs only when that advice proceeds. It closes whatever dialog the owning
 * CheckNetWorkDialogUtil holds at that moment.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckNetWorkDialogUtil$2 implements DialogFactory.DialogOnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final CheckNetWorkDialogUtil this$0;

	static {
		// Sets onClickStaticPart once at class load, before the first onClick needs it to build a
		// join point.
		initJoinPoint();
	}

	CheckNetWorkDialogUtil$2(CheckNetWorkDialogUtil this$0) {
		this.this$0 = this$0;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("CheckNetWorkDialogUtil.java", CheckNetWorkDialogUtil$2.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil$2", "", "", "", "void"), 79);
	}

	// 点击逻辑经由SafeAspectJ切面执行
	@Override
	public void onClick() {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {this, point};
			aspect.aroundJoinPoint(new CheckNetWorkDialogUtil$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void dismissDialog(CheckNetWorkDialogUtil$2 listener, JoinPoint point) {
		// The owner's dialog field is read at click time. If a newer dialog has replaced it since
		// this listener was created, the newer dialog is the one dismissed.
		listener.this$0.dialog.dismiss();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
