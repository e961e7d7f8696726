/*
 * Shows a message as a custom toast from a Runnable whose run is routed through SafeAspectJ's
 * around advice. The message is fixed at construction. run builds the join point and closure, and
 * the aspect reaches showToast only through that closure. showToast builds the toast with
 * YQZYToast.getCustomToast and shows it.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.widget.Toast;

import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$2 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    /**
     * Message text captured when the runnable is created; reassigning the caller's variable
     * afterwards cannot change it.
     */
    final String val$message;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$2(StudentAbstarctWebViewFragment this$0, String message) {
        this.this$0 = this$0;
        this.val$message = message;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$2.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$2", "", "", "", "void"), 416);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            // Each call creates a fresh join point and closure, so runs share nothing but the
            // static part.
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$2$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showToast(StudentAbstarctWebViewFragment$2 runnable, JoinPoint joinPoint) {
        Toast mToast = YQZYToast.getCustomToast(runnable.val$message);
        mToast.show();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
