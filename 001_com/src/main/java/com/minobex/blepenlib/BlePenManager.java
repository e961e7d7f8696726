/*
 * Singleton that runs the Bluetooth LE side for pens: init stores the application context and
 * adapter and sets the licence flag, which scan and connect check first. A scan passes results
 * through leScanCallback to the main thread, where they are deduplicated by MAC in scanResults,
 * until the 10-second scanTimeout, cancelScan or a scan failure calls finishScan. Each connect
 * creates a Link, stored in links by MAC, which is the GATT callback for that connection and holds
 * its state, its pending write callback and its notify callbacks by characteristic UUID. Write and
 * notify calls look the Link up by MAC and need discovered services; their results come back from
 * the Link's GATT callbacks, posted to the main thread.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.utils.BleLog;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Bluetooth layer of the TSD pen library: scanning, connecting, writing and notifications, one
 * GATT link per pen. It works only after init was given a licence (the pen SDK licence XML);
 * without one, scans do not start and connects fail.
 */
public class BlePenManager {

    /**
     * Standard UUID of the Client Characteristic Configuration descriptor; setNotification writes
     * the notify-on or notify-off value to it, which tells the pen to send or stop notifications.
     */
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Milliseconds a scan runs before scanTimeout cancels it.
     */
    private static final long SCAN_TIMEOUT = 10000;

    /**
     * Values of Link.state and of getConnectState; a MAC with no Link counts as
     * STATE_DISCONNECTED.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Created eagerly; its context, adapter and licence flag stay unset until init is called.
     */
    private static final BlePenManager INSTANCE = new BlePenManager();

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set only by init and false until then, so scan reports onScanStarted(false) and connect
     * fails.
     */
    private boolean licensed;
    /**
     * Scan results and GATT events are posted through this handler, so they reach the app on the
     * main thread whatever Bluetooth thread they arrived on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Open links by MAC, at most one per MAC because connect replaces any existing one. Locked on
     * its own monitor because GATT callbacks remove entries from other threads.
     */
    private final Map<String, Link> links = new HashMap<String, Link>();

    /**
     * Callback of the scan in progress; finishScan clears it, so onScanFinished is delivered once
     * per scan.
     */
    private BleScanCallback scanCallback;
    /**
     * Pens found in the current scan, one per MAC; locked because posted results add to it while
     * finishScan copies it.
     */
    private final List<BleDevice> scanResults = new ArrayList<BleDevice>();
    /**
     * True from a successful scan start until finishScan; a second scan while it is true fails at
     * once.
     */
    private boolean scanning;

