/*
 * Second click listener of the alert dialog built in MainActivity$6.showClearAppDialog, passed
 * there after the MainActivity$6$3 listener. Its onClick wraps itself and a new join point in a
 * closure and hands that closure to the SafeAspectJ aspect, so the static body runs only if the
 * aspect proceeds. The join point descriptor is built once in the static initializer, which runs
 * before any onClick call.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$6$4 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final MainActivity$6 storageListener;

    static {
        initJoinPoints();
    }

    MainActivity$6$4(MainActivity$6 storageListener) {
        this.storageListener = storageListener;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint aspectJ = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$6$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves onClick unchanged, because the
            // interface method declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    static final void cancelSingleDialog(MainActivity$6$4 listener, JoinPoint joinPoint) {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$6$4.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6$4", "", "", "", "void"), 856);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
