/*
 * Receives ServiceDelegate events for the scan screen. A discovered device is offered to
 * ScanActivity.addDevice, and the device list is redrawn only when that call reports it as new.
 * The connect-failure and disconnect callbacks go through the SafeAspectJ aspect into static
 * advice. The first shows a long toast with the status and new state; the second resets the stored
 * firmware version to 0 and shows a failure toast.
 */
package com.sybelio.lattice.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.widget.Toast;

import com.sybelio.lattice.delegate.ServiceDelegate;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$4 implements ServiceDelegate {
    private static JoinPoint.StaticPart connectFailPoint = null;
    private static JoinPoint.StaticPart disconnectPoint = null;
    final ScanActivity activity;

    static {
        initPointcuts();
    }

    ScanActivity$4(ScanActivity activity) {
        this.activity = activity;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$4.class);
        connectFailPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "didConnectFail", "com.sybelio.lattice.activity.ScanActivity$4",
                "android.bluetooth.BluetoothGatt:int:int", "gatt:status:newState", "", "void"), 241);
        disconnectPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "didDisconnect", "com.sybelio.lattice.activity.ScanActivity$4",
                "android.bluetooth.BluetoothDevice:int:int", "bluetoothDevice:status:newState", "", "void"), 246);
    }

    @Override
    public void didDiscoverWithPen(BluetoothDevice bluetoothDevice, int intt) {

        String address = bluetoothDevice.getAddress();
        String msg = "blueDelegatedata " + bluetoothDevice.getAddress() + "  " + intt+ "  "+bluetoothDevice.getName();
        // addDevice rejects a device already in the list or one without a name, so rediscovering
        // the same device causes no further redraw.
        if (activity.addDevice(bluetoothDevice)) {
            activity.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void didConnectFail(BluetoothGatt bluetoothGatt, int status, int newState) {
        try {
            JoinPoint point = Factory.makeJP(connectFailPoint, this, this,
                    new Object[]{bluetoothGatt, Conversions.intObject(status), Conversions.intObject(newState)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, bluetoothGatt, Conversions.intObject(status), Conversions.intObject(newState), point};
            aspect.aroundJoinPoint(new ScanActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //断开连接
    @Override
    public void didDisconnect(BluetoothDevice bluetoothDevice, int status, int newState) {
        try {
            JoinPoint point = Factory.makeJP(disconnectPoint, this, this,
                    new Object[]{bluetoothDevice, Conversions.intObject(status), Conversions.intObject(newState)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, bluetoothDevice, Conversions.intObject(status), Conversions.intObject(newState), point};
            aspect.aroundJoinPoint(new ScanActivity$4$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceConnectFail(ScanActivity$4 delegate, BluetoothGatt bluetoothGatt, int status, int newState, JoinPoint point) {
        // Both codes are shown as plain numbers after the text; for example, status 8 and newState
        // 0 give the prefix followed by 8 0.
        Toast.makeText(delegate.activity, "蓝牙断开 " + status + " " + newState, Toast.LENGTH_LONG).show();
    }

    static final void adviceDisconnect(ScanActivity$4 delegate, BluetoothDevice bluetoothDevice, int status, int newState, JoinPoint point) {
        ScanActivity activity = delegate.activity;
        // Resetting to 0 makes editsleeptime refuse sleep-time changes until a firmware callback
        // sets a version again, since 0 is below 512.
        activity.firmwareVersion=0;
        Toast.makeText(activity, "连接失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Passes any Throwable on unwrapped through an unchecked cast; the RuntimeException return
     * type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
