package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Turns a tap on a grid cell into a selection toggle. onItemClick builds a join point and closure
 * for the SafeAspectJ advice, whose run reaches doItemClick; that passes only the position to the
 * activity's toggleSelection, leaving parent, view and id unused. After the advice returns, the
 * click is reported to the analytics helper.
 */
class MiddleImageSelectActivity$2 implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart itemClickJoinPoint = null;

    final MiddleImageSelectActivity activity;

    static {
        initJoinPoints();
    }

    MiddleImageSelectActivity$2(MiddleImageSelectActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleImageSelectActivity.java", MiddleImageSelectActivity$2.class);
        // Built once when the class loads; the signature lists the four parameter types and names
        // so the join point can describe the call.
        itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 98);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            Object[] state = new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
            // Reached only when the advice returns normally; if it throws, tracking is skipped and
            // the Throwable is rethrown unchanged.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void doItemClick(MiddleImageSelectActivity$2 listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        listener.activity.toggleSelection(position);
    }

    /**
     * Rethrows without wrapping; the generic cast lets a checked Throwable pass through a method
     * that declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
