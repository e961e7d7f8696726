/*
 * Dialog button listener, owned by a MainActivity$6, that opens MiddleSettingActivity. onClick
 * builds a join point from the static part set up when the class loads, packs itself and that
 * point into MainActivity$6$1$AjcClosure1, and runs it through SafeAspectJ's around advice, which
 * reaches openSettings when it proceeds. Any throwable is rethrown unchanged through sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$6$1 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickPart = null;
    /**
     * The enclosing MainActivity$6 instance; openSettings reaches the activity through its
     * activity field.
     */
    final MainActivity$6 this$1;

    MainActivity$6$1(MainActivity$6 parent) {
        this.this$1 = parent;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            // State order listener then join point matches what MainActivity$6$1$AjcClosure1.run
            // casts back.
            aspect.aroundJoinPoint(new MainActivity$6$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$6$1.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6$1", "",
                        "", "", "void"), 828);
    }

    static {
        initStaticParts();
    }

    static final void openSettings(MainActivity$6$1 listener, final JoinPoint joinPoint) {
        // Uses the activity held by the parent listener as both the starting context and the
        // Intent's package context, so the settings screen opens on that activity's task.
        listener.this$1.activity.startActivity(new Intent(listener.this$1.activity, MiddleSettingActivity.class));
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
