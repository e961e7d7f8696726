/*
 * Receives pen connection, scan, data and firmware-update events through the
 * BluetoothConnectDelegate methods and a set of matching notify and on methods. Each event method
 * logs the event and turns it into a Message on one static Handler. The Handler passes every
 * message to each registered YQBlueToothListener, so events can be posted from any thread while
 * listeners run on the Handler's Looper thread. The class also keeps shared static state: a
 * de-duplicated list of scanned pens that decides which discoveries are announced, and a pen state
 * record of connection, address, name and battery that getStateData returns as JSON.
 */
package com.sybelio.library.yqpensdk.delegate;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.sybelio.library.yqpensdk.bean.YQPenBBPenStateData;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenOfflineData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPenInfo;
import com.sybelio.library.yqpensdk.common.YQPenUtil;
import com.sybelio.logger.YrLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙
 * 回调
 */
public class YQBlueToothDelegate implements BluetoothConnectDelegate {

    public static String defaultTag;

    private static YQBlueToothDelegate instance = null;
    private final String tag = "YQBlueToothDelegate_TAG";
    /**
     * Public and static, so it is shared by every instance; setYqPenListener replaces its contents
     * with one listener, and handleMessage walks all entries in list order.
     */
    public static List<YQBlueToothListener> listeners = new ArrayList<>();
    /**
     * Scanned pens kept across scans until clearDevices or clearDevicesList empties it; addDevice
     * checks it to filter out repeats.
     */
    private static List<YQPenPenDevice> devices = new ArrayList<>();
    /**
     * Set by didConnect and reset to null by didConnectFail and didDisconnect.
     */
    private YQPenPenDevice connectedDevice;
    /**
     * Numeric tail of the last firmware version string, parsed in notifyFirmwareWithNewVersion.
     */
    private int firmwareVersion;
    private int battery;
    /**
     * Pen snapshot serialized by getStateData, updated on connect, fail, disconnect and battery
     * events; fail and disconnect only reset the connected flag, so the last address, name and
     * battery stay in it.
     */
    private static YQPenBBPenStateData penStateData = new YQPenBBPenStateData();

