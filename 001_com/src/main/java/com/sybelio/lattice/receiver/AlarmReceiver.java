/*
 * Starts AlarmService each time this receiver gets a broadcast; AlarmService schedules that
 * broadcast by pointing its alarm's PendingIntent at this class. The work sits in onReceiveBody.
 * onReceive only wraps the call in a join point and an AlarmReceiverClosure, so SafeAspectJ's
 * around advice runs first and then reaches the body through the closure.
 */
package com.sybelio.lattice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sybelio.lattice.service.AlarmService;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Built once in the static initializer and reused for every call, so onReceive creates only
     * the per-call JoinPoint.
     */
    private static JoinPoint.StaticPart onReceiveJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmReceiver.java", AlarmReceiver.class);
        onReceiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.sybelio.lattice.receiver.AlarmReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 15);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable leaves onReceive unchanged, even a
        // checked exception that the signature cannot declare.
        throw (T) throwable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
        try {
            // The array order (this, context, intent, joinPoint) must match the indexes
            // AlarmReceiverClosure.run reads.
            aspect.aroundJoinPoint(new AlarmReceiverClosure(new Object[]{this, context, intent, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    /**
     * Ignores the receiver and join point. Each broadcast asks for AlarmService to start, which
     * runs its onStartCommand again and so keeps the alarm chain going.
     */
    static final void onReceiveBody(AlarmReceiver receiver, Context context, Intent intent, JoinPoint joinPoint) {
        context.startService(new Intent(context, AlarmService.class));
    }
}