    public static BlePenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the context and the adapter, and checks the licence. True when Bluetooth is present and
     * the licence is a well-formed licence document.
     */
    public boolean init(Context context, byte[] licence) {
        // A null context leaves the earlier context and adapter in place, so such a call only
        // re-checks the licence.
        if (context != null) {
            // The application context is kept so the singleton does not hold on to an Activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Falls back to the default adapter when no BluetoothManager service is returned.
            bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
        // The licence is checked on every call, so a later init with a bad licence switches
        // scanning and connecting off again.
        licensed = isLicenceDocument(licence);
        if (!licensed) {
            BleLog.d("init: licence missing or invalid");
        }
        // Both a licence and an adapter are needed; licensed can still be true when this returns
        // false because the adapter is missing.
        return licensed && bluetoothAdapter != null;
    }

    /**
     * Accepts any bytes that parse as XML with a root element; the content of the document is not
     * examined. Null, empty or unparsable input, and any parser setup error, give false.
     */
    private static boolean isLicenceDocument(byte[] licence) {
        if (licence == null || licence.length == 0) {
            return false;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(licence));
            return document.getDocumentElement() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Looks up the default adapter lazily when init never set one, and keeps it.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * Sets the library's BleLog print switch for the whole process.
     */
    public void enableLog(boolean enable) {
        BleLog.isPrint = enable;
    }

    //
    // scanning
    //

    private final ScanCallback leScanCallback = new ScanCallback() {
        // Runs on a Bluetooth thread: builds a BleDevice from the result, with scan record bytes
        // only when a record is present, and hands it to the main thread.
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            if (result == null || result.getDevice() == null) {
                return;
            }
            final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                    result.getTimestampNanos());
            // Deduplication and the onScanning call both run on the main thread, in the order the
            // results arrived.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (scanResults) {
                        // A device already listed under the same MAC is skipped, so onScanning
                        // fires once per pen per scan although Android repeats results; a listed
                        // entry with a null MAC never matches.
                        for (BleDevice found : scanResults) {
                            if (found.getMac() != null && found.getMac().equals(device.getMac())) {
                                return;
                            }
                        }
                        scanResults.add(device);
                    }
                    // scanCallback is null after finishScan, so a result still queued when the
                    // scan ended is added to the list but not reported.
                    if (scanCallback != null) {
                        scanCallback.onScanning(device);
                    }
                }
            });
        }

        // A failed scan is handled like an ended one: it is posted to the main thread and
        // onScanFinished receives whatever was found.
        @Override
        public void onScanFailed(int errorCode) {
            BleLog.d("scan failed " + errorCode);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishScan();
                }
            });
        }
    };

    /**
     * Posted by scan with the SCAN_TIMEOUT delay; finishScan removes it, so a scan ended early
     * cannot have a stale timeout cancel the next scan.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    /**
     * Scans for 10 seconds, reporting each new pen and then the whole list.
     */
    public void scan(BleScanCallback callback) {
        // A missing callback throws instead of being reported, since there is nothing to report it
        // to.
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        // With Bluetooth off no LE scanner is requested, so scanner stays null and the scan fails.
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        // Failure is reported only through onScanStarted(false); onScanFinished is not called, and
        // a scan already running keeps its own callback.
        if (!licensed || scanner == null || scanning) {
            callback.onScanStarted(false);
            return;
        }
        // The callback and a cleared list are set before startScan, so results of this scan go to
        // a fresh list and to this callback.
        scanCallback = callback;
        synchronized (scanResults) {
            scanResults.clear();
        }
        scanning = true;
        scanner.startScan(leScanCallback);
        callback.onScanStarted(true);
        // Example: a scan started at time t ends by itself at t + 10000 ms unless cancelScan or a
        // scan failure ends it first.
        mainHandler.postDelayed(scanTimeout, SCAN_TIMEOUT);
    }

    /**
     * Stops a running scan; its callback then gets onScanFinished.
     */
    public void cancelScan() {
        // Without a running scan there is nothing to stop and no onScanFinished is sent.
        if (!scanning) {
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        // When Bluetooth is off the scanner cannot be reached, so only the bookkeeping is done;
        // the app still gets onScanFinished.
        if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }
        finishScan();
    }

    /**
     * Common end of a scan, whether by timeout, cancel or failure: clears the timeout and the
     * flag, detaches the callback before calling it, and passes a copy of the results so later
     * additions do not change the list the app holds.
     */
    private void finishScan() {
        mainHandler.removeCallbacks(scanTimeout);
        scanning = false;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            List<BleDevice> list;
            synchronized (scanResults) {
                list = new ArrayList<BleDevice>(scanResults);
            }
            callback.onScanFinished(list);
        }
    }

    //
    // connections
    //

    /**
     * Connects to the pen; the callback hears onStartConnect, then onConnectSuccess once its
     * services are found (for a pen stream: once its notifications are on), or onConnectFail.
     */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        // Input checks report through onConnectFail on the caller's thread and return null, unlike
        // GATT outcomes, which arrive later on the main thread.
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return null;
        }
        if (!licensed) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "pen library not initialised with a licence"));
            return null;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        // Replaces any Link for the same MAC and closes its GATT; this path sends the app no
        // onDisConnected for the replaced link.
        Link old = removeLink(bleDevice.getMac());
        if (old != null && old.gatt != null) {
            old.gatt.close();
        }
        // The Link is stored before connectGatt, so it can be found by MAC as soon as GATT events
        // start.
        Link link = new Link(bleDevice, callback);
        synchronized (links) {
            links.put(bleDevice.getMac(), link);
        }
        // onStartConnect runs on the caller's thread, before connectGatt.
        callback.onStartConnect();
        link.state = STATE_CONNECTING;
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE even on
        // dual-mode devices. The Link is the GATT callback, so every event of this connection
        // reaches it.
        link.gatt = bleDevice.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        // A null GATT means the request could not start: the Link is dropped, the failure is
        // reported at once, and null is returned.
        if (link.gatt == null) {
            removeLink(bleDevice.getMac());
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_GATT, "connectGatt returned null"));
        }
        return link.gatt;
    }

    /**
     * Marks the disconnect as requested, so the Link's later state change reports
     * onDisConnected(true, ...); removal and closing happen in that callback.
     */
    public void disconnectDevice(BleDevice bleDevice) {
        Link link = getLink(bleDevice);
        if (link != null && link.gatt != null) {
            link.activeDisconnect = true;
            link.gatt.disconnect();
        }
    }

    /**
     * state is volatile in Link, so a value written on a GATT thread is seen here.
     */
    public int getConnectState(BleDevice bleDevice) {
        Link link = getLink(bleDevice);
        return link == null ? STATE_DISCONNECTED : link.state;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectState(bleDevice) == STATE_CONNECTED;
    }

    /**
     * Lists only links whose services were discovered; links still connecting are left out.
     */
    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<BleDevice>();
        synchronized (links) {
            for (Link link : links.values()) {
                if (link.state == STATE_CONNECTED) {
                    list.add(link.device);
                }
            }
        }
        return list;
    }

    //
    // data
    //

    /**
     * Writes data to the characteristic; the callback hears the outcome.
     */
    public void writeData(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        // Only a null array fails here; an empty array is passed on to the write.
        if (data == null) {
            BleLog.d("data is Null!");
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            }
            return;
        }
        Link link = getLink(bleDevice);
        // The characteristic is looked up among the discovered services on each call; an unknown
        // UUID, or a link still connecting, fails without writing.
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidWrite);
        if (link == null || link.state != STATE_CONNECTED || characteristic == null) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect or characteristic not found!"));
            }
            return;
        }
        // One write callback is held per link: while an earlier write is still pending, starting
        // this one hands that earlier completion to the new callback. The previous values are kept
        // so that a write that cannot start leaves the link as it was.
        BleWriteCallback pendingCallback = link.writeCallback;
        byte[] pendingWrite = link.lastWrite;
        link.writeCallback = callback;
        link.lastWrite = data;
        // setValue stores the bytes on the characteristic object that writeCharacteristic sends,
        // so it must come right before the write.
        characteristic.setValue(data);
        // false means Android did not queue the write, for example while another GATT request is
        // outstanding; no onCharacteristicWrite follows, so the callback is told here.
        if (!link.gatt.writeCharacteristic(characteristic)) {
            link.writeCallback = pendingCallback;
            link.lastWrite = pendingWrite;
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }
    }

    /**
     * Turns notifications of the characteristic on; the callback hears whether that worked and
     * then each value.
     */
    public void enableNotify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        // The callback is mandatory because every outcome, failure included, is reported to it.
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        Link link = getLink(bleDevice);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidNotify);
        // Needs a Link whose discovered services contain the characteristic; no check of state is
        // made here.
        if (link == null || characteristic == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect or characteristic not found!"));
            return;
        }
        // Registered before the descriptor write so that onDescriptorWrite and the first
        // notifications find it; a second enableNotify on the same characteristic replaces the
        // earlier callback.
        link.notifyCallbacks.put(characteristic.getUuid(), callback);
        // On failure the callback stays registered; onNotifySuccess comes only later, from
        // onDescriptorWrite.
        if (!setNotification(link.gatt, characteristic, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
        }
    }

    /**
     * Turns notifications of the characteristic off; false when that could not start.
     */
    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        Link link = getLink(bleDevice);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidNotify);
        if (link == null || characteristic == null) {
            return false;
        }
        // The callback is removed first, so neither values nor the descriptor result reach it,
        // even if disabling fails.
        link.notifyCallbacks.remove(characteristic.getUuid());
        return setNotification(link.gatt, characteristic, false);
    }

    /**
     * Both steps are needed: setCharacteristicNotification only makes the local stack deliver
     * values, while the descriptor write tells the pen to send them. True means the descriptor
     * write was queued, not that it succeeded; the result comes in onDescriptorWrite.
     */
    private static boolean setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
        // Without the configuration descriptor, notifications cannot be switched on the pen side.
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Links are found by MAC only, so any BleDevice object with the same MAC reaches the same
     * link.
     */
    private Link getLink(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return null;
        }
        synchronized (links) {
            return links.get(bleDevice.getMac());
        }
    }

    /**
     * Returns the removed Link, or null when none was stored.
     */
    private Link removeLink(String mac) {
        if (mac == null) {
            return null;
        }
        synchronized (links) {
            return links.remove(mac);
        }
    }

    /**
     * One GATT link and the callbacks waiting on it. Events are handed to the callbacks on the
     * main thread.
     */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        volatile int state = STATE_DISCONNECTED;
        /**
         * Set by disconnectDevice and read when the disconnect is reported; a new Link starts with
         * false.
         */
        boolean activeDisconnect;
        /**
         * Callback of the write in flight; onCharacteristicWrite takes it and clears it.
         */
        BleWriteCallback writeCallback;
        /**
         * Bytes of the most recent write, handed back with onWriteSuccess.
         */
        byte[] lastWrite;
        /**
         * Notify callbacks by characteristic UUID, used both for descriptor results and for
         * incoming values.
         */
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<UUID, BleNotifyCallback>();

        Link(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        /**
         * Returns null when any piece is missing: no GATT yet, a null UUID string, or a service or
         * characteristic not among the discovered services. A malformed UUID string makes
         * UUID.fromString throw.
         */
        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            if (gatt == null || uuidService == null || uuidCharacteristic == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            if (service == null) {
                return null;
            }
            return service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            BleLog.d("onConnectionStateChange status=" + status + " newState=" + newState);
            // A successful connection is not reported yet; service discovery must finish first,
            // and its result decides success.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
                return;
            }
            // Any non-success status is handled like a disconnect, even if newState still says
            // connected.
            if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // Captured before the reset: a drop after services were found is reported as a
                // disconnect, a drop while connecting or discovering as a connect failure.
                final boolean wasConnected = state == STATE_CONNECTED;
                state = STATE_DISCONNECTED;
                // The Link is removed and the GATT closed here, on the Bluetooth thread, before
                // the app hears of it, so a later connect to the same MAC starts with no old link.
                removeLink(device.getMac());
                gatt.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasConnected) {
                            gattCallback.onDisConnected(activeDisconnect, device);
                        } else {
                            gattCallback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT,
                                    "Gatt Exception Occurred! status=" + status));
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // From here on writeData, isConnected and getAllConnectedDevice treat the pen as
                // connected.
                state = STATE_CONNECTED;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stream connection (BlePenStreamManager.connect) first opens the pen
                        // stream; the stream reports onConnectSuccess once notifications are on.
                        if (gattCallback == (Object) BlePenStreamManager.getInstance().getBlePenStreamCallback()) {
                            // The cast to Object makes this a reference comparison, so only the
                            // stream manager's own callback object takes this branch.
                            BlePenStreamManager.getInstance().openPenStream(device);
                        } else {
                            gattCallback.onConnectSuccess(device);
                        }
                    }
                });
            } else {
                // A failed discovery ends the connection; onConnectionStateChange then reports
                // onConnectFail, because state never reached connected.
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Values for characteristics without a registered callback are dropped.
            final BleNotifyCallback callback = notifyCallbacks.get(characteristic.getUuid());
            final byte[] value = characteristic.getValue();
            if (callback != null && value != null) {
                // The value is copied before posting because the next notification can replace the
                // characteristic's value before the main thread runs.
                final byte[] copy = value.clone();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCharacteristicChanged(copy);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            // The callback is taken and cleared at once, so a completion reaches it only once;
            // lastWrite is left as it is.
            final BleWriteCallback callback = writeCallback;
            final byte[] written = lastWrite;
            writeCallback = null;
            if (callback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Always reports packet 1 of 1, since each writeData call is a single
                        // write.
                        callback.onWriteSuccess(1, 1, written);
                    } else {
                        callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            // Looked up by the UUID of the descriptor's characteristic; stopNotify removes its
            // callback first, so the result of a disable is dropped.
            final BleNotifyCallback callback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
            if (callback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status=" + status));
                    }
                }
            });
        }
    }
}
