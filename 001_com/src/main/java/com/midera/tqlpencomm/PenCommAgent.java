/*
 * Keeps one agent per process that links the app to a pen over Bluetooth LE or USB and turns the
 * pen's bytes into TQLPenSignal callbacks. BLE notifications are copied into dataQueue by
 * onReceiveData and drained by a background thread, which sends each packet by characteristic UUID
 * to real-time record parsing, command-reply handling or offline/upgrade handling; USB frames
 * reach the same three routines by their type byte. Outgoing commands pass through writeData and
 * cmdQueue, where placeholder entries serialise GATT writes so each next write starts from the
 * previous write's callback. A BLE link is reported connected only after connect, service
 * discovery and three notify descriptors written in a fixed chain, after which a batch of status
 * requests is issued. Failure and disconnect paths reset the shared state: currentMac, both
 * queues, progressNum, retry counters and currentDeviceType.
 */
package com.midera.tqlpencomm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.pen.PenCommand;
import com.midera.tqlpencomm.pen.PenCommandNotify;
import com.midera.tqlpencomm.pen.PenData;
import com.midera.tqlpencomm.pen.PenUtils;
import com.midera.tqlpencomm.pen.WriteLogThread;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.LogUtils;
import com.midera.tqlpencomm.util.SplitUtil;
import com.midera.tqlpencomm.util.UsbController;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements the three listener interfaces so BLEGattCallback and BLEWriteData report received
 * data, write results and descriptor results back to this object; PenCommand, PenCommandNotify,
 * PenData and TimeOut each receive this instance in their constructors.
 */
