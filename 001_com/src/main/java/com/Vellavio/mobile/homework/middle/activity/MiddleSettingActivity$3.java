/*
 * Routes the clear-cache confirm click through SafeAspectJ's around advice. The closure's run
 * calls handleClearCache, which hands off to the activity's clearCache to show a loading dialog
 * and start the clearing task.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Positive button of the clear-cache dialog. It starts the background clearing task through
 * clearCache.
 */
class MiddleSettingActivity$3 implements DialogFactory.DialogOnClickListener {
    final MiddleSettingActivity this$0;
    /**
     * Prepared once in the static block; makeJP in onClick relies on it already being set.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$3(MiddleSettingActivity this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$3.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$3", "", "", "", "void"), 449);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$3$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, because onClick declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    static final void handleClearCache(MiddleSettingActivity$3 listener, JoinPoint joinPoint) {
        // clearCache is package-private and final on the activity, so this listener reaches it
        // through the captured outer instance.
        listener.this$0.clearCache();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
