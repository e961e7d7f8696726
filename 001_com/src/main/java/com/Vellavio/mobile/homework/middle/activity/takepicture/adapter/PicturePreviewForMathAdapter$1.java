/*
 * Passes a tap on one preview row to the adapter's item click listener, together with the row
 * position captured at bind time. onClick builds a JoinPoint from the static part prepared once in
 * the static block. It gives the SafeAspectJ aspect a closure holding this listener, the view and
 * the join point, and the around advice reaches dispatchItemClick through that closure. After the
 * advice returns, the view goes to SensorsDataAutoTrackHelper for click tracking.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicturePreviewForMathAdapter$1 implements View.OnClickListener {
    final PicturePreviewForMathAdapter adapter;
    final int position;
    /**
     * This is set by initJoinPoints in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickJp = null;

    PicturePreviewForMathAdapter$1(PicturePreviewForMathAdapter picturePreviewForMathAdapter, int position) {
        this.adapter = picturePreviewForMathAdapter;
        this.position = position;
    }
    static {
        initJoinPoints();
    }

    /**
     * The adapter's listener is read at click time, so one set after binding still receives the
     * click; with none set the tap does nothing.
     */
    static final void dispatchItemClick(PicturePreviewForMathAdapter$1 listener, View v, JoinPoint jp) {
        if (listener.adapter.itemClickListener != null) {
            listener.adapter.itemClickListener.onItemClick(v, listener.position);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PicturePreviewForMathAdapter.java", PicturePreviewForMathAdapter$1.class);
        onClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.adapter.PicturePreviewForMathAdapter$1", "android.view.View", "v", "", "void"), 59);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(onClickJp, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match the casts in DispatchItemClickClosure.run.
            Object[] state = {this, v, jp};
            aspect.aroundJoinPoint(new PicturePreviewForMathAdapter$1$DispatchItemClickClosure(state).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            // Any Throwable from the advice leaves unwrapped, even a checked one.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the aspect without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
