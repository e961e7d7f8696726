/*
 * Builds and shows CommonDialogView dialogs for an activity. createCommonDialogDir and
 * setPositionBottom do not do their work directly. Each builds a join point from a static part
 * prepared at class load, packs its arguments and that point into a closure, and hands the closure
 * to the SafeAspectJ around advice. The closure then calls showCommonDialog or applyBottomLayout.
 * createOperateDialogDir builds the dialog itself, moves it to the bottom through
 * setPositionBottom, and then shows it.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.Vellavio.mobile.homework.middle.bean.CommonDialogBean;
import com.Vellavio.mobile.homework.middle.bean.OperateDialogBean;
import com.Vellavio.mobile.homework.middle.view.CommonDialogView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogUtils {
    private static JoinPoint.StaticPart createCommonDialogStaticPart = null;
    private static JoinPoint.StaticPart setPositionBottomStaticPart = null;

    static {
        // Both static parts have to exist before the first dialog call, because makeJP uses them
        // directly.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogUtils.java", DialogUtils.class);
        createCommonDialogStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createCommonDialogDir",
                "com.Vellavio.mobile.homework.middle.util.DialogUtils",
                "android.app.Activity:com.Vellavio.mobile.homework.middle.bean.CommonDialogBean:com.Vellavio.mobile.homework.middle.view.CommonDialogView$DialogListener",
                "activity:bean:listener", "", "void"), 31);
        setPositionBottomStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setPositionBottom", "com.Vellavio.mobile.homework.middle.util.DialogUtils",
                "android.app.Dialog", "dialog", "", "void"), 50);
    }

    // 弹窗逻辑经由SafeAspectJ切面执行
    public void createCommonDialogDir(final Activity activity, CommonDialogBean bean,
            CommonDialogView.DialogListener listener) {
        try {
            // The join point records the three arguments in call order, so the advice can see
            // them.
            JoinPoint point = Factory.makeJP(createCommonDialogStaticPart, this, this,
                    new Object[]{activity, bean, listener});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // This array's order defines the state layout that DialogUtils$AjcClosure1 reads back
            // by index.
            Object[] args = {this, activity, bean, listener, point};
            aspect.aroundJoinPoint(new DialogUtils$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void createOperateDialogDir(final Activity activity, OperateDialogBean bean,
            CommonDialogView.DialogListener listener) {

        CommonDialogView dialog = new CommonDialogView(activity, bean, listener);

        // The window is positioned before show, so the dialog appears already docked at the
        // bottom.
        setPositionBottom(dialog);

        dialog.show();
    }

    /**
     * Builds and shows the dialog in one step, with no repositioning; a common dialog keeps the
     * view's default placement.
     */
    static final void showCommonDialog(DialogUtils utils, Activity activity, CommonDialogBean bean,
            CommonDialogView.DialogListener listener, JoinPoint point) {
        new CommonDialogView(activity, bean, listener).show();
    }

    private void setPositionBottom(Dialog dialog) {
        try {
            JoinPoint point = Factory.makeJP(setPositionBottomStaticPart, this, this, dialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Index order here must match the casts in DialogUtils$AjcClosure3: instance, dialog,
            // join point.
            Object[] args = {this, dialog, point};
            aspect.aroundJoinPoint(new DialogUtils$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Docks the dialog's window at the bottom edge. The window spans the full screen width, and
     * its height fits the content.
     */
    static final void applyBottomLayout(DialogUtils utils, Dialog dialog, JoinPoint point) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT stretches the window across the screen; WRAP_CONTENT keeps its height to
        // what the content needs.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
