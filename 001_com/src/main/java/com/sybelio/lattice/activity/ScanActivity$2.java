/*
 * Acts as the ServiceConnection that ScanActivity binds to BluetoothLEService. Each callback wraps
 * its arguments in a join point and a closure and hands them to the SafeAspectJ aspect, which
 * reaches the static advice method that does the real work. On connect the advice marks the
 * activity bound, keeps the service taken from the binder and registers the activity's
 * blueDelegate with BleManager. On disconnect it only clears the bound flag.
 */
package com.sybelio.lattice.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilor.bpen.BleManager;
import com.sybelio.lattice.binder.BiBiBinder;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$2 implements ServiceConnection {
    /**
     * Built once by initPointcuts from the static initializer, so both are set before any callback
     * arrives.
     */
    private static JoinPoint.StaticPart connectedPoint = null;
    private static JoinPoint.StaticPart disconnectedPoint = null;
    final ScanActivity activity;

    static {
        initPointcuts();
    }

    ScanActivity$2(ScanActivity activity) {
        this.activity = activity;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$2.class);
        connectedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onServiceConnected", "com.sybelio.lattice.activity.ScanActivity$2",
                "android.content.ComponentName:android.os.IBinder", "name:binder", "", "void"), 92);
        disconnectedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onServiceDisconnected", "com.sybelio.lattice.activity.ScanActivity$2",
                "android.content.ComponentName", "name", "", "void"), 103);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            JoinPoint point = Factory.makeJP(connectedPoint, this, this, name, binder);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The state order {this, name, binder, point} must match the indexes that
            // ScanActivity$2$AjcClosure1 casts from.
            Object[] args = {this, name, binder, point};
            aspect.aroundJoinPoint(new ScanActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            JoinPoint point = Factory.makeJP(disconnectedPoint, this, this, name);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, name, point};
            aspect.aroundJoinPoint(new ScanActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnServiceConnected(ScanActivity$2 connection, ComponentName name, IBinder binder, JoinPoint point) {
        connection.activity.bound = true;
        // The binder must be a BiBiBinder, or the cast throws ClassCastException; the delegate is
        // registered only after bleService is set.
        connection.activity.bleService = ((BiBiBinder) binder).getService();
        //service已经连接上了，这里可以做一些操作，比如更新界面等
        BleManager.getInstance(connection.activity).setBlueDelegate(connection.activity.blueDelegate);
    }

    static final void adviceOnServiceDisconnected(ScanActivity$2 connection, ComponentName name, JoinPoint point) {
        connection.activity.bound = false;
    }

    /**
     * Throws the argument as its own type through an unchecked cast, so checked Throwables pass
     * through unwrapped; the RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
