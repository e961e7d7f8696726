/*
 * Drives a Bluetooth Low Energy pen. It gets the adapter, scans, connects over GATT, writes
 * request commands to one characteristic and decodes the notifications that arrive on another. One
 * singleton holds all shared state: the GATT handle, the write characteristic RxChar, the listener
 * and directType. Each command method sets directType before writing, so that
 * onCharacteristicChanged knows how to parse the next notification. Callers must keep an order:
 * init comes before any adapter call, and connection plus service discovery come before any
 * command method, because those methods use mBluetoothGatt and RxChar. While directType is 0,
 * notifications are parsed as live pen points; in download modes 0x09 and 0x0a they go to
 * setOffLineData until progress reaches 100.
 */
package com.zalnonor.blesdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalnonor.blesdk.bean.Dot;
import com.zalnonor.blesdk.bean.DotType;
import com.zalnonor.blesdk.interfaces.IConnectionDevice;
import com.zalnonor.blesdk.utils.Utils;

import java.util.List;
import java.util.UUID;

/**
 * SDK 唯一入口
 */
public class BluetoothPenManager {

    /**
     * Captured by init; connectGatt uses it, and turnOnBlueTooth falls back to it when no Activity
     * was supplied.
     */
    private Context mContext;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile BluetoothPenManager INSTANCE;   //采用单例模式

    /**
     * Set by init; isSupportBlueTooth reports false while it is still null.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off, so scanBlueTooth fetches it again
     * when it is missing.
     */
    private BluetoothLeScanner mBluetoothLeScanner;

    /**
     * Only set when init receives an Activity; it enables startActivityForResult in
     * turnOnBlueTooth.
     */
    private Activity mActivity;

    /**
     * UUID of the characteristic whose notifications are enabled; it is matched only inside the
     * service named by SERVICE_BLUETOOTH_PEN_NOTIFY and stored in TxChar.
     */
    private static final String SERVICE_BLUETOOTH_PEN_READ = "69400002-b5a3-f393-e0a9-e50e24dcca99";  // 读 GATT

    /**
     * UUID of the characteristic that every command method writes to; it is stored in RxChar.
     */
    private static final String SERVICE_BLUETOOTH_PEN_WRITE = "69400003-b5a3-f393-e0a9-e50e24dcca99";  // 写GATT

    /**
     * The service searched in onServicesDiscovered; both characteristics are looked up only inside
     * this service.
     */
    private static final String SERVICE_BLUETOOTH_PEN_NOTIFY = "69400001-b5a3-f393-e0a9-e50e24dcca99";  // 扩展服务ID

    /**
     * In live mode this one instance is mutated and handed out again for every point, while
     * offline parsing replaces it with a fresh Dot for each packet.
     */
    private Dot dot = new Dot();

    // 静态常量
    public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 0x00; // 蓝牙开启请求码


    /**
     * Write target of every command; null until onServicesDiscovered finds it, so command methods
     * called earlier cannot write.
     */
    private BluetoothGattCharacteristic RxChar = null;

    /**
     * Holds the characteristic whose notifications feed onCharacteristicChanged.
     */
    private BluetoothGattCharacteristic TxChar = null;

    /**
     * Assigned on connection and after successful discovery; the command methods write through
     * this handle, not through the one returned by connect.
     */
    private BluetoothGatt mBluetoothGatt = null;

    /**
     * Tells onCharacteristicChanged what the next notification is. 0 means live coordinates, and
     * each command method sets its own code. Most reply branches set it back to 0 after one
     * notification, 0x09 and 0x0a stay until the offline download completes, and 0x0c moves on to
     * 0x0d.
     */
    private int directType = 0;

    /**
     * The single listener; every callback site checks it for null first.
     */
    private IConnectionDevice callBack;

