/*
 * No-button listener for the dialog that onCreate shows when Bluetooth is off. The click passes
 * through the SafeAspectJ aspect into adviceOnClick, which only dismisses the dialog, so Bluetooth
 * stays off and no scan is requested. Then the click is reported to SensorsDataAutoTrackHelper.
 */
package com.sybelio.lattice.activity;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$7 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final ScanActivity activity;

    /**
     * Run from the static initializer, so clickPoint is set before the first click.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$7.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ScanActivity$7", "android.content.DialogInterface:int", "dialog:which", "", "void"), 371);
    }

    static {
        initPointcuts();
    }

    ScanActivity$7(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, dialog, Conversions.intObject(which));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The state order {this, dialog, boxed which, point} must match what
            // ScanActivity$7$AjcClosure1 casts; which is boxed with Conversions.intObject.
            Object[] args = new Object[]{this, dialog, Conversions.intObject(which), point};
            aspect.aroundJoinPoint(new ScanActivity$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnClick(ScanActivity$7 listener, DialogInterface dialog, int which, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * An unchecked cast lets checked Throwables from the aspect leave onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
