/*
 * Runs a background Android service that scans for, connects to and tracks Bluetooth LE pens, and
 * keeps a JSON list of known pens in LatticeDeviceManager. Scan, flash, connect, disconnect and
 * delete requests arrive as EventCenterManager events on onHandleEvent. After each change to the
 * stored list, the new JSON is broadcast as event 36870 under the key "list". The GATT connection
 * is held in a single bluetoothGatt field that connect, close and disconnect share. The lifecycle
 * methods and several public methods hand their work to SafeAspectJ's around advice, passing a
 * closure and a join point built from the static descriptors. Results of submissions are uploaded
 * through LatticeApiHelper.
 */
package com.sybelio.lattice.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.flutter.LatticeDeviceManager;
import com.dalrilor.bpen.BleManager;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;
import com.google.gson.JsonSyntaxException;
import com.sybelio.lattice.R;
import com.sybelio.lattice.api.LatticeApiHelper;
import com.sybelio.lattice.bean.PenDeviceData;
import com.sybelio.lattice.bean.RequestData;
import com.sybelio.lattice.bean.UpdateLatticePenListData;
import com.sybelio.lattice.binder.BiBiBinder;
import com.sybelio.lattice.callback.MLeScanCallback;
import com.sybelio.lattice.delegate.ServiceDelegate;
import com.sybelio.lattice.notification.NotificationUtils;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives EventCenterManager events, but only for the two ids added in
 * registerEventListeners while the service is created.
 */
@SuppressLint({"NewApi"})
public class BluetoothLEService extends Service implements EventCenterManager.OnHandleEventListener {
    // Size of dataBuffer; readBuffer and writeBuffer use BUFFER_SIZE_SMALL instead. initData
    // allocates all three buffers again on each call.
    private static final int BUFFER_SIZE_LARGE = 512;
    private static final int BUFFER_SIZE_SMALL = 256;
    // Join point descriptors, one per routed method, which initStaticParts fills when the class
    // loads. Each wrapper passes its descriptor to Factory.makeJP, so each must be set before any
    // instance method runs.
    private static JoinPoint.StaticPart ON_BIND_PART;
    private static JoinPoint.StaticPart ON_UNBIND_PART;
    private static JoinPoint.StaticPart ON_DESTROY_PART;
    private static JoinPoint.StaticPart CONNECT_PART;
    private static JoinPoint.StaticPart ON_CREATE_PART;
    private static JoinPoint.StaticPart SEND_NOTIFICATION_PART;
    private static JoinPoint.StaticPart UPDATE_STATUS_PART;
    private static JoinPoint.StaticPart ENABLE_TX_NOTIFICATION_PART;
    private static JoinPoint.StaticPart ON_HANDLE_EVENT_PART;
    private static JoinPoint.StaticPart DISCONNECT_PART;

    // The RX service holds the TX characteristic; enableTxNotifyOnConnect looks up both and
    // subscribes to notifications from TX.
    public static final UUID RX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    // The standard Bluetooth client characteristic configuration descriptor. Writing
    // ENABLE_NOTIFICATION_VALUE to it makes the peripheral start sending notifications.
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    static final String TAG = BluetoothLEService.class.getSimpleName();
    // Static, so shared by every instance. updateDevice does nothing while it is empty, and
    // destroyService passes it to disconnect.
    public static String currentAddress = "";
    public static String cachedDeviceName = "";
    public static boolean isPenConnected = false;
    public static List<PointData> pointDataList = new ArrayList();
    public static List<PointData> pendingPointDataList = new ArrayList();
    Notification foregroundNotification;
    public byte[] readBuffer;
    public byte[] writeBuffer;
    public byte[] dataBuffer;
    ServiceDelegate serviceDelegate;
    int retryCount;
    int maxRetries;
    BleManager bleManager;
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    // Address that the current bluetoothGatt was opened for. connectToAddress compares against it
    // to decide whether to reconnect the existing GATT or open a new one; close resets it to null.
    private String connectedAddress;
    private final IBinder binder = new BiBiBinder(this);
    private final int connectionState = -1;
    Handler handler = null;
    // Built during field initialisation, before any method can assign serviceDelegate. initData
    // later sets its BlueDelegate.
    MLeScanCallback leScanCallback = new MLeScanCallback(this, serviceDelegate);
    NotificationUtils notificationUtils = null;
    UpdateLatticePenListData penListData = null;
    // Collects devices accepted by verifyAddDevice, each with status 0. updateDevice replaces its
    // contents with a single entry when no stored list exists.
    List<PenDeviceData> penDeviceList = new ArrayList();
    // Runs scanStopRunnable 20 seconds after a scan starts. stopScan removes it so an early stop
    // leaves no pending callback.
    Handler scanHandler = new Handler();
    // Address of the last device whose RX service was missing. enableTxNotifyOnConnect also passes
    // it as the token when it posts reconnectRunnable.
    String reconnectAddress = "";
    Handler reconnectHandler = new Handler();
    Runnable scanStopRunnable = new BluetoothLEService$1(this);
    int reconnectCount = 0;
    Runnable reconnectRunnable = new BluetoothLEService$2(this);
    List<BluetoothDevice> scannedDevices = new ArrayList();
    private final BluetoothGattCallback gattCallback = new BluetoothLEService$3(this);
    BlueDelegate blueDelegate = new BluetoothLEService$4(this);
    // Time in milliseconds of the last call that isRapidRepeat accepted; starts at 0, so the first
    // call is always accepted.
    private long lastConnectTime = 0L;

