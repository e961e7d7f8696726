/*
 * Yes-button listener for the dialog that onCreate shows when Bluetooth is off. The click passes
 * through the SafeAspectJ aspect into adviceOnClick. That advice asks the BluetoothAdapter given
 * at construction to enable, calls ScanActivity.startScan and dismisses the dialog. After that,
 * the click is reported to SensorsDataAutoTrackHelper.
 */
package com.sybelio.lattice.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$6 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final BluetoothAdapter adapter;
    final ScanActivity activity;

    /**
     * Called from the static initializer below, so clickPoint is set before any click even though
     * the method comes first.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$6.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ScanActivity$6", "android.content.DialogInterface:int", "dialog:which", "", "void"), 364);
    }

    static {
        initPointcuts();
    }

    ScanActivity$6(ScanActivity activity, BluetoothAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, dialog, Conversions.intObject(which));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The state order {this, dialog, boxed which, point} must match the indexes that
            // ScanActivity$6$AjcClosure1 reads.
            Object[] args = new Object[]{this, dialog, Conversions.intObject(which), point};
            aspect.aroundJoinPoint(new ScanActivity$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnClick(ScanActivity$6 listener, DialogInterface dialog, int which, JoinPoint point) {
        listener.adapter.enable();
        // startScan checks isEnabled itself and sends ACTION_SCAN only when it is true; its return
        // value is not used here.
        ScanActivity.startScan(listener.activity);
        dialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
