/*
 * Click listener for the mobile-data tip dialog, with its onClick routed through the SafeAspectJ
 * around advice. The static initializer builds the method-execution static part once. onClick
 * wraps this listener and a fresh join point in a closure, and when the advice proceeds, the
 * closure calls dismissDialogAndMarkShown, which closes the shared dialog.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class NetWorkControlManager$1 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("NetWorkControlManager.java", NetWorkControlManager$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.manager.NetWorkControlManager$1", "", "", "", "void"), 49);
    }

    @Override
    public void onClick() {
        try {
            // 经 SafeAspectJ 切面执行点击处理
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // The array order {this, point} must match the indices the closure casts: state[0] is
            // the listener and state[1] is the join point.
            aspect.aroundJoinPoint(new NetWorkControlManager$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void dismissDialogAndMarkShown(NetWorkControlManager$1 listener, JoinPoint point) {
        NetWorkControlManager.alertDialog.dismiss();
        // Once this flag is false, later judgeNetWork calls show the toast instead of this dialog.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "middle_is_first_wifi_notice", false);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
