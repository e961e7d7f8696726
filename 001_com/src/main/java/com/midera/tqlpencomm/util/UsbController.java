/*
 * Finds a USB device by vendor and product ID, gets permission for it, claims its first interface
 * and runs a packet reader, a dispatcher and an optional heartbeat on a shared thread pool.
 * connect() sets deviceType from the endpoint count in findEndpoints. That string then decides
 * whether sendCommand and the heartbeat use a bulk transfer on the OUT endpoint or a control
 * transfer. The reader thread puts matching packets on dataQueue, and the dispatcher thread drains
 * it into listener.receiveData, so the listener runs on a pool thread. A registered
 * BroadcastReceiver reacts to attach, detach and permission results for the current IDs by
 * connecting or stopping.
 */
package com.midera.tqlpencomm.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UsbController {

    private static final String className = "UsbController";

    private static UsbController instance;

    private Context context;

    /**
     * Default IDs used by the no-argument connectUsbDevice() and findUsbDevice(). setId or
     * connectUsbDevice(int, int) replace them, and the broadcast receiver compares incoming
     * devices against whatever values these hold at that moment.
     */
    private int vendorId = 3141;
    private int productId = 28825;
    //设备种类
    private String deviceType;

    /**
     * Action of the broadcast that the permission PendingIntent sends back; createIntentFilter
     * registers it so usbReceiver gets the user's answer.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private UsbDevice usbDevice;
    private UsbManager usbManager;
    private UsbInterface usbInterface;
    private UsbEndpoint usbEndpointIn;
    private UsbEndpoint usbEndpointOut;
    private UsbDeviceConnection usbDeviceConnection;

    private HeartbeatRunnable heartbeatRunnable;
    private OutputDataRunnable outputDataRunnable;
    private ReceiveDataRunnable receiveDataRunnable;

    /**
     * With no core threads, no thread limit, a 3 second keep-alive and a SynchronousQueue, each
     * execute hands the task to an idle thread or starts a new one, and idle threads end after 3
     * seconds. The long-running reader, dispatcher and heartbeat loops each hold their own thread.
     */
    private ThreadPoolExecutor executor;

    private UsbCallbackListener listener;

    //数据队列
    private ConcurrentLinkedQueue dataQueue;

    /**
     * Lets close() unregister usbReceiver once and then reset the flag.
     */
    private boolean receiverRegistered = false;

    /**
     * Lazily builds the shared controller with double-checked locking on the class. The context
     * from the first call is kept, and later arguments are ignored once the instance exists.
     */
    public static UsbController getInstance(Context context) {
        if (instance == null) {
            synchronized (UsbController.class) {
                if (instance == null) {
                    instance = new UsbController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers usbReceiver at once, so attach, detach and permission broadcasts reach this object
     * from construction until close(). On a fresh object the null checks all pass, so the manager,
     * queue and executor are created once per instance.
     */
    public UsbController(Context context) {
        this.context = context;
        if (!receiverRegistered) {
            // broadcast receiver
            context.registerReceiver(usbReceiver, createIntentFilter());
            receiverRegistered = true;
        }
        if (usbManager == null) {
            BLELogUtil.i("TAG", "mUsbManager == null");
            usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        }
        if (dataQueue == null) {
            BLELogUtil.i("TAG", "queueOnLine == null");
            dataQueue = new ConcurrentLinkedQueue();
        }
        if (executor == null) {
            executor = new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE,
                    3,
                    TimeUnit.SECONDS,
                    new SynchronousQueue());
        }
    }

    /**
     * Stops the loops, releases the claimed interface, closes the connection and unregisters the
     * receiver. After this, no attach or permission broadcast reconnects the device. Nulling
     * usbInterface keeps a second call from releasing again.
     */
    public void close() {
        stop();
        if (usbDeviceConnection != null && usbInterface != null) {
            usbDeviceConnection.releaseInterface(usbInterface);
            usbDeviceConnection.close();
            usbInterface = null;
        }
        if (receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns true only when the interface is claimed, an IN endpoint is found and the I/O threads
     * are started. Other paths return false, and most report a reason through connectionFailed.
     * Exceptions from openDevice or claimInterface, such as a null connection, are caught and
     * their message is passed to the listener.
     */
    public boolean connect(UsbDevice device) {
        BLELogUtil.i("TAG", "connectUsbDevices(UsbDevice device)");
        boolean ret = true;
        if (usbManager == null || device == null) {
            ret = false;
            BLELogUtil.i("TAG", "mUsbManager == null || device == null");
            if (listener != null) {
                listener.connectionFailed("usbManager == null || usbDevice == null");
            }
            return ret;
        }

        usbInterface = device.getInterface(0);

        if (usbInterface == null) {
            ret = false;
            BLELogUtil.i("TAG", "mUsbInterface == null");
            if (listener != null) {
                listener.connectionFailed("usbInterface == null");
            }
        }
        try {
            usbDeviceConnection = usbManager.openDevice(device);
            // Passing true lets the system detach a kernel driver from the interface so this app
            // can claim it.
            boolean claimInterface = usbDeviceConnection.claimInterface(usbInterface, true);
            BLELogUtil.i("TAG", "打开传输端点" + claimInterface);
            if (claimInterface) {
                // connectionSuccess fires as soon as the claim succeeds, before the endpoints are
                // checked. A listener can therefore see connectionSuccess followed by
                // connectionFailed when no IN endpoint is found.
                if (listener != null) {
                    listener.connectionSuccess();
                }

                // Also sets deviceType, which sendCommand and HeartbeatRunnable branch on.
                findEndpoints(usbInterface);

                if (usbEndpointIn == null) {
                    ret = false;
                    BLELogUtil.i("TAG", "mUsbEndpointIn == null");
                    if (listener != null) {
                        listener.connectionFailed("usbEndpointIn == null");
                    }
                    return ret;
                }

                // The reader and dispatcher start only here, after usbEndpointIn is known to be
                // non-null, since ReceiveDataRunnable reads it on every pass.
                startIoThreads(usbDeviceConnection);
            } else {
                ret = false;
                if (listener != null) {
                    listener.connectionFailed("claimInterface() is failed");
                }
            }
        } catch (Exception e) {
            ret = false;
            if (listener != null) {
                listener.connectionFailed(e.getMessage());
            }
            e.printStackTrace();
        }

        return ret;
    }

    public void connectUsbDevice() {
        connectUsbDevice(vendorId, productId);
    }

    public UsbDevice findUsbDevice() {
        return findUsbDevice(vendorId, productId);
    }

    /**
     * Runs the write on a pool thread so the caller does not block. Before connect() has set
     * deviceType, neither branch matches and the command is dropped without notice.
     */
    public void sendCommand(byte[] command) {
        executor.execute(new SendCommandRunnable(command));
    }

    private class SendCommandRunnable implements Runnable {

        private byte[] command;

        public SendCommandRunnable(byte[] command) {
            this.command = command;
        }

        @Override
        public void run() {
            // For "130-T41A" the bytes go to the OUT endpoint with timeout 0, which waits without
            // limit. For "TQL-Q01", which has no OUT endpoint, they go to endpoint 0 as a control
            // request. Only a result above zero counts as success, so a zero or negative return is
            // logged as a failure.
            if ("130-T41A".equals(deviceType)) {
                if (usbDeviceConnection != null && usbEndpointOut != null && command != null) {
                    boolean result = usbDeviceConnection.bulkTransfer(
                            usbEndpointOut, command, command.length, 0) > 0;
                    BLELogUtil.i("TAG", result ? "发送指令成功" : "发送指令失败");
                }
            } else if ("TQL-Q01".equals(deviceType)) {
                if (usbDeviceConnection != null && usbEndpointIn != null && command != null) {
                    // 0x21 is a host-to-device class request to an interface. With request 0x09
                    // and value 0x0200, this matches the USB HID Set_Report request for an output
                    // report with ID 0, sent to interface 0.
                    boolean result = usbDeviceConnection.controlTransfer(0x21, 0x09,
                            0x0200, 0x00, command, command.length, 0) > 0;
                    BLELogUtil.i("TAG", result ? "发送指令成功" : "发送指令失败");
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained; only the IDs change, and an open connection is kept.
     */
    public UsbController setId(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
        return this;
    }

    public void setUsbCallbackListener(UsbCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The first heartbeat goes out 2 seconds after this call, then one every 2 seconds until
     * stop(). Each pass checks the connection, so this can be called before or after connect().
     */
    public void startHeartbeat(byte[] heartbeatData) {
        heartbeatRunnable = new HeartbeatRunnable(heartbeatData);
        executor.execute(heartbeatRunnable);
    }

    /**
     * 停止线程
     */
    public void stop() {
        // Only clears the running flags, so each loop ends after its current sleep or read, and
        // the connection stays open until close(). Packets still in the queue are dropped rather
        // than delivered.
        if (receiveDataRunnable != null) {
            receiveDataRunnable.stopMe();
        }
        if (heartbeatRunnable != null) {
            heartbeatRunnable.stopMe();
        }
        if (outputDataRunnable != null) {
            outputDataRunnable.stopMe();
        }
        if (dataQueue != null && !dataQueue.isEmpty()) {
            dataQueue.clear();
        }
    }

    /**
     * 接收数据线程
     */
    private class ReceiveDataRunnable implements Runnable {

        /**
         * volatile so the loop sees the flag that stop() writes from another thread.
         */
        private volatile Boolean running = true;

        private UsbDeviceConnection connection;

        public ReceiveDataRunnable(UsbDeviceConnection connection
        ) {
            this.connection = connection;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    Thread.sleep(1);
                    // A fresh zero-filled buffer of one max packet is used on each pass. The
                    // transfer's return value is not checked. If the read times out after 2000 ms
                    // or fails, buff[0] stays 0 and the filter below drops the buffer.
                    int length = usbEndpointIn.getMaxPacketSize();
                    byte[] buff = new byte[length];
                    connection.bulkTransfer(usbEndpointIn, buff, length, 2000);
                    // Masking with 0xFF maps the signed byte to 0..255. For example, a first byte
                    // 0xD0 is -48 as an int, and -48 & 0xFF is 208, which equals 0xD0. Only
                    // packets starting with 0xD0, 0xD1 or 0xD2 are queued, and each queued array
                    // is a new one that is never reused.
                    int i = buff[0];
                    if ((i & 0xFF) == 0xD0 || (i & 0xFF) == 0xD1 || (i & 0xFF) == 0xD2) {
                        dataQueue.add(buff);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopMe() {
            running = false;
        }
    }

    /**
     * 输出数据线程
     */
    private class OutputDataRunnable implements Runnable {

        private volatile Boolean running = true;

        @Override
        public void run() {
            try {
                // Drains the whole queue every 5 ms, so packets reach the listener in arrival
                // order, about 5 ms late at most. receiveData runs on this pool thread, not the
                // main thread.
                while (running) {
                    Thread.sleep(5);
                    while (!dataQueue.isEmpty()) {
                        // poll can still return null if stop() cleared the queue between isEmpty
                        // and poll, hence the check.
                        Object olineDataObject = dataQueue.poll();
                        if (olineDataObject != null) {
                            byte[] olineData = (byte[]) olineDataObject;
                            synchronized (olineData) {
                                if (olineData != null && listener != null) {
                                    listener.receiveData(olineData);
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopMe() {
            running = false;
        }
    }

    /**
     * 心跳线程
     */
    private class HeartbeatRunnable implements Runnable {

        private volatile Boolean running = true;
        private byte[] heartbeatData;

        public HeartbeatRunnable(byte[] heartbeatData) {
            this.heartbeatData = heartbeatData;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    // Sleeps before sending, so nothing is sent if stop() arrives within the first
                    // 2 seconds.
                    Thread.sleep(2000);
                    // Uses the same transport choice as SendCommandRunnable, but with a 2000 ms
                    // timeout, so one write waits at most 2 seconds.
                    if ("TQL-Q01".equals(deviceType)) {
                        if (usbDeviceConnection != null && usbEndpointIn != null && heartbeatData != null) {
                            boolean result = usbDeviceConnection.controlTransfer(0x21, 0x09,
                                    0x0200, 0x00, heartbeatData, heartbeatData.length, 2000) > 0;
                            BLELogUtil.i("TAG", result ? "发送心跳成功" : "发送心跳失败");
                        }
                    } else if ("130-T41A".equals(deviceType)) {
                        if (usbDeviceConnection != null && usbEndpointOut != null && heartbeatData != null) {
                            boolean result = usbDeviceConnection.bulkTransfer(
                                    usbEndpointOut, heartbeatData, heartbeatData.length, 2000) > 0;
                            BLELogUtil.i("TAG", result ? "发送心跳成功" : "发送心跳失败");
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopMe() {
            running = false;
        }
    }

    /**
     * 查找端点
     */
    private void findEndpoints(UsbInterface usbInterface) {
        // Maps the endpoint layout to a device type. More than one endpoint means "130-T41A" with
        // interrupt IN and OUT endpoints. A single endpoint means "TQL-Q01", whose endpoint 0 is
        // used for input only if it is an interrupt IN endpoint.
        BLELogUtil.i("TAG", "getEndpoints: " + usbInterface.getEndpointCount());
        if (usbInterface != null) {
            int count = usbInterface.getEndpointCount();
            if (count > 1) {
                deviceType = "130-T41A";
                // If several interrupt endpoints share a direction, the last one by index wins.
                // Endpoints of other transfer types are skipped, so usbEndpointIn can stay null,
                // and connect() then fails.
                for (int i = 0; i < count; i++) {
                    UsbEndpoint ep = usbInterface.getEndpoint(i);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                            BLELogUtil.i("TAG", "ep.getDirection() == UsbConstants.USB_DIR_IN");
                            usbEndpointIn = ep;
                        } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                            BLELogUtil.i("TAG", "ep.getDirection() == UsbConstants.USB_DIR_OUT");
                            usbEndpointOut = ep;
                        }
                    }
                }
            } else {
                deviceType = "TQL-Q01";
                UsbEndpoint ep = usbInterface.getEndpoint(0);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        BLELogUtil.i("TAG", "ep.getDirection() == UsbConstants.USB_DIR_IN");
                        usbEndpointIn = ep;
                    }
                }
            }

        }
    }

    /**
     * Both runnables share the one connection. The fields are replaced on each call, so stop()
     * reaches only the latest pair.
     */
    private void startIoThreads(UsbDeviceConnection connection) {
        receiveDataRunnable = new ReceiveDataRunnable(connection);
        outputDataRunnable = new OutputDataRunnable();
        executor.execute(receiveDataRunnable);
        executor.execute(outputDataRunnable);
    }

    /**
     * Stores the IDs first so usbReceiver accepts the permission broadcast for this device. If
     * permission is already held, it connects at once; otherwise it connects later, when the grant
     * arrives in usbReceiver. If no device matches, nothing happens and the listener is not told.
     */
    public void connectUsbDevice(int vendorId, int productId) {
        this.setId(vendorId, productId);
        usbDevice = this.findUsbDevice(vendorId, productId);
        if (usbDevice != null) {
            if (usbManager.hasPermission(usbDevice)) {
                this.connect(usbDevice);
            } else {
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                usbManager.requestPermission(usbDevice, pendingIntent);
            }
        }
    }

    /**
     * Same permission flow as connectUsbDevice(int, int), but it keeps the stored IDs, so
     * usbReceiver ignores the grant unless this device matches them.
     */
    public void connectUsbDevice(UsbDevice usbDevice) {
        if (usbDevice != null) {
            if (usbManager.hasPermission(usbDevice)) {
                BLELogUtil.i("TAG", "有权限");
                this.connect(usbDevice);
            } else {
                BLELogUtil.i("TAG", "没权限");
                Intent intent = new Intent(ACTION_USB_PERMISSION);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                usbManager.requestPermission(usbDevice, pendingIntent);
            }
        }
    }

    /**
     * Scans every attached device. If several match, the last one iterated is returned, and null
     * means none matched or the manager is missing.
     */
    public UsbDevice findUsbDevice(int vendorId, int productId) {
        if (usbManager == null) {
            return null;
        }
        UsbDevice ud = null;
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice udd : deviceList.values()) {
            if (udd != null && udd.getVendorId() == vendorId && udd.getProductId() == productId) {
                ud = udd;
            }
        }
        return ud;
    }

    /**
     * Callbacks run on the thread that triggers them: the caller of connect(), the thread running
     * usbReceiver, or a pool thread for receiveData.
     */
    public interface UsbCallbackListener {
        void connectionSuccess();

        void connectionFailed(String reason);

        void disconnection();

        void receiveData(byte[] data);
    }

    /**
     * Covers device and accessory attach and detach, plus this class's own permission action.
     * usbReceiver checks each of them against the current IDs.
     */
    private IntentFilter createIntentFilter() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        localIntentFilter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        localIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        localIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        localIntentFilter.addAction(UsbController.ACTION_USB_PERMISSION);
        return localIntentFilter;
    }

    /**
     * An attach of a matching device starts the permission-or-connect flow. A detach calls
     * disconnection, then stop(). The permission broadcast connects on grant or reports "usb
     * device no permission" on denial.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            UsbDevice deviceExtra = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // The tests are nested as negations. The outer one catches attach, the inner one
            // catches detach, and only what is left is compared with ACTION_USB_PERMISSION.
            if (!UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) && !UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
                if (!UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) && !UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                    if (action.equals(UsbController.ACTION_USB_PERMISSION)) {
                        boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                        if (granted) {
                            // A grant for a device with other IDs is ignored silently, for example
                            // when setId changed the IDs after the request was sent.
                            if (deviceExtra != null && deviceExtra.getVendorId() == vendorId && deviceExtra.getProductId() == productId) {
                                connectUsbDevice(deviceExtra);
                            }
                        } else if (UsbController.this.listener != null) {
                            UsbController.this.listener.connectionFailed("usb device no permission");
                        }
                    }
                } else if (deviceExtra != null && deviceExtra.getVendorId() == vendorId && deviceExtra.getProductId() == productId) {
                    // Only the loops are stopped here; the connection and claimed interface stay
                    // open until close().
                    if (listener != null) {
                        listener.disconnection();
                    }
                    stop();
                }
            } else if (deviceExtra != null && deviceExtra.getVendorId() == vendorId && deviceExtra.getProductId() == productId) {
                // Goes through connectUsbDevice(UsbDevice), which asks for permission again when
                // it is not yet granted for this device.
                connectUsbDevice(deviceExtra);
            }
        }
    };

}
