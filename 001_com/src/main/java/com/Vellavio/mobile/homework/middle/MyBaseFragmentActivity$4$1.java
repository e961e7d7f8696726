/*
 * Handles the two buttons of the warm-tips dialog that appears after the user declines the privacy
 * agreement. Confirm leads to reviewPrivacyProtocol, which closes the warm-tips dialog and reopens
 * the activity's agreement dialog. Cancel leads to exitApp, which closes it, logs the exit choice
 * and schedules the process to be killed. Both callbacks pass through join points and closures for
 * the around advice. Both reach the activity through the enclosing disagree listener.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Handler;
import android.os.Looper;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$4$1 implements PrivacyProtocolWarmTipsDialog.DialogOnClickListener{

    private static JoinPoint.StaticPart onConfirmStaticPart = null;
    private static JoinPoint.StaticPart onCancelStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$4$1.class);
        onConfirmStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfirm",
                "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$4$1",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog", "dialog", "", "void"), 324);
        onCancelStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancel", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$4$1",
                "com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog", "dialog", "", "void"), 335);
    }

    final static void reviewPrivacyProtocol(MyBaseFragmentActivity$4$1 self, PrivacyProtocolWarmTipsDialog dialog, JoinPoint joinPoint) {
        // The dialog is null-checked and dismissed only while showing, so one that is already
        // closed is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The existing agreement dialog is shown again rather than rebuilt, so it keeps its first
        // listeners and text; if it was never created, nothing is shown and the view-again choice
        // is not tracked.
        if (self.parentListener.activity.privacyProtocolDialog != null) {
            self.parentListener.activity.privacyProtocolDialog.show();
            SensorsDataAPIManager.getInstance().onlineStuden_Privacy("再次查看");
        }
    }

    final static void exitApp(MyBaseFragmentActivity$4$1 self, PrivacyProtocolWarmTipsDialog dialog, JoinPoint joinPoint) {
        // Unlike the confirm path, this dismisses any non-null dialog, whether or not it is
        // showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        SensorsDataAPIManager.getInstance().onlineStuden_Privacy("退出软件");
        // A handler on the main looper runs the kill on the UI thread 500 ms later, after the
        // dismiss and the tracking call above have been issued.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new MyBaseFragmentActivity$4$1$1(self), 500L);
    }

    @Override
    public void onConfirm(final PrivacyProtocolWarmTipsDialog dialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onConfirmStaticPart, this, this, dialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, dialog, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$4$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCancel(final PrivacyProtocolWarmTipsDialog dialog) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCancelStaticPart, this, this, dialog);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, dialog, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$4$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Enclosing disagree listener; its activity field holds the agreement dialog that
     * reviewPrivacyProtocol reopens.
     */
    final MyBaseFragmentActivity$4 parentListener;
    MyBaseFragmentActivity$4$1(MyBaseFragmentActivity$4 parentListener) {
        this.parentListener = parentListener;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
