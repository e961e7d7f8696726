/*
 * Receives GATT callbacks for the BluetoothLEService it is built with and routes each one through
 * SafeAspectJ around advice before the matching static handler runs. Each public callback boxes
 * its int arguments with Conversions and builds a JoinPoint from a static part prepared once in
 * the static initializer. It then gives aroundJoinPoint a closure whose run unboxes the same array
 * and calls the handler. The handlers act on the service, its bleManager and the static
 * currentAddress and cachedDeviceName, which the connected branch sets and the disconnected branch
 * clears.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.dalrilor.bpen.command.BiBiCommand;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BluetoothLEService$3 extends BluetoothGattCallback {
    /**
     * Each overridden callback has one static part, filled by the static initializer before any
     * instance exists. makeJP reads these parts on every callback.
     */
    private static JoinPoint.StaticPart characteristicChangedPoint = null;
    private static JoinPoint.StaticPart characteristicReadPoint = null;
    private static JoinPoint.StaticPart connectionStateChangePoint = null;
    private static JoinPoint.StaticPart descriptorWritePoint = null;
    private static JoinPoint.StaticPart servicesDiscoveredPoint = null;
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    /**
     * Each signature lists parameter types and names separated by colons, in the order the
     * callback declares them. This string only describes the join point; the closures fix which
     * handler runs.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BluetoothLEService.java", BluetoothLEService$3.class);
        connectionStateChangePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConnectionStateChange", "com.sybelio.lattice.service.BluetoothLEService$3", "android.bluetooth.BluetoothGatt:int:int", "gatt:status:newState", "", "void"), 137);
        descriptorWritePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDescriptorWrite", "com.sybelio.lattice.service.BluetoothLEService$3", "android.bluetooth.BluetoothGatt:android.bluetooth.BluetoothGattDescriptor:int", "gatt:descriptor:status", "", "void"), 186);
        servicesDiscoveredPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onServicesDiscovered", "com.sybelio.lattice.service.BluetoothLEService$3", "android.bluetooth.BluetoothGatt:int", "gatt:status", "", "void"), 192);
        characteristicReadPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCharacteristicRead", "com.sybelio.lattice.service.BluetoothLEService$3", "android.bluetooth.BluetoothGatt:android.bluetooth.BluetoothGattCharacteristic:int", "gatt:characteristic:status", "", "void"), 199);
        characteristicChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCharacteristicChanged", "com.sybelio.lattice.service.BluetoothLEService$3", "android.bluetooth.BluetoothGatt:android.bluetooth.BluetoothGattCharacteristic", "gatt:characteristic", "", "void"), 202);
    }

    BluetoothLEService$3(BluetoothLEService service) {
        this.service = service;
    }

    /**
     * With two arguments, makeJP takes them directly instead of in an array. The state {this,
     * gatt, characteristic, jp} must keep the order that AjcClosure9 casts from, index 0 to 3.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        try {
            JoinPoint aroundPoint = Factory.makeJP(characteristicChangedPoint, this, this, gatt, characteristic);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, gatt, characteristic, aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$3$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            // Any Throwable from the advice or the handler leaves through rethrow unchanged,
            // although this override declares no checked exceptions.
            throw rethrow(exception);
        }
    }

    /**
     * The int status is boxed with Conversions.intObject both for the JoinPoint and for the
     * closure state, and AjcClosure7 unboxes index 3 back to an int.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        try {
            JoinPoint aroundPoint = Factory.makeJP(characteristicReadPoint, this, this, new Object[]{gatt, characteristic, Conversions.intObject(status)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, gatt, characteristic, Conversions.intObject(status), aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$3$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * For example, status 0 and newState 2 are stored as Integer objects at indices 2 and 3.
     * AjcClosure1 turns them back into ints, so the handler sees newState == STATE_CONNECTED.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        try {
            JoinPoint aroundPoint = Factory.makeJP(connectionStateChangePoint, this, this, new Object[]{gatt, Conversions.intObject(status), Conversions.intObject(newState)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, gatt, Conversions.intObject(status), Conversions.intObject(newState), aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        try {
            JoinPoint aroundPoint = Factory.makeJP(descriptorWritePoint, this, this, new Object[]{gatt, descriptor, Conversions.intObject(status)});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, gatt, descriptor, Conversions.intObject(status), aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$3$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * This follows the same pattern with a two-argument makeJP, and AjcClosure5 reads the boxed
     * status from index 2.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        try {
            JoinPoint aroundPoint = Factory.makeJP(servicesDiscoveredPoint, this, this, gatt, Conversions.intObject(status));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, gatt, Conversions.intObject(status), aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$3$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    static final void handleConnectionStateChange(BluetoothLEService$3 outerInstance, BluetoothGatt gatt, int status, int newState, JoinPoint joinPoint) {
        // Goes through a private helper because a static method cannot call super itself.
        outerInstance.callSuperOnConnectionStateChange(gatt, status, newState);
        // Connecting and disconnecting states get only the super call.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // gatt.discoverServices() is called while this string is built, so without this line
            // the handler no longer requests service discovery, which is what leads to
            // onServicesDiscovered and enableTXNotification.
            new StringBuilder().append(" 蓝牙已连接:").append(gatt.discoverServices()).toString();
            BiBiCommand.switchSynchronizationMode(outerInstance.service.getApplicationContext(), 1);
            outerInstance.service.sendNotification(true);
            // The static currentAddress and cachedDeviceName are set from the device, and the
            // disconnect branch clears them.
            BluetoothLEService.currentAddress = gatt.getDevice().getAddress();
            BluetoothLEService.cachedDeviceName = gatt.getDevice().getName();
            // Event 36871 carries true and is sent with synSendEvent here, while the disconnect
            // branch sends the same id with false through asynSendEvent.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36871, Boolean.valueOf(true)));
            // The stored connect status mirrors that event: true here and false in the disconnect
            // branch, under the same preference file and key.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_lattice_pen_connect_status", true);
            SensorsDataAPIManager.getInstance().otostudent_check_issue("onConnectionStateChange()", String.valueOf(true));
            // The map carries the device address under id and status 1, and goes out
            // asynchronously as event 36869 before updateDevice receives the gatt.
            Map<String, Object> eventMessage = new HashMap<>();
            eventMessage.put("id", gatt.getDevice().getAddress());
            eventMessage.put("status", 1);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36869, eventMessage));
            outerInstance.service.updateDevice(gatt);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Teardown runs in this order: notification off, disconnect by the still-set address,
            // event and preference set to false, close, statics cleared, and bleManager informed
            // last.
            outerInstance.service.sendNotification(false);
            // currentAddress is passed before it is cleared below. Moving the reset above this
            // line would pass an empty address.
            outerInstance.service.disconnect(BluetoothLEService.currentAddress);
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36871, Boolean.valueOf(false)));
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_lattice_pen_connect_status", false);
            outerInstance.service.close();
            BluetoothLEService.currentAddress = "";
            BluetoothLEService.cachedDeviceName = "";
            outerInstance.service.bleManager.DisConnected();
        }
    }

    static final void handleDescriptorWrite(BluetoothLEService$3 outerInstance, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, JoinPoint joinPoint) {
        // bleManager.Connected(gatt) is called after every descriptor write whatever the status,
        // so a write with a non-success status still reports a connection to bleManager.
        outerInstance.callSuperOnDescriptorWrite(gatt, descriptor, status);
        outerInstance.service.bleManager.Connected(gatt);
    }

    /**
     * Unlike the connection and descriptor handlers, this handler does not call the superclass.
     */
    static final void handleServicesDiscovered(BluetoothLEService$3 outerInstance, BluetoothGatt gatt, int status, JoinPoint joinPoint) {
        // On any other status, notifications are not enabled and nothing else happens.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            outerInstance.service.enableTXNotification(gatt);
        }
    }

    static final void handleCharacteristicChanged(BluetoothLEService$3 outerInstance, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, JoinPoint joinPoint) {
        // Hands the raw characteristic value, keyed by the device address, to BleManager, which
        // decodes it and queues the packet.
        outerInstance.service.bleManager.pushData(gatt.getDevice().getAddress(), characteristic.getValue());
    }

    /**
     * The body is empty, so a characteristic read does nothing beyond what the around advice does.
     */
    static final void handleCharacteristicRead(BluetoothLEService$3 outerInstance, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, JoinPoint joinPoint) {
    }

    /**
     * T is inferred as RuntimeException at each call site and erased at run time, so the cast
     * never fails and any Throwable, checked ones included, propagates as is. The RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Gives the static handleConnectionStateChange access to the BluetoothGattCallback
     * implementation.
     */
    private void callSuperOnConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
    }

    /**
     * Gives the static handleDescriptorWrite access to the superclass callback before bleManager
     * is told.
     */
    private void callSuperOnDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
    }
}