    // Removes the same two ids that registerEventListeners added. destroyService calls it so a
    // destroyed service no longer gets events.
    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(36866, this);
        EventCenterManager.deleteEventListener(36868, this);
    }

    // Walks every characteristic of the connected GATT server and checks its properties; the results are not kept.
    private void inspectServices() {
        // Reads bluetoothGatt directly, so it only works while a GATT is open and its services
        // have been discovered.
        for (BluetoothGattService gattService : bluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                int charaProp = characteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    characteristic.getUuid();
                    gattService.getUuid();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    characteristic.getUuid();
                    gattService.getUuid();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    characteristic.getUuid();
                    gattService.getUuid();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    characteristic.getUuid();
                    gattService.getUuid();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    characteristic.getUuid();
                    gattService.getUuid();
                }
            }
        }
    }

    // Id 36866 starts a scan and id 36868 carries a JSON command. dispatchEvent handles both ids.
    private void registerEventListeners() {
        EventCenterManager.addEventListener(36866, this);
        EventCenterManager.addEventListener(36868, this);
    }

    // The 20-second stop is scheduled only when the adapter accepts the scan, so a failed start
    // leaves nothing pending.
    private void startScan() {
        if (this.bluetoothAdapter.startLeScan(this.leScanCallback)) {
            this.scanHandler.postDelayed(this.scanStopRunnable, 20000L);
        }
    }

    // Cancels the pending timed stop first, then stops the scan at once.
    private void stopScan() {
        if (this.scanHandler != null) {
            this.scanHandler.removeCallbacks(this.scanStopRunnable);
        }
        this.bluetoothAdapter.stopLeScan(this.leScanCallback);
    }

    // Clearing connectedAddress along with the GATT means the next connectToAddress opens a fresh
    // connection and cannot reuse a closed one.
    public void close() {
        if (this.bluetoothGatt != null) {
            this.connectedAddress = null;
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        }
    }

    // The body runs inside SafeAspectJ's around advice. The Object result is unboxed with
    // Conversions.booleanValue, and any throwable is rethrown unchanged through sneakyThrow.
    public boolean connect(String address) {
        try {
            return Conversions.booleanValue(SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure7(new Object[]{this, address, Factory.makeJP(CONNECT_PART, this, this, address)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Removes every stored entry whose id equals address, saves the list and broadcasts event
    // 36870 synchronously. The other list updates in this class send it asynchronously. Nothing
    // happens when no list is stored or it parses to null.
    public void delDevice(String address) {
        String listStr = new StringBuilder().append(" scan### ").append(address).append("  ").append(this.scannedDevices.size()).toString();
        String data = LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
        if (!Utils.isStringEmpty(data)) {
            UpdateLatticePenListData penlist = GsonUtils.getGsson().fromJson(data, UpdateLatticePenListData.class);
            if (penlist != null) {
                try {
                    List<PenDeviceData> penDeviceData = penlist.getList();
                    // Stepping i back after a removal re-checks the element that moved into slot
                    // i. For example, [A,B,A] with A removed: i=0 removes A, leaving [B,A], and i
                    // goes to -1. i=0 then keeps B, and i=1 removes A, giving [B].
                    for (int i = 0; i < penDeviceData.size(); i++) {
                        if (penDeviceData.get(i).getId().equals(address)) {
                            penDeviceData.remove(i);
                            i--;
                        }
                    }
                    penlist.setList(penDeviceData);
                    String listdata = GsonUtils.getGsson().toJson(penlist);
                    LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(listdata);
                    Map<String, String> map = new HashMap();
                    map.put("list", listdata);
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(36870, map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Routed through the aspect like connect. The address is also the one marked disconnected in
    // the stored list.
    public void disconnect(String address) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure19(new Object[]{this, address, Factory.makeJP(DISCONNECT_PART, this, this, address)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Routed through the aspect with the GATT passed in. It must be called after service discovery
    // so getService can find the RX service.
    public void enableTXNotification(BluetoothGatt mBluetoothGatt) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure15(new Object[]{this, mBluetoothGatt, Factory.makeJP(ENABLE_TX_NOTIFICATION_PART, this, this, mBluetoothGatt)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Returns false when the system has no BluetoothManager or adapter. The BleManager delegate,
    // scan callback delegate and list holders are already set up at that point.
    @SuppressLint({"WrongConstant"})
    public boolean initData() {
        // Everything is reset on each call: retry limit 5, two small buffers and one large
        // buffer.
        this.bluetoothManager = null;
        this.bluetoothAdapter = null;
        this.connectedAddress = null;
        this.bluetoothGatt = null;
        this.retryCount = 0;
        this.maxRetries = 5;
        this.readBuffer = new byte[BUFFER_SIZE_SMALL];
        this.writeBuffer = new byte[BUFFER_SIZE_SMALL];
        this.dataBuffer = new byte[BUFFER_SIZE_LARGE];
        this.handler = new Handler();
        this.bleManager = BleManager.getInstance(this);
        // Registers blueDelegate on the BleManager obtained with the application context, so pen
        // data callbacks reach this service.
        BleManager.getInstance(getApplicationContext()).setBlueDelegate(this.blueDelegate);
        this.penListData = new UpdateLatticePenListData();
        this.penDeviceList = new ArrayList();
        // Replaces the scan callback's delegate each time initData runs.
        this.leScanCallback.setBlueDelegate(new BluetoothLEService$6(this));
        if (this.bluetoothManager == null) {
            this.bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
            if (this.bluetoothManager == null) {
                return false;
            }
        }
        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        if (this.bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    // Routed through the aspect; the result is cast to the IBinder the advice returns.
    @Override
    public IBinder onBind(Intent intent) {
        try {
            return (IBinder) SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure1(new Object[]{this, intent, Factory.makeJP(ON_BIND_PART, this, this, intent)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Routed through the aspect. Service start-up (super.onCreate, initData, listener
    // registration) must run here before any event can be handled.
    @Override
    public void onCreate() {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure9(new Object[]{this, Factory.makeJP(ON_CREATE_PART, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Routed through the aspect. Teardown disconnects the current pen and removes the event
    // listeners.
    @Override
    public void onDestroy() {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure5(new Object[]{this, Factory.makeJP(ON_DESTROY_PART, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Called by EventCenterManager for the registered ids and routed through the aspect.
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure17(new Object[]{this, eventMessage, Factory.makeJP(ON_HANDLE_EVENT_PART, this, this, eventMessage)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Routed through the aspect; the Object result is unboxed to the boolean that Service.onUnbind
    // needs.
    @Override
    public boolean onUnbind(Intent intent) {
        try {
            return Conversions.booleanValue(SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure3(new Object[]{this, intent, Factory.makeJP(ON_UNBIND_PART, this, this, intent)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Marks the given GATT's device as the connected pen in the stored list and broadcasts the
    // list. Nothing is done for a null GATT or while the static currentAddress is empty.
    @SuppressLint({"LongLogTag"})
    public void updateDevice(BluetoothGatt mBluetoothGatt) {
        if (mBluetoothGatt != null && !Utils.isStringEmpty(currentAddress)) {
            String address = mBluetoothGatt.getDevice().getAddress();
            List<PenDeviceData> list = null;
            String data = null;
            try {
                // If the stored JSON is malformed, the exception is printed and list stays null,
                // so the code below builds a fresh list.
                data = LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
                UpdateLatticePenListData penlist = GsonUtils.getGsson().fromJson(data, UpdateLatticePenListData.class);
                if (penlist != null) {
                    list = penlist.getList();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // With no usable stored list, the list becomes just this device with status 1. Any
            // scanned entries in penDeviceList are cleared.
            if (Utils.isStringEmpty(data) || list == null || list.size() <= 0) {
                this.penDeviceList.clear();
                PenDeviceData item = new PenDeviceData();
                item.setId(mBluetoothGatt.getDevice().getAddress());
                item.setName(mBluetoothGatt.getDevice().getName());
                item.setProgress("");
                item.setElectricity("");
                item.setStatus(1);
                this.penDeviceList.add(item);
                this.penListData.setList(this.penDeviceList);
                String listStr = GsonUtils.getGsson().toJson(this.penListData);
                LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(listStr);
                Map<String, String> map = new HashMap();
                map.put("list", listStr);
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36870, map));
                return;
            } else {
                // The JSON is parsed again here. A null result ends the call without saving.
                UpdateLatticePenListData penlist = GsonUtils.getGsson().fromJson(data, UpdateLatticePenListData.class);
                if (penlist == null) {
                    return;
                }
                try {
                    List<PenDeviceData> penDeviceData = penlist.getList();
                    if (penDeviceData != null) {
                        boolean found = false;
                        for (int i = 0; i < penDeviceData.size(); i++) {
                            // Exactly the entry matching this GATT device gets status 1 and every
                            // other entry gets 0. For example, stored [A:1, B:0] and connecting B
                            // gives [A:0, B:1]. A device not already in the list is appended with status 1.
                            penDeviceData.get(i).setStatus(address.equals(penDeviceData.get(i).getId()) ? 1 : 0);
                            if (address.equals(penDeviceData.get(i).getId())) {
                                found = true;
                            }
                        }
                        // A connected device not yet stored is appended with status 1, so the list
                        // keeps exactly one connected entry.
                        if (!found) {
                            PenDeviceData item = new PenDeviceData();
                            item.setId(address);
                            item.setName(mBluetoothGatt.getDevice().getName());
                            item.setProgress("");
                            item.setElectricity("");
                            item.setStatus(1);
                            penDeviceData.add(item);
                        }
                        penlist.setList(penDeviceData);
                        String listStr = GsonUtils.getGsson().toJson(penlist);
                        LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(listStr);
                        Map<String, String> map = new HashMap();
                        map.put("list", listStr);
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36870, map));
                        return;
                    }
                    // A stored list whose getList is null is left unchanged and no event is sent.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    // Routed through the aspect; marks address as disconnected in the stored list.
    public void updateStatusWhenDisconnect(String address) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure13(new Object[]{this, address, Factory.makeJP(UPDATE_STATUS_PART, this, this, address)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Accepts a scanned device only once and only if it reports a name. BluetoothDevice equality
    // compares addresses, so a device seen twice is rejected. The entry goes into penListData in
    // memory with status 0 and is not saved.
    public boolean verifyAddDevice(BluetoothDevice device) {
        if (this.scannedDevices.contains(device) || device.getName() == null) {
            return false;
        }
        this.scannedDevices.add(device);
        PenDeviceData item = new PenDeviceData();
        item.setId(device.getAddress());
        item.setName(device.getName());
        item.setProgress("");
        item.setElectricity("");
        item.setStatus(0);
        this.penDeviceList.add(item);
        this.penListData.setList(this.penDeviceList);
        return true;
    }

    // Uploads json_data together with the login session key and device details. Nothing is sent
    // when either is empty, and subjectId does not go into the request. The response is handled by
    // BluetoothLEService$5, with scheduling set by Transformer.switchSchedulers.
    void uploadSubmitResult(int subjectId, String json_data) {
        String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        if (!Utils.isStringEmpty(json_data) && !Utils.isStringEmpty(session_key)) {
            try {
                RequestData requestData = new RequestData();
                requestData.json_data = json_data;
                requestData.session_key = session_key;
                requestData.service = "oto";
                requestData.system_type = "Android";
                requestData.system_version = DeviceInfoManager.getDeviceInfo().getAndroidVersion();
                requestData.model = DeviceInfoManager.getDeviceInfo().getDeviceName();
                requestData.app_version = Utils.getVersionName(ContextProvider.getApplicationContext());
                // The whole RequestData object is serialised with Gson and sent as a UTF-8 JSON
                // body.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.getGsson().toJson(requestData));
                LatticeApiHelper.getLatticeApiService().getSubmitResult(requestBody).compose(Transformer.switchSchedulers()).subscribe(new BluetoothLEService$5(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns true when called again within two seconds of the last accepted call.
    final boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        // A rejected call does not move the window. For example, with the last accepted call at
        // 10000 ms, a call at 11500 returns true and keeps 10000. A call at 12000 returns false
        // and stores 12000.
        if (currentTime - this.lastConnectTime < 2000L) {
            return true;
        }
        this.lastConnectTime = currentTime;
        return false;
    }

    void sendNotification(boolean isConnected) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new BluetoothLEService$AjcClosure11(new Object[]{this, Conversions.booleanObject(isConnected), Factory.makeJP(SEND_NOTIFICATION_PART, this, this, Conversions.booleanObject(isConnected))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Logs at error level under the class's simple name.
    private void logError(String msg) {
        Log.e(TAG, msg);
    }

    // Builds the AspectJ join point descriptors used by the woven methods.
    private static void initStaticParts() {
        Factory factory = new Factory("BluetoothLEService.java", BluetoothLEService.class);
        ON_BIND_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBind", "com.sybelio.lattice.service.BluetoothLEService", "android.content.Intent", "intent", "", "android.os.IBinder"), 387);
        ON_UNBIND_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUnbind", "com.sybelio.lattice.service.BluetoothLEService", "android.content.Intent", "intent", "", "boolean"), 391);
        ON_DESTROY_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.sybelio.lattice.service.BluetoothLEService", "", "", "", "void"), 397);
        CONNECT_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "connect", "com.sybelio.lattice.service.BluetoothLEService", "java.lang.String", "address", "", "boolean"), 403);
        ON_CREATE_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.sybelio.lattice.service.BluetoothLEService", "", "", "", "void"), 485);
        SEND_NOTIFICATION_PART = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendNotification", "com.sybelio.lattice.service.BluetoothLEService", "boolean", "isConnected", "", "void"), 497);
        UPDATE_STATUS_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateStatusWhenDisconnect", "com.sybelio.lattice.service.BluetoothLEService", "java.lang.String", "address", "", "void"), 732);
        ENABLE_TX_NOTIFICATION_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enableTXNotification", "com.sybelio.lattice.service.BluetoothLEService", "android.bluetooth.BluetoothGatt", "mBluetoothGatt", "", "void"), 794);
        ON_HANDLE_EVENT_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", "com.sybelio.lattice.service.BluetoothLEService", "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 835);
        DISCONNECT_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "disconnect", "com.sybelio.lattice.service.BluetoothLEService", "java.lang.String", "address", "", "void"), 882);
    }

    static {
        // Runs once when the class loads, so every join point descriptor is set before any routed
        // method builds its join point.
        initStaticParts();
    }

    // Returns the single binder made at construction, so every client that binds gets the same
    // BiBiBinder.
    static final IBinder getBinder(BluetoothLEService bluetoothLEService, Intent intent, JoinPoint joinPoint) {
        return bluetoothLEService.binder;
    }

    // Sets status 0 on every stored entry whose id equals address, saves the list and broadcasts
    // it. For example, [A:1, B:0] with address A gives [A:0, B:0]. An empty address or an empty
    // store changes nothing.
    static final void markDeviceDisconnected(BluetoothLEService bluetoothLEService, String address, JoinPoint joinPoint) {
        if (Utils.isStringEmpty(address)) {
            return;
        }
        String data = LatticeDeviceManager.INSTANCE.getLatticeDeviceList();
        if (!Utils.isStringEmpty(data)) {
            UpdateLatticePenListData penlist = GsonUtils.getGsson().fromJson(data, UpdateLatticePenListData.class);
            if (penlist != null) {
                try {
                    List<PenDeviceData> penDeviceData = penlist.getList();
                    for (int i = 0; i < penDeviceData.size(); i++) {
                        if (address.equals(penDeviceData.get(i).getId())) {
                            penDeviceData.get(i).setStatus(0);
                        }
                    }
                    penlist.setList(penDeviceData);
                    String listStr = GsonUtils.getGsson().toJson(penlist);
                    LatticeDeviceManager.INSTANCE.saveLatticeDeviceList(listStr);
                    Map<String, String> map = new HashMap();
                    map.put("list", listStr);
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(36870, map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Closes the GATT before the default unbind. The result of Service.onUnbind decides whether
    // onRebind is called later.
    static final boolean closeAndUnbind(BluetoothLEService bluetoothLEService, Intent intent, JoinPoint joinPoint) {
        bluetoothLEService.close();
        return bluetoothLEService.superOnUnbind(intent);
    }

    // Returns false with no adapter or no address. The same address with an open GATT reuses it
    // through BluetoothGatt.connect. Otherwise any old GATT is closed and a new one is opened to
    // the device.
    static final boolean connectToAddress(BluetoothLEService bluetoothLEService, String address, JoinPoint joinPoint) {
        if (bluetoothLEService.bluetoothAdapter == null || address == null) {
            return false;
        }
        // Reuse needs all three: a remembered address, a match with the requested one and a live
        // GATT. After close, connectedAddress is null, so a new GATT is always opened.
        if (!(bluetoothLEService.connectedAddress == null || address == null || !address.equals(bluetoothLEService.connectedAddress) || bluetoothLEService.bluetoothGatt == null)) {
            return bluetoothLEService.bluetoothGatt.connect();
        }
        // Closing the old GATT first means only one client connection is held at a time.
        if (bluetoothLEService.bluetoothGatt != null) {
            bluetoothLEService.bluetoothGatt.close();
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address, which passes
        // out through sneakyThrow.
        BluetoothDevice device = bluetoothLEService.bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return false;
        }
        // autoConnect is false, so Android tries a direct connection once and does not wait for
        // the device to reappear. Connection events go to gattCallback.
        bluetoothLEService.bluetoothGatt = device.connectGatt(bluetoothLEService, false, bluetoothLEService.gattCallback);
        // 1 is BluetoothGatt.CONNECTION_PRIORITY_HIGH, which asks for a shorter connection
        // interval.
        bluetoothLEService.bluetoothGatt.requestConnectionPriority(1);
        bluetoothLEService.connectedAddress = address;
        return true;
    }

    // initData must run after super.onCreate and before listeners are added, so an incoming event
    // finds the adapter and lists ready.
    static final void createService(BluetoothLEService bluetoothLEService, JoinPoint joinPoint) {
        bluetoothLEService.superOnCreate();
        bluetoothLEService.initData();
        bluetoothLEService.registerEventListeners();
    }

    // Disconnects the pen at the static currentAddress, then stops receiving events.
    static final void destroyService(BluetoothLEService bluetoothLEService, JoinPoint joinPoint) {
        bluetoothLEService.superOnDestroy();
        bluetoothLEService.disconnect(currentAddress);
        bluetoothLEService.unregisterEventListeners();
    }

    // Stops any scan and marks the stored entry disconnected before dropping the link. The GATT is
    // disconnected, not closed, so bluetoothGatt and connectedAddress are kept for a later
    // reconnect.
    static final void disconnectDevice(BluetoothLEService bluetoothLEService, String address, JoinPoint joinPoint) {
        bluetoothLEService.stopScan();
        bluetoothLEService.updateStatusWhenDisconnect(address);
        if (bluetoothLEService.bluetoothAdapter != null && bluetoothLEService.bluetoothGatt != null) {
            bluetoothLEService.bluetoothGatt.disconnect();
        }
    }

    // Asks for high connection priority again, then subscribes to the TX characteristic.
    static final void enableTxNotifyOnConnect(BluetoothLEService bluetoothLEService, BluetoothGatt mBluetoothGatt, JoinPoint joinPoint) {
        boolean priorityRequested = mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        System.out.println("High Conn2:" + priorityRequested);
        BluetoothGattService RxService = mBluetoothGatt.getService(RX_SERVICE_UUID);
        bluetoothLEService.inspectServices();
        // If the RX service is missing, the device address is remembered, the current pen is
        // disconnected and reconnectRunnable is posted with the address as its token after 2
        // seconds.
        if (RxService == null) {
            bluetoothLEService.logError("Rx service not found!");
            bluetoothLEService.reconnectAddress = mBluetoothGatt.getDevice().getAddress();
            bluetoothLEService.disconnect(currentAddress);
            bluetoothLEService.reconnectHandler.postDelayed(bluetoothLEService.reconnectRunnable, bluetoothLEService.reconnectAddress, 2000L);
            return;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHARACTERISTIC_UUID);
        // A missing TX characteristic is only logged, and the connection stays up without
        // notifications.
        if (TxChar == null) {
            bluetoothLEService.logError("Tx charateristic not found!");
            return;
        }
        // Subscription takes two steps: setCharacteristicNotification lets Android deliver
        // notifications, and the descriptor write tells the pen to send them.
        mBluetoothGatt.setCharacteristicNotification(TxChar, true);
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    // Posts the connected or disconnected text as the foreground notification with id 333, and
    // taps open MainActivity. On Android 8.0 (Oreo) and later, a notification channel is created
    // first.
    static final void showConnectionNotification(BluetoothLEService bluetoothLEService, boolean isConnected, JoinPoint joinPoint) {
        Intent intent = new Intent(bluetoothLEService, MainActivity.class);
        bluetoothLEService.notificationUtils = new NotificationUtils(ContextProvider.getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bluetoothLEService.notificationUtils.createNotificationChannel();
            bluetoothLEService.foregroundNotification = bluetoothLEService.notificationUtils.getNotificationAbove26(ContextProvider.getApplicationContext(), bluetoothLEService.getString(isConnected ? R.string.lattice_pen_connected : R.string.lattice_pen_disconnected), intent, "", true).build();
        } else {
            bluetoothLEService.foregroundNotification = bluetoothLEService.notificationUtils.getNotificationBelow26(ContextProvider.getApplicationContext(), bluetoothLEService.getString(isConnected ? R.string.lattice_pen_connected : R.string.lattice_pen_disconnected), intent, "", true).build();
        }
        // startForeground keeps the service in the foreground. The notify call with the same id
        // then refreshes the notification already shown.
        bluetoothLEService.startForeground(333, bluetoothLEService.foregroundNotification);
        bluetoothLEService.notificationUtils.getNotificationManager().notify(333, bluetoothLEService.foregroundNotification);
    }

    static final void dispatchEvent(BluetoothLEService bluetoothLEService, EventCenterManager.EventMessage eventMessage, JoinPoint joinPoint) {
        // Id 36866 starts a 20-second scan. Id 36868 carries a JSON string with "id" (a device
        // address) and "eventId", and any other id is ignored.
        switch (eventMessage.mEvent) {
            case 36866:
                bluetoothLEService.startScan();
                SensorsDataAPIManager.getInstance().otostudent_penconection_pensearch("搜索智慧学习笔");
                return;
            case 36868:
                String payload = (String) eventMessage.mObject;
                try {
                    JSONObject jsonObject = new JSONObject(payload);
                    String id = jsonObject.optString("id");
                    // optInt returns 0 when "eventId" is absent, so a payload without it makes the
                    // pen flash. Ids 1 to 3 disconnect, connect and delete the device; other
                    // values do nothing.
                    int eventId = jsonObject.optInt("eventId");
                    if (eventId == 0) {
                        BiBiCommand.notifyFlashLight(bluetoothLEService.getApplicationContext());
                        SensorsDataAPIManager.getInstance().otostudent_penconection_flash("闪一闪");
                        return;
                    } else if (eventId == 1) {
                        bluetoothLEService.disconnect(id);
                        SensorsDataAPIManager.getInstance().otostudent_penDisconection_disconection("断开连接");
                        return;
                    } else if (eventId == 2) {
                        // The synchronisation mode command is sent right after connect returns,
                        // whether or not the connection attempt was accepted.
                        bluetoothLEService.connect(id);
                        BiBiCommand.switchSynchronizationMode(bluetoothLEService.getApplicationContext(), 1);
                        SensorsDataAPIManager.getInstance().otostudent_penconection_conection("连接设备");
                        return;
                    } else if (eventId == 3) {
                        bluetoothLEService.delDevice(id);
                        SensorsDataAPIManager.getInstance().otostudent_penDisconection_remove_device("删除设备");
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Lets the static helpers run Service.onUnbind, which they cannot reach through super.
    private boolean superOnUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // Lets the static helpers run Service.onDestroy.
    private void superOnDestroy() {
        super.onDestroy();
    }

    // Lets the static helpers run Service.onCreate.
    private void superOnCreate() {
        super.onCreate();
    }
}
