/*
 * Watches the external images table and reloads the album when it changes. It is built in onStart
 * with the activity's handler, so notices arrive on that handler's thread. onChange wraps the call
 * in a join point and closure for the SafeAspectJ advice, and doOnChange restarts loading through
 * loadImages, which first stops any loader still running.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.database.ContentObserver;
import android.os.Handler;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleImageSelectActivity$4 extends ContentObserver {
    /**
     * Built once when the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart onChangeJoinPoint = null;

    final MiddleImageSelectActivity activity;

    static {
        initJoinPoints();
    }

    MiddleImageSelectActivity$4(MiddleImageSelectActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleImageSelectActivity.java", MiddleImageSelectActivity$4.class);
        onChangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChange", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity$4", "boolean", "selfChange", "", "void"), 136);
    }

    @Override
    public void onChange(boolean selfChange) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onChangeJoinPoint, this, this, Conversions.booleanObject(selfChange));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$4$AjcClosure1(new Object[]{this, Conversions.booleanObject(selfChange), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * selfChange is ignored: every notice triggers a full reload, which keeps ticks whose files
     * still exist.
     */
    static final void doOnChange(MiddleImageSelectActivity$4 observer, boolean selfChange, JoinPoint joinPoint) {
        observer.activity.loadImages();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
