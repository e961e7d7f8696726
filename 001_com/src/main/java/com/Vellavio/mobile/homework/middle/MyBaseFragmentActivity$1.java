/*
 * Update-state listener that, when the update manager reports data, asks that manager to show its
 * update dialog against the activity captured at construction. onDataReceived builds a join point
 * from the descriptor prepared once in the static initializer. It then packs itself, the boxed
 * status and the payload into a closure and hands that to the aspect's around advice. The dialog
 * call in adviceOnDataReceived runs when the advice proceeds into the closure. The status code and
 * payload reach that body but are not read there.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$1 implements UpdateStateConfigureListener {

    private static JoinPoint.StaticPart onDataReceivedStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$1.class);
        onDataReceivedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDataReceived",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$1", "int:java.lang.Object",
                "updateStatus:obj", "", "void"), 208);
    }

    @Override
    public void onDataReceived(int updateStatus, Object obj) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDataReceivedStaticPart, this, this, Conversions.intObject(updateStatus), obj);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(updateStatus), obj, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked or not, leave a method that
            // declares no exceptions.
            throw rethrow(throwable);
        }
    }

    static final void adviceOnDataReceived(MyBaseFragmentActivity$1 self, int updateStatus, Object obj, JoinPoint joinPoint) {
        AppBaseUpdateManager.getInstance().showUpdateDialog(self.activity);
    }

    /**
     * Activity registered with this listener in initUpdateShowDialog; it is the context passed to
     * showUpdateDialog.
     */
    final  MyBaseFragmentActivity activity;

    MyBaseFragmentActivity$1(MyBaseFragmentActivity activity) {
        this.activity = activity;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
