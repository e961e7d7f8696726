/*
 * Starts AlarmService2 on every broadcast it receives. onReceive does no work itself: it builds a
 * join point from the static part set up in the class initializer and packs itself, the context,
 * the intent and the join point into an AlarmReceiver2Closure. It passes that closure to
 * SafeAspectJ's around advice, which reaches onReceiveBody through it.
 */
package com.sybelio.lattice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sybelio.lattice.service.AlarmService2;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlarmReceiver2 extends BroadcastReceiver {
    /**
     * Assigned once in the static initializer, before any onReceive call can read it.
     */
    private static JoinPoint.StaticPart onReceiveJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmReceiver2.java", AlarmReceiver2.class);
        onReceiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.sybelio.lattice.receiver.AlarmReceiver2", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 12);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        // Because the cast to T is erased, a checked throwable from the advice leaves onReceive
        // exactly as it was thrown.
        throw (T) throwable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
        try {
            // This element order fixes the indexes AlarmReceiver2Closure.run casts from: 0
            // receiver, 1 context, 2 intent, 3 join point.
            aspect.aroundJoinPoint(new AlarmReceiver2Closure(new Object[]{this, context, intent, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final void onReceiveBody(AlarmReceiver2 receiver, Context context, Intent intent, JoinPoint joinPoint) {
        context.startService(new Intent(context, AlarmService2.class));
    }
}
