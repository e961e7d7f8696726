/*
 * Retry-button listener that the activity installs after an API error. A click runs through
 * SafeAspectJ around advice into clickAdvice, which issues the data request again. The static join
 * point part is made once at class load and reused for every click. After the advice returns, the
 * same view is also reported to the click tracking helper.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleHomeworkActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint;

    static {
        initJoinPoints();
    }


    final MiddleHomeworkActivity activity;

    MiddleHomeworkActivity$2(MiddleHomeworkActivity activity) {
        this.activity = activity;
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeworkActivity.java", MiddleHomeworkActivity$2.class);
        clickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity$2", "android.view.View", "v", "", "void"), 180);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleHomeworkActivity$2$ClickClosure(state).linkClosureAndJoinPoint(69648));
            // Runs only when aroundJoinPoint returns normally. An exception skips this report and
            // is rethrown.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    final static void clickAdvice(MiddleHomeworkActivity$2 listener, View v, JoinPoint joinPoint) {

        // The view and join point are unused. requestData picks the request from the activity's
        // stored goApiType.
        listener.activity.requestData();
    }

    // 将受检异常原样抛出，无需在方法上声明
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
