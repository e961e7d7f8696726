/*
 * Handles the confirm button of the logout dialog. onClick builds a join point from the static
 * part that is prepared once when the class loads. It then hands SafeAspectJ's around advice a
 * closure that holds this listener and that join point. The closure's run calls the static
 * handleExit, which does the work against the activity captured in this$0.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.service.ServiceCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Positive button of the logout dialog: records the exit event, releases eye protection, then logs
 * out of the math module and the app.
 */
class MiddleSettingActivity$1 implements DialogFactory.DialogOnClickListener {
    final MiddleSettingActivity this$0;
    /**
     * Built by the static block before any instance exists, so makeJP in onClick never receives a
     * null static part.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$1(MiddleSettingActivity this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$1.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$1", "", "", "", "void"), 422);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$1$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the advice leave onClick unchanged, although
            // the interface method declares none.
            throw rethrow(throwable);
        }
    }

    static final void handleExit(MiddleSettingActivity$1 listener, JoinPoint joinPoint) {
        // The statistics event is sent before any logout step, so a confirm is recorded even if a
        // later step throws.
        StudentStatisticsManager.onEvent("exit_process", "determine_exit");

        EyeProtectManager.release();

        // A missing service or a wrong service type ends in the catch, so the logout still runs.
        try {
            ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");

            sszService.logoutApp();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfoManager.logout(listener.this$0);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
