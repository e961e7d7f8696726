/*
 * Handles the disagree button of the privacy-agreement dialog. onClick passes through the around
 * advice into showPrivacyWarmTips. That method records the disagree choice with the analytics
 * manager and asks the remind-dialog manager to show a warm-tips dialog. The warm-tips buttons are
 * handled by a nested listener tied to this one.
 */
package com.Vellavio.mobile.homework.middle;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$4 implements DialogFactory.DialogOnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$4.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$4",
                "", "", "", "void"), 320);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final static void showPrivacyWarmTips(MyBaseFragmentActivity$4 self, JoinPoint joinPoint) {
        SensorsDataAPIManager.getInstance().onlineStuden_Privacy("不同意");
        // A new nested listener is made on each click; passing self lets it reach the activity's
        // agreement dialog if the user asks to view it again.
        RemindDialogManager.getInstance().showPrivacyProtocolWarmTipsDialog(self.activity, new MyBaseFragmentActivity$4$1(self));
    }

    /**
     * Activity that owns the agreement dialog; it is also the context the warm-tips dialog is
     * shown in.
     */
    final MyBaseFragmentActivity activity;

    MyBaseFragmentActivity$4(MyBaseFragmentActivity activity) {
        this.activity = activity;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