    /**
     * Message codes: each event has its own what value so handleMessage can route it to the
     * matching listener method, and a new code must not reuse an existing value.
     */
    private static final int MSG_UPDATE_SUCCESS = 1124;
    private static final int MSG_UPDATE_ERROR = 1125;
    private static final int MSG_UPDATE_PROGRESS = 1126;
    private static final int MSG_OFFLINE_DATA_LIST = 1127;
    private static final int MSG_START_LE_SCAN = 1128;
    private static final int MSG_DISCOVER_PEN = 1100;
    private static final int MSG_CONNECT_FAIL = 1101;
    private static final int MSG_CONNECT = 1102;
    private static final int MSG_DISCONNECT = 1103;
    private static final int MSG_BATTERY = 1104;
    private static final int MSG_REAL_TIME_POINT_DATA = 1105;
    private static final int MSG_BATCH_POINT_DATA = 1106;
    private static final int MSG_FIRMWARE_VERSION = 1107;
    private static final int MSG_UNSYNCHRONIZED_PERCENTAGE = 1108;
    private static final int MSG_SYNC_MODE = 1109;
    private static final int MSG_CONTINUE_SUCCESS = 1110;
    private static final int MSG_CONTINUE_FAIL = 1111;
    private static final int MSG_MODEL = 1112;
    private static final int MSG_SYNC_COMPLETE = 1113;
    private static final int MSG_BOUND_MOBILE = 1114;
    private static final int MSG_STOP_LE_SCAN = 1118;
    private static final int MSG_OFFLINE_REAL_TIME_POINT_DATA = 1119;
    private static final int MSG_PEN_INFO = 1120;
    private static final int MSG_PEN_INVALID = 1121;
    private static final int MSG_PEN_UPDATE = 1122;
    private static final int MSG_UPDATE_START = 1123;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * initializes this class and throws if that thread has none; all listener callbacks run on
     * that thread.
     */
    private static final Handler handler = new Handler() {

        @SuppressLint("HandlerLeak")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void handleMessage(Message msg) {
            // With no listeners the message is dropped rather than kept, so events posted before a
            // listener is set are lost.
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            // The switch sits inside the loop, so each listener gets the same message in list
            // order; the list must not be changed from within a callback, since the for-each
            // iterator would then fail.
            for (YQBlueToothListener listener : listeners) {
                switch (msg.what) {
                    //搜索到新的笔
                    case MSG_DISCOVER_PEN:
                        listener.didDiscoverWithPen((YQPenPenDevice) msg.obj);
                        break;
                    //连接失败
                    case MSG_CONNECT_FAIL:
                        listener.didConnectFail();
                        break;
                    //连接成功
                    case MSG_CONNECT:
                        listener.didConnect((YQPenPenDevice) msg.obj);
                        break;
                    //连接断开
                    case MSG_DISCONNECT:
                        listener.didDisconnect();
                        break;
                    //获取电量信息
                    case MSG_BATTERY:
                        // Battery and sync mode travel in arg1 as plain ints, while percentage,
                        // progress and counts are boxed into obj and unboxed by the casts below.
                        listener.notifyBattery(msg.arg1);
                        break;
                    //获取实时点数据
                    case MSG_REAL_TIME_POINT_DATA:
                        listener.notifyRealTimePointData((YQPenImmediatePointData) msg.obj);
                        break;
                    //获取批点数据（离线点数据）
                    case MSG_BATCH_POINT_DATA:
                        listener.notifyBatchPointData((YQPenOfflineData) msg.obj);
                        break;
                    //获取固件版本信息
                    case MSG_FIRMWARE_VERSION:
                        listener.notifyFirmwareWithNewVersion((String) msg.obj);
                        break;
                    //获取未同步点数据百分比
                    case MSG_UNSYNCHRONIZED_PERCENTAGE:
                        listener.unsynchronizedDataWithPercentage((Integer) msg.obj);
                        break;
                    //当前笔点数据模式
                    case MSG_SYNC_MODE:
                        listener.notifyDataSynchronizationMode(msg.arg1);
                        break;
                    //请求继续 允许
                    case MSG_CONTINUE_SUCCESS:
                        listener.notifyContinueToUseSuccess();
                        break;
                    //请求继续 拦截
                    case MSG_CONTINUE_FAIL:
                        listener.notifyContinueToUseFail();
                        break;
                    //获取型号
                    case MSG_MODEL:
                        listener.notifyModel((String) msg.obj);
                        break;
                    case MSG_SYNC_COMPLETE://同步完成
                        listener.notifySyncComplete();
                        break;

                    case MSG_BOUND_MOBILE:
                        listener.notifyBoundMobile((String) msg.obj);
                        break;

                    case MSG_START_LE_SCAN:
                        //启动扫描笔
                        listener.startLeScan();
                        break;

                    case MSG_STOP_LE_SCAN:
                        //停止扫描笔
                        listener.stopLeScan();
                        break;
                    case MSG_OFFLINE_REAL_TIME_POINT_DATA:
                        //离线obb数据
                        listener.notifyOfflineRealTimePointData((YQPenImmediatePointData) msg.obj);
                        break;
                    case MSG_PEN_INFO:
                        //获取笔信息
                        listener.notifyPenInfo((YQPenPenInfo) msg.obj);
                        break;
                    case MSG_PEN_INVALID:
                        //笔已失效
                        listener.onPenInValid((String) msg.obj);
                        break;
                    case MSG_PEN_UPDATE:
                        //笔已更新
                        listener.onPenUpdate((String) msg.obj);
                        break;
                    case MSG_UPDATE_START:
                        //开始更新
                        listener.onUpdateStart();
                        break;
                    case MSG_UPDATE_SUCCESS:
                        //更新成功
                        listener.onUpdateSuccess();
                        break;
                    case MSG_UPDATE_ERROR:
                        //更新失败
                        listener.onUpdateError((String) msg.obj);
                        break;
                    case MSG_UPDATE_PROGRESS:
                        //更新进度
                        listener.onUpdateProgress((int) msg.obj);
                        break;
                    case MSG_OFFLINE_DATA_LIST:
                        //离线数据列表
                        listener.onOfflineDataList((int) msg.obj);
                        break;
                }
            }
        }
    };


    public YQBlueToothDelegate() {

    }

    /**
     * Lazily creates one shared instance: the outer check skips locking once it exists, and the
     * inner check stops a thread that waited on the lock from creating a second one. The public
     * constructor still allows other instances, which share the static lists, handler and state.
     */
    public static YQBlueToothDelegate getInstance() {
        if (instance == null) {
            synchronized (YQBlueToothDelegate.class) {
                if (instance == null) {
                    instance = new YQBlueToothDelegate();
                }
            }
        }
        return instance;
    }


    /**
     * 清除当前 内存中的 扫描到的的笔列表
     */
    public void clearDevices() {
        devices.clear();
    }

    /**
     * Removes one listener; nothing changes if it was not registered.
     */
    public static void deleteYqPenListener(YQBlueToothListener listener) {
        if (listeners != null )
            listeners.remove(listener);
    }

