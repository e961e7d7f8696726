/*
 * Click handler attached to each message card that remembers the adapter and the card's position.
 * onClick routes through SafeAspectJ's around advice, which runs handleClick via a closure, and
 * then records the click with SensorsDataAutoTrackHelper.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMessageListNewAdapterItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MiddleMessageListNewAdapter adapter;
    final int position;

    static {
        initJoinPoints();
    }

    MiddleMessageListNewAdapterItemClickListener(MiddleMessageListNewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    //构造 onClick 的 AspectJ 连接点静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMessageListNewAdapter.java", MiddleMessageListNewAdapterItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.Vellavio.mobile.homework.middle.adapter.MiddleMessageListNewAdapter$1", "android.view.View", "v",
                        "", "void"), 153);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //经 SafeAspectJ 切面包裹后执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what the closure's run reads: listener, view, join point.
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleMessageListNewAdapterItemClickListenerClosure(closureArgs).linkClosureAndJoinPoint(69648));
            // Runs after the advice returns, so a throw from handleClick skips the tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(MiddleMessageListNewAdapterItemClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.itemClickListener != null) {
            // The position travels as the view's tag only during the callback, so the shared
            // itemClickListener can tell which row was clicked. The tag is cleared afterwards, so
            // it cannot be read later, and any earlier tag on the card is lost.
            v.setTag(Integer.valueOf(listener.position));
            listener.adapter.itemClickListener.onClick(v);
            v.setTag(null);
        }
    }

    /**
     * Rethrows any Throwable unchecked through the generic cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
