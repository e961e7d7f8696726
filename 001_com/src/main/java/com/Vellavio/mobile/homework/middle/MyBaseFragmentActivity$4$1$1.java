/*
 * Runnable that exitApp posts with a delay once the user chooses to leave from the warm-tips
 * dialog; running it ends the app's own process. run builds a join point and a closure so that the
 * kill in killApp executes inside the around advice. Any Throwable from that advice is rethrown
 * unchecked.
 */
package com.Vellavio.mobile.homework.middle;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$4$1$1 implements Runnable {

    private static JoinPoint.StaticPart runStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$4$1$1.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$4$1$1",
                "", "", "", "void"), 342);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$4$1$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Process.killProcess on this process's own pid ends it at once; the activity's lifecycle
     * callbacks are not run afterwards.
     */
    final static void killApp(MyBaseFragmentActivity$4$1$1 self, JoinPoint joinPoint) {
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final MyBaseFragmentActivity$4$1 dialogListener;

    MyBaseFragmentActivity$4$1$1(MyBaseFragmentActivity$4$1 dialogListener) {
        this.dialogListener = dialogListener;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
