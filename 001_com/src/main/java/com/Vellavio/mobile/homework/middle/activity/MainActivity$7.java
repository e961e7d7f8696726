/*
 * Dialog click listener that, once the aspect proceeds, asks the runtime permission library for
 * WRITE_EXTERNAL_STORAGE on behalf of the owning activity. Grant and denial results go to
 * MainActivity$7$2 and MainActivity$7$1, each built around this listener so it can reach the
 * activity. As in the sibling listeners, the click is first wrapped in a join point and a closure
 * and handed to SafeAspectJ.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.cloud.permission.library.MixPermission;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$7 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final MainActivity activity;

    static {
        initJoinPoints();
    }

    MainActivity$7(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint aspectJ = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void requestStoragePermission(MainActivity$7 listener, JoinPoint joinPoint) {
        // Both callbacks are registered on the builder before start(), which issues the request;
        // each click creates a fresh pair of callbacks.
        MixPermission.with(listener.activity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new MainActivity$7$2(listener)).onDenied(new MainActivity$7$1(listener)).start();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$7.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$7", "", "", "", "void"), 884);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