    /**
     * Record count from the 0x08 reply, later passed to setOffLineData as the total for progress.
     */
    private int intValue = 0;

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // Only an Activity can receive the enable-Bluetooth result, so it is kept separately.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // Initializes Bluetooth adapter.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // May be null if Bluetooth is off at this moment; scanBlueTooth retries the lookup.
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * 获取到唯一的BluetoothPenManager 对象
     */
    public synchronized static BluetoothPenManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BluetoothPenManager.class) {
                // The check is repeated inside the lock so that two racing callers cannot both
                // construct an instance.
                if (INSTANCE == null) {
                    // The constructor touches no Bluetooth API; init(Context) must still be called
                    // before use.
                    INSTANCE = new BluetoothPenManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 判断是否支持蓝牙
     */
    public boolean isSupportBlueTooth() {
        // Null both before init and when the device reports no adapter.
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 判断蓝牙开关是否打开
     */
    public boolean isOpenBlueTooth() {
        // Requires init to have run with an adapter present; check isSupportBlueTooth first.
        return mBluetoothAdapter.isEnabled();
    }


    /**
     * 打开蓝牙
     */
    public void turnOnBlueTooth() {
        Intent intent = new Intent();
        intent.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // With an Activity the result comes back under REQUEST_CODE_ENABLE_BLUETOOTH; otherwise no
        // result is delivered.
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, REQUEST_CODE_ENABLE_BLUETOOTH);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 关闭蓝牙
     */
    public void turnOffBlueTooth() {
        // Returns at once; the adapter switches off asynchronously.
        mBluetoothAdapter.disable();
    }

    /**
     * 扫描找到所有可以连接的设备
     */
    public void scanBlueTooth(ScanCallback callback) {
        // Covers the case where init ran while Bluetooth was off and got no scanner.
        if (mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        // Unfiltered scan; to stop it, the same callback object must be passed to
        // stopFindAllDevices.
        mBluetoothLeScanner.startScan(callback);
    }


    /**
     * 停止蓝牙搜索
     */
    public void stopFindAllDevices(ScanCallback callback) {
        // Only stops a scan started with this very callback instance.
        mBluetoothLeScanner.stopScan(callback);
    }


    /**
     * 连接蓝牙远程设备
     */
    public BluetoothGatt connect(BluetoothDevice bluetoothDevice) {
        // autoConnect is false, so this is a direct attempt; the callbacks below run on a
        // Bluetooth binder thread and change the shared fields of this singleton.
        return bluetoothDevice.connectGatt(mContext, false, new BluetoothGattCallback() {
            /**
             * 断开连接与连接中
             */
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    mBluetoothGatt = gatt;
                }
                // Service discovery is started from here; the characteristic lookup in
                // onServicesDiscovered depends on it.
                gatt.discoverServices();
                // Any state other than STATE_CONNECTED reaches the listener as onConnectFailed.
                setConnectState(newState);
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    // Releases the GATT client, after which this gatt object must not be used
                    // again.
                    gatt.close();
                }
            }

            /**
             * 发现服务
             */
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // The handle is stored only on success, but the service list below is scanned
                // whatever the status.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mBluetoothGatt = gatt;
                }
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (int i = 0; i < gattServices.size(); i++) {
                    BluetoothGattService mBluetoothGattService = gattServices.get(i);
                    System.out.println("第" + i + "个" + mBluetoothGattService);
                    // UUID.toString yields lowercase text, which matches the lowercase constants
                    // compared here.
                    if (mBluetoothGattService.getUuid().toString().equals(SERVICE_BLUETOOTH_PEN_NOTIFY)) {
                        List<BluetoothGattCharacteristic> Characteristic = mBluetoothGattService.getCharacteristics();
                        for (int j = 0; j < Characteristic.size(); j++) {
                            BluetoothGattCharacteristic mCharacteristic = Characteristic.get(j);
                            System.out.println("第" + i + "个服务" + "第" + j + "个特征值" + mCharacteristic);
                            if (mCharacteristic.getUuid().toString().equals(SERVICE_BLUETOOTH_PEN_WRITE)) {
                                System.out.println("我找到我需要的特征了");
                                // From now on every command writes here; setCharacteristic also
                                // gives it to the listener so callers can write to it themselves.
                                RxChar = mCharacteristic;
                                System.out.println("[69400003------------>>>");
                                setCharacteristic(RxChar);
                            }
                            if (mCharacteristic.getUuid().toString().equals(SERVICE_BLUETOOTH_PEN_READ)) {
                                TxChar = mCharacteristic;
                                // Enabling notification locally is not enough on its own; the
                                // standard Client Characteristic Configuration descriptor (0x2902)
                                // must also be written, or the pen sends nothing.
                                boolean notificationEnabled = gatt.setCharacteristicNotification(TxChar, true);
                                BluetoothGattDescriptor descriptor = TxChar.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                // Notification is turned on locally but no descriptor write
                                // happens when the characteristic lacks this descriptor.
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor);
                                }
                                System.out.println("[69400002------------>>>" + notificationEnabled);
                            }
                        }
                    }
                }
                super.onServicesDiscovered(gatt, status);
            }

            /**
             * 读特征数据
             */
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                System.out.println("=============Gatt>>>1" + ": " + characteristic.getValue());
                Log.i("----------read>>>: ", characteristic.getValue().toString());
            }

            /**
             * 特征值变化
             */
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                // The whole notification is turned into a hex string here; the branch chosen by
                // directType decides how that string or the raw bytes are read.
                String data = Utils.byteToHex(characteristic.getValue());
                System.out.println("=============change>>>: " + data);
                switch (directType) {

                    // Java matches cases regardless of source order, so this branch handles
                    // directType 0 and any value not listed below.
                    default:
                        setOriginalXY(data);
                        break;

                    case 0x01:
                        // The guard keeps start offset 3 within the array before Utils.byteSub is
                        // called.
                        if (characteristic.getValue().length < 3) {
                            directType = 0;
                            break;
                        }
                        byte[] Btversion = Utils.byteSub(characteristic.getValue(), 3, characteristic.getValue().length);
                        String BtVersion = Utils.byteToString(Btversion);
                        // substringFrom drops the first two characters and yields "" when the text
                        // is shorter, instead of throwing.
                        String BtVersionNumber = substringFrom(BtVersion, 2);
                        if (callBack != null) {
                            callBack.onRecivePenBtFirmware(BtVersionNumber);
                        }
                        directType = 0;
                        Log.i("**********[固件版本号]", BtVersionNumber);
                        break;
                    case 0x02:
                        // The guard keeps start offset 2 valid; the remaining bytes are reported
                        // as hex, not text.
                        if (characteristic.getValue().length < 2) {
                            directType = 0;
                            break;
                        }
                        byte[] mcuVersion = Utils.byteSub(characteristic.getValue(), 2, characteristic.getValue().length);
                        String mucVersion = Utils.byteToHex(mcuVersion);
                        if (callBack != null) {
                            callBack.onReceivePenMcuVersion(mucVersion);
                        }
                        directType = 0;
                        Log.i("**********[固件版本序列号]", mucVersion);
                        break;
                    case 0x03:
                        String mcuName = Utils.byteToString(characteristic.getValue());
                        // The first four characters of the reply are dropped; a reply shorter than
                        // four characters gives "".
                        String mcuNameNumber = substringFrom(mcuName, 4);
                        if (callBack != null) {
                            callBack.onReceivePenName(mcuNameNumber);
                        }
                        directType = 0;
                        Log.i("**********[获取蓝牙名称]", mcuNameNumber);
                        break;
                    case 0x04:
                        String setMcuName = Utils.byteToString(characteristic.getValue());
                        String setMcuNameNumber = substringFrom(setMcuName, 4);
                        if (callBack != null) {
                            // The listener always gets true here; the decoded reply is only
                            // logged.
                            callBack.onPenNameSetupResponse(true);
                        }
                        directType = 0;
                        Log.i("**********[设置蓝牙名称]", setMcuNameNumber);
                        break;
                    case 0x05:
                        String getMac = Utils.byteToString(characteristic.getValue());
                        // Same four-character prefix removal as the name reply.
                        String getMacNumber = substringFrom(getMac, 4);
                        if (callBack != null) {
                            callBack.onReceivePenMac(getMacNumber);
                        }
                        directType = 0;
                        Log.i("**********[获取蓝牙地址]", getMacNumber);
                        break;
                    case 0x06:
                        // Both guards keep the nibble reads below in bounds: the reply needs 6
                        // bytes, and the part from offset 3 needs at least 3.
                        if (characteristic.getValue().length < 6) {
                            directType = 0;
                            break;
                        }
                        byte[] battery = Utils.byteSub(characteristic.getValue(), 3, characteristic.getValue().length);
                        if (battery == null || battery.length < 3) {
                            directType = 0;
                            break;
                        }
                        int maxValue = 2832;
                        int minValue = 210;
                        // The low nibble of each of three bytes builds a 12-bit value, so 0x3A,
                        // 0x35, 0x32 give nibbles A, 5, 2 and 0xA52 = 2642.
                        int currValue = ((battery[0] & 0xf) << 8) + ((battery[1] & 0xf) << 4) + (battery[2] & 0xf);
                        // Linear scale between the two bounds with integer division: (2642 - 210)
                        // * 100 / 2622 = 243200 / 2622 = 92.
                        int percent = ((currValue - minValue) * 100 / (maxValue - minValue));
                        // The clamps override the formula outside the bounds, so the result always
                        // stays within 0..100.
                        if (currValue < minValue) {
                            percent = 0;
                        }
                        if (currValue > maxValue) {
                            percent = 100;
                        }

                        if (callBack != null) {
                            callBack.onReceivePenBattery(percent, true);
                        }
                        directType = 0;
                        Log.i("**********[获取笔的电量信息]", String.valueOf(percent));
                        break;
                    case 0x07:
                        String memory = Utils.byteToString(characteristic.getValue());
                        String Memory = substringFrom(memory, 4);
                        if (callBack != null) {
                            callBack.onReceivePenMemory(1024);
                        }
                        directType = 0;
                        Log.i("**********Memory[内存百分⽐]", Memory);
                        break;
                    case 0x08:
                        if (characteristic.getValue().length < 6) {
                            directType = 0;
                            break;
                        }
                        // Bytes from offset 6 go through hex and back to an int; the result is
                        // kept in intValue as the total for later download progress.
                        byte[] offLineDataCount = Utils.byteSub(characteristic.getValue(), 6, characteristic.getValue().length);
                        String offLineData = Utils.byteToHex(offLineDataCount);
                        intValue = Utils.hexToByte(offLineData);
                        if (callBack != null) {
                            callBack.onOfflineDataList(intValue);
                        }
                        directType = 0;
                        Log.i("**********[获取内存长度]", String.valueOf(intValue));
                        break;

                    case 0x09:
                        // directType is not reset here, so every following notification keeps
                        // landing in this branch until setOffLineData sees progress 100.
                        String offLineData1 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onStartOfflineDownload(true);
                        }
                        setOffLineData(offLineData1, intValue);
                        break;
                    case 0x0a:
                        // Resumed transfer; as in 0x09, the mode persists and each packet is
                        // parsed as offline data.
                        String offLineData2 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onPenContinueOfflineDataTransferResponse(true);
                        }
                        setOffLineData(offLineData2, intValue);
                        Log.i("---------恢复离线数据传输[继续]", offLineData2);
                        break;
                    case 0x0b:
                        String offLineData3 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onPenPauseOfflineDataTransferResponse(false);
                        }
                        Log.i("---------恢复离线数据传输[暂停]", offLineData3);
                        // After a pause the mode returns to 0, so later notifications are parsed
                        // as live points.
                        directType = 0;
                        break;
                    case 0x0c:
                        // trim removes surrounding whitespace before the reply is compared with
                        // the text that setPenFactoryReset wrote.
                        String offLineData4 = Utils.byteToString(characteristic.getValue()).trim();
                        if (offLineData4.equals("SNAM:GM_HW_SPP")) {
                            // Second step of the reset: the state moves to 0x0d before the
                            // follow-up command is written, so that command's reply lands in the
                            // 0x0d branch. If the text does not match, the state stays 0x0c.
                            directType = 0x0d;
                            byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xAB, 0x00};
                            RxChar.setValue(bytesCode);
                            mBluetoothGatt.writeCharacteristic(RxChar);
                        }
                        Log.i("---------恢复出厂默认设置N", offLineData4);
                        break;
                    case 0x0d:
                        String offLineData5 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onPenFactoryResetSetUpResponse(true);
                        }
                        Log.i("---------恢复出厂默认设置V", offLineData5);
                        directType = 0;
                        break;
                    case 0x0e:
                        String offLineData6 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onPenDeleteOfflineDataResponse(true);
                        }
                        Log.i("---------删除离线数据", offLineData6);
                        directType = 0;
                        break;
                    case 0x0f:

                        String offLineData7 = Utils.byteToHex(characteristic.getValue());
                        if (callBack != null) {
                            callBack.onStopOfflineDownload(false);
                        }
                        Log.i("---------停止-离线数据获取", offLineData7);
                        directType = 0;
                        break;
                    case 0x10:
                        // The state is left unchanged, so later notifications are neither parsed
                        // nor passed on.
                        break;
                }
            }

        });
    }

    /**
     * 取消连接
     */
    public void disconnect(BluetoothGatt mBluetoothGatt) {
        // This only requests the disconnect; close() happens in onConnectionStateChange once the
        // disconnected state arrives.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * 发送数据
     */
    public void sendData(BluetoothGatt mBluetoothGatt, String data) {
        // Needs RxChar from discovery; the false return, which Android gives for example while
        // another GATT operation is still pending, is only logged.
        RxChar.setValue(data);
        boolean written = mBluetoothGatt.writeCharacteristic(RxChar);
        if (written) {
            Log.i("****************", "true");
        } else {
            Log.i("****************", "false");
        }
    }

    /**
     * 发送数据
     */
    public void sendData(BluetoothGatt mBluetoothGatt, byte[] data) {
        // Byte-array variant; it has the same preconditions and the same handling of a false
        // return.
        RxChar.setValue(data);
        boolean written = mBluetoothGatt.writeCharacteristic(RxChar);
        if (written) {
            Log.i("@@@@@@@@@@@@@@@@", "true");
        } else {
            Log.i("@@@@@@@@@@@@@@@@", "false");
        }
    }

    /**
     * 获取固件版本号
     */
    public void getPenBTFirmVersion() {
        // Set before writing so the reply is parsed as a firmware version. A second command issued
        // before the reply arrives overwrites directType, and the reply is then parsed under the
        // newer type.
        directType = 0x01;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA5, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取MCU固件版本号
     */
    public void getPenMcuFirmVersion() {
        // The reply is handled by case 0x02 and reported as hex.
        directType = 0x02;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFC, 0x00, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取蓝牙名称
     */
    public void getPenName() {
        directType = 0x03;
        // A text command; its reply is handled by case 0x03.
        RxChar.setValue("AT+GNAM");
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 设置蓝牙名称
     */
    public void setPenName(String penName) {
        directType = 0x04;
        // The name is appended after the "AT+SNAM+" prefix; the reply lands in case 0x04.
        RxChar.setValue("AT+SNAM+" + penName);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取蓝牙地址
     */
    public void getPenMac() {
        // The reply is parsed in case 0x05.
        directType = 0x05;
        RxChar.setValue("AT+GADD");
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取笔的电量信息
     */
    public void getPenPowerStatus() {
        // The reply is converted to a percentage in case 0x06.
        directType = 0x06;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xB1, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取已使用的内存
     */
    public void getPenUsedMemory() {
        directType = 0x07;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xAA, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取离线数据列表
     */
    public void getPenOfflineDataList() {
        // The reply sets intValue; call this before starting a transfer so offline progress has a
        // total.
        directType = 0x08;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA4, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 开始-离线数据传输 停止-离线数据传输
     */
    public void ReqOfflineDataTransfer(boolean SS) {
        // true starts a download (mode 0x09), and false stops it (mode 0x0f).
        if (SS) {
            directType = 0x09;
            byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA1, 0x00};
            RxChar.setValue(bytesCode);
            mBluetoothGatt.writeCharacteristic(RxChar);
            Log.i("开始---->>", "");
        } else {
            directType = 0x0f;
            byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA8, 0x00};
            RxChar.setValue(bytesCode);
            mBluetoothGatt.writeCharacteristic(RxChar);
        }
    }

    /**
     * 暂停或恢复离线数据传输
     */
    public void PauseOrContinueOfflineData(boolean SS) {
        // true resumes (mode 0x0a) and false pauses (mode 0x0b); the single write after the branch
        // sends whichever command was chosen.
        if (SS) {
            directType = 0x0a;
            byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA9, 0x00};
            RxChar.setValue(bytesCode);
        } else {
            directType = 0x0b;
            byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA8, 0x00};
            RxChar.setValue(bytesCode);
        }
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 恢复出厂默认设置
     */
    public void setPenFactoryReset() {
        // First of two steps; case 0x0c waits for the echoed text and then writes the second
        // command.
        directType = 0x0c;
        RxChar.setValue("AT+SNAM+GM_HW_SPP");
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 删除离线数据
     */
    public void RemoveOfflineData() {
        // The reply is reported through case 0x0e.
        directType = 0x0e;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA2, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * 获取笔的压力值
     */
    public void getPenPressure() {
        // The reply falls into case 0x10, which does no parsing.
        directType = 0x10;
        byte[] bytesCode = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0xA2, 0x00};
        RxChar.setValue(bytesCode);
        mBluetoothGatt.writeCharacteristic(RxChar);
    }

    /**
     * Hands the discovered write characteristic to the listener; the parameter shadows the RxChar
     * field.
     */
    public void setCharacteristic(BluetoothGattCharacteristic RxChar) {
        if (callBack != null) {
            callBack.getCharacteristic(RxChar);
        }
    }

    /**
     * Only STATE_CONNECTED counts as success; every other state is reported as a failure.
     */
    public void setConnectState(int number) {
        if (number == BluetoothGatt.STATE_CONNECTED) {
            if (callBack != null) {
                callBack.onConnected();
            }
        } else {
            if (callBack != null) {
                callBack.onConnectFailed();
            }
        }
    }

    /**
     * Progress counter for offline points; it grows by 10 for each packet of 16 or more characters
     * and resets when progress reaches 100.
     */
    int count = 0;

    /**
     * Hex layout: characters 4-5 are the type marker, 6-9 the page, 10-11 and 12-13 the integer X
     * and Y, 14 and 15 the fraction nibbles of X and Y, and the last two the force.
     */
    private void setOffLineData(String XY, int number) {
        System.out.println("-----------XY>>>" + XY + "[count]" + number);
        // Shorter packets are ignored and do not move the counter.
        if (XY.length() >= 16) {
            // The count advances before the range and marker checks, so skipped packets still add
            // to progress.
            count += 10;
            Log.i("-----------point>>>", String.valueOf(count));
            String strX0 = XY.substring(10, 12);
            String strY0 = XY.substring(14, 15);
            String strX1 = XY.substring(12, 14);
            String strY1 = XY.substring(15, 16);
            String page = XY.substring(6, 10);
            String force = XY.substring(XY.length() - 2, XY.length());
            Log.i("-----------force>>>", String.valueOf(Integer.parseInt(force, 16)));
            Log.i("-----------page>>>", page);
            // Integer part plus nibble/16, scaled by 2.032; for example 42 and 8 give (42 + 0.5) *
            // 2.032 = 86.36.
            double x = (Utils.hexToByte(strX0) + (double) Utils.hexToByte(strY0) / 16.0) * 2.032;
            double y = (Utils.hexToByte(strX1) + (double) Utils.hexToByte(strY1) / 16.0) * 2.032;
            // Points with x above 4000 are dropped, though they were already counted.
            if (x <= 4000) {
                if (XY.substring(4, 6).equals("d8")) {
                    // A fresh Dot for every offline point, so listeners may keep the objects they
                    // receive.
                    dot = new Dot();
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setCounter(count);
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setType(DotType.PEN_DOWN);
                    dot.setColor(0xFF000000);
                    dot.setPageID(Utils.hexToByte(page));
                    if (callBack != null) {
                        callBack.onReceiveOfflineStrokes(dot);
                        // Progress comes from Utils.getProcess(count, number / 10); an exact 100
                        // ends the download, sets the mode back to live and resets the counter.
                        callBack.onReceiveOfflineProgress(Utils.getProcess(count, number / 10));
                        Log.i("-----------------count1", String.valueOf(count));
                        Log.i("-----------------进度1", String.valueOf(Utils.getProcess(count, number / 10)));
                        if (Utils.getProcess(count, number / 10) == 100) {
                            if (callBack != null) {
                                callBack.onFinishedOfflineDownload(true);
                            }
                            directType = 0;
                            count = 0;
                        }
                    }
                } else if (XY.substring(4, 6).equals("f8")) {
                    dot = new Dot();
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setCounter(count);
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setType(DotType.PEN_MOVE);
                    dot.setColor(0xFF000000);
                    dot.setPageID(Utils.hexToByte(page));
                    if (callBack != null) {
                        callBack.onReceiveOfflineStrokes(dot);
                        callBack.onReceiveOfflineProgress(Utils.getProcess(count, number / 10));
                        Log.i("-----------------count2", String.valueOf(count));
                        Log.i("-----------------进度2", String.valueOf(Utils.getProcess(count, number / 10)));
                        if (Utils.getProcess(count, number / 10) == 100) {
                            if (callBack != null) {
                                callBack.onFinishedOfflineDownload(true);
                            }
                            directType = 0;
                            count = 0;
                        }
                    }
                } else if (XY.substring(4, 6).equals("38") || XY.contains("3800")) {
                    dot = new Dot();
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setCounter(count);
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setType(DotType.PEN_UP);
                    dot.setColor(0xFF000000);
                    if (callBack != null) {
                        callBack.onReceiveOfflineStrokes(dot);
                        callBack.onReceiveOfflineProgress(Utils.getProcess(count, number / 10));
                        Log.i("-----------------count3", String.valueOf(count));
                        Log.i("-----------------进度3", String.valueOf(Utils.getProcess(count, number / 10)));
                        if (Utils.getProcess(count, number / 10) == 100) {
                            if (callBack != null) {
                                callBack.onFinishedOfflineDownload(true);
                            }
                            directType = 0;
                            count = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses live points with the same layout as setOffLineData but mutates the shared dot in
     * place, so listeners must copy it if they keep it.
     */
    public void setOriginalXY(String XY) {
        System.out.println("===========XY>>>" + XY);
        if (XY.length() >= 16) {
            Log.i("===========point>>>", XY);
            String strX0 = XY.substring(10, 12);
            String strY0 = XY.substring(14, 15);
            String strX1 = XY.substring(12, 14);
            String strY1 = XY.substring(15, 16);
            String page = XY.substring(6, 10);
            Log.i("===========page>>>", String.valueOf(Utils.hexToByte(page)));
            String force = XY.substring(XY.length() - 2, XY.length());
            Log.i("===========force>>>", String.valueOf(Integer.parseInt(force, 16)));
            // Same coordinate formula as offline: (integer part + fraction nibble / 16) * 2.032.
            double x = (Utils.hexToByte(strX0) + (double) Utils.hexToByte(strY0) / 16.0) * 2.032;
            double y = (Utils.hexToByte(strX1) + (double) Utils.hexToByte(strY1) / 16.0) * 2.032;
            // Points with x above 4000 produce no callback at all.
            if (x <= 4000) {
                if (XY.substring(4, 6).equals("d8")) {
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setPageID(Utils.hexToByte(page));
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setType(DotType.PEN_DOWN);
                    dot.setColor(0xFF000000);
                    if (callBack != null) {
                        callBack.onReceiveDot(dot);
                    }
                } else if (XY.substring(4, 6).equals("f8")) {
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setPageID(Utils.hexToByte(page));
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setType(DotType.PEN_MOVE);
                    dot.setColor(0xFF000000);
                    if (callBack != null) {
                        callBack.onReceiveDot(dot);
                    }
                } else if (XY.substring(4, 6).equals("38") || XY.contains("38")) {
                    dot.setPoints(XY);
                    dot.setForce(Integer.parseInt(force, 16));
                    dot.setX(Utils.hexToByte(strX0));
                    dot.setFx(Utils.hexToByte(strY0));
                    dot.setY(Utils.hexToByte(strX1));
                    dot.setFy(Utils.hexToByte(strY1));
                    dot.set_x(x);
                    dot.set_y(y);
                    dot.setType(DotType.PEN_UP);
                    dot.setColor(0xFF000000);
                    if (callBack != null) {
                        callBack.onReceiveDot(dot);
                    }
                }
            }
        }
    }


    /**
     * Replaces any previous listener; passing null silences every callback.
     */
    public void setOnConnectionListener(IConnectionDevice callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns "" instead of throwing when the text is too short; "AB:CDEF" with 2 gives ":CDEF",
     * and "AB" with 4 gives "".
     */
    private static String substringFrom(String s, int beginIndex) {
        return s.length() >= beginIndex ? s.substring(beginIndex) : "";
    }


}
