/*
 * Handles the two buttons of the dialog shown when the push switch is turned off. Confirm and
 * cancel each build a join point from their own static part and pass a closure to SafeAspectJ's
 * around advice. The confirm path stops JPush and leaves the switch off. The cancel path turns the
 * switch back on with animation. Both close the dialog first and send the chosen button's label to
 * the analytics manager.
 */
package com.Vellavio.mobile.homework.middle.activity;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleSettingActivity$8 implements PushMessageSwitchDialog.DialogOnClickListener {
    final MiddleSettingActivity this$0;
    /**
     * Both static parts are set in the static block before any instance exists; confirm uses
     * AjcClosure1 and cancel uses AjcClosure3.
     */
    private static JoinPoint.StaticPart confirmPoint = null;
    private static JoinPoint.StaticPart cancelPoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$8(MiddleSettingActivity this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$8.class);
        confirmPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfirm",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$8",
                "com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog", "dialog", "", "void"), 609);
        cancelPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancel",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$8",
                "com.Vellavio.mobile.homework.middle.view.PushMessageSwitchDialog", "dialog", "", "void"), 621);
    }

    static final void handleConfirm(MiddleSettingActivity$8 listener, PushMessageSwitchDialog dialog, JoinPoint joinPoint) {
        // The null and isShowing checks let a repeated call, or a call with no dialog, skip the
        // dismiss and continue with the rest.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // stopPush is called only while push is running, so confirming when push is already
        // stopped makes no JPush call.
        if (!JPushInterface.isPushStopped(listener.this$0)) {
            JPushInterface.stopPush(listener.this$0);
        }
        // Set without animation to off, matching the status the user chose before the dialog
        // appeared.
        listener.this$0.pushSwitch.setStatus(false);
        SensorsDataAPIManager.getInstance().onlineStuden_Set_massage("确认");
    }

    @Override
    public void onCancel(PushMessageSwitchDialog dialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelPoint, this, this, dialog);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$8$AjcClosure3(new Object[]{this, dialog, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onConfirm(PushMessageSwitchDialog dialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(confirmPoint, this, this, dialog);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$8$AjcClosure1(new Object[]{this, dialog, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleCancel(MiddleSettingActivity$8 listener, PushMessageSwitchDialog dialog, JoinPoint joinPoint) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancel turns the switch back on with animation; JPush itself was never stopped, because
        // stopPush runs only on confirm.
        listener.this$0.pushSwitch.setStatusWithAnim(true);
        SensorsDataAPIManager.getInstance().onlineStuden_Set_massage("取消");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
