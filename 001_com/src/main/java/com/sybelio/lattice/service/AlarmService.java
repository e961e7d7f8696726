/*
 * Keeps a chain of alarms going. Each onStartCommand starts an upload of test data on a new
 * thread, then schedules a broadcast to AlarmReceiver about 15 seconds later, and that receiver
 * starts this service again, so the cycle repeats while the alarms fire. As with the other entry
 * points, onStartCommand and onBind only build a join point and a closure for SafeAspectJ's around
 * advice, which calls back into the static body methods. The alarm API used depends on the
 * device's API level.
 */
package com.sybelio.lattice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.sybelio.lattice.receiver.AlarmReceiver;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AlarmService extends Service {
    /**
     * Milliseconds from one start to the next alarm; on the oldest path it is also the repeat
     * interval.
     */
    private static final int alarmDelayMillis = 15000;
    /**
     * The request code is the same on every call, so each getBroadcast with the same AlarmReceiver
     * intent addresses the same PendingIntent instead of adding a new one.
     */
    private static final int requestCode = 0;
    private static JoinPoint.StaticPart onStartCommandJoinPoint = null;
    private static JoinPoint.StaticPart onBindJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AlarmService.java", AlarmService.class);
        onStartCommandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartCommand", "com.sybelio.lattice.service.AlarmService", "android.content.Intent:int:int", "intent:flags:startId", "", "int"), 55);
        onBindJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBind", "com.sybelio.lattice.service.AlarmService", "android.content.Intent", "intent", "", "android.os.IBinder"), 130);
    }

    @Override
    public IBinder onBind(Intent intent) {
        SafeAspectJ instance = SafeAspectJ.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onBindJoinPoint, this, this, intent);
        try {
            return (IBinder) instance.aroundJoinPoint(new OnBindClosure(new Object[]{this, intent, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final IBinder onBindBody(AlarmService service, Intent intent, JoinPoint joinPoint) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SafeAspectJ aspect = SafeAspectJ.aspectOf();
        // flags and startId are boxed with Conversions so they fit the Object arguments of the
        // join point and the closure state.
        JoinPoint joinPoint = Factory.makeJP(onStartCommandJoinPoint, this, this, new Object[]{intent, Conversions.intObject(flags), Conversions.intObject(startId)});
        try {
            // The advice returns an Object, and Conversions.intValue unboxes the Integer built by
            // ScheduleAlarmClosure back into the int start mode.
            return Conversions.intValue(aspect.aroundJoinPoint(new ScheduleAlarmClosure(new Object[]{this, intent, Conversions.intObject(flags), Conversions.intObject(startId), joinPoint}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw uncheck(throwable);
        }
    }

    static final int onStartCommandBody(AlarmService service, Intent intent, int flags, int startId, JoinPoint joinPoint) {
        long triggerTime;
        // The upload runs on its own thread and is not joined, so scheduling the next alarm does
        // not wait on file reading or the network.
        new Thread(new UploadTestDataTask(service)).start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For example, with the elapsed clock at 1,000,000 ms this gives 1,015,000.
            triggerTime = SystemClock.elapsedRealtime() + alarmDelayMillis;
        } else {
            // RTC alarm types below expect wall-clock time
            triggerTime = System.currentTimeMillis() + alarmDelayMillis;
        }
        PendingIntent pi = PendingIntent.getBroadcast(service, requestCode, new Intent(service, AlarmReceiver.class), 0);
        AlarmManager am = (AlarmManager) service.getSystemService("alarm");
        // Checks run from the highest level down, so each branch only covers levels the ones above
        // did not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Marshmallow on, the alarm is exact and wakes the device, timed on the clock
            // that counts from boot, so changing the wall clock does not move it.
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + alarmDelayMillis, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the wall-clock triggerTime. The same PendingIntent is both the alarm clock's
            // show intent and the operation that fires.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, pi), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        } else {
            // Below KitKat the alarm repeats every 15000 ms from triggerTime by itself. Each new
            // start replaces it, because the PendingIntent is the same.
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, alarmDelayMillis, pi);
        }
        // Returns whatever Service.onStartCommand chooses as the restart mode.
        return service.superOnStartCommand(intent, flags, startId);
    }

    /**
     * The body method is static and cannot call super, so it reaches Service.onStartCommand
     * through this instance helper.
     */
    private int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
