/*
 * Runs a background service that schedules a repeating elapsed-time alarm aimed at AlarmReceiver2
 * on each start. From the second start on, it also launches a task that shows a system dialog.
 * Each lifecycle callback builds a join point from a descriptor made once in the static block,
 * then runs its handle body through SafeAspectJ around advice via a closure. The handle bodies
 * reach the superclass through the private super helpers. onStartCommand sets alarmManager and
 * pendingIntent, and onDestroy reads them back.
 */
package com.sybelio.lattice.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sybelio.lattice.receiver.AlarmReceiver2;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AlarmService2 extends Service {
    private static JoinPoint.StaticPart bindPart = null;
    private static JoinPoint.StaticPart createPart = null;
    private static JoinPoint.StaticPart startCommandPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    /**
     * Each service instance has one player, which handleDestroy releases.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Set from the Time extra in seconds times 1000, so a Time of 5 gives 5000.
     */
    public int intervalMillis;
    /**
     * Counts completed start commands. The dialog task runs only when the count is nonzero, and
     * the dialog message shows the count minus one.
     */
    public int startCount = 0;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;

    /**
     * Handler:跳转至UI线程
     */
    final Handler handler = new AlarmService2$1(this);

    static {
        // This must run before any lifecycle callback, because each callback builds its join point
        // from these static parts.
        initStaticParts();
    }

    // Join point descriptors for the woven lifecycle methods
    private static void initStaticParts() {
        // Each descriptor records a method's name, owning class, parameter types and names, and
        // return type.
        Factory factory = new Factory("AlarmService2.java", AlarmService2.class);
        bindPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBind", "com.sybelio.lattice.service.AlarmService2",
                "android.content.Intent", "intent", "", "android.os.IBinder"), 73);
        createPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.sybelio.lattice.service.AlarmService2", "", "", "",
                "void"), 78);
        startCommandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartCommand", "com.sybelio.lattice.service.AlarmService2",
                "android.content.Intent:int:int", "intent:flags:startId", "", "int"), 95);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.sybelio.lattice.service.AlarmService2", "", "", "",
                "void"), 119);
    }

    private void prepareTestAudio() {
        // 测试用的音频
        File file = new File("/storage/emulated/0/sampleapp", "test.mp3");
        try {
            player.setDataSource(file.getPath());
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(bindPart, this, this, intent);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, intent, point};
            // The advice returns Object, so the result is cast back. handleBind returns null, so
            // clients get no binder.
            return (IBinder) aspect.aroundJoinPoint(new AlarmService2$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate() {
        try {
            JoinPoint point = Factory.makeJP(createPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, point};
            aspect.aroundJoinPoint(new AlarmService2$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JoinPoint point = Factory.makeJP(startCommandPart, this, this,
                    new Object[]{intent, Conversions.intObject(flags), Conversions.intObject(startId)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, intent, Conversions.intObject(flags), Conversions.intObject(startId), point};
            // The advice result is the boxed value from handleStartCommand, which is unboxed here
            // for the system.
            return Conversions.intValue(aspect.aroundJoinPoint(new AlarmService2$AjcClosure5(closureArgs)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(destroyPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, point};
            aspect.aroundJoinPoint(new AlarmService2$AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final IBinder handleBind(AlarmService2 service, Intent intent, JoinPoint point) {
        return null;
    }

    static final void handleCreate(AlarmService2 service, JoinPoint point) {
        // Only the superclass setup runs at creation, and all scheduling waits for the first start
        // command.
        service.superOnCreate();
    }

    static final int handleStartCommand(AlarmService2 service, Intent intent, int flags, int startId, JoinPoint point) {
        // The first start only counts. When startCount is 0 the task is skipped; when it is 1 or
        // more, a new thread is launched on each start, and each thread posts one dialog.
        if (service.startCount != 0) {
            new Thread(new AlarmService2$2(service)).start();
        }
        service.alarmManager = (AlarmManager) service.getSystemService(ALARM_SERVICE);

        // A null intent, which the system can pass when it restarts the service, or a missing
        // extra both fall back to 2 seconds.
        int time = intent != null ? intent.getIntExtra("Time", 2) : 2;
        // Converts seconds to milliseconds, so a Time of 3 gives 3000. A Time above about 2.1
        // million overflows the int.
        service.intervalMillis = time * 1000;
        Log.e("lee","Time:"+time+"anhour:"+service.intervalMillis);
        //使用SystemClock.elapsedRealtime(可唤醒锁屏)
        long triggerAtTime = SystemClock.elapsedRealtime() + service.intervalMillis;

        Intent i = new Intent(service, AlarmReceiver2.class);
        // Request code 0 and no flags mean that repeated starts get the same broadcast
        // PendingIntent back for an equal intent, so the new repeating alarm replaces the earlier
        // one.
        service.pendingIntent = PendingIntent.getBroadcast(service, 0, i, 0);
        //时间间隔10秒执行
        service.alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),10 * 1000,service.pendingIntent);
        // The count rises only after the thread check above, so the first start leaves it at 1 and
        // the task runs from the second start on.
        service.startCount++;
        // The superclass value becomes the restart mode that the system receives.
        return service.superOnStartCommand(intent, flags, startId);
    }

    static final void handleDestroy(AlarmService2 service, JoinPoint point) {
        // The superclass runs first, then the player is released. Cancelling with the stored
        // PendingIntent stops the repeating broadcast.
        service.superOnDestroy();
        service.player.release();
        service.alarmManager.cancel(service.pendingIntent);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers let the static handle bodies reach the superclass implementations, which a
     * static method cannot call through super.
     */
    private void superOnCreate() {
        super.onCreate();
    }

    private int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
