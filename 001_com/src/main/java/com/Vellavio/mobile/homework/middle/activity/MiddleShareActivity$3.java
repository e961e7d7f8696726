/*
 * Denied callback for the storage permission request that handleShareType starts for TYPE_QQ and
 * TYPE_QQ_ZONE. onAction packs itself, the list and a join point into
 * MiddleShareActivity$3$AjcClosure1 and hands it to SafeAspectJ's around advice; onActionBody runs
 * only if the advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.cloud.permission.library.Action;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleShareActivity$3 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionStaticPart = null;

    final MiddleShareActivity activity;

    static {
        // Runs once at class load, so onActionStaticPart exists before any callback.
        initStaticParts();
    }

    MiddleShareActivity$3(MiddleShareActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleShareActivity.java", MiddleShareActivity$3.class);
        onActionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAction",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity$3", "java.util.List", "strings", "",
                "void"), 178);
    }

    static final void onActionBody(MiddleShareActivity$3 action, List list, JoinPoint point) {
        // Only shows a toast saying storage permission has not been granted; the list is ignored,
        // nothing is shared and the activity stays open.
        YQZYToast.getCustomToast("您还没有授权存储权限").show();
    }

    @Override
    public void onAction(List<String> list) {
        JoinPoint joinPoint = Factory.makeJP(onActionStaticPart, this, this, list);
        try {
            MiddleShareActivity$3$AjcClosure1 closure = new MiddleShareActivity$3$AjcClosure1(new Object[]{
            this, list, joinPoint});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from the advice, checked or not, leave onAction unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
