/*
 * Click listener that updateErrorView sets on the error view's retry button; a click reloads the
 * fragment's current URL. onClick routes through SafeAspectJ's around advice to clickAdvice and
 * then reports the click to SensorsDataAutoTrackHelper.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentComonWebViewFragment$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClick = null;
    final StudentComonWebViewFragment this$0;

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentComonWebViewFragment.java", StudentComonWebViewFragment$2.class);
        onClick = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment$2", "android.view.View", "v", "", "void"), 318);
    }

    static {
        initJoinPoints();
    }

    StudentComonWebViewFragment$2(StudentComonWebViewFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClick, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            // Click tracking runs only after the advice returns; if the advice throws, the
            // throwable is rethrown and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clickAdvice(StudentComonWebViewFragment$2 listener, View v, JoinPoint joinPoint) {
        // An empty currentUrl leaves nothing to retry, so the click does nothing instead of
        // sending loadPageUrl into its empty-address branch.
        if (!Utils.isStringEmpty(listener.this$0.currentUrl)) {
            // Reloads through the fragment's own loadPageUrl, so the retry gets the same
            // error-view, network and local-page handling as a first load.
            listener.this$0.loadPageUrl(listener.this$0.currentUrl);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
