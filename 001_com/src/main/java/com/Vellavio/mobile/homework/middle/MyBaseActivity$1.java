/*
 * Listener that, when data arrives, asks the update manager singleton to show its update dialog
 * for the owning activity. The dialog call does not run directly. onDataReceived packs itself, the
 * boxed arguments and a join point into a closure and passes that closure to the SafeAspectJ
 * aspect. The dialog is shown only from inside that closure.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MyBaseActivity$1 implements UpdateStateConfigureListener {
    // AspectJ join point descriptor for onDataReceived
    private static JoinPoint.StaticPart onDataReceivedStaticPart = null;
    final MyBaseActivity activity;

    static {
        // This must run before any onDataReceived call, because each join point is built from this
        // static part.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseActivity.java", MyBaseActivity$1.class);
        onDataReceivedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDataReceived", "com.Vellavio.mobile.homework.middle.MyBaseActivity$1",
                "int:java.lang.Object", "updateStatus:obj", "", "void"), 177);
    }

    MyBaseActivity$1(MyBaseActivity myBaseActivity) {
        this.activity = myBaseActivity;
    }

    /**
     * Both type and obj are ignored, so every received update leads to the same dialog call.
     */
    static final void onDataReceivedAdvice(MyBaseActivity$1 listener, int type, Object obj, JoinPoint joinPoint) {
        AppBaseUpdateManager.getInstance().showUpdateDialog(listener.activity);
    }

    @Override
    public void onDataReceived(int type, Object obj) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDataReceivedStaticPart, this, this, Conversions.intObject(type), obj);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order here must match the closure's casts of state[0] to state[3].
            Object[] args = {this, Conversions.intObject(type), obj, joinPoint};
            aspect.aroundJoinPoint(new MyBaseActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
