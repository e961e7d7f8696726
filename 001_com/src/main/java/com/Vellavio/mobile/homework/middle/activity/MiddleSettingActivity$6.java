/*
 * Receives update-check results for the settings screen. Each instance captures the activity and
 * whether a tap started the check. onUpdateStateListener sends the type and info through
 * SafeAspectJ's around advice to handleUpdateState. That method updates the check-update row
 * through the activity and, for a tapped check, asks the update manager to show its dialog. Every
 * branch ends by clearing the manual flag that checkForUpdate set.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateListener;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleSettingActivity$6 implements UpdateStateListener {
    final MiddleSettingActivity this$0;
    /**
     * True when the check came from tapping the check-update row and false for the check started
     * in initViews; it is passed on to updateCheckResult and gates the update dialog.
     */
    final boolean val$isOnClickCheckForUpdate;
    private static JoinPoint.StaticPart updateListenerPoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$6(MiddleSettingActivity this$0, boolean isOnClickCheckForUpdate) {
        this.this$0 = this$0;
        this.val$isOnClickCheckForUpdate = isOnClickCheckForUpdate;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$6.class);
        updateListenerPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onUpdateStateListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$6", "int:java.lang.String",
                "updateType:info", "", "void"), 504);
    }

    @Override
    public void onUpdateStateListener(int updateType, String info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(updateListenerPoint, this, this, Conversions.intObject(updateType), info);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$6$AjcClosure1(new Object[]{this, Conversions.intObject(updateType), info, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Types 2, 3 and 4 reach updateCheckResult once. Types 3 and 4 also open the update dialog
     * for a manual check.
     */
    static final void handleUpdateState(MiddleSettingActivity$6 listener, int updateType, String info, JoinPoint joinPoint) {
        switch (updateType) {
            case 4:
                // fall through
            case 3:
                MiddleSettingActivity.updateCheckResult(listener.this$0, updateType, info, listener.val$isOnClickCheckForUpdate);
                if (listener.val$isOnClickCheckForUpdate) {
                    // With the automatic check from initViews, a type 3 result only changes the
                    // row text.
                    AppBaseUpdateManager.getInstance().showUpdateDialog(listener.this$0, listener.val$isOnClickCheckForUpdate);
                }
                UpdateAppManager.setManual(false);
                return;
            case 2:
                // Type 2 leaves the switch and goes to the shared tail below, which updates the
                // row and clears the manual flag without offering the dialog.
                break;
            default:
                // Any other type changes nothing on screen but still clears the manual flag.
                UpdateAppManager.setManual(false);
                return;
        }
        MiddleSettingActivity.updateCheckResult(listener.this$0, updateType, info, listener.val$isOnClickCheckForUpdate);
        UpdateAppManager.setManual(false);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
