/*
 * Dialog click listener that records the moment of the click in shared preferences, after routing
 * the click through the SafeAspectJ aspect. onClick wraps itself and a new join point in a
 * closure, and savePermissionHintTime runs only when the aspect proceeds it. The join point
 * descriptor comes from the static initializer, which runs before the first onClick.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$8 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final MainActivity activity;

    static {
        initJoinPoints();
    }

    MainActivity$8(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint aspectJ = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$8$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void savePermissionHintTime(MainActivity$8 listener, JoinPoint joinPoint) {
        // Stores System.currentTimeMillis(), wall-clock milliseconds since the epoch, under the
        // set shared_preferences_set and the key last_permission_hint, so any reader must use both
        // names exactly; the listener and join point are not used.
        SharedPreferencesManager.putLong("shared_preferences_set", "last_permission_hint", System.currentTimeMillis());
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$8.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$8", "", "", "", "void"), 901);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
