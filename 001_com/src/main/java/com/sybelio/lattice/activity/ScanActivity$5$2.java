/*
 * Click listener for the sleep-time button in a device row. It holds only the adapter, because the
 * action reaches the activity alone and does not use the row's device. The click passes through
 * the SafeAspectJ aspect into adviceEditSleepTime, which calls ScanActivity.editsleeptime, and is
 * then reported to SensorsDataAutoTrackHelper.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$5$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final ScanActivity$5 deviceAdapter;

    static {
        initPointcuts();
    }

    ScanActivity$5$2(ScanActivity$5 deviceAdapter) {
        this.deviceAdapter = deviceAdapter;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$5$2.class);
        // Runs once from the static initializer, before any click.
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ScanActivity$5$2",
                "android.view.View", "v", "", "void"), 301);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new ScanActivity$5$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            // Skipped when the aspect or advice throws; the Throwable is then rethrown unchanged
            // from the catch block.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceEditSleepTime(ScanActivity$5$2 listener, View view, JoinPoint point) {
        //休眠  设置
        listener.deviceAdapter.activity.editsleeptime();
    }

    /**
     * An unchecked cast lets checked Throwables leave onClick without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
