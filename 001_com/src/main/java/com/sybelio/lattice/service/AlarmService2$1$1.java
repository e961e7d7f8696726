/*
 * Handles the OK button of the alert dialog that the service handler builds. onClick builds a join
 * point from a descriptor made once in the static block. It hands the real body to SafeAspectJ's
 * around advice through a closure, then reports the click to the Sensors Data tracker. The body is
 * empty, so the button only closes the dialog, which AlertDialog does by default for its buttons.
 */
package com.sybelio.lattice.service;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AlarmService2$1$1 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart clickPart = null;
    final AlarmService2$1 handler;

    static {
        // This must run before any onClick, because makeJP reads clickPart.
        initStaticParts();
    }

    AlarmService2$1$1(AlarmService2$1 handler) {
        this.handler = handler;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AlarmService2.java", AlarmService2$1$1.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.service.AlarmService2$1$1",
                "android.content.DialogInterface:int", "dialogInterface:which", "", "void"), 59);
    }

    // The button only dismisses the dialog
    static final void handleClick(AlarmService2$1$1 listener, DialogInterface dialogInterface, int which, JoinPoint point) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            // The button index is boxed because join point arguments are objects.
            JoinPoint point = Factory.makeJP(clickPart, this, this, dialogInterface, Conversions.intObject(which));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = new Object[]{this, dialogInterface, Conversions.intObject(which), point};
            aspect.aroundJoinPoint((new AlarmService2$1$1$AjcClosure1(closureArgs)).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns, so a throw from the advice leaves the
            // click untracked.
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves onClick as it is, without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
