/*
 * Click listener for the service-agreement link inside the agreement dialog; it opens that
 * agreement page in the router's web screen. onClick runs openUserAgreement through the around
 * advice and then reports the click to the analytics auto-track helper. The page address is the
 * configured main host followed by the static user-protocol path, joined by plain string
 * concatenation with no separator added.
 */
package com.Vellavio.mobile.homework.middle;

import android.view.View;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.router.YQRouter;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyBaseFragmentActivity$6 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyBaseFragmentActivity.java", MyBaseFragmentActivity$6.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity$6",
                "android.view.View", "v", "", "void"), 364);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MyBaseFragmentActivity$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            // Tracking follows the advice call, so a Throwable from the advice skips it and is
            // rethrown by the catch below.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    final static void openUserAgreement(MyBaseFragmentActivity$6 self, View v, JoinPoint joinPoint) {
        // Same route as the privacy link but with the user-protocol path; the application context
        // is passed to navigation.
        YQRouter.getIntance().build("yq_web").withString("load_url", StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userProtocolUrl).navigation(self.activity.getApplicationContext());
    }

    /**
     * Activity that installed this listener on its agreement dialog; only its application context
     * is used here.
     */
    final MyBaseFragmentActivity activity;

    MyBaseFragmentActivity$6(MyBaseFragmentActivity activity) {
        this.activity = activity;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
