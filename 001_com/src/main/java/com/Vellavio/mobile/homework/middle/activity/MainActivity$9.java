/*
 * Dismiss listener that, when a dialog closes, returns the activity to its me tab by switching to
 * that tab's fragment and marking its bottom tab view as selected. onDismiss passes the dialog
 * into both the join point and the closure state {this, dialog, joinPoint}, so the aspect sees it
 * as the argument. The static body runs only when the aspect proceeds. The descriptor built in the
 * static initializer names one android.content.DialogInterface parameter, which matches onDismiss.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.DialogInterface;

import com.Vellavio.mobile.homework.middle.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$9 implements DialogInterface.OnDismissListener {
    private static JoinPoint.StaticPart onDismissJoinPoint;
    final MainActivity mainActivity;

    static {
        initJoinPoints();
    }

    MainActivity$9(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            JoinPoint aspectJ = Factory.makeJP(onDismissJoinPoint, this, this, dialogInterface);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, dialogInterface, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$9$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void resetMeTabOnDismiss(MainActivity$9 listener, DialogInterface dialogInterface, JoinPoint joinPoint) {
        // The fragment stored for the "me" tab id is passed first, then the matching tab view.
        listener.mainActivity.switchFragment(listener.mainActivity.fragmentsByTab.get(R.id.middle_activity_bottom_tab_me));
        // findViewById searches the activity's current content view and returns null when no view
        // there has this id; the dismissed dialog itself is not consulted.
        listener.mainActivity.selectTabView(listener.mainActivity.findViewById(R.id.middle_activity_bottom_tab_me));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$9.class);
        onDismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDismiss", "com.Vellavio.mobile.homework.middle.activity.MainActivity$9", "android.content.DialogInterface", "dialog", "", "void"), 914);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
