/*
 * Listener for the button of the reminder dialog that appears after the teacher was notified.
 * onClick builds a join point from a static part prepared once at class load. It packs this
 * listener and the join point into a closure and hands it to the SafeAspectJ around advice, which
 * runs reportAcknowledge to send the acknowledge text (我知道了) to the analytics manager. Any
 * throwable from the advice is rethrown unchanged.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUserInfoActivity$1$1 implements DialogFactory.DialogOnClickListener {

    /**
     * Set by initJoinPoints in the static block, so it is ready before any instance can call
     * onClick.
     */
    private static JoinPoint.StaticPart ON_CLICK_SJP = null;
    static {
        initJoinPoints();
    }

    final MiddleUserInfoActivity$1 observer;

    private static void initJoinPoints() {
        Factory sjp = new Factory("MiddleUserInfoActivity.java", MiddleUserInfoActivity$1$1.class);
        ON_CLICK_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity$1$1", "", "", "", "void"), 187);
    }

    MiddleUserInfoActivity$1$1(MiddleUserInfoActivity$1 observer) {
        this.observer = observer;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint jp = Factory.makeJP(ON_CLICK_SJP, this, this);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The order must match the closure's unpacking: index 0 is the listener, index 1 the
            // join point.
            Object[] args = new Object[] { this, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$1$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void reportAcknowledge(MiddleUserInfoActivity$1$1 listener, JoinPoint aJP) {
        SensorsDataAPIManager.getInstance().onlineStu_Reminder_settings("我知道了");
    }

    /**
     * Throws the caught throwable as it is, checked or not, because the cast to T is unchecked;
     * the caller writes throw rethrow(...) so the method visibly ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
