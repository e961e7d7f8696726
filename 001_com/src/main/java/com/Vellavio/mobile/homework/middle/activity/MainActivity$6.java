/*
 * Storage-check listener that answers two callbacks by showing one of two alert dialogs on the
 * owning activity. Each callback builds a join point from its own static descriptor and hands a
 * closure to the SafeAspectJ aspect, so the matching static body runs only when the aspect
 * proceeds. Both bodies share the activity's updateDialog field: they close any dialog already
 * showing, store the new one there and then show it. That stored reference is how MainActivity$6$3
 * later finds the dialog it dismisses.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.library.manager.StudentStorageManager;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$6 implements StudentStorageManager.OnCheckStorageListener {
    /**
     * One descriptor per callback, both filled by the static initializer; clearCacheJoinPoint
     * pairs with MainActivity$6$AjcClosure1 and clearAppJoinPoint with MainActivity$6$AjcClosure3.
     */
    private static JoinPoint.StaticPart clearCacheJoinPoint;
    private static JoinPoint.StaticPart clearAppJoinPoint;
    final MainActivity activity;

    static {
        initJoinPoints();
    }

    MainActivity$6(MainActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$6.class);
        clearCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onShowClearCache", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6", "", "", "", "void"), 820);
        clearAppJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onShowClearApp", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6", "", "", "", "void"), 842);
    }

    @Override
    public void onShowClearCache() {
        try {
            JoinPoint aspectJ = Factory.makeJP(clearCacheJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showClearCacheDialog(MainActivity$6 listener, JoinPoint joinPoint) {
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away; in that case the callback has no visible effect.
        if (!listener.activity.isFinishing()) {
            // Dismissing before the field is overwritten keeps a showing dialog from losing its
            // last reference here; for example, a cache prompt still open when the clear-app
            // callback arrives is closed first and then replaced.
            if (listener.activity.updateDialog != null && listener.activity.updateDialog.isShowing()) {
                listener.activity.updateDialog.dismiss();
            }
            // The message asks the user to clear the cache because storage is low; two listeners
            // built around this one handle the buttons labelled 确定 and 取消.
            listener.activity.updateDialog = MiddleDialog.getMiddleAlertDialog(listener.activity, "", "当前存储空间不足,建议您清理缓存", new MainActivity$6$1(listener), new MainActivity$6$2(listener), true, "确定", "取消");
            listener.activity.updateDialog.show();
        }
    }

    @Override
    public void onShowClearApp() {
        try {
            JoinPoint aspectJ = Factory.makeJP(clearAppJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$6$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showClearAppDialog(MainActivity$6 listener, JoinPoint joinPoint) {
        if (!listener.activity.isFinishing()) {
            if (listener.activity.updateDialog != null && listener.activity.updateDialog.isShowing()) {
                listener.activity.updateDialog.dismiss();
            }
            // MainActivity$6$3 dismisses through updateDialog, so it reaches this dialog as long
            // as no later callback has replaced the field.
            listener.activity.updateDialog = MiddleDialog.getSingleAlertDialog(listener.activity, "", "当前储存空间不足,建议清理手机中的其他程序和数据", new MainActivity$6$3(listener), new MainActivity$6$4(listener), true);
            listener.activity.updateDialog.show();
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
