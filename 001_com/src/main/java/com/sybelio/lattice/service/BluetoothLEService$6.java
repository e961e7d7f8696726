/*
 * On each discovery that passes isRapidRepeat, the device goes to verifyAddDevice, and the
 * service's penListData is saved as JSON through LatticeDeviceManager and published as events
 * 36867 and 36870, each with a "list" entry. When a current pen is set, entries are re-marked so
 * that only its id has status 1. Event 36870 then carries the full marked list, and event 36867
 * carries the stored list without that pen. Connect-fail and disconnect build join points and go
 * through SafeAspectJ.aroundJoinPoint; their body methods are empty.
 */
package com.sybelio.lattice.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.sybelio.lattice.bean.PenDeviceData;
import com.sybelio.lattice.bean.UpdateLatticePenListData;
import com.sybelio.lattice.delegate.ServiceDelegate;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Pen discovery and connection callbacks. They keep the stored device list and the list events in
 * step with currentAddress.
 */
class BluetoothLEService$6 implements ServiceDelegate
{
    /**
     * Set once by initJoinPoints in the static initializer, before any callback can run.
     */
    private static JoinPoint.StaticPart connectFailPart = null;
    private static JoinPoint.StaticPart disconnectPart = null;
    /**
     * Owning service. Its penListData is read and rewritten here, so the service and these
     * callbacks share that object.
     */
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    BluetoothLEService$6(final BluetoothLEService service) {
        this.service = service;
    }
    
    private static void initJoinPoints() {
        final Factory factory = new Factory("BluetoothLEService.java", BluetoothLEService$6.class);
        // Parameter types and names are given colon-separated, matching the three arguments of
        // each callback.
        connectFailPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "didConnectFail", "com.sybelio.lattice.service.BluetoothLEService$6", "android.bluetooth.BluetoothGatt:int:int", "gatt:status:newState", "", "void"), 602);
        disconnectPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "didDisconnect", "com.sybelio.lattice.service.BluetoothLEService$6", "android.bluetooth.BluetoothDevice:int:int", "bluetoothDevice:status:newState", "", "void"), 607);
    }
    
    @Override
    public void didConnectFail(final BluetoothGatt bluetoothGatt, final int status, final int newState) {
        try {
            // The arguments go to Factory.makeJP as an Object array because there are three;
            // status and newState are boxed first.
            final JoinPoint joinPoint = Factory.makeJP(connectFailPart, this, this, new Object[] { bluetoothGatt, Conversions.intObject(status), Conversions.intObject(newState) });
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, bluetoothGatt, Conversions.intObject(status), Conversions.intObject(newState), joinPoint };
            // Slot order (delegate, gatt, status, newState, join point) must match the casts in
            // BluetoothLEService$6$AjcClosure1.run.
            aspect.aroundJoinPoint(new BluetoothLEService$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @Override
    public void didDisconnect(final BluetoothDevice bluetoothDevice, final int status, final int newState) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(disconnectPart, this, this, new Object[] { bluetoothDevice, Conversions.intObject(status), Conversions.intObject(newState) });
            final SafeAspectJ aspect = SafeAspectJ.aspectOf();
            final Object[] args = { this, bluetoothDevice, Conversions.intObject(status), Conversions.intObject(newState), joinPoint };
            // Slot order must match BluetoothLEService$6$AjcClosure3.run: device at 1, status at
            // 2, newState at 3, join point at 4.
            aspect.aroundJoinPoint(new BluetoothLEService$6$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    @SuppressLint({ "LongLogTag" })
    @Override
    public void didDiscoverWithPen(final BluetoothDevice bluetoothDevice, final int rssi) {
        // Returns before touching any state, so a discovery the service flags as a rapid repeat
        // neither saves nor sends events.
        if (this.service.isRapidRepeat()) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("搜索到的设备MAC是： ");
        sb.append(bluetoothDevice.getAddress());
        sb.toString();
        this.service.verifyAddDevice(bluetoothDevice);
        // Serialized after verifyAddDevice, so the saved list reflects whatever that call changed
        // in penListData.
        final String json = GsonUtils.getGsson().toJson(this.service.penListData);
        LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
        LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(json);
        // With no current pen, both events carry the full list just saved, and no status is
        // changed.
        if (Utils.isStringEmpty(BluetoothLEService.currentAddress)) {
            final HashMap hashMap = new HashMap();
            hashMap.put("list", json);
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36867, hashMap));
            final HashMap hashMap2 = new HashMap();
            hashMap2.put("list", json);
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36870, hashMap2));
        }
        else {
            final List<PenDeviceData> list = this.service.penListData.getList();
            // When penListData has no list, the method stops here, after the first save but before
            // any event.
            if (list == null) {
                return;
            }
            // Mark the currently used pen as active
            for (int i = 0; i < list.size(); ++i) {
                int status;
                if (BluetoothLEService.currentAddress.equals(list.get(i).getId())) {
                    status = 1;
                }
                else {
                    status = 0;
                }
                // Exactly the entries whose id equals currentAddress get status 1. All others get
                // 0, which clears any earlier mark.
                list.get(i).setStatus(status);
            }
            // Saved again so the status marks persist; event 36870 gets this marked list, which
            // includes the current pen.
            this.service.penListData.setList(list);
            final String json2 = GsonUtils.getGsson().toJson(this.service.penListData);
            LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(json2);
            final HashMap hashMap3 = new HashMap();
            hashMap3.put("list", json2);
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36870, hashMap3));
            // Re-read and parsed into a separate object, so the removals below leave penListData
            // as it was saved.
            final String latticeDeviceList = LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
            if (Utils.isStringEmpty(latticeDeviceList)) {
                return;
            }
            final UpdateLatticePenListData updateLatticePenListData = GsonUtils.getGsson().fromJson(latticeDeviceList, UpdateLatticePenListData.class);
            if (updateLatticePenListData != null) {
                try {
                    // The list sent with this event leaves out the currently used pen
                    final List<PenDeviceData> list2 = updateLatticePenListData.getList();
                    // After a removal, j steps back so that the element shifted into slot j is
                    // still checked; e.g. ids [A, cur, cur, B] end as [A, B].
                    int j = 0;
                    while (j < list2.size()) {
                        // An entry with a null id throws here and is caught below, and event 36867
                        // is then not sent.
                        if (list2.get(j).getId().equals(BluetoothLEService.currentAddress)) {
                            list2.remove(j);
                            --j;
                        }
                        ++j;
                    }
                    updateLatticePenListData.setList(list2);
                    final String json3 = GsonUtils.getGsson().toJson(updateLatticePenListData);
                    final HashMap hashMap4 = new HashMap();
                    hashMap4.put("list", json3);
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36867, hashMap4));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the arguments unboxed by BluetoothLEService$6$AjcClosure3 and changes no state.
     */
    static final void didDisconnectBody(final BluetoothLEService$6 self, final BluetoothDevice bluetoothDevice, final int status, final int newState, final JoinPoint joinPoint) {
    }

    /**
     * Receives the arguments unboxed by BluetoothLEService$6$AjcClosure1 and changes no state.
     */
    static final void didConnectFailBody(final BluetoothLEService$6 self, final BluetoothGatt bluetoothGatt, final int status, final int newState, final JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
