/*
 * Click listener that ScanActivity$5 attaches to each device row, holding that row's device name
 * and address. A click passes through the SafeAspectJ aspect into adviceOnClick, which hands both
 * values to the activity's connectionCallback. That callback records them as the selected device
 * and broadcasts ACTION_CONNECT with the address. The click is reported to
 * SensorsDataAutoTrackHelper only when the aspect call returns without throwing.
 */
package com.sybelio.lattice.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$5$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final ScanActivity$5 deviceAdapter;
    /**
     * Read from the device when the row was built, so a click sends the values that row was
     * created with.
     */
    final String deviceName;
    final String deviceAddress;

    static {
        initPointcuts();
    }

    ScanActivity$5$1(ScanActivity$5 deviceAdapter, String deviceName, String deviceAddress) {
        this.deviceAdapter = deviceAdapter;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$5$1.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ScanActivity$5$1",
                "android.view.View", "v", "", "void"), 287);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new ScanActivity$5$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnClick(ScanActivity$5$1 listener, View view, JoinPoint point) {
        listener.deviceAdapter.activity.connectionCallback.callback(listener.deviceName, listener.deviceAddress);
    }

    /**
     * Passes any Throwable on unwrapped, checked ones included, via an unchecked cast.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