public class PenCommAgent implements OnBLEReceiveDataListener,
        OnBLEWriteDataListener, OnBLEWriteDescriptorListener {

    public PenCommand getCommand() {
        return penCommand;
    }

    public PenData getPenData() {
        return penData;
    }

    /**
     * Called from splitOfflineData with the single byte 0x06 when the pen sends that one-byte
     * reply while PenUtils.penPaused is set.
     */
    public interface MCUPenCmdInterface {
        public void startMCUUpgrade(byte cmd);
    }

    /**
     * Receives 0x00, 0x0a or 0x08 from splitOfflineData when a reply starting with 0xF8 ends the
     * YModem run; the second and third reply bytes pick which code is passed.
     */
    public interface ReqEndOrderCmdInterface {
        public void ReqEndOrderCmd(int pos);
    }

    /**
     * Receives a text of the form ElementCode{SA=.., SB=.., SC=.., SD=.., index=..} decoded from
     * an offline-channel record whose first two bytes are 0xE1 and 8.
     */
    public interface ElementCodeInterface {
        public void startElementCode(String elementCode);
    }

    /**
     * onStartMcuUpgrade receives upgradeRound, which counts the single-byte 67 replies seen since
     * the agent was built; this class never resets that count.
     */
    public interface StartMcuUpgrade {

        public void onStartMcuUpgrade(int count);
    }

    private static final String TAG = "PenCommAgent";

    /**
     * Created lazily by GetInstance and kept for the life of the process.
     */
    private static PenCommAgent instance = null;
    private TQLPenSignal penSignal;
    private Application application;

    // 笔参数相关对象
    private PenData penData;
    /**
     * Holds connectTimeoutTask, which connect posts with a 15 s delay and which every
     * connectListener outcome except onServicesDiscovered removes.
     */
    private TimeOut timeOut;
    private PenCommand penCommand;

    // 蓝牙相关变量
    private BLEScanner bleScanner;
    private BLEBluetoothGattPool gattPool;
    private BluetoothAdapter bluetoothAdapter;
    private BLEWriteData bleWriter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Upper-cased address of the pen being tracked; set in onConnectSuccess and cleared by
     * closeConnection, so null means no BLE link is tracked.
     */
    private String currentMac;

    private static final String storageDirectory = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/TQL/";
    private boolean logEnabled = true;
    /**
     * Chooses PenData.splitFiltration over PenData.split for every 10-byte record, on the
     * real-time, offline and test-replay paths alike.
     */
    private boolean isSplitFiltration = true;
    private boolean isSplitMigration = true;
    /**
     * Set only by the legacy scan branch of FindAllDevices; leScanCallback and scanTimeoutTask
     * report to it.
     */
    private BLEScanner.OnBLEScanListener scanListener = null;
    /**
     * Counts descriptor-write retries in writeDescriptor; reset to 0 when a write starts or after
     * the agent gives up.
     */
    private int updateServiceCount = 0;

    /**
     * Runs queueRunnable; it is started once in the constructor and its loop has no exit.
     */
    private Thread queueThread = null;

    // 接受蓝牙笔上传的数据包
    private class QueueData {
        /**
         * One notification: the characteristic UUID that picks the handler in queueRunnable, and
         * the bytes read from the characteristic in onReceiveData.
         */
        public UUID uuid;
        public byte[] value;
    }

    // 写数据包的命令
    private class QueueCmd {
        /**
         * One pending GATT write. An entry whose value is null is a placeholder that marks a write
         * in flight; both write callbacks skip placeholders when looking for the next command.
         */
        public String mac;
        public String serviceUuid;
        public String characteristicUuid;
        public byte[] value;

        /**
         * Used by writeData, which fills the fields directly.
         */
        public QueueCmd() {
        }

        // 仅作占位，不保存参数
        public QueueCmd(String mac, String serviceUuid, String characteristicUuid, byte[] value) {
        }
    }

    private boolean sdkSupportsBle;
    /**
     * Counts single-byte 67 replies and is passed to mcuUpgradeCallback.
     */
    private int upgradeRound;
    /**
     * Incremented for each 0xF8 01 01 reply in splitOfflineData.
     */
    private int yModemRound;
    private ElementCodeInterface elementCodeCallback;
    private MCUPenCmdInterface mcuCommandCallback;
    private WriteLogThread logThread = null;
    /**
     * Filled on the GATT callback thread by onReceiveData and drained on queueThread; the
     * concurrent queue lets both sides run without a shared lock.
     */
    private ConcurrentLinkedQueue<QueueData> dataQueue;
    /**
     * While not empty, a GATT write is outstanding and new commands wait behind it; see writeData.
     */
    private ConcurrentLinkedQueue<QueueCmd> cmdQueue;
    /**
     * Second-precision pattern; ReqAdjustRTC relies on it to drop milliseconds.
     */
    private SimpleDateFormat sdf;
    private boolean penAutoOn;
    private boolean strokeFlag;
    /**
     * Set to true only by getPenAllStatus; every other request method in this class sets it back
     * to false.
     */
    private boolean isGetPenStatusBackOnly = false;
    private int xyDataFormat = 1;
    /**
     * Expected number of offline records, set by setOfflineNum; splitOfflineData reports progress
     * only while it is above zero.
     */
    private int offLineNum = 0;
    private ReqEndOrderCmdInterface endOrderCallback;
    /**
     * Last value seen by buildElementCode; paired with sameOrderToWriteCount, which counts
     * consecutive repeats of it.
     */
    private long lastElementCode = 0;
    private int sameOrderToWriteCount = 0;
    private UsbController usbController;
    /**
     * Offline records received so far in this transfer; reset to 0 on every failure and disconnect
     * path.
     */
    private int progressNum = 0;
    /**
     * Rescan-and-reconnect attempts; connect and onReConnect try again while it is at most 3, so
     * up to four tries, and success or giving up resets it.
     */
    private int connectCount = 0;
    private int lastDeviceType = -1;
    /**
     * -1 when nothing is connected, defaultDeviceType (0) once the BLE notify chain completes,
     * usbDeviceType (1) once a USB pen connects.
     */
    private int currentDeviceType = -1;
    private int defaultDeviceType = 0;
    private int usbDeviceType = 1;
    /**
     * 是否重连
     */
    private boolean reConnectEnabled = true;

    /**
     * Used only for getText on the 0xE1 offline records.
     */
    private SplitUtil splitUtil = new SplitUtil();

    /**
     * Builds the whole agent once: both queues, the shared USB controller with usbCallback, the
     * GATT pool, the endlessly running queue and log threads, and the pen helpers. PenUtils
     * distance/angle is set to 8 here and switched to 4 when a USB pen connects.
     */
    private PenCommAgent(Application application) {
        dataQueue = new ConcurrentLinkedQueue<QueueData>();
        cmdQueue = new ConcurrentLinkedQueue<QueueCmd>();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.application = application;
        // The two numbers are the same vendor/product ids that connectUsbDevice() uses by default.
        initUsbController(application.getApplicationContext(),3141,28825);
        sdkSupportsBle = isSdkAtLeast18();
        initGattPool();
        PenUtils.setPenDisTanceAndAngle(8);

        if (queueThread == null) {
            queueThread = new Thread(queueRunnable);
        }
        queueThread.start();

        logThread = new WriteLogThread();// 写log的线程
        logThread.start();

        penCommand = new PenCommand(this,usbController, handler);
        penCommandNotify = new PenCommandNotify(this,handler);
        penData = new PenData(this);
        timeOut = new TimeOut(this);
        yModemRound = 0;
        upgradeRound = 0;
    }

    private StartMcuUpgrade mcuUpgradeCallback;

    /**
     * Double-checked lazy creation, locking on the TAG string constant; the Application passed on
     * later calls is ignored. The first call must run on a thread with a Looper, since the handler
     * field is built with the no-argument Handler constructor, which binds to the current thread's
     * Looper and throws without one.
     */
    public static PenCommAgent GetInstance(Application application) {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new PenCommAgent(application);
                    BLEFileUtil.context = application.getApplicationContext();
                }
            }
        }
        return instance;
    }

    private PenCommandNotify penCommandNotify;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: {
                    // 启动心跳
                    startHeartBeat();
                }
                break;
                case 1: {
                    // 取笔压感级别
                    getPenSensitivityConfig();
                }
                break;
                case 2: {
                    // 取笔唯一码
                    getPenMcuUniqueCode();
                }
                break;
            }
        }
    };

    @SuppressLint("NewApi")
    public void FindAllDevices(BLEScanner.OnBLEScanListener listener) {
        // Scans with a 10 s timeout.
        FindAllDevices(10 * 1000, listener);
    }

    public void PauseOrContinueOfflineData(boolean isBreak) {
        BLELogUtil.d(TAG, "Pause/Continue transfer:" + isBreak);
        penCommand.WriteOfflineDataPauseOrContinue(isBreak);
    }

    public void ReadPenCommandData(byte[] value) {
        isGetPenStatusBackOnly = false;
        penCommand.readPenCommandData(value);
    }

    public void ReadPenTestMcuVersion() {
        isGetPenStatusBackOnly = false;
        penCommand.readPenTestMcuVersion();
    }

    /**
     * Also run 200 ms after setPenFactoryReset for pen type 3.
     */
    public void RemoveOfflineData() {
        BLELogUtil.d(TAG, "UpLoad Offline data Success...");
        penCommand.WriteDeleteOfflineData();
    }

    /**
     * 写入笔的RTC时间
     */
    @SuppressLint("NewApi")
    public void ReqAdjustRTC() {
        // Formats now and parses it back so milliseconds are dropped, then takes whole seconds
        // since the fixed reference time below, both read in the default time zone. A clock
        // exactly one day past the reference gives diff 86400, which setPenRtc sends as the pen
        // time. A parse failure is only logged.
        String nowTime = sdf.format(new Date(System.currentTimeMillis()));
        try {
            Date d1 = sdf.parse(nowTime);
            Date d2 = sdf.parse("2010-01-01 00:00:00");
            long diff = (d1.getTime() - d2.getTime()) / 1000;// 相差秒数
            BLELogUtil.i(TAG, "ReqAdjustRTC  diff time: " + diff + ",d1:"
                    + d1.getTime() + ",d2:" + d2.getTime());
            setPenRtc(diff);
        } catch (Exception e) {
            BLELogUtil.e(TAG, "error:" + e.getMessage());
        }
    }

    public void ReqOfflineDataMcu(byte[] mas) {
        penCommand.sendMcuData(mas);
    }

    public void ReqOfflineDataTransfer(boolean isTransfer) {// true 下载离线点
        // false
        // 停止
        BLELogUtil.d(TAG, "Start/Stop transfer:" + isTransfer);
        penCommand.WritePenOffLineTransfer(isTransfer);
    }

    public void clearBleDevices() {
        gattPool.clear();
        currentMac = null;
    }

    /**
     * Returns true when an attempt has started, not when the pen is connected; the outcome arrives
     * through connectListener. Bluetooth off, an empty address or an already-connected address
     * report onConnectFailed and return false without posting the timeout. penSignal must be set
     * through setTQLPenSignalListener first, since it is used here without a null check. The
     * calling thread sleeps 500 ms, plus 1000 ms on the reconnect branch.
     */
    public boolean connect(String mac) {
        BLELogUtil.i(TAG, "Bluetooth start connect :" + mac);
        stopFindAllDevices();
        boolean flag = false;
        if (!isBluetoothEnable()) {
            penSignal.onConnectFailed();
            BLELogUtil.e(TAG, "Bluetooth is not enable");
            return flag;
        }
        if (TextUtils.isEmpty(mac)) {
            BLELogUtil.e(TAG, "Bluetooth connect mac is null");
            penSignal.onConnectFailed();
            return flag;
        }
        boolean isConnected = isConnect(mac);
        if (isConnected) {
            BLELogUtil.e(TAG, "Current mac is connected");
            penSignal.onConnectFailed();
            return flag;
        }
        try {
            Thread.sleep(500);
            // Drops the previously tracked pen before opening the new one; closeConnection also
            // clears currentMac.
            if (null != currentMac && !currentMac.equals("")) {
                closeConnection(currentMac);
            }
            // The pool is keyed by the upper-cased address, as stored below and as closeConnection
            // looks it up.
            String curMac = mac.toUpperCase();
            // Reuses the callback of an earlier attempt for this address; connectListener is
            // attached either way.
            BLEGattCallback callback = gattPool.getBluetoothGattCallback(curMac);
            if (null == callback) {
                callback = new BLEGattCallback();
            }
            callback.setOnBLEConnectListener(connectListener);
            bluetoothGatt = gattPool.getBluetoothGatt(curMac);
            // 蓝牙连接类
            if (bluetoothGatt == null) {
                BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null, mac="
                        + curMac);
                bluetoothGatt = new BLEConnect().connect(
                        application.getApplicationContext(), curMac, callback);
                if (null == bluetoothGatt) {
                    penSignal.onDisconnected();
                    BLELogUtil.d(TAG,
                            "Bluetooth connect failed 1, bluetoothGatt is null");
                    return flag;
                }
                callback.setOnBLEWriteDataListener(this);
                callback.setOnBLEReceiveDataListener(this);
                gattPool.setBluetoothGatt(curMac, bluetoothGatt, callback);
            } else {
                // A cached GATT that is not connected is reconnected in place; one the pool
                // reports as connected is closed and found again by scan through reconnect,
                // limited by connectCount as in onReConnect.
                isConnected = gattPool.isConnect(curMac);
                BLELogUtil
                        .d(TAG,
                                "Bluetooth connect bluetoothGatt == null \uff0c ble isConnected-->"
                                        + isConnected);
                if (!isConnected) {
                    bluetoothGatt.connect();
                } else {
                    closeConnection(curMac);
                    Thread.sleep(1000);
                    if (connectCount <= 3) {
                        reconnect(curMac);
                        ++connectCount;
                    }
                }
            }
            flag = true;
        } catch (Exception e) {
            BLELogUtil.e(TAG, "Bluetooth connect error1----" + e.toString());
            penSignal.onDisconnected();
        }
        // Posted also when an exception was caught above; the connection listener removes it on
        // success, failure, disconnect or reconnect.
        handler.postDelayed(timeOut.connectTimeoutTask, 15000);
        return flag;
    }

    /**
     * Looks the device up by vendor and product id; the result of the connection arrives in
     * usbCallback, and a device that is not found is only logged.
     */
    public void connectUsbDevice(int vid, int pid) {
        if(usbController != null){
            UsbDevice usbDevice = usbController.findUsbDevice(vid,pid);
            if(usbDevice != null){
                LogUtils.i("initUsbSDK: usbDevice != null");
                usbController.connectUsbDevice(usbDevice);
            }else{
                LogUtils.i("initUsbSDK: usbDevice == null");
            }
        }
    }

    public void connectUsbDevice() {
        connectUsbDevice(3141, 28825);
    }

    /**
     * Disconnects the pooled GATT for that address and also closes the USB controller; a null or
     * empty address returns before either happens.
     */
    public synchronized void disconnect(String mac) {
        if (null == mac || mac.equals("")) {
            return;
        }
        gattPool.disconnectGatt(mac.toUpperCase());
        usbController.close();
    }

    /**
     * Unlike disconnect(mac), the USB controller is closed even when no BLE pen is tracked.
     */
    public synchronized void disconnect() {
        if (null != currentMac && !currentMac.equals("")) {
            gattPool.disconnectGatt(currentMac.toUpperCase());
        }
        usbController.close();
    }

    public void enableBluetooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 蓝牙连接回调
    private OnBLEConnectListener connectListener = new OnBLEConnectListener() {

        // Full teardown: closes the GATT, reports the failure and the exception, empties the pool
        // and both queues, and clears the counters and device type.
        @Override
        public void onConnectFailure(BluetoothGatt gatt, BLEException bleexception,int connectStatus) {
            handler.removeCallbacks(timeOut.connectTimeoutTask);
            BLELogUtil.e(TAG, "BLEConnectListener onConnectFailure status="+ connectStatus+ ",bleException:"+bleexception.getMessage());
            String mac = gatt.getDevice().getAddress().toUpperCase();
            closeConnection(mac);
            penSignal.onConnectFailed();
            penSignal.onException(bleexception);
            currentMac = null;
            clearBleDevices();
            dataQueue.clear();
            progressNum = 0;
            connectCount = 0;
            cmdQueue.clear();
            currentDeviceType = -1;
        }
        // Records the connected address, waits 500 ms on the callback thread before
        // discoverServices and resets connectCount; onServicesDiscovered continues the chain.
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status,int newStatus) {
            handler.removeCallbacks(timeOut.connectTimeoutTask);
            BLELogUtil.i(TAG, "BLEConnectListener onConnectSuccess status="+ status+",newState:"+newStatus);
            currentMac = gatt.getDevice().getAddress().toUpperCase();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            gatt.discoverServices();
            connectCount = 0;
        }
        // Same reset as onConnectFailure, with onDisconnected reported after the state is cleared.
        @Override
        public void onDisConnected(BluetoothGatt gatt, int status,int connectStatus) {
            handler.removeCallbacks(timeOut.connectTimeoutTask);
            String mac = gatt.getDevice().getAddress().toUpperCase();
            BLELogUtil.e(TAG, "BLEConnectListener onDisConnected mac="+mac);
            closeConnection(mac);
            clearBleDevices();
            dataQueue.clear();
            progressNum = 0;
            connectCount = 0;
            cmdQueue.clear();
            currentDeviceType = -1;
            penSignal.onDisconnected();
        }
        // With reConnectEnabled the link is closed and the same address is rescanned while
        // connectCount is at most 3 (tries at counts 0 to 3); after that failure is reported, with
        // an extra onException for status 8, 133 or 62, and the pool and device type are left as
        // they are. Without reConnectEnabled the teardown matches onConnectFailure but reports
        // only onConnectFailed. A null gatt only cancels the timeout.
        @Override
        public void onReConnect(BluetoothGatt gatt,int connectStatus) {
            handler.removeCallbacks(timeOut.connectTimeoutTask);
            if (null != gatt) {
                if (reConnectEnabled) {// 有重连机制
                    BLELogUtil.i(TAG, "onReConnect count=" + connectCount);
                    String macc = gatt.getDevice().getAddress();
                    closeConnection(macc);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (connectCount <= 3) {
                        reconnect(macc);
                        ++connectCount;
                        String log = "onReConnect: " + connectCount;
                    } else {
                        if (connectStatus == 8 || connectStatus == 133
                                || connectStatus == 62) {
                            penSignal.onException(new BLEException("\u8fde\u63a5\u5931\u8d25"));
                        }
                        penSignal.onConnectFailed();
                        currentMac = null;
                        dataQueue.clear();
                        cmdQueue.clear();
                        progressNum = 0;
                        connectCount = 0;
                    }
                } else {// 无重连机制
                    String macc = gatt.getDevice().getAddress().toUpperCase();
                    closeConnection(macc);
                    currentMac = null;
                    clearBleDevices();
                    dataQueue.clear();
                    progressNum = 0;
                    connectCount = 0;
                    cmdQueue.clear();
                    currentDeviceType = -1;
                    penSignal.onConnectFailed();
                }
            }
        }

        // On success starts the notify chain with the command characteristic;
        // onWriteDescriptorSuccess enables the next one. On failure the link is closed and mac and
        // device type are cleared, but the queues and pool are kept; the connect timeout is not
        // removed here.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BLELogUtil.e(TAG, "BLEConnectListener onServicesDiscovered status="
                    + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String mac = gatt.getDevice().getAddress().toUpperCase();
                // 首先设置特征值(通知)
                enableCommandNotify(mac);
            } else {
                String mac = gatt.getDevice().getAddress().toUpperCase();
                closeConnection(mac);
                penSignal.onConnectFailed();
                currentMac = null;
                currentDeviceType = -1;
            }
        }
    };

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * -1 for none, 0 for BLE, 1 for USB.
     */
    public int getConnectedDeviceType() {
        return currentDeviceType;
    }

    public String getCurMac() {
        return currentMac;
    }

    public boolean getIsSplitFiltration() {
        return isSplitFiltration;
    }

    public boolean getIsSplitMigration() {
        return isSplitMigration;
    }

    public boolean getLogStatus() {
        return logEnabled;
    }

    public PenCommandNotify getNotify() {
        return penCommandNotify;
    }

    public int getOfflineNum() {
        return offLineNum;
    }

    /**
     * 获取所有笔的状态
     */
    public void getPenAllStatus() {
        String log = "getPenAllStatus:============ " + PenUtils.penType;
        // Pen types 8 to 11 are marked calibrated before the status request goes out.
        isGetPenStatusBackOnly = true;
        BLELogUtil.d(TAG, "Strat Get Pen Status...");
        if (PenUtils.penType == 8 || PenUtils.penType == 9
                || PenUtils.penType == 10 || PenUtils.penType == 11) {
            PenUtils.penCalibrated = true;
        }
        penCommand.getPenAllStatus();
    }

    /**
     * 获取笔的自动开机模式
     */
    public void getPenAutoPowerOnMode() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenAutoOnMode();
    }

    /**
     * 获取笔的自动关机时间
     */
    public void getPenAutoShutDownTime() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenAutoOffTime();
    }

    /**
     * 取笔蓝牙版本号
     */
    public void getPenBTFirmVersion() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenFirmware();
    }

    /**
     * 从笔获取配置：获取笔的提示音功能配置
     */
    public void getPenBeepMode() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenBeep();
    }

    /**
     * 获取笔的点阵类型
     */
    public void getPenDotType() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenDotType();
    }

    /**
     * 获取笔提示灯是否可用配置
     */
    public void getPenEnableLED() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenEnableLED();
    }

    /**
     * 获取笔灯的显示样式
     */
    public void getPenLedConfig() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenLED();
    }

    /**
     * 获取笔的Mac地址
     */
    public void getPenMac() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenMac();
    }

    /**
     * 取笔MCU固件版本号
     */
    public void getPenMcuFirmVersion() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqMCUPenFirmware();
    }

    /**
     * 唯一码
     */
    public void getPenMcuUniqueCode() {
        isGetPenStatusBackOnly = false;
        penCommand.readPenMcuUniqueCode();
    }

    /**
     * 获取笔名称
     */
    public void getPenName() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenName();
    }

    /**
     * 获取笔的离线数据数量
     */
    public void getPenOfflineDataList() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenOffLineDataList();
    }

    /**
     * 取笔电量
     */
    public void getPenPowerStatus() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenBattery();
    }

    /**
     * 获取笔的压力
     */
    public void getPenPressure() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenPressure();
    }

    /**
     * 获取笔的RTC时间
     */
    public void getPenRtc() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenTime();
    }

    /**
     * 从笔获取配置信息：获取笔的压感
     */
    public void getPenSensitivityConfig() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenSensitivity();
    }

    /**
     * 获取笔的类型
     */
    public void getPenType() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenType();
    }

    /**
     * 获得当前已使用的空间大小
     */
    public void getPenUsedMemory() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenUsedMem();
    }

    public int getProgressNum() {
        return progressNum;
    }

    public boolean getReConnectStatus() {
        return reConnectEnabled;
    }

    public TQLPenSignal getTQLPenSignal() {
        return penSignal;
    }

    public TimeOut getTimeOut() {
        return timeOut;
    }

    /**
     * 初始化SDK
     */
    public int init() {
        // Returns 0 when BLE is usable, 30002 when Bluetooth exists without BLE and 30001 when
        // there is no adapter. When Bluetooth is off it only launches the system enable request
        // and still returns 0.
        int count = 0;
        if (isSupportBluetooth()) {
            if (isSupportBLE()) {
                if (!isBluetoothEnable()) {
                    enableBluetooth(application.getApplicationContext());
                }
            } else {
                BLELogUtil.d(TAG, "No Suppert BLE");
                count = 30002;
            }
        } else {
            BLELogUtil.d(TAG, "No Suppert Bluetooth");
            count = 30001;
        }
        return count;
    }

    /**
     * 判断蓝牙是否启用
     */
    public boolean isBluetoothEnable() {
        if (isSupportBluetooth()) {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        } else {
            return false;
        }
    }

    public boolean isConnect() {
        // Asks the pool about currentMac, which is null while nothing is tracked.
        return gattPool.isConnect(currentMac);
    }

    /**
     * 显示log日志
     */
    public void isShowLog(boolean b) {
        BLELogUtil.isShowLog(b);
    }

    // 检查是否支持BLE
    public boolean isSupportBLE() {
        return application.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    // 检查是否支持蓝牙
    public boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    //
    // interface OnBLEReceiveDataListener
    //
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Runs on the GATT callback thread and only enqueues; parsing happens on queueThread, in
        // arrival order.
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        QueueData data = new QueueData();
        data.uuid = uuid;
        data.value = value;
        dataQueue.add(data);
    }

    //
    // interface OnBLEWriteDataListener
    //
    @Override
    public void onWriteDataFailure(BLEException bleException) {
        BLELogUtil.e(TAG, "onWriteDataFailure ...queueCommand="
                + cmdQueue.size());
        // Handled like a success: the failed command is not queued again; the next real command
        // after any placeholders is written after a fixed 100 ms pause, with a new placeholder
        // added first.
        if (!cmdQueue.isEmpty()) {
            QueueCmd cmd = null;
            // 跳过占位命令
            do {
                cmd = cmdQueue.poll();
            } while (null != cmd && cmd.value == null);
            if (null != cmd) {
                BLEGattCallback callback = gattPool.getBluetoothGattCallback(cmd.mac);
                if (bleWriter == null) {
                    bleWriter = new BLEWriteData(this);
                }
                bleWriter.setOnBLEWriteDataListener(this);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cmdQueue.add(new QueueCmd(cmd.mac, cmd.serviceUuid, cmd.characteristicUuid,
                        null));// 占一个，用于靠队列的长度循环执行命令。
                BLELogUtil.d(TAG, "onWriteDataFailure write next data");
                bleWriter.writeData(gattPool.getBluetoothGatt(cmd.mac), callback,
                        cmd.serviceUuid, cmd.characteristicUuid, cmd.value);
            }
        }
    }

    // 写数据到特征值之后回调
    @Override
    public void onWriteDataSuccess(BluetoothGatt gatt,
                                   BluetoothGattCharacteristic characteristic, int status) {
        BLELogUtil.d(TAG, "onWriteDataSuccess ...queueCommand="
                + cmdQueue.size());
        // Works with writeData: writeData(A) on an empty queue writes A and leaves [P];
        // writeData(B) gives [P, B]. When A succeeds, P is skipped, B is taken, a fresh P is added
        // and B is written. When B succeeds, P is skipped, the queue runs empty and nothing is
        // written, so the next writeData starts at once.
        if (!cmdQueue.isEmpty()) {
            // 取出一条数据
            QueueCmd cmd = null;
            // Polls past placeholders. It stops at the first command that has a value, or with
            // null when the queue runs empty.
            do {
                cmd = cmdQueue.poll();
            } while (null != cmd && cmd.value == null);
            if (null != cmd) {// 写第二条及以后
                BLEGattCallback callback = gattPool
                        .getBluetoothGattCallback(cmd.mac);
                if (bleWriter == null) {
                    bleWriter = new BLEWriteData(this);
                }
                bleWriter.setOnBLEWriteDataListener(this);
                try {
                    // The 100 ms spacing between writes is skipped while PenUtils.penPaused is
                    // set.
                    if (!PenUtils.penPaused)
                        Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cmdQueue.add(new QueueCmd(cmd.mac, cmd.serviceUuid, cmd.characteristicUuid,
                        null));// 占一个，用于靠队列的长度循环执行命令。
                BLELogUtil.d(TAG, "onWriteDataSuccess write next data");
                bleWriter.writeData(gattPool.getBluetoothGatt(cmd.mac), callback,
                        cmd.serviceUuid, cmd.characteristicUuid, cmd.value);
            }
        }
    }

    // 写CommandNotify/StrokeNotify/OfflineNotify特征值的descriptor回调
    @Override
    public void onWriteDescriptorFailure(BLEException bleException) {
        BLELogUtil.e(TAG, "onWriteDescriptorFailure \u5199\u84dd\u7259\u7279\u5f81\u503c\u5931\u8d25 : "
                + bleException.getMessage());
    }

    @Override
    public void onWriteDescriptorSuccess(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
        // Advances the notify chain by which characteristic's descriptor finished: f101 leads to
        // fff1, fff1 to f202. Only after f202 is the pen reported connected and the device type
        // set to BLE.
        if ("0000f101-0000-1000-8000-00805f9b34fb".equals(descriptor
                .getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: COMMAND_NOTIFY ");
            enableStrokeNotify(currentMac);

        } else if ("0000fff1-0000-1000-8000-00805f9b34fb".equals(descriptor
                .getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: STROKE_NOTIFY ");
            enableOfflineNotify(currentMac);

        } else if ("0000f202-0000-1000-8000-00805f9b34fb".equals(descriptor
                .getCharacteristic().getUuid().toString())) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: OFFLINE_NOTIFY ");
            penSignal.onConnected();
            currentDeviceType = defaultDeviceType;
            // Emptying the write queue means the next writeData call starts a write instead of
            // waiting behind a stale placeholder.
            cmdQueue.clear();
            penCommand.ReqPenTime();
            penCommand.ReqPenMac();
            penCommand.ReqPenBattery();
            ReqAdjustRTC();
            ReadPenTestMcuVersion();
            // 取笔提示音功能配置
            getPenBeepMode();
            getPenAutoPowerOnMode();
        }
    }

    public void readTestData(String path) {
        if (null == path || path.equals("")) {
            return;
        }
        // Logging is switched off for the replay and stays off afterwards; each non-blank line
        // goes through feedTestLine.
        logEnabled = false;
        try {
            List<String> list = BLEFileUtil.readFileToList(path);
            if (null != list && list.size() > 0) {
                for (int i = 0, length = list.size(); i < length; i++) {
                    if (null != list.get(i)
                            && !list.get(i).trim().equals("")) {
                        feedTestLine(list.get(i));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // MCU数据的回复发送
    public void reqPenMcuReply(int cmd) {
        // The reply code is sent as its decimal text, so 12 becomes "12".
        penCommand.reqPenMcuReply(cmd + "");
    }

    // 升级笔的MCU程序
    public void reqPenMcuUpgrade() {
        // yModemActive decides whether an 0xF8 01 02 reply sends another YModem request; this path
        // starts with it off.
        yModemActive = false;
        penCommand.ReqPenMcuUpgrade();
    }

    // 开始升级yModem程序
    public void reqPenYModem() {
        // While yModemActive stays on, each 0xF8 01 02 reply repeats ReqPenYModem(false) until an
        // ending reply switches it off.
        yModemActive = true;
        penCommand.ReqPenYModem(false);
    }

    // 保存log日志
    public void saveLog(byte[] data, boolean isCmd) {
        // isCmd is true for real-time records from processPenData and false for offline records
        // from splitOfflineData.
        if (logEnabled) {
            if (logThread == null && !logThread.isInterrupted()) {
                logThread = new WriteLogThread();// 写log
                logThread.start();
            }
            logThread.addData(data, isCmd);
        }
    }

    public void setDisableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public void setElementCode(ElementCodeInterface iElementCode) {
        this.elementCodeCallback = iElementCode;
    }

    /**
     * 启用蓝牙 Enable BT module
     */
    public void setEnableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    public void setIsSplitFiltration(boolean isSplitFiltration) {
        this.isSplitFiltration = isSplitFiltration;
    }

    public void setIsSplitMigration(boolean isSplitMigration) {
        this.isSplitMigration = isSplitMigration;
    }

    public void setLogStatus(boolean logStatus) {
        this.logEnabled = logStatus;
    }

    public void setMCUUpgrade(MCUPenCmdInterface iPenCommand) {
        this.mcuCommandCallback = iPenCommand;
    }

    public void setOTAModel() {
        penCommand.WritePenOTA();
    }

    public void setOfflineNum(int num) {
        offLineNum = num;
    }

    /**
     * 设置笔的自动开机模式
     *
     * @param isAutoOn true 开自动开机 false 关自动开机
     */
    public void setPenAutoPowerOnMode(Boolean isAutoOn) {
        penCommand.WritePenAutoOnMode(isAutoOn);
    }

    /**
     * 设置笔的自动关机时间
     */
    public void setPenAutoShutDownTime(short interval) {
        penCommand.WritePenAutoOffTime(interval);
    }

    /**
     * 设置笔的提示音功能关闭/开启
     */
    public void setPenBeepMode(Boolean isPlayBeep) {
        penCommand.WritePenBeep(isPlayBeep);
    }

    /**
     * 发送蜂鸣器的时序
     */
    public void setPenBuzzerBuzzes(String st0, String st1) {
        penCommand.WritePenBuzzerBuzzes(st0, st1);
    }

    /**
     * 设置笔提示灯是否可用配置
     */
    public void setPenEnableLED(Boolean isEnableLED) {
        penCommand.WritePenEnableLED(isEnableLED);
    }

    /**
     * 恢复出厂设置
     */
    public void setPenFactoryReset() {
        penCommand.WritePenFactoryRst();
        // For pen type 3 the offline data is also deleted, 200 ms later on the handler thread.
        if (PenUtils.penType == 3) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    RemoveOfflineData();
                }
            }, 200);
        }
    }

    /**
     * 设置笔灯的显示样式
     */
    public void setPenLedConfig(int config) {
        penCommand.WritePenLED(config);
    }

    /**
     * 设置笔的Mac
     */
    public void setPenMac(byte[] mac) {
        isGetPenStatusBackOnly = false;
        penCommand.WritePenMac(mac);
    }

    /**
     * 设置笔名称
     */
    public void setPenName(String name) {
        isGetPenStatusBackOnly = false;
        penCommand.WritePenName(name);
    }

    /**
     * 设置笔的RTC时间
     */
    public void setPenRtc(long utcTime) {
        isGetPenStatusBackOnly = false;
        penCommand.WritePenTime(utcTime);
    }

    /**
     * 设置笔的压感
     */
    public void setPenSensitivity(short sensitivity) {
        penCommand.WritePenSensitivity(sensitivity);
    }

    public void setProgressNum(int progressNum) {
        this.progressNum = progressNum;
    }

    public void setReConnectStatus(boolean b) {
        reConnectEnabled = b;
    }

    public void setReqEndOrderCmd(ReqEndOrderCmdInterface iReqEndOrder) {
        this.endOrderCallback = iReqEndOrder;
    }

    /**
     * 设置MCU升级的回调
     *
     * @param upgrade
     */
    public void setStartMcuUpgrade(StartMcuUpgrade upgrade) {
        this.mcuUpgradeCallback = upgrade;
    }

    // 设置连接回调
    public void setTQLPenSignalListener(TQLPenSignal iPenSignal) {
        // Gives the same listener to PenCommandNotify, PenData and TimeOut, so one call wires
        // every callback source.
        this.penSignal = iPenSignal;
        penCommandNotify.setPenSignal(penSignal);
        penData.setPensignal(penSignal);
        timeOut.setPenSignal(penSignal);
    }

    public void stopConnect() {
        // Acts on the GATT from the last connect call; closeConnection closes the pool entry by
        // its upper-cased address.
        if (bluetoothGatt!=null) {
            closeConnection(bluetoothGatt.getDevice().getAddress());
            bluetoothGatt = null;
            currentMac = null;
        }
    }

    public void stopFindAllDevices() {
        // Cancels the pending scan timeout first so it cannot fire after a manual stop; each
        // scanner is stopped only while Bluetooth is on.
        handler.removeCallbacks(scanTimeoutTask);
        if (bleScanner != null && isBluetoothEnable()) {
            bleScanner.stopScan();
        }
        if (bluetoothAdapter != null && isBluetoothEnable()) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

    }

    // 添加写命令
    public void writeData(String mac, String serviceUuid,
                          String characteristicUuid, byte[] value) {
        QueueCmd cmd = new QueueCmd();
        cmd.mac = mac;
        cmd.serviceUuid = serviceUuid;
        cmd.characteristicUuid = characteristicUuid;
        cmd.value = value;
        // A non-empty queue means a write is in flight, so the command waits for
        // onWriteDataSuccess or onWriteDataFailure. On an empty queue the write starts now and a
        // placeholder is added so later calls queue behind it.
        if (!cmdQueue.isEmpty()) {// 开始写一条，循环写
            cmdQueue.add(cmd);
            BLELogUtil.i(TAG, "writeData: queueCommand size=" + cmdQueue.size());
        } else {
            BLEGattCallback callback = gattPool.getBluetoothGattCallback(mac);
            BLELogUtil.i(TAG, "writeData ...");
            if (null == bleWriter) {
                bleWriter = new BLEWriteData(this);
            }
            bleWriter.setOnBLEWriteDataListener(this);
            bleWriter.writeData(gattPool.getBluetoothGatt(mac), callback,
                    serviceUuid, characteristicUuid, value);
            cmdQueue.add(new QueueCmd(mac, serviceUuid, characteristicUuid,
                    null));// 占一个，用于靠队列的长度循环执行命令。
            BLELogUtil.i(TAG, "writeData: queueCommand size=" + cmdQueue.size());
        }
    }

    // 写特征值的descriptor，失败时重连
    public void writeDescriptor(String mac, String serviceUuid,
                                String characteristicUuid, String descriptorUuid) {
        BLEGattCallback callback = gattPool.getBluetoothGattCallback(mac);
        // Without a callback for the address it returns without retrying or reporting.
        if (null == callback) {
            BLELogUtil.d(TAG, "writeDescriptor error --> BLEGattCallback null");
            return;
        }
        callback.setOnBLEWriteDescriptorListener(this);
        BLELogUtil.d(TAG, "writeDescriptor BluetoothGatt --> " + gattPool.getBluetoothGatt(mac));
        // A true result only means the write started; completion comes in
        // onWriteDescriptorSuccess. When the write cannot start, the link is closed and the pen
        // rescanned while updateServiceCount is at most 3 (four tries); after that disconnection
        // is reported, state cleared and the failure logged through onWriteDescriptorFailure.
        if (!new BLEWriteDescriptor().writeDescriptor(gattPool.getBluetoothGatt(mac),
                serviceUuid, characteristicUuid, descriptorUuid)) {
            closeConnection(mac);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (updateServiceCount <= 3) {
                BLELogUtil.i("writeDescriptor error serviceCount=" + updateServiceCount);
                reconnect(mac);
                updateServiceCount++;
            } else {
                penSignal.onDisconnected();
                currentMac = null;
                dataQueue.clear();
                cmdQueue.clear();
                progressNum = 0;
                updateServiceCount = 0;
                onWriteDescriptorFailure(new BLEException("\u5199\u7279\u5f81\u5931\u8d25"));
            }
        } else {
            updateServiceCount = 0;
        }
    }

    private void setCustomerId(int customerID, int customerCode) {
        penCommand.WriteCustomerID(customerID, customerCode);
    }

    private void writePenPointPara() {
        penCommand.WritePenPointPara();
    }

    /**
     * Endless consumer of dataQueue: each packet goes by UUID to processPenData, penCommandNotify
     * or splitOfflineData, and a packet with any other UUID is dropped. Exceptions are printed and
     * the loop continues.
     */
    private Runnable queueRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    if (!dataQueue.isEmpty()) {
                        QueueData data = dataQueue.poll();
                        if (null != data) {
                            synchronized (data) {
                                UUID uuid = data.uuid;
                                byte[] value = data.value;

                                if (uuid.equals(Constants.characteristicUuidFff1)) {
                                    // 正常数据
                                    processPenData(value);
                                } else if (uuid
                                        .equals(Constants.characteristicUuidF101)) {
                                    penCommandNotify.penNotifyCommand(value);  // 笔状态消息
                                } else if (uuid
                                        .equals(Constants.characteristicUuidF202)) {
                                    splitOfflineData(value);
                                }
                            }
                        }
                    } else {// 队列为空
                        // Sleeps 10 ms between polls of an empty queue, but polls without sleeping
                        // while PenUtils.penPaused is set.
                        if (!PenUtils.penPaused) {
                            Thread.sleep(10);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void startHeartBeat() {
        penCommand.startHeartBeat();
    }

    /**
     * 扫描/搜索设备
     */
    public void FindAllDevices(int timeout, BLEScanner.OnBLEScanListener listener) {
        // Cancels a previous timeout before starting. On API 18 and above one BLEScanner is kept
        // and given the new listener and timeout on each call; below that the platform LE scan
        // reports through leScanCallback to scanListener. The timeout task is posted in both
        // cases.
        handler.removeCallbacks(scanTimeoutTask);
        if (sdkSupportsBle) {
            if (bleScanner == null) {
                bleScanner = new BLEScanner(timeout, listener);
            }
            BLELogUtil.d(TAG, "Scan for isSupBle" + sdkSupportsBle);
            bleScanner.setOnBLEScanListener(listener);
            bleScanner.setTimeout(timeout);
            bleScanner.startScan();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (null != bluetoothAdapter) {
                BLELogUtil.d(TAG, "Scan for Android 4.4");
                scanListener = listener;
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }
        // 扫描超时定时器
        handler.postDelayed(scanTimeoutTask, timeout);
    }

    // <搜索部分>

    /**
     * 校验是否有蓝牙连接
     */
    public boolean isConnect(String mac) {
        return gattPool.isConnect(mac);
    }

    private void initGattPool() {
        gattPool = new BLEBluetoothGattPool();
    }

    /**
     * Turns a line of space-separated hex bytes into records: 20 tokens give two 10-byte records,
     * while a token count not divisible by 10 is ignored. Records go to PenData flagged as offline
     * (false).
     */
    private void feedTestLine(String testStr) {
        String[] strArray = testStr.split(" ");
        byte[] value = new byte[strArray.length];
        int[] valueInt = new int[strArray.length];
        for (int j = 0; j < strArray.length; j++) {
            valueInt[j] = Integer.parseInt(strArray[j], 16);
            value[j] = (byte) valueInt[j];
        }
        int length = value.length;
        if (length % 10 == 0) {
            for (int i = 0, len = length / 10; i < len; i++) {
                byte[] data = new byte[10];
                System.arraycopy(value, i * 10, data, 0, 10);
                try {
                    if (isSplitFiltration) {
                        penData.splitFiltration(data, false);
                    } else {
                        penData.split(data, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拆分解析数据（变形成原来的格式）
     *
     * @param pValue 实时数据
     */
    private synchronized void processPenData(byte[] pValue) {
        // The packet must hold whole 10-byte records: 20 bytes give two records parsed in order,
        // 15 bytes are dropped. Each record is logged before parsing. Being synchronized on the
        // agent, it never runs alongside splitOfflineData, even when USB and BLE input arrive on
        // different threads.
        int length = pValue.length;
        try {
            if (length % 10 == 0) {
                for (int i = 0, len = length / 10; i < len; i++) {
                    byte[] data = new byte[10];
                    System.arraycopy(pValue, i * 10, data, 0, 10);
                    saveLog(data, true);
                    if (isSplitFiltration) {
                        penData.splitFiltration(data, true);
                    } else {
                        penData.split(data, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线特征通知
     */
    private void enableOfflineNotify(String mac) {
        // Last link of the notify chain: its descriptor success makes onWriteDescriptorSuccess
        // report the connection.
        BLELogUtil.d(TAG, "setOfflineNotify ...");
        // 写通道
        final String writeServiceUuid = "0000f200-0000-1000-8000-00805f9b34fb";
        final String writeCharacteristicUuid = "0000f202-0000-1000-8000-00805f9b34fb";
        final String writeDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
        writeDescriptor(mac, writeServiceUuid, writeCharacteristicUuid, writeDescriptorUuid);
    }

    /**
     * 实时笔迹特征通知
     */
    private void enableStrokeNotify(String mac) {
        // Second link of the notify chain, reached from the command-channel descriptor success.
        BLELogUtil.d(TAG, "setStrokeNotify ...");
        final String writeServiceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
        final String writeCharacteristicUuid = "0000fff1-0000-1000-8000-00805f9b34fb";
        final String writeDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
        writeDescriptor(mac, writeServiceUuid, writeCharacteristicUuid, writeDescriptorUuid);
    }

    /**
     * Stops both scanners when time runs out and reports a scan failure only to scanListener,
     * which only the legacy scan path sets.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (null != bleScanner) {
                bleScanner.stopScan();
            }
            if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            if (null != scanListener) {
                scanListener.onScanFailed(new BLEException("\u626b\u63cf\u8d85\u65f6"));
            }
        }
    };

    /**
     * Passes on only devices whose scan record BLEByteUtil.isToneSmartPen accepts.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (null != scanListener) {
                if (BLEByteUtil.isToneSmartPen(scanRecord)) {
                    scanListener.onScanResult(device, rssi, scanRecord);
                }
            }
        }
    };

    /**
     * JELLY_BEAN_MR2 is API level 18, which selects the BLEScanner path in FindAllDevices.
     */
    private static boolean isSdkAtLeast18() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = true;
        }
        return result;
    }

    //
    // Processing USB & BLE offline data
    //

    private boolean yModemActive;
    /**
     * Last percent computed in splitOfflineData.
     */
    private int offlineProgressPercent;

    private synchronized void splitOfflineData(byte[] all) {
        byte first = all[0];

        BLELogUtil.e(TAG, "TTT \u79bb\u7ebf\u56de\u8c03splitOfflineData =all====== " + BLEByteUtil.bytesToHexString(all)+",,length::"+all.length);

        // While PenUtils.penPaused is set the offline channel carries upgrade replies; otherwise
        // it carries offline records or element-code records.
        if (PenUtils.penPaused) {// 升级

            if (penSignal != null) {

                // Single-byte replies: 67 counts a round and calls mcuUpgradeCallback, 0x06 goes
                // to mcuCommandCallback, 0x18 is only logged and any other byte is ignored.
                if (all.length == 1) {// MCU升级指令回复
                    if (first == 67) {// 开始yModem升级
                        upgradeRound++;
                        mcuUpgradeCallback.onStartMcuUpgrade(upgradeRound);
                        BLELogUtil.d(TAG, upgradeRound + " \u6b21\u6570 / \u5f00\u59cb\u5347\u7ea7 YMODEM======= "
                                + BLEByteUtil.bytesToHexString(all));
                    } else if (first == 0x06) {
                        mcuCommandCallback.startMCUUpgrade(first);
                    } else if (first == 0x18) {
                        BLELogUtil.d(TAG, "\u8fdb\u516518 \u5347\u7ea7\u5931\u8d25 YMODEM======= "
                                + BLEByteUtil.bytesToHexString(all));
                    }
                } else {// 该条件下为yMode回复指令
                    // Longer replies start with -8, which is 0xF8 as a signed byte, and the next
                    // two bytes pick the action: second byte 0 echoes the third back through
                    // reqPenMcuReply; 01 01 counts a YModem round and calls ReqPenYModem(true); 01
                    // 02 repeats ReqPenYModem(false) while yModemActive; 03 00, 01 0a and 03 08
                    // clear yModemActive and pass 0x00, 0x0a or 0x08 to endOrderCallback.
                    byte second = all[1];
                    byte third = all[2];

                    if (first == -8 && second == 0) {
                        penCommand.reqPenMcuReply("" + (int) third);
                    } else if (first == -8 && second == 1 && third == 1) {
                        yModemRound++;
                        penCommand.ReqPenYModem(true);
                    } else if (first == -8 && second == 1 && third == 2) {
                        if (yModemActive) {
                            penCommand.ReqPenYModem(false);
                        }
                    } else if (first == -8 && second == 3 && third == 0) {
                        // 结束yModem升级
                        yModemActive = false;
                        endOrderCallback.ReqEndOrderCmd(0x00);
                    } else if (first == -8 && second == 1 && third == 0x0a) {
                        yModemActive = false;
                        endOrderCallback.ReqEndOrderCmd(0x0a);
                    } else if (first == -8 && second == 3 && third == 0x08) {
                        yModemActive = false;
                        endOrderCallback.ReqEndOrderCmd(0x08);

                    }
                }
            }

        } else {// 下离线点
            // 0xffffffe1 is the int -31 and all[0] is sign-extended, so this holds when the first
            // byte is 0xE1. Such packets are handled in 10-byte records too; other lengths are
            // dropped.
            if (all[0] - 0xffffffe1 == 0) {// 离线数据是否可用
                String sTemp = "ACTION_OFFLINE_AVAILABLE----4-----"
                        + all.length;
                int length = all.length;
                if (length % 10 != 0) {
                    return;
                }

                for (int i = 0, len = length / 10; i < len; i++) {
                    byte[] data = new byte[10];
                    System.arraycopy(all, i * 10, data, 0, 10);
                    // formatHexRow also sets strokeFlag from this record.
                    String originText = formatHexRow(data);
                    String sqwTemp = "----originText----" + originText;

                    if (originText.equals("")) {
                        sTemp = "----originText return----" + originText;
                        return;
                    }
                    String result = splitUtil.getText(data);
                    sTemp = "offline data----" + all.length + " "
                            + (all[0] & 0xff) + " " + (all[1] & 0xff) + " "
                            + (all[2] & 0xff);
                    sTemp = "offline data----" + all.length + " "
                            + (all[0] & 0xff);

                    try {
                        DateFormat.getTimeInstance().format(new Date());
                        // Bytes 3 to 9 are read as one big-endian number through their hex text,
                        // shifted right 10 bits, then split: the low 16 bits are the index and the
                        // rest gives SA to SD from high byte to low. After the shift,
                        // 0x010203040005 gives index 5, SA 1, SB 2, SC 3, SD 4.
                        if (data[0] - 0xffffffe1 == 0
                                && data[1] == 8) {
                            long time = Long
                                    .parseLong(
                                            BLEByteUtil
                                                    .bytesToHexString2(Arrays
                                                            .copyOfRange(data, 3,
                                                                    10)), 16);
                            time = time >> 10;
                            long index = time % 65536;
                            long value = time / 65536;
                            long SA = value / 256 / 256 / 256 % 256;
                            long SB = value / 256 / 256 % 256;
                            long SC = value / 256 % 256;
                            long SD = value % 256;
                            sTemp = "read result-> SA = " + SA + ", SB = " + SB
                                    + ", SC = " + SC + ", SD = " + SD
                                    + ", index = " + index;
                            // elementCodeCallback must be set through setElementCode before such
                            // records arrive; any exception here is caught and logged by the catch
                            // below.
                            elementCodeCallback.startElementCode("ElementCode{SA=" + SA + ", SB=" + SB
                                    + ", SC=" + SC + ", SD=" + SD + ", index=" + index + "}");
                        } else if (!result.equals("1")) {
                            sTemp = "ACTION_OFFLINE_AVAILABLE----5-----"
                                    + result;
                        }
                    } catch (Exception e) {

                        Log.e("error", e.toString());
                    }
                }
            } else {// 不为e1,为离线数据
                try {
                    int length = all.length;

                    if (length % 10 != 0) {
                        BLELogUtil.e(TAG, "splitOfflineData: error data" + BLEByteUtil.bytesToHexString(all));
                        return;
                    }
                    // Each call adds its record count to progressNum and reports progressNum /
                    // offLineNum as a percent of at least 1: with offLineNum 200, one record gives
                    // 0.5, truncated to 0 and raised to 1, and 50 records give 25. Exactly 100 is
                    // not reported.
                    if (penSignal != null && offLineNum > 0) {
                        // 进度
                        progressNum += length / 10;// 每次进来多个10B笔迹
                        int per = (int) ((float) progressNum / offLineNum * 100);
                        if (per <= 0) {
                            per = 1;
                        }
                        offlineProgressPercent = per;
                        if (offlineProgressPercent != 100) {
                            String log = "\u8fdb\u5ea6:" + offlineProgressPercent;
                            penSignal
                                    .onReceiveOfflineProgress(offlineProgressPercent);

                        }

                    }
                    // Each record is logged, then parsed as offline (false) data.
                    for (int i = 0, len = length / 10; i < len; i++) {
                        byte[] data = new byte[10];
                        System.arraycopy(all, i * 10, data, 0, 10);
                        BLELogUtil.i(TAG, "data=//" + BLEByteUtil.bytesToHexString(data));
                        saveLog(data, false);
                        if (isSplitFiltration) {
                            penData.splitFiltration(data, false);
                        } else {
                            penData.split(data, false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void closeConnection(String mac) {
        // currentMac is cleared below even when the address given is not the tracked one or is
        // empty.
        if (null != mac && !mac.equals("")) {
            gattPool.closeGatt(mac.toUpperCase());
        }
        currentMac = null;
    }

    /**
     * Returns the ten bytes as space-separated hex, each passed through BLEByteUtil.addZero, and
     * sets strokeFlag when bytes 0 and 1 are 0xFE and 0x01. The array must hold at least ten
     * bytes.
     */
    private String formatHexRow(byte[] value) {

        String a = Integer.toHexString(value[0] & 0xff);
        String b = Integer.toHexString(value[1] & 0xff);
        String c = Integer.toHexString(value[2] & 0xff);
        String d = Integer.toHexString(value[3] & 0xff);

        String e = Integer.toHexString(value[4] & 0xff);
        String f = Integer.toHexString(value[5] & 0xff);
        String g = Integer.toHexString(value[6] & 0xff);
        String h = Integer.toHexString(value[7] & 0xff);

        String i = Integer.toHexString(value[8] & 0xff);
        String j = Integer.toHexString(value[9] & 0xff);
        if ((value[1] & 0xff) == 1 && (value[0] & 0xff) == 0xfe) {
            strokeFlag = true;
        } else {
            strokeFlag = false;
        }
        return BLEByteUtil.addZero(a) + " " + BLEByteUtil.addZero(b) + " "
                + BLEByteUtil.addZero(c) + " " + BLEByteUtil.addZero(d) + " "
                + BLEByteUtil.addZero(e) + " " + BLEByteUtil.addZero(f) + " "
                + BLEByteUtil.addZero(g) + " " + BLEByteUtil.addZero(h) + " "
                + BLEByteUtil.addZero(i) + " " + BLEByteUtil.addZero(j);
    }

    private void getPenDataType() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqPenDataType();
    }

    /**
     * First link of the notify chain, started from onServicesDiscovered; all three links write the
     * same descriptor UUID on different services and characteristics.
     */
    private void enableCommandNotify(String mac) {
        BLELogUtil.d(TAG, "setCommandNotify ...");
        final String writeServiceUuid = "0000f100-0000-1000-8000-00805f9b34fb";
        final String writeCharacteristicUuid = "0000f101-0000-1000-8000-00805f9b34fb";
        final String writeDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
        writeDescriptor(mac, writeServiceUuid, writeCharacteristicUuid, writeDescriptorUuid);
    }

    /**
     * Returns a code only when the same positive value arrives for the third time in a row: X, X,
     * X gives counts 0, 1, 2 and a code on the third call and each further repeat, while any other
     * value resets the count. The low 16 bits give index and the higher bytes give sd, sc, sb and
     * sa from low to high, the same split as in splitOfflineData.
     */
    private ElementCode buildElementCode(long originOrder) {
        if (lastElementCode == originOrder) {// 如果一样,代表一个页码code包两次
            sameOrderToWriteCount++;
        } else {
            sameOrderToWriteCount = 0;
        }
        lastElementCode = originOrder;
        ElementCode code = null;

        if (originOrder > 0 && sameOrderToWriteCount >= 2) {// 当前需要创建code
            code = new ElementCode();
            code.index = (int) (originOrder % 65536);
            long tmp = originOrder / 65536;
            // 分解数值
            long tmp1 = tmp / 256;
            long tmp2 = tmp1 / 256;
            code.sa = (int) (tmp2 / 256) % 256;
            code.sb = (int) tmp2 % 256;
            code.sc = (int) tmp1 % 256;
            code.sd = (int) tmp % 256;
        }
        return code;
    }

    private void writeOfflineConfirm(boolean isEnabled) {
        penCommand.WritePenOffLineConfirm(isEnabled);
    }

    private void setPenDotType(byte dotType) {
        penCommand.WritePenDotType(dotType);
    }

    /**
     * 设置返回的XY格式
     *
     * @param format
     */
    @Deprecated
    private void setXYDataFormat(int format) {
        BLELogUtil.d(TAG, "------setXYDataFormat-----");
        xyDataFormat = format;
    }

    private void requestCustomerId() {
        isGetPenStatusBackOnly = false;
        penCommand.ReqCustomerID();
    }

    // USB回调
    private UsbController.UsbCallbackListener usbCallback = new UsbController.UsbCallbackListener() {
        // Only clears the device type; penSignal is not told.
        @Override
        public void connectionFailed(String error) {
            currentDeviceType = -1;
        }

        // Switches the PenUtils distance/angle setting to 4 (the constructor uses 8), reports the
        // connection and a fixed pen type string, marks the device as USB and starts the three
        // init steps.
        @Override
        public void connectionSuccess() {
            PenUtils.setPenDisTanceAndAngle(4);
            if (penSignal != null) {
                penSignal.onConnected();
                penSignal.onReceivePenType("TQL-Q01");
            }
            currentDeviceType = usbDeviceType;
            startInitCommands();
        }

        @Override
        public void disconnection() {
            penSignal.onDisconnected();
            currentDeviceType = -1;
        }

        // A frame is [type, length, payload]; length bytes from offset 2 go to processPenData for
        // 0xd1, penCommandNotify for 0xd0 and splitOfflineData for 0xd2, the same routing
        // queueRunnable uses for BLE. A frame 0xd1 0x0a followed by 10 bytes gives one record;
        // other types are ignored.
        @Override
        public void receiveData(byte[] allData) {
            int type = allData[0]&0xff;
            int length = allData[1]&0xff;
            byte[] value = new byte[length];
            System.arraycopy(allData,2,value,0,length);
            if(type == 0xd1) {
                processPenData(value);
            }else if(type == 0xd0){
                penCommandNotify.penNotifyCommand(value);
            }else if(type == 0xd2){
                splitOfflineData(value);
            }
        }
    };
    /**
     * Binds usbCallback to the shared UsbController instance, so USB events reach this agent.
     */
    private void initUsbController(Context context, int vid, int pid){
        usbController = UsbController.getInstance(context);
        usbController.setUsbCallbackListener(usbCallback);
    }
    /**
     * Scans for up to 5 s and calls connect when a device with the same address, case ignored, is
     * seen; connect stops the scan before connecting. The failure callback does nothing.
     */
    private void reconnect(String mac) {
        BLELogUtil.i(TAG, "Bluetooth reConnect :" + mac);
        FindAllDevices(5000, new BLEScanner.OnBLEScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (mac.equalsIgnoreCase(device.getAddress().toString())) {
                    connect(mac);
                }
            }

            @Override
            public void onScanFailed(BLEException bleException) {

            }
        });
    }

    /**
     * Posts the three handler steps 100 ms apart from a short-lived thread, so heartbeat,
     * sensitivity request and unique-code request run in that order on the handler's thread.
     */
    private void startInitCommands(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 启动心跳
                    handler.sendEmptyMessage(0);
                    Thread.sleep(100);
                    // 取笔压感
                    handler.sendEmptyMessage(1);
                    Thread.sleep(100);
                    // 取笔唯一码
                    handler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }




}