    /**
     * Replaces any earlier listeners, so only the most recent one receives events.
     */
    public static void setYqPenListener(YQBlueToothListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /**
     * Returns true only when the pen is not yet in the list (by YQPenPenDevice.equals) and has a
     * non-null name; e.g. the same pen reported twice gives true then false, and a nameless pen
     * gives false and is not stored.
     */
    public boolean addDevice(YQPenPenDevice device){
        YrLogger.d(tag, " addDevice### " + device.getName() + "  " + devices.size());

        boolean isNew = false;
        if (devices == null) {
            devices = new ArrayList<>();
        }
        if (!devices.contains(device) && device.getName() != null){
            isNew = true;
            device.getName();
            devices.add(device);
            YrLogger.d(tag, " scan###  add  ");
        }

        return isNew;
    }

    /**
     * Returns the live shared list, not a copy, so changes by the caller or by later scans are
     * seen on both sides.
     */
    public List<YQPenPenDevice> getData(){
            return devices;
    }

    public void clearDevicesList(){
        devices.clear();
    }

    /**
     * 同步完成
     */
    public void notifySyncComplete() {
        YrLogger.d(tag, "同步完成 ");
        handler.sendEmptyMessage(MSG_SYNC_COMPLETE);
    }

    /**
     * Serializes the current pen state with a new Gson on each call; the result reflects the
     * events received so far.
     */
    public static String getStateData(){
        return new Gson().toJson(penStateData);
    }

    /**
     * 连接成功
     *
     * @param penDevice
     */
    @Override
    public void didConnect(YQPenPenDevice penDevice) {
        // sendMessage only queues the message; when this runs on the Handler's own thread, the
        // state fields set below are already updated by the time listeners receive didConnect.
        connectedDevice = penDevice;
        YrLogger.d(tag, "didConnect  智能笔蓝牙连接成功 ");
        Message msg = handler.obtainMessage();
        msg.what = MSG_CONNECT;
        msg.obj = penDevice;
        handler.sendMessage(msg);
        penStateData.setConnected(true);
        penStateData.setMacAddress(penDevice.getAddress());
        penStateData.setPenName(penDevice.getName());
    }

    /**
     * 连接失败
     *
     */
    @Override
    public void didConnectFail() {
        YrLogger.d(tag, "didConnectFail ");
        connectedDevice = null;
        Message msg = handler.obtainMessage();
        msg.what = MSG_CONNECT_FAIL;
        handler.sendMessage(msg);

        penStateData.setConnected(false);
    }

    /**
     * 断开
     */
    @Override
    public void didDisconnect() {
        // Same effect on state as a failed connection; only the posted code differs.
        connectedDevice = null;

        YrLogger.d(tag, "printHexString Disconnected");
        Message msg = handler.obtainMessage();
        msg.what = MSG_DISCONNECT;
        handler.sendMessage(msg);
        penStateData.setConnected(false);
    }

    /**
     * 扫描到新的笔
     *
     * @param penDevice 扫描到的笔
     */
    @Override
    public void didDiscoverWithPen(YQPenPenDevice penDevice) {
        YrLogger.d(tag, "blueDelegatedata " + penDevice.brand + "  " + penDevice.getAddress() + "  " + penDevice.getName());
            // Only pens newly added to the list reach listeners, so each pen is announced once
            // until the list is cleared.
            if (addDevice(penDevice)) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_DISCOVER_PEN;
                msg.obj = penDevice;
                handler.sendMessage(msg);
            }
    }

    /**
     * 电量通知
     * @param battery 电量值
     */
    public void notifyBattery(int battery) {
        this.battery = battery;
        YrLogger.d(tag, "notifyBattery 电量 " + battery);
        Message msg = handler.obtainMessage();
        msg.arg1 = battery;
        msg.what = MSG_BATTERY;
        handler.sendMessage(msg);

        penStateData.setBattery(battery);
    }


    /**
     * 获取固件版本
     *
     * @param version 固件版本
     */
    public void notifyFirmwareWithNewVersion(String version) {
        // Keeps the text after the last '-' and converts it with YQPenUtil.getIntByStr, e.g.
        // "X-2-15" gives "15"; with no '-', lastIndexOf returns -1, the start index becomes 0 and
        // the whole string is used. Listeners still receive the full string.
        firmwareVersion = YQPenUtil.getIntByStr(version.substring(version.lastIndexOf("-") + 1));
        YrLogger.d(tag, "notifyFirmwareWithNewVersion 固件版本号  " + version + "  " + firmwareVersion);
        Message msg = handler.obtainMessage();
        msg.what = MSG_FIRMWARE_VERSION;
        msg.obj = version;
        handler.sendMessage(msg);
    }

    /**
     * 笔已被其他手机号绑定
     * @param mobile 绑定手机号尾号
     */
    public void notifyBoundMobile(String mobile) {
        YrLogger.d(tag, "notifyBoundMobile 连接失败  笔已经被尾号是 " + mobile + "手机号绑定了。");
        Message msg = handler.obtainMessage();
        msg.what = MSG_BOUND_MOBILE;
        msg.obj = mobile;
        handler.sendMessage(msg);
    }

