/*
 * Granted callback for the storage permission request started by handleShareType. It carries the
 * share type chosen when the request began, TYPE_QQ or TYPE_QQ_ZONE, because the callback fires
 * later. onAction packs itself, the list and a join point into MiddleShareActivity$4$AjcClosure1
 * for SafeAspectJ's around advice; onActionBody runs only if the advice proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.cloud.permission.library.Action;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleShareActivity$4 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionStaticPart = null;

    final MiddleShareActivity activity;
    final int shareType;

    static {
        // Runs once at class load, so onActionStaticPart exists before any callback.
        initStaticParts();
    }

    MiddleShareActivity$4(MiddleShareActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleShareActivity.java", MiddleShareActivity$4.class);
        onActionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAction",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity$4", "java.util.List", "strings", "",
                "void"), 172);
    }

    static final void onActionBody(MiddleShareActivity$4 action, List list, JoinPoint point) {
        // Continues the interrupted share: shareViaQq still checks that the app is installed
        // before doShare, so granting permission alone does not share. The list is ignored.
        action.activity.shareViaQq(action.shareType);
    }

    @Override
    public void onAction(List<String> list) {
        JoinPoint joinPoint = Factory.makeJP(onActionStaticPart, this, this, list);
        try {
            MiddleShareActivity$4$AjcClosure1 closure = new MiddleShareActivity$4$AjcClosure1(new Object[]{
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
