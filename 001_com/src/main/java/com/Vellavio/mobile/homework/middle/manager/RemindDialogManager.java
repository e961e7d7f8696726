/*
 * Singleton that shows modal prompt dialogs, each built as not cancelable, not closed by an
 * outside touch, and carrying the caller's listener. Three show methods run through the
 * SafeAspectJ around advice. Each makes a join point from a static part built once in the static
 * initializer, packs it with its arguments into a closure, and the closure calls the matching
 * static Advice method that builds and shows the dialog. The other four show methods build and
 * show their dialog directly.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog;
import com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2;
import com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.PermissionStudentRecordDialog;
import com.Vellavio.mobile.homework.middle.view.PrSwitchDialog;
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;
import com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 重要提示弹框展示管理器
 */
public class RemindDialogManager {
    /**
     * volatile, so a thread that sees a non-null value in getInstance also sees the fully
     * constructed object; the double-checked locking below depends on this.
     */
    private static volatile RemindDialogManager manager = null;
    /**
     * Static parts describing the three advised methods, filled once by preClinit and reused for
     * every join point.
     */
    private static JoinPoint.StaticPart showPermissionAppConfirmDialogPart = null;
    private static JoinPoint.StaticPart showJuvenileProtectionDialogPart = null;
    private static JoinPoint.StaticPart showJuvenileProtectionDialog2Part = null;

    static {
        // Class initialization runs this before any show method can execute, so the static parts
        // are never null when a join point is made.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("RemindDialogManager.java", RemindDialogManager.class);
        // Each signature records the method name, the declaring class, the parameter types and
        // names joined by ':' and a void return, all of which the advice can read from the join
        // point.
        showPermissionAppConfirmDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showPermissionAppConfirmDialog",
                "com.Vellavio.mobile.homework.middle.manager.RemindDialogManager",
                "android.content.Context:com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog$DialogOnClickListener",
                "mContext:dialogOnClickListener", "", "void"), 58);
        showJuvenileProtectionDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showJuvenileProtectionDialog",
                "com.Vellavio.mobile.homework.middle.manager.RemindDialogManager",
                "android.content.Context:com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog$DialogOnClickListener",
                "mContext:dialogOnClickListener", "", "void"), 118);
        showJuvenileProtectionDialog2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showJuvenileProtectionDialog2",
                "com.Vellavio.mobile.homework.middle.manager.RemindDialogManager",
                "android.content.Context:com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2$DialogOnClickListener",
                "mContext:dialogOnClickListener", "", "void"), 132);
    }

    public static RemindDialogManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from creating two instances.
        if (null == manager) {
            synchronized (RemindDialogManager.class) {
                if (null == manager) {
                    manager = new RemindDialogManager();
                }
            }
        }
        return manager;
    }

    /**
     * 展示重要提示弹框
     */
    public void showPermissionAppConfirmDialog(Context mContext, PermissionAppConfirmDialog.DialogOnClickListener dialogOnClickListener) {
        try {
            // 经 SafeAspectJ 切面执行弹框展示
            JoinPoint point = Factory.makeJP(showPermissionAppConfirmDialogPart, this, this, mContext, dialogOnClickListener);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order {this, context, listener, point} is the order
            // RemindDialogManager$AjcClosure1.run casts state[0] to state[3]; reordering it breaks
            // those casts.
            Object[] args = {this, mContext, dialogOnClickListener, point};
            // The dialog is shown only if SafeAspectJ's advice proceeds into the closure; this
            // method never touches the dialog itself.
            aspect.aroundJoinPoint(new RemindDialogManager$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows anything from the advice unwrapped, checked exceptions included, even
            // though this method declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 展示未成年人保护提示弹框
     */
    public void showJuvenileProtectionDialog(Context mContext, JuvenileProtectionDialog.DialogOnClickListener dialogOnClickListener) {
        try {
            // 经 SafeAspectJ 切面执行弹框展示
            JoinPoint point = Factory.makeJP(showJuvenileProtectionDialogPart, this, this, mContext, dialogOnClickListener);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, mContext, dialogOnClickListener, point};
            // Same pattern with RemindDialogManager$AjcClosure3, whose run calls
            // showJuvenileProtectionDialogAdvice.
            aspect.aroundJoinPoint(new RemindDialogManager$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 展示第二个未成年人保护提示弹框
     */
    public void showJuvenileProtectionDialog2(Context mContext, JuvenileProtectionDialog2.DialogOnClickListener dialogOnClickListener) {
        try {
            // 经 SafeAspectJ 切面执行弹框展示
            JoinPoint point = Factory.makeJP(showJuvenileProtectionDialog2Part, this, this, mContext, dialogOnClickListener);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, mContext, dialogOnClickListener, point};
            // Same pattern with RemindDialogManager$AjcClosure5, whose run calls
            // showJuvenileProtectionDialog2Advice.
            aspect.aroundJoinPoint(new RemindDialogManager$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * prswich弹窗展示
     */
    public void showPrSwitchDialog(Context mContext, PrSwitchDialog.DialogOnClickListener dialogOnClickListener) {
        // Not routed through the aspect. A new dialog is built and shown on each call, with no
        // check for one already open.
        new PrSwitchDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * 展示推送消息通知弹窗
     */
    public void showPushMessageSwitchDialog(Context mContext, PushMessageSwitchDialog.DialogOnClickListener dialogOnClickListener) {
        new PushMessageSwitchDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * 展示录音引导弹窗
     */
    public void showRecordDeviceDialog(Context mContext, PermissionStudentRecordDialog.DialogOnClickListener dialogOnClickListener) {
        new PermissionStudentRecordDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * 展示隐私协议温馨提示弹窗
     */
    public void showPrivacyProtocolWarmTipsDialog(Context mContext, PrivacyProtocolWarmTipsDialog.DialogOnClickListener dialogOnClickListener) {
        new PrivacyProtocolWarmTipsDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * Holds the real work of showPermissionAppConfirmDialog and is reached through
     * RemindDialogManager$AjcClosure1; instance and point are unused here.
     */
    static final void showPermissionAppConfirmDialogAdvice(RemindDialogManager instance, Context mContext,
            PermissionAppConfirmDialog.DialogOnClickListener dialogOnClickListener, JoinPoint point) {
        new PermissionAppConfirmDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * Reached through RemindDialogManager$AjcClosure3, using the same non-cancelable build as the
     * other dialogs.
     */
    static final void showJuvenileProtectionDialogAdvice(RemindDialogManager instance, Context mContext,
            JuvenileProtectionDialog.DialogOnClickListener dialogOnClickListener, JoinPoint point) {
        new JuvenileProtectionDialog.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false).setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * Reached through RemindDialogManager$AjcClosure5, using the same non-cancelable build as the
     * other dialogs.
     */
    static final void showJuvenileProtectionDialog2Advice(RemindDialogManager instance, Context mContext,
            JuvenileProtectionDialog2.DialogOnClickListener dialogOnClickListener, JoinPoint point) {
        new JuvenileProtectionDialog2.Builder(mContext).setCancelable(false)
                .setCanceledOnTouchOutside(false).setDialogClickListener(dialogOnClickListener)
                .build().show();
    }

    /**
     * Always throws. The generic T lets the compiler treat the thrown Throwable as unchecked. The
     * RuntimeException return type exists only so callers can write throw sneakyThrow(...) and end
     * the flow there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
