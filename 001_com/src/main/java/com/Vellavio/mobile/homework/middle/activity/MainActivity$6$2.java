/*
 * Dialog button listener, owned by a MainActivity$6, that dismisses the updateDialog of the
 * activity held by that parent. onClick builds a join point from the static part prepared when the
 * class loads, wraps itself and the point in MainActivity$6$2$AjcClosure1, and passes the closure
 * to SafeAspectJ's around advice. dismissDialog runs only if that advice proceeds the closure, and
 * any throwable is rethrown unchanged through sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$6$2 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickPart = null;
    /**
     * Parent listener through which dismissDialog reaches the activity and its updateDialog.
     */
    final MainActivity$6 this$1;

    MainActivity$6$2(MainActivity$6 parent) {
        this.this$1 = parent;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // The array order must stay listener then join point, because the closure reads these
            // two values by index.
            aspect.aroundJoinPoint(new MainActivity$6$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$6$2.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6$2", "",
                        "", "", "void"), 834);
    }

    static {
        initStaticParts();
    }

    static final void dismissDialog(MainActivity$6$2 listener, final JoinPoint joinPoint) {
        // Dismisses the dialog stored on the activity, so updateDialog must already have been
        // assigned before this button can be clicked.
        listener.this$1.activity.updateDialog.dismiss();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