    /**
     * 离线数据同步百分比
     *
     * @param percentage 百分比
     */
    public void unsynchronizedDataWithPercentage(int percentage) {
        YrLogger.d(tag, "unsynchronizedDataWithPercentage 已使用 百分之  " + percentage + "  ");
        Message msg = handler.obtainMessage();
        msg.what = MSG_UNSYNCHRONIZED_PERCENTAGE;
        // Boxed to Integer here and cast back in handleMessage.
        msg.obj = percentage;
        handler.sendMessage(msg);
    }

    /**
     * 数据同步模式
     *
     * @param mode
     */
    public void notifyDataSynchronizationMode(int mode) {
        YrLogger.d(tag, "notifyDataSynchronizationMode " + mode);
        Message msg = handler.obtainMessage();
        msg.arg1 = mode;
        msg.what = MSG_SYNC_MODE;
        handler.sendMessage(msg);
    }

    /**
     * 请求 成功
     */
    public void notifyContinueToUseSuccess() {
        YrLogger.d(tag, "notifyContinueToUseSuccess ");
        handler.sendEmptyMessage(MSG_CONTINUE_SUCCESS);
    }


    /**
     * 请求 失败
     */
    public void notifyContinueToUseFail() {
        YrLogger.d(tag, "notifyContinueToUseFail ");
        handler.sendEmptyMessage(MSG_CONTINUE_FAIL);
    }

    /**
     * 型号
     *
     * @param model 型号
     */
    public void notifyModel(String model) {
        YrLogger.d(tag, "notifyModel  型号 " + model);
        Message msg = handler.obtainMessage();
        msg.what = MSG_MODEL;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    /**
     * 实时点数据
     *
     * @param pointData 实时点数据
     */
    public void notifyRealTimePointData(YQPenImmediatePointData pointData) {
        YrLogger.d(tag, "notifyRealTimePointData");
        Message msg = handler.obtainMessage();
        msg.what = MSG_REAL_TIME_POINT_DATA;
        msg.obj = pointData;
        handler.sendMessage(msg);
    }

    public void startLeScan() {
        YrLogger.d(tag, "startLeScan");
        handler.sendEmptyMessage(MSG_START_LE_SCAN);
    }

    @Override
    public void stopLeScan() {
        YrLogger.d(tag, "stopLeScan");
        handler.sendEmptyMessage(MSG_STOP_LE_SCAN);
    }

    //离线obb数据
    public void notifyOfflinePointData(YQPenImmediatePointData offlineData) {
        YrLogger.d(tag, "notifyOfflinePointData");
        Message msg = handler.obtainMessage();
        msg.what = MSG_OFFLINE_REAL_TIME_POINT_DATA;
        msg.obj = offlineData;
        handler.sendMessage(msg);
    }

    //获取pen的基本信息
    public void notifyPenInfo(YQPenPenInfo backData) {
        YrLogger.d(tag, "notifyPenInfo");
        Message msg = handler.obtainMessage();
        msg.what = MSG_PEN_INFO;
        msg.obj = backData;
        handler.sendMessage(msg);
    }

    /**
     * 笔已失效
     */

    public void onInValid(String penId) {
        YrLogger.d(tag, "onInValid " + penId);
        Message msg = handler.obtainMessage();
        msg.what = MSG_PEN_INVALID;
        msg.obj = penId;
        handler.sendMessage(msg);
    }

    public void onPenUpdate(String penId) {
        YrLogger.d(tag, "onPenUpdate " + penId);
        Message msg = handler.obtainMessage();
        msg.what = MSG_PEN_UPDATE;
        msg.obj = penId;
        handler.sendMessage(msg);
    }

    /**
     * Start and success carry no payload; error carries its text and progress the step as a boxed
     * int.
     */
    public void onUpdateStart() {
        YrLogger.d(tag, "onUpdateStart");
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE_START;
        handler.sendMessage(msg);
    }

    public void onUpdateSuccess() {
        YrLogger.d(tag, "onUpdateSuccess");
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE_SUCCESS;
        handler.sendMessage(msg);
    }

    public void onUpdateError(String error) {
        YrLogger.d(tag, "onUpdateError:" + error);
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE_ERROR;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    public void onUpdateProgress(int step) {
        YrLogger.d(tag, "onUpdateProgress:" + step);
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE_PROGRESS;
        msg.obj = step;
        handler.sendMessage(msg);
    }

    /**
     * The count is boxed into obj and unboxed before onOfflineDataList is called.
     */
    public void onOfflineDataList(int count) {
        YrLogger.d(tag, "onOfflineDataList:" + count);
        Message msg = handler.obtainMessage();
        msg.what = MSG_OFFLINE_DATA_LIST;
        msg.obj = count;
        handler.sendMessage(msg);
    }
}
