/*
 * Drives a Bluetooth LE smart pen on top of BlePenManager: it sends hex-encoded commands, parses
 * the pen's notification frames and runs the firmware update sequence. Outgoing traffic uses two
 * queues worked by one main-looper Handler. commandQueue sends one command at a time and waits for
 * a reply whose type byte is the command byte plus 0x80, resending about every 2 s until it comes.
 * writeQueue streams raw frames (firmware pages, loss acknowledgements) paced only by write
 * completions. Incoming frames pass through handleBleData, which checks the trailing CRC8,
 * acknowledges the command queue head and dispatches by type byte to handlers that update shared
 * session state and call the app's callbacks. openPenStream must run on the connected device
 * first, because it creates both queues and the write and notify callbacks; commands queued before
 * that are only logged.
 */
package com.minobex.blepenlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.minobex.blepenlib.callback.BleChangeNameCallback;
import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.callback.BleDownLoadCallback;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BleNotifyCallback;
import com.minobex.blepenlib.callback.BlePenChangePasswordCallback;
import com.minobex.blepenlib.callback.BlePenOffTimeoutCallback;
import com.minobex.blepenlib.callback.BlePenResetPasswordCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.callback.BlePenVerifyPasswordCallback;
import com.minobex.blepenlib.callback.BleScanCallback;
import com.minobex.blepenlib.callback.BleUpdateCallback;
import com.minobex.blepenlib.callback.BleWriteCallback;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;
import com.minobex.blepenlib.update.Updater;
import com.minobex.blepenlib.utils.BleLog;
import com.minobex.blepenlib.utils.DESedeCoder;
import com.minobex.blepenlib.utils.HexUtil;
import com.minobex.blepenlib.utils.SHA256Util;
import com.minobex.blepenlib.utils.SharedPreferencesUtil;
import com.minobex.blepenlib.utils.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;

/**
 * Used as a process-wide singleton from getInstance. Its private constructor binds the handler to
 * the main looper, so every queue step, retry timer and reconnect step runs on that thread
 * whichever thread calls the public methods.
 */
public class BlePenStreamManager {

    /**
     * Each command is a hex string whose characters 2-3 hold the command byte. The pen's reply
     * carries that byte plus 0x80 in its type byte, which is how handleBleData matches a reply to
     * the head of commandQueue.
     */
    private static final String cmdQueryBootInfo = "02000083";          //命令：获取boot信息
    private static final String cmdCommitSettings = "0208002B";         //命令：提交设置
    private static final String cmdDisconnectPen = "02110100A5";       //命令：断开蓝牙连接
    private static final String cmdGetPenInfo = "0218007C";             //命令：获取笔信息
    private static final String cmdGetPenSyncNum = "02140080";          //命令：获取笔的硬件sync编号
    /**
     * The constants named ...Prefix are completed at send time with a payload and a CRC8 computed
     * over the bytes of prefix plus payload, appended as two hex digits.
     */
    private static final String cmdSetRtcPrefix = "021604";             //命令：设置笔的时间
    private static final String cmdGetRtc = "02150095";                 //命令：获取笔的时间
    private static final String cmdClearMemory = "021700BF";            //命令：删除笔内离线数据
    private static final String cmdGetPowerOffTimeout = "021B0043";     //命令：获取笔自动关机时间
    private static final String cmdSetOffTimeoutPrefix = "021A02";      //命令：设置笔自动关机时间
    private static final String cmdSetStorageMode = "0212010018";       //命令：设置笔为离线存储模式
    private static final String cmdSetRealtimeMode = "021201011F";      //命令：设置笔为实时模式
    private static final String cmdOpenHover = "02100101C9";            //命令：设置笔为悬浮绘制模式
    private static final String cmdCloseHover = "02100100CE";           //命令：设置笔为非悬浮绘制模式
    private static final String cmdLostAckPrefix = "021F";              //命令：回复丢包信息
    private static final String cmdVerifyPassword = "02110208009E";     //命令：验证密码
    private static final String cmdGetPenState = "02190069";            //命令：请求笔状态
    private static final String cmdChangePasswordPrefix = "02110D09";   //命令：修改密码
    private static final String cmdResetPasswordPrefix = "02110D0A";    //命令：重置密码
    private static final String cmdVerifyPasswordPrefix = "02110A0801"; //命令：回复验证密码数据
    private static final String cmdSetPenNameSlot1 = "020f0700594450303031ef";  //命令：修改名称栏1
    private static final String cmdSetPenNameSlot2 = "020f0700594450303032e6";  //命令：修改名称栏2
    private static final String cmdSetPenNameSlot3 = "020f0700594450303033e1";  //命令：修改名称栏3
    private static final String cmdRestartPen = "020300BC";             //命令：重启笔
    private static final String cmdSyncEnd0242 = "024201003C";
    /**
     * Pen timestamps count seconds from this instant; every conversion parses it with timeFormat
     * to get its epoch milliseconds.
     */
    private static final String PEN_EPOCH_TIME = "2018-01-01 00:00:00 000";     //笔的时间开始时间
    private static final String LOG_TAG = "BlePenStreamManager_tag";
    /**
     * The what codes handled by MyHandle: each one is a step of the command queue, the write
     * queue, the notify subscription or the boot reconnect.
     */
    private static final int MSG_CHECK_PENDING = 0;
    private static final int MSG_ADD_WRITE = 1;
    private static final int MSG_SEND_WRITE = 2;
    private static final int MSG_ENABLE_NOTIFY = 3;
    private static final int MSG_REBOOT_SCAN = 4;
    private static final int MSG_CONNECT_BOOT = 5;
    private static final int MSG_QUEUE_COMMAND = 6;
    private static final int MSG_SEND_COMMAND = 7;
    private static final int MSG_RETRY_0242 = 8;
    /**
     * Created eagerly; getInstance builds a new one only after clearSessionState has set this to
     * null.
     */
    private static BlePenStreamManager instance = new BlePenStreamManager();

    /**
     * Shared by the RTC and stroke-time conversions for parsing PEN_EPOCH_TIME and formatting log
     * times; the coordinate parsers recreate it when it is null.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);

    //回调
    private BleWriteCallback writeCallback;
    /**
     * writeCallback and notifyCallback are built by openPenStream; the callbacks below are stored
     * by the public call that starts each request and are called later from the reply handlers.
     */
    private BleNotifyCallback notifyCallback;
    /**
     * Stored by updata and used by every progress and failure path of the update, including the
     * boot reconnect steps inside MyHandle.
     */
    private BleUpdateCallback updateCallback;
    /**
     * Stored when the deferred connect from connect() runs, 400 ms after the call; update failures
     * report through its onDisConnected(false, device).
     */
    private BleGattCallback gattCallback;
    private BlePenStreamCallback streamCallback;
    private BlePenResetPasswordCallback resetPasswordCallback;
    private BlePenChangePasswordCallback changePasswordCallback;
    private BlePenVerifyPasswordCallback verifyCallback;
    private BleChangeNameCallback changeNameCallback;
    private BlePenOffTimeoutCallback offTimeoutCallback;

    //模式状态
    private boolean hoverMode;              //开启笔悬浮模式
    /**
     * Set from the 0x92 reply according to which mode command lastCommand holds.
     */
    private boolean penRealtimeMode;        //设备为实时传输模式
    //设备信息
    private boolean needVersionCheck;       //需要检查版本
    /**
     * Stored by verifyPassword(String, ...) and combined with penSyncNum in handlePasswordData to
     * derive the key that decrypts the pen's challenge.
     */
    private String passwordSeed;            //密码种子数据
    private String softVersion;             //软件版本号
    private String hardVersion;             //硬件版本号
    /**
     * Built from the 0x94 reply; openPenStream clears it so getPenInfo asks for it again, and it
     * feeds the password keys, onNewSession and the update log.
     */
    private String penSyncNum;              //笔的sync编号
    //上传坐标参数
    private BleDevice device;               //当前设备
    /**
     * True while offlineDataCurrentSize has not passed offlineDataAllSize; copied into every
     * CoordinateInfo so the app can show offline transfer progress.
     */
    private boolean offlineDataInRange;     //离线数据在有效范围
    private String pageAddress;             //页地址
    /**
     * penX and penY keep the last absolute point of the V2 parser; relative frames move them by
     * signed byte offsets.
     */
    private int penX;                       //x坐标
    private int penY;                       //y坐标
    private int strokeNum;                  //笔画编号
    private long strokeTime;                //笔画时间
    /**
     * -1 until the first frame number is seen; the V1 parser checks continuity against it and the
     * V2 pen-down and pen-up frames overwrite it.
     */
    private int lastFrameNum = -1;          //帧编号
    private int forceValue;                 //笔压
    /**
     * The command queue head seen when the latest reply arrived, kept even after the head is
     * removed; the 0x92 branch reads it to tell which mode command was answered.
     */
    private String lastCommand;
    //坐标统计
    private long pageOffsetCount;           //页内绝对坐标帧数
    private long totalPackets;              //解码失败帧数
    //离线相关
    private int offlineDataAllSize;       //离线数据总大小
    private int offlineDataCurrentSize;   //当前离线大小
    //判断书写活动状态
    private boolean strokeActive = false;  //笔画进行中
    private boolean frameOk;                //帧是否连续
    /**
     * Set when notifications start; makes handleAppLocation report the next 0x88 reply to the app
     * instead of acting on it, and is cleared by that reply.
     */
    private boolean pendingSync;            //连接建立后等待状态上报
    //收包变量
    private int lastPackageNum = -1;                    //包编号
    /**
     * Next package number to decode while losses are outstanding; packets with other numbers wait
     * in pendingPackets.
     */
    private int expertAnalyzeNum;                       //需要解析坐标编号
    /**
     * Packets that arrived after a gap, kept in arrival order until the missing numbers have been
     * decoded.
     */
    private ConcurrentLinkedQueue<byte[]> pendingPackets;       //乱序待解析的数据包
    /**
     * Package numbers reported as missing in each loss acknowledgement; an entry goes once its
     * packet is decoded.
     */
    private ConcurrentLinkedQueue<Integer> lostPackageNums;     //丢包队列
    private ConcurrentLinkedQueue<Integer> expertQueue;         //解析队列
    /**
     * Cleared after each command or 0242 frame is sent and set when the command head is
     * acknowledged; MSG_CHECK_PENDING resends the head while it is false.
     */
    private boolean ackReceived;
    /**
     * Counts 2 s timeouts of the current 0242 frame; reset to 0 whenever a new 0242 frame is added
     * to the write queue.
     */
    private int repeat0242Count;
    /**
     * Byte 3 of the latest 0xC2 reply; handlePenExpert uses it to pick the frame from which the
     * current firmware page is sent again.
     */
    private int expertResult;
    //boot重连
    private final int maxRetry = 2;    //重试的最大次数
    /**
     * Set to 100 once firmware pages start, so any later reconnect failure ends the update at once
     * and MSG_SEND_COMMAND drops every command of byte 0x10 or more.
     */
    private int bootRetryCount;
    /**
     * The manager's own update/reconnect flag; the reconnect callbacks count failures only while
     * it is set.
     */
    private boolean bootMode = false;       //升级模式
    /**
     * Mirrors the pen's last 0x88 report (byte 3 equal to 1 sets it, 2 clears it) and decides
     * which commands MSG_SEND_COMMAND lets through.
     */
    private boolean inBootMode;            //笔处于boot模式
    /**
     * bootDeviceKey and bootDeviceMac are loaded from the shared preferences written by
     * openPenStream; the scan step finds the restarted pen by this MAC.
     */
    private String bootDeviceKey;
    private String bootDeviceMac;
    //升级变量
    private ArrayList<SparseArray<String>> firmwarePages;   //BIN解压后的数据
    /**
     * Blocks a second updata call while one runs; every end of the update, success or failure,
     * clears it.
     */
    private boolean updating;                               //是否正在升级状态
    /**
     * Index of the page being written; advanced by the 0x82 accept and reset to 0 when the pages
     * start.
     */
    private int updateFrameIndex;

    //队列化指令写入
    private LinkedList<String> writeQueue;          //发送队列
    /**
     * Commands awaiting a reply; the head stays until a matching reply arrives, so at most one
     * command is in flight.
     */
    private LinkedList<String> commandQueue;        //指令队列
    private MyHandle handler;

    /**
     * Runs every queue, retry and reconnect step; since all of them go through this one looper,
     * messages for the same queue are handled one at a time in order of their due time.
     */
    class MyHandle extends Handler {
        MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Fires 2 s after a command is sent unless a reply removed it. If the head is
                // still unacknowledged it is sent again 100 ms later, and that send arms another
                // check, so the head is retried until a reply arrives or the queue is replaced.
                case MSG_CHECK_PENDING:
                    if (!ackReceived && (commandQueue != null & commandQueue.size() > 0)) {
                        String splitResult = commandQueue.getFirst();
                        Message message = Message.obtain();
                        message.what = MSG_SEND_COMMAND;
                        message.obj = splitResult;
                        handler.sendMessageDelayed(message, 100);
                    }
                    break;
                // Appends a raw frame. Only when the queue was empty does this start a send,
                // because later entries are sent from onWriteSuccess after the previous write
                // completes. Example: three frames added in a row give sizes 1, 2 and 3, so only
                // the first schedules MSG_SEND_WRITE.
                case MSG_ADD_WRITE:
                    String writeData = (String) msg.obj;
                    if (writeQueue != null) {
                        writeQueue.add(writeData);
                        int size = writeQueue.size();
                        if (size == 1) {
                            //真正写队列的发送
                            Message message = Message.obtain();
                            message.what = MSG_SEND_WRITE;
                            message.obj = writeData;
                            sendMessageDelayed(message, 1);
                        }
                        // A new 0242 frame starts with a fresh retry budget for MSG_RETRY_0242.
                        if (writeData.startsWith("0242")) {
                            repeat0242Count = 0;
                        }
                    }
                    break;
                // Writes to characteristic fff3 of service fff0; the result returns through
                // writeCallback, which pops the write queue and sends the next frame.
                case MSG_SEND_WRITE:
                    String writeData2 = (String) msg.obj;
                    BlePenManager.getInstance().writeData(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff3-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes(writeData2), writeCallback);
                    // A 0242 frame expects a 0xC2 reply (0x42 plus 0x80); handlePenExpert removes
                    // this pending retry when that reply arrives, otherwise MSG_RETRY_0242 fires
                    // after 2 s.
                    if (writeData2.startsWith("0242")) {
                        ackReceived = false;
                        Message message = Message.obtain();
                        message.what = MSG_RETRY_0242;
                        message.obj = writeData2;
                        sendMessageDelayed(message, 2000);
                    }
                    break;
                // Subscribes to characteristic fff2 of service fff0; results arrive in
                // notifyCallback, whose onNotifySuccess starts the session.
                case MSG_ENABLE_NOTIFY:
                    BlePenManager.getInstance().enableNotify(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff2-0000-1000-8000-00805f9b34fb", notifyCallback);
                    break;
                // Looks for the pen again after it restarts into boot mode, by the MAC saved in
                // openPenStream; bootMode is set first so the connect and notify callbacks count
                // their failures against bootRetryCount.
                case MSG_REBOOT_SCAN:
                    bootMode = true;
                    BlePenManager.getInstance().cancelScan();
                    BlePenManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {
                        }

                        @Override
                        public void onScanning(BleDevice result) {      //正在搜索
                            // The first advertisement with the saved MAC stops the scan and starts
                            // MSG_CONNECT_BOOT 2 s later.
                            if (result.getMac().equals(bootDeviceMac)) {
                                BlePenManager.getInstance().cancelScan();
                                Message message = Message.obtain();
                                message.what = MSG_CONNECT_BOOT;
                                message.obj = result.getMac();
                                handler.sendMessageDelayed(message, 2000);
                                String onScannedTag = "onScanned" + result.getMac();
                            }
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {           //扫描结束
                            // A scan that ends without the saved MAC counts one retry; with
                            // maxRetry 2 the third miss reports code 2 and leaves update mode,
                            // earlier misses scan again after 1 s.
                            int size = scanResultList.size();
                            boolean isFind = false;
                            for (int i = 0; i < size; i++) {
                                BleDevice scanResult = scanResultList.get(i);
                                if (scanResult.getMac().equals(bootDeviceMac)) {
                                    isFind = true;
                                }
                            }
                            if (!isFind) {
                                bootRetryCount++;       //在boot下重连 如果重试超过一定次数就退出升级模式
                                if (bootRetryCount > maxRetry) {
                                    updateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                    updating = false;
                                    bootMode = false;
                                    gattCallback.onDisConnected(false, device);
                                } else {
                                    handler.sendEmptyMessageDelayed(MSG_REBOOT_SCAN, 1000);
                                }

                            }
                        }
                    });
                    break;
                case MSG_CONNECT_BOOT:
                    // Connects by MAC to a BleDevice built from the adapter's remote device, with
                    // zero and null for the other constructor fields.
                    String disConnectMac = (String) msg.obj;
                    String connectingLog = "connecting : " + disConnectMac;
                    if (disConnectMac != null) {
                        BluetoothDevice remoteDevice = BlePenManager.getInstance().getBluetoothAdapter().getRemoteDevice(disConnectMac);
                        BleDevice bootDevice = new BleDevice(remoteDevice, 0, null, 0L);
                        BlePenManager.getInstance().connect(bootDevice, new BleGattCallback() {
                            @Override
                            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                // Only failures for the boot MAC while bootMode is set count; any
                                // pending rescan is replaced by one 3 s later so two scans never
                                // queue up.
                                if (bleDevice.getMac().equals(bootDeviceMac) && bootMode) {
                                    String onConnectFail = "onConnectFail: " + bleDevice.getMac();
                                    bootRetryCount++;
                                    if (bootRetryCount > maxRetry) {
                                        updateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                        updating = false;
                                        bootMode = false;
                                        gattCallback.onDisConnected(false, device);
                                    } else {
                                        handler.removeMessages(MSG_REBOOT_SCAN);
                                        handler.sendEmptyMessageDelayed(MSG_REBOOT_SCAN, 3000);
                                    }
                                }
                            }

                            @Override
                            public void onConnectSuccess(BleDevice bleDevice) {
                                String onConnectSuccess = "onConnectSuccess: " + bleDevice.getMac() + "   --->" + System.currentTimeMillis();
                                // Notifications are enabled 1 s later on the device field with the
                                // existing notifyCallback; its onNotifySuccess then sends commit
                                // settings, whose 0x88 reply starts the firmware pages.
                                if (streamCallback != null) {
                                    MyHandle.this.sendEmptyMessageDelayed(MSG_ENABLE_NOTIFY, 1000);
                                    bootMode = true;
                                }
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                                String onDisConnected = "onDisConnected: " + bleDevice.getMac();
                                // The bootMode check keeps a disconnect after the update has ended
                                // (bootMode cleared) from starting another rescan.
                                if (bleDevice.getMac().equals(bootDeviceMac) && bootMode) {
                                    bootRetryCount++;       //在boot下重连 如果重试超过一定次数就退出升级模式
                                    if (bootRetryCount > maxRetry) {
                                        updateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                                        updating = false;
                                        gattCallback.onDisConnected(false, device);
                                        bootMode = false;
                                    } else {
                                        handler.sendEmptyMessageDelayed(MSG_REBOOT_SCAN, 3000);
                                    }
                                }
                            }

                            @Override
                            public void onStartConnect() {

                            }
                        });
                    }
                    break;
                case MSG_QUEUE_COMMAND:
                    // A command equal to one already waiting is dropped, so repeated calls such as
                    // getPenInfo do not pile up. The first entry of an empty queue is sent at
                    // once; later ones are sent when handleBleData acknowledges the head. Before
                    // openPenStream the queue is null and the command is only logged.
                    String splitResult = (String) msg.obj;
                    if (commandQueue != null && !commandQueue.contains(splitResult)) {
                        commandQueue.add(splitResult);
                        if (commandQueue.size() == 1) {
                            //真正写队列的发送
                            Message message = Message.obtain();
                            message.what = MSG_SEND_COMMAND;
                            message.obj = splitResult;
                            sendMessageDelayed(message, 1);
                        }
                    } else {
                        BleLog.d("onWrite add with response but repeat so ignore :" + splitResult);
                    }
                    break;
                case MSG_SEND_COMMAND:
                    String commandData = (String) msg.obj;
                    // Characters 2-3 give the command byte; e.g. cmdGetPenInfo yields 0x18, and a
                    // reply of type 0x98 acknowledges it.
                    int parseInt = Integer.parseInt(commandData.substring(2, 4), 16);
                    boolean bootNotSupport = parseInt >= 16 && parseInt != 0x18;
                    boolean writeNotSupport = parseInt >= 16;
                    // While the pen reports boot mode, commands of byte 0x10 or more are discarded
                    // without being written, except 0x18 so pen info can still be read; the
                    // following queued command is dispatched 100 ms later.
                    if (inBootMode && bootNotSupport) {
                        BleLog.d("boot mode not support remove:" + commandData);
                        if (commandQueue != null & commandQueue.size() > 0) {
                            commandQueue.remove();
                        }
                        if (commandQueue != null & commandQueue.size() > 0) {
                            String nextCommand = commandQueue.removeFirst();
                            Message message = Message.obtain();
                            message.what = MSG_SEND_COMMAND;
                            message.obj = nextCommand;
                            handler.sendMessageDelayed(message, 100);
                        }
                    } else if (inBootMode && (bootRetryCount > maxRetry) && writeNotSupport) {
                        BleLog.d("boot write not support remove:" + commandData);
                        if (commandQueue != null & commandQueue.size() > 0) {
                            commandQueue.remove();
                        }
                        if (commandQueue != null & commandQueue.size() > 0) {
                            String nextCommand = commandQueue.removeFirst();
                            Message message = Message.obtain();
                            message.what = MSG_SEND_COMMAND;
                            message.obj = nextCommand;
                            handler.sendMessageDelayed(message, 100);
                        }
                    } else {
                        // The head stays queued after this write and is removed only by its reply;
                        // MSG_CHECK_PENDING covers a lost reply.
                        BlePenManager.getInstance().writeData(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                                "0000fff3-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes(commandData), writeCallback);

                        ackReceived = false;
                        Message message = Message.obtain();
                        message.what = MSG_CHECK_PENDING;
                        message.obj = commandData;
                        sendMessageDelayed(message, 2000);
                    }
                    break;
                case MSG_RETRY_0242:
                    // Each 2 s timeout without a 0xC2 reply counts once: counts 1 to 4 resend the
                    // frame, and each resend arms the next timeout; the fifth timeout ends the
                    // update with code 4, so a 0242 frame is written at most five times.
                    repeat0242Count++;
                    if (repeat0242Count < 5) {
                        String writeData3 = (String) msg.obj;
                        Message message = Message.obtain();
                        message.what = MSG_SEND_WRITE;
                        message.obj = writeData3;
                        sendMessageDelayed(message, 0);

                        BleLog.d("onWrite reexecute 0242 :" + writeData3);
                    } else {        //五次无效返回的话返还失败并退出
                        BleLog.d("onWrite reexecute 0242 五次无效返回失败:");
                        updateCallback.onUpdateFinished(4, "进入boot并重启重连失败");
                        updating = false;
                        gattCallback.onDisConnected(false, device);
                        bootMode = false;
                    }
                    break;
            }
        }
    }

    /**
     * The synchronized block makes the null check and the rebuild after clearSessionState happen
     * once even with several callers.
     */
    public static BlePenStreamManager getInstance() {
        synchronized (BlePenStreamManager.class) {
            if (instance == null) {
                instance = new BlePenStreamManager();
            }
        }
        return instance;
    }

    private BlePenStreamManager() {
        // Binding to the main looper keeps queue work on one thread whichever thread calls the
        // public methods.
        handler = new MyHandle(Looper.getMainLooper());
    }


    /**
     * 升级写数据结果
     */
    private void handleUpdateWriteResult(byte[] payloadData) {
        // Handles the 0x82 reply to a firmware page: byte 3 equal to 15 fails the update, 6
        // accepts the page, and other values are ignored. A frame shorter than 5 bytes fails the
        // update as well.
        if (payloadData.length < 5) {
            BleLog.d("ignore handlePenWriteResult payloadDataLength<5");
            bootMode = false;
            disconnect(device);
            updateCallback.onUpdateFinished(4, "OTA升级失败");
            updating = false;
            gattCallback.onDisConnected(false, device);
            return;
        } else {
            int updataDataLength = payloadData[3] & 0xff;
            if (updataDataLength == 15) {
                bootMode = false;
                disconnect(device);
                updateCallback.onUpdateFinished(4, "OTA升级失败");
                updating = false;
                gattCallback.onDisConnected(false, device);
            } else if (updataDataLength == 6) {
                // After the last page is accepted the index moves past the end and the pen is told
                // to restart; the 0x83 reply then decides success in handlePenReStart. Example
                // with 4 pages: an accept at index 3 restarts the pen, one at index 1 sends page
                // 2.
                if (updateFrameIndex == firmwarePages.size() - 1) {
                    BleLog.d("updata last package restart application");
                    updateFrameIndex++;
                    updateCallback.onUpdating(4, "4、笔端重启", 100);
                    restartApplication();
                } else if (updateFrameIndex < firmwarePages.size() - 1) {
                    updateFrameIndex++;
                    sendFirmwarePage(updateFrameIndex);
                }
            }
        }
    }

    /**
     * 断开笔链接
     */
    public void DisconnectPenBle() {
        // Queued like any other command, so it waits behind commands already pending and needs its
        // reply before the next one goes out.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdDisconnectPen;
        if (handler != null) {
            handler.sendMessageDelayed(message, 1);
        }
    }

    /**
     * 扫描和连接前注意查看初始化情况
     */
    public boolean init(Context context, byte[] data) {
        // Delegates to BlePenManager and returns its result; scanning and connecting rely on it
        // having been called.
        return BlePenManager.getInstance().init(context, data);
    }

    /**
     * 扫描设备
     *
     * @param callback
     */
    public void scan(BleScanCallback callback) {
        BlePenManager.getInstance().scan(callback);
    }

    public void cancelScan() {
        BlePenManager.getInstance().cancelScan();
    }

    /**
     * 根据扫描到的蓝牙设备进行连接
     *
     * @param bleDevice
     * @param gattCallback
     */
    public void connect(final BleDevice bleDevice, final BleGattCallback gattCallback, BlePenStreamCallback streamCallback) {
        // A null device keeps the previous one; openPenStream later sets the field again.
        if (bleDevice != null) {
            this.device = bleDevice;
        }

        List<BleDevice> allConnectedDevice = BlePenManager.getInstance().getAllConnectedDevice();

        if (allConnectedDevice != null) {
            int size = allConnectedDevice.size();
        }
        if (gattCallback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }

        // The connection starts 400 ms later on the handler, and gattCallback is stored only at
        // that point, so calls to gattCallback before then reach the previous callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenStreamManager.this.gattCallback = gattCallback;
                BlePenManager.getInstance().connect(bleDevice, gattCallback);
            }
        }, 400);

        // streamCallback receives every coordinate event, session report and warning, so it is
        // required here.
        if (streamCallback == null) {
            throw new IllegalArgumentException("BlePenStreamCallback can not be Null!");
        } else {
            this.streamCallback = streamCallback;
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(final BleDevice bleDevice) {
        // Posted with no delay, so it runs on the handler after messages already due, such as a
        // write just queued.
        if (bleDevice == null) {
            throw new IllegalArgumentException("bleDevice can not be Null!");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenManager.getInstance().disconnectDevice(bleDevice);
            }
        }, 0);
    }

    /**
     * 是否已连接
     *
     * @param device
     * @return
     */
    public boolean isConnected(BleDevice device) {
        return BlePenManager.getInstance().isConnected(device);
    }

    /**
     * 开启log日志
     */
    public void enableLog(boolean enable) {
        BlePenManager.getInstance().enableLog(enable);
    }

    public BlePenStreamCallback getBlePenStreamCallback() {
        return streamCallback;
    }

    /**
     * 获取升级回调并退出升级状态
     */
    public BleUpdateCallback getBleUpdateCallback() {
        // Reading the callback also ends the update state and cancels a pending 0242 retry.
        updating = false;
        bootMode = false;
        handler.removeMessages(MSG_RETRY_0242);
        return updateCallback;
    }

    public boolean getBootMode() {
        return bootMode;
    }

    /**
     * 设置离线模式
     */
    public void setStorageMode() {
        // The 0x92 reply turns penRealtimeMode off, zeroes the offline progress and resets packet
        // tracking through handleDeleteMemoryResult.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdSetStorageMode;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 设置实时模式
     */
    public void setRealtimeMode() {
        // Pen info is queued first; with the same 10 ms delay its command is sent and acknowledged
        // before the mode command.
        getPenInfo();
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdSetRealtimeMode;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 设置悬浮模式
     */
    public void setHoverMode() {
        // Goes through the write queue, so no reply is awaited and hoverMode is left unchanged.
        Message message = Message.obtain();
        message.what = MSG_ADD_WRITE;
        message.obj = "021000D4";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 关闭悬浮书写模式
     */
    public void closePenHover() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdCloseHover;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
        // hoverMode changes at once, not on the pen's 0x90 reply; while it is on,
        // handleCoordDataV2 skips loss tracking and frames are not counted toward offline
        // progress.
        hoverMode = false;
    }

    /**
     * 开启悬浮书写模式
     */
    public void openPenHover() {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdOpenHover;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
        // Set right after queueing, before the pen has answered.
        hoverMode = true;
    }

    /**
     * 重置密码
     */
    public void resetPassword(BlePenResetPasswordCallback blePenResetPasswordCallback) {
        if (blePenResetPasswordCallback == null) {
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        }
        // The pen answers with a 0x91 reply of operation 0x0A, and byte 4 decides which message
        // resetPasswordCallback gets.
        resetPasswordCallback = blePenResetPasswordCallback;
        byte[] randomBinary = SHA256Util.randomBinary();
        byte[] randomBinary2 = SHA256Util.randomBinaryToHex(randomBinary);
        String randomBinaryHexStr = HexUtil.formatHexString(randomBinary2);
        CRC32 crc32 = new CRC32();
        crc32.update(randomBinary2);
        long value = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        // Stores the CRC32 low byte first; e.g. 0x11223344 becomes 44 33 22 11.
        for (int o = 0; o < 4; o++) {
            crc32Bytes[o] = new Long(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crc32String = HexUtil.formatHexString(crc32Bytes, false);
        String log4C = "resetPassword: crcString   " + crc32String;
        byte[] encryptData = new byte[8];
        int index = 0;
        // encryptData is randomBinary2 followed by its 4 CRC32 bytes, so randomBinary2 may hold at
        // most 4 bytes; unused bytes stay 0.
        for (int i1 = 0; i1 < randomBinary2.length; i1++) {
            encryptData[index] = randomBinary2[i1];
            index++;
        }
        for (int i1 = 0; i1 < 4; i1++) {
            encryptData[index] = crc32Bytes[i1];
            index++;
        }
        // The key depends on penSyncNum, so the 0x94 reply must have arrived before this runs;
        // getPenInfo requests it when it is missing.
        String sha256StrJava = SHA256Util.getSHA256StrJava(penSyncNum);
        byte[] sha256Bytes = HexUtil.hexStringToBytes(sha256StrJava);
        int length = sha256Bytes.length;
        String log31 = "resetPassword: sha256Bytes lenth  " + length;
        String log32 = "resetPassword: randomBinary lenth  " + randomBinary.length;
        int keyIndex = 0;
        byte[] key = new byte[24];
        // Reads the digest from the front and randomBinary from the back, keeping digest byte i
        // when randomBinary[length-1-i] is 1. randomBinary needs at least as many entries as the
        // digest has bytes, and at most 16 ones so the 8 copied bytes still fit the 24-byte key.
        // Example: ones at positions 0, 1 and 5 from the back keep digest bytes 0, 1 and 5.
        for (int i = 0; i < length; i++) {
            if (randomBinary[length - i - 1] == 1) {
                key[keyIndex] = sha256Bytes[i];
                keyIndex++;
            }
        }

        // Appends the first 8 key bytes after the selected ones; with exactly 16 selected this
        // gives the K1 K2 K1 layout of two-key triple DES.
        for (int i = 0; i < 8; i++) {
            key[keyIndex] = key[i];
            keyIndex++;
        }

        String log3 = "resetPassword: encryptData  " + HexUtil.formatHexString(encryptData);
        String log = "resetPassword: sha256StrJava  " + sha256StrJava;
        String log1 = "resetPassword: key  " + HexUtil.formatHexString(key);
        byte[] bytesEnc = DESedeCoder.encrypt(encryptData, key);
        String log2 = "resetPassword: encrypt  " + bytesEnc.length;
        String string = HexUtil.formatHexString(bytesEnc);
        String log10 = "resetPassword: " + string;
        // The CRC8 covers the prefix, the random hex and the ciphertext; Long.toHexString gives
        // one digit for values below 0x10, so a leading 0 keeps the frame in whole bytes.
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        byte[] parseString = HexUtil.hexStringToBytes(cmdResetPasswordPrefix + randomBinaryHexStr + string);
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdResetPasswordPrefix + randomBinaryHexStr + string + crc8String;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    //重置密码的接口  第一次未设置密码时
    public void resetPassword1(BlePenResetPasswordCallback blePenResetPasswordCallback) {
        if (blePenResetPasswordCallback == null) {
            throw new IllegalArgumentException("blePenResetPasswordCallback can not be Null!");
        }
        resetPasswordCallback = blePenResetPasswordCallback;
        // Same frame as resetPassword, but with a fixed 4-byte value instead of random bytes and a
        // key chosen by fixed positions, for a pen that has no password yet.
        byte[] randomBinary2 = HexUtil.hexStringToBytes("55555555");        //固定值
        CRC32 crc32 = new CRC32();
        crc32.update(randomBinary2);
        long value = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        for (int o = 0; o < 4; o++) {
            crc32Bytes[o] = new Long(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crc32String = HexUtil.formatHexString(crc32Bytes, false);
        String log4C = "resetPassword: crcString   " + crc32String;
        byte[] encryptData = new byte[8];
        int index = 0;
        for (int i1 = 0; i1 < randomBinary2.length; i1++) {
            encryptData[index] = randomBinary2[i1];
            index++;
        }
        for (int i1 = 0; i1 < 4; i1++) {
            encryptData[index] = crc32Bytes[i1];
            index++;
        }

        String sha256StrJava = SHA256Util.getSHA256StrJava(penSyncNum);
        byte[] sha256Bytes = HexUtil.hexStringToBytes(sha256StrJava);
        int keyIndex = 0;
        byte[] key = new byte[24];
        // Takes the even-indexed digest bytes, then the even-indexed bytes of the digest's first
        // half; for a 32-byte digest that is 16 plus 8 bytes, and the second pass repeats the
        // first 8 selected bytes, as the copy in resetPassword does.
        for (int i = 0; i < sha256Bytes.length; i++) {
            if (i % 2 == 0) {
                key[keyIndex] = sha256Bytes[i];
                keyIndex++;
            }
        }
        for (int i = 0; i < sha256Bytes.length / 2; i++) {
            if (i % 2 == 0) {
                key[keyIndex] = sha256Bytes[i];
                keyIndex++;
            }
        }

        String log3 = "resetPassword: encryptData  " + HexUtil.formatHexString(encryptData);
        String log1 = "resetPassword: key  " + HexUtil.formatHexString(key);
        byte[] bytesEnc = DESedeCoder.encrypt(encryptData, key);
        String log2 = "resetPassword: encrypt  " + bytesEnc.length;
        String string = HexUtil.formatHexString(bytesEnc);
        String log10 = "resetPassword: " + string;
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        // The fixed value stands in the frame where resetPassword puts its random hex, and the
        // CRC8 covers it the same way.
        byte[] parseString = HexUtil.hexStringToBytes(cmdResetPasswordPrefix + "55555555" + string);
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdResetPasswordPrefix + "55555555" + string + crc8String;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 验证密码
     */
    public void verifyPassword(String decodeSeed, BlePenVerifyPasswordCallback blePenVerifyPasswordCallback) {
        // Starts a challenge: the pen answers with a 0x91 frame of operation 0x08 and result 0
        // carrying encrypted random bytes, which handlePasswordData decrypts with a key derived
        // from this seed and penSyncNum and returns through verifyPassword(byte[]).
        if (decodeSeed == null) {
            throw new IllegalArgumentException("decrypt can not be Null!");
        }
        if (blePenVerifyPasswordCallback == null) {
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        }

        verifyCallback = blePenVerifyPasswordCallback;
        passwordSeed = decodeSeed;
        String mDecryptLog = "verifyPassword: mDecrypt " + passwordSeed;
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdVerifyPassword;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Second step of the challenge: sends the decrypted bytes with the reply prefix and a CRC8.
     * The verdict arrives as operation 0x08 with result 1, byte 5 being 0 for success and 1 for
     * failure.
     */
    public void verifyPassword(byte[] randomBinary) {
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        String string = HexUtil.formatHexString(randomBinary, false);
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        byte[] parseString = HexUtil.hexStringToBytes(cmdVerifyPasswordPrefix + string);
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }

        message.obj = cmdVerifyPasswordPrefix + string + crc8String;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Delegates to SHA256Util.getTDESData and returns its result unchanged.
     */
    public String encrypt(String newPassword) {
        String tdesData = SHA256Util.getTDESData(newPassword);
        String tdfesLog = "encrypt: " + tdesData;
        return tdesData;
    }

    /**
     * 修改密码
     *
     * @param newPassword
     * @param blePenChangePasswordCallback
     */
    public void changePassword(String newPassword, BlePenChangePasswordCallback blePenChangePasswordCallback) {
        // newPassword is read as a hex string. The frame carries its encryption under the default
        // key, then the CRC32 of the plain bytes low byte first, then the CRC8; the outcome
        // returns as operation 0x09 of a 0x91 reply.
        if (newPassword == null) {
            throw new IllegalArgumentException("newPassword can not be Null!");
        }
        if (blePenChangePasswordCallback == null) {
            throw new IllegalArgumentException("blePenChangePasswordCallback can not be Null!");
        }
        changePasswordCallback = blePenChangePasswordCallback;
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        String defaultTDESKey = SHA256Util.getDefaultTDESKey();
        String tdfesLog = "changePassword: newPassword encrypt data:" + newPassword;
        String logMd5 = "changePassword: getDefaultTDESKey encrypt key:" + defaultTDESKey;
        byte[] newPasswordBytes = HexUtil.hexStringToBytes(newPassword);
        byte[] key = HexUtil.hexStringToBytes(defaultTDESKey);
        byte[] randomBinary = DESedeCoder.encrypt(newPasswordBytes, key);
        String string = HexUtil.formatHexString(randomBinary);
        String log2 = "changePassword: randomNum:" + string;
        CRC32 crc32 = new CRC32();
        crc32.update(newPasswordBytes);
        long value = crc32.getValue();
        byte[] crc32Bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            crc32Bytes[i] = new Long(value & 0xFF).byteValue();
            value = value >> 8;
        }
        String crc32String = HexUtil.formatHexString(crc32Bytes, false);
        String crc32log = "changePassword: crc32String   " + crc32String;
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        byte[] parseString = HexUtil.hexStringToBytes(cmdChangePasswordPrefix + string + crc32String);
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }
        message.obj = cmdChangePasswordPrefix + string + crc32String + crc8String;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 设置笔的名字  注:修改需要重启笔生效
     * @param slotID 当前支持存储空间共3个
     */
    public void setPenName(int slotID, final BleChangeNameCallback bleChangeNameCallback) {
        // Slots 2 and 3 pick their own frames; any other value, 0 and negatives included, picks
        // slot 1.
        if (bleChangeNameCallback == null) {
            throw new IllegalArgumentException("blePenVerifyPasswordCallback can not be Null!");
        }
        // The pen answers with 0x8F, which makes handleBootEnter request pen state; the 0x99 reply
        // to that request is what calls changeNameCallback.
        changeNameCallback = bleChangeNameCallback;
        String commandString;
        if (slotID == 2) {
            commandString = cmdSetPenNameSlot2;
        } else if (slotID == 3) {
            commandString = cmdSetPenNameSlot3;
        } else {
            commandString = cmdSetPenNameSlot1;
        }
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = commandString;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 获取笔信息
     */
    public void getPenInfo() {
        // With no sync number and no update running, its request is queued first so that
        // handlePenInfo can pass penSyncNum to onNewSession; both commands use the same delay and
        // keep this order.
        if (TextUtils.isEmpty(penSyncNum)) {
            if (!bootMode) {
                getPenSyncNum();
            }
        }

        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdGetPenInfo;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 获取硬件编号会话编号
     */
    public void getPenSyncNum() {
        // The 0x94 reply is handled by handlePenSyncNum, which fills penSyncNum.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdGetPenSyncNum;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 获取笔的时间
     */
    public void getPenRTC() {
        // The 0x95 reply goes to handleGetRtc, which reports the time with type 1.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdGetRtc;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 设置笔关机时间
     */
    public void setPowerOffTimeout(final int offTimeout, BlePenOffTimeoutCallback offTimeoutCallback) {
        // Encodes the timeout as 2 bytes low first and keeps only its low 16 bits; e.g. 300
        // (0x012C) becomes 2C01. The 0x9A reply hands byte 3 to offTimeoutCallback.
        BlePenStreamManager.this.offTimeoutCallback = offTimeoutCallback;
        int timeout = offTimeout;
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        byte[] timeoutBytes = new byte[2];
        for (int o = 0; o < 2; o++) {
            timeoutBytes[o] = new Integer(timeout & 0xFF).byteValue();
            timeout = timeout >> 8;
        }
        String timeoutString = HexUtil.formatHexString(timeoutBytes, false);
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        byte[] parseString = HexUtil.hexStringToBytes(cmdSetOffTimeoutPrefix + timeoutString);
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }
        message.obj = cmdSetOffTimeoutPrefix + timeoutString + crc8String;
        if (handler != null) {
            handler.sendMessageDelayed(message, 30);
        }
    }

    /**
     * 获取笔关机时间
     */
    public void getPowerOffTimeout() {
        // The 0x9B reply goes to handleGetOffTimeout, which reports the timeout with type 2.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdGetPowerOffTimeout;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 设置笔时间
     *
     * @param penEpochTime 当前时间
     */
    public void setPenRTC(long penEpochTime) {
        // Converts epoch milliseconds into whole seconds after PEN_EPOCH_TIME plus one, sent as 4
        // bytes low first; e.g. 90 500 ms after the pen epoch gives 90 + 1 = 91, sent as 5B000000.
        // If parsing the epoch fails, the stack trace is printed and nothing is sent.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        try {
            long time = timeFormat.parse(PEN_EPOCH_TIME).getTime();
            penEpochTime = (penEpochTime - time) / 1000 + 1;
            byte[] penEpochTimeBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                penEpochTimeBytes[i] = new Long(penEpochTime & 0xFF).byteValue();
                penEpochTime = penEpochTime >> 8;
            }
            String penTimeStr = HexUtil.formatHexString(penEpochTimeBytes, false);
            CrcCalculator calculator = new CrcCalculator(Crc8.g);
            byte[] parseString = HexUtil.hexStringToBytes(cmdSetRtcPrefix + penTimeStr);
            long crc8 = calculator.Calc(parseString, 0, parseString.length);
            String crc8String = Long.toHexString(crc8);
            if (crc8String.length() == 1) {
                crc8String = "0" + crc8String;
            }
            message.obj = cmdSetRtcPrefix + penTimeStr + crc8String;
            if (handler != null) {
                handler.sendMessageDelayed(message, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除笔内离线数据
     */
    public void clearMemoryCache() {
        // The 0x97 reply resets offline progress in handleOfflineReset.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdClearMemory;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 重启笔
     */
    public void restartApplication() {
        // Also sent once the last firmware page is accepted; the 0x83 reply goes to
        // handlePenReStart, which ends the update and disconnects.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdRestartPen;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 检测固件最新版本
     *
     * @param infoCallback
     */
    public void checkVersion(boolean testVersion, BleCheckVersionCallback infoCallback) {
        // Needs both versions from a pen info reply and returns silently otherwise; the pen type
        // is the first 6 characters of the device name, or a built-in default when the name is
        // null.
        if (softVersion == null || hardVersion == null) {
            return;
        }
        String penType = "TD-603";
        String name = device.getName();
        if (name != null) {
            CharSequence subSequence = name.subSequence(0, 6);
            penType = subSequence.toString();
            String log = "checkVersion: " + penType;
        }

        // Drops the boot- prefix that handlePenInfo adds in boot mode so the query carries the
        // plain version.
        if (softVersion.startsWith("boot-")) {
            softVersion = softVersion.replace("boot-", "");
        }
        // The query carries pen type, channel, software and hardware versions; testVersion
        // switches to the test endpoint, and nothing is requested when infoCallback is null.
        String penTypeUrl = "http://update.pen-vendor.example:82/Main/Down?pentype=" + penType + "&prrv=Official&version=" + softVersion + "&hversion=" + hardVersion;
        if (testVersion) {
            penTypeUrl = "http://update.pen-vendor.example:82/Main/TestDown?pentype=" + penType + "&prrv=OfficialTest&version=" + softVersion + "&hversion=" + hardVersion;
        }
        if (infoCallback != null) {
            Updater.check(penTypeUrl, infoCallback);
        }
    }

    /**
     * 开始下载解压固件状态机
     *
     * @param url           下载地址
     * @param updateCallback 升级返回
     */
    public void updata(String url, final BleUpdateCallback updateCallback) {
        // Rejects an empty URL, a null callback or a call while an update runs; updating is set
        // before the download starts, so calls during the download return too.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (updateCallback == null) {
            return;
        }

        if (updating) {
            return;
        }
        updating = true;
        BleLog.d("updating.. isUpdate:" + updating);
        BlePenStreamManager.this.updateCallback = updateCallback;
        Updater.downloadAndUnzip(url, new BleDownLoadCallback() {
            @Override
            public void onDownLoadFirmware(ArrayList<SparseArray<String>> sourceData) {
                // With pages in hand, commit settings is sent; its 0x88 reply, with pendingSync
                // false, either requests boot info (pen in app mode) or starts the pages (pen
                // already in boot). An empty or null result ends the update with code 1.
                if (sourceData != null && sourceData.size() > 0) {
                    updateCallback.onUpdateStart();
                    updateCallback.onUpdating(1, "1、下载解压缩", 0);
                    BleLog.d("开始升级 下载解压缩");
                    firmwarePages = sourceData;
                    sendCommitSettings();
                    updateCallback.onUpdating(2, "2、进入boot并重启", 0);
                    BleLog.d("进入boot并重启");
                } else {
                    updateCallback.onUpdateFinished(1, "1、下载解压缩失败");
                    BleLog.d("下载解压缩失败");
                    updating = false;
                    bootMode = false;
                }
            }
        });
    }

    /**
     * 请求笔状态
     */
    private void requestPenState() {
        // The 0x99 reply to this command is the one that calls changeNameCallback.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdGetPenState;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 回复数据入口
     *
     * @param penData 正常的数据切割
     */
    synchronized private void handleBleData(byte penData[]) {
        // A frame is type at byte 1, payload length at byte 2, payload from byte 3 and CRC8 last;
        // the CRC covers every byte before it, and a mismatch drops the frame before any state
        // changes.
        if (penData == null || penData.length < 2) {
            BleLog.d( "ignore handleBLEData penData.length < 2");
            return;
        }
        //除末尾CRC以外计算校验
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        long crc8 = calculator.Calc(penData, 0, penData.length - 1);
        int srcCrc = penData[penData.length - 1] & 0xff;
        if (srcCrc != crc8) {       //校验数据
            BleLog.d("ignore handleBLEData: crc-->" + crc8 + "         srcCrc-->" + srcCrc);
            return;
        }
        int commandType = penData[1] & 0xFF;

        //回应命令与指令队列头部命令比对，收到ack后发送下一条
        int commandResponse = commandType - 0x80;
        // A reply whose type minus 0x80 equals the head's command byte acknowledges it: the head
        // leaves the queue, its pending check is cancelled and the next command goes out 1 ms
        // later. Any other frame, stroke data included, leaves the head waiting.
        if (commandQueue != null && commandQueue.size() > 0) {
            lastCommand = commandQueue.getFirst();
            int parseInt = Integer.parseInt(lastCommand.substring(2, 4), 16);
            if (commandResponse == parseInt) {
                ackReceived = true;
                handler.removeMessages(MSG_CHECK_PENDING);
                commandQueue.remove();
                if (commandQueue != null && commandQueue.size() > 0) {
                    String splitResult = commandQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_SEND_COMMAND;
                    message.obj = splitResult;
                    handler.sendMessageDelayed(message, 1);
                }
            } else {
                ackReceived = false;
            }
        }

        switch (commandType) {
            case 0x80:
                handlePenIAP(penData);
                break;
            case 0x82:
                handleUpdateWriteResult(penData);
                break;
            case 0x83:
                handlePenReStart(penData);
                break;
            case 0x88:
                handleAppLocation(penData);
                break;
            case 0x8F:
                handleBootEnter(penData);
                break;
            case 0x90:
                handleEmptyResult(penData);
                break;
            case 0x91:
                handlePasswordData(penData);
                break;
            case 0x92:
                // Storage and realtime mode share command byte 0x12, so lastCommand tells which of
                // them this reply answers.
                if (lastCommand != null) {
                    if (lastCommand.equalsIgnoreCase(cmdSetStorageMode)) {
                        penRealtimeMode = false;
                        offlineDataCurrentSize = 0;     //重置离线数据信息
                        offlineDataAllSize = 0;
                    } else if (lastCommand.equalsIgnoreCase(cmdSetRealtimeMode)) {
                        penRealtimeMode = true;
                    }
                }
                handleDeleteMemoryResult(penData);
                break;
            case 0x94:
                handlePenSyncNum(penData);
                break;
            case 0x95:
                handleGetRtc(penData);
                break;
            case 0x96:
                handleSetRtcResult(penData);
                break;
            case 0x97:
                handleOfflineReset(penData);
                break;
            case 0x98:
                handlePenInfo(penData);
                break;
            case 0x99:
                // Reply to the pen-state request that follows the 0x8F answer to setPenName.
                changeNameCallback.onChangeNameCallback(1, "修改名字成功请重启笔");
                break;
            case 0x9A:
                handleSetOffTimeoutResult(penData);
                break;
            case 0x9B:      //自动关机时间
                handleGetOffTimeout(penData);
                break;
            case 0x9C:
                //主动上报类型判断
                handleActiveReport(penData);
                break;
            // 0x9F and 0xDF both carry stroke packets; 0xDF also asks for a loss acknowledgement.
            case 0x9F:
            case 0xDF:      //笔数据
                handleCoordDataV2(penData);
                break;
            case 0xC2:
                handlePenExpert(penData);
                break;
            default:
                break;
        }
    }

    //处理IAP回复，断开后重新扫描boot设备
    private void handlePenIAP(byte[] payloadData) {
        // Reply to requestBootInfo during an update: the pen is dropped after 1 s, the key and MAC
        // saved by openPenStream are loaded, and a rescan starts 3 s later to find the pen once it
        // has restarted.
        if (payloadData.length < 4) {
            BleLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disconnect(device);
                }
            }, 1000);

            bootDeviceKey = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).getSP("bleDeviceKey");
            bootDeviceMac = SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).getSP("bleDeviceMac");
            handler.removeMessages(MSG_REBOOT_SCAN);
            handler.sendEmptyMessageDelayed(MSG_REBOOT_SCAN, 3000);
        }
    }

    /**
     * 0x8F reply, which includes the answer to setPenName; it requests pen state, whose 0x99 reply
     * reports the name change.
     */
    private void handleBootEnter(byte[] payloadData) {
        if (payloadData.length < 4) {
            BleLog.d("ignore handlePenIAP payloadDataLength<4");
            return;
        } else {
            requestPenState();
        }
    }

    /**
     * 笔状态数据改变通知重启状态
     *
     * @param payloadData
     */
    private void handlePenReStart(byte[] payloadData) {
        // 0x83 reply to the restart: the pen is dropped in every case, and byte 3 equal to 6 means
        // the update succeeded, any other value that it failed.
        if (payloadData.length < 5) {
            BleLog.d("ignore handlePenReStart payloadDataLength<5");
            return;
        } else {
            int payDataLength = payloadData[3] & 0xff;
            bootMode = false;
            disconnect(device);
            if (payDataLength == 6) {
                //4、笔端重启: OTA升级成功
                BleLog.d( "OTA升级成功");
                updateCallback.onUpdateFinished(0, "OTA升级成功");
                updating = false;
                bootMode = false;
                gattCallback.onDisConnected(false, device);
                // The update log is uploaded only when both the version and the sync number are
                // known.
                if (!TextUtils.isEmpty(softVersion) && !TextUtils.isEmpty(penSyncNum)) {
                    Updater.uploadUpdateLog(softVersion, penSyncNum);
                }
            } else {
                //4、笔端重启: OTA升级失败
                BleLog.d("OTA升级失败");
                updateCallback.onUpdateFinished(4, "OTA升级失败");
                updating = false;
                bootMode = false;
                gattCallback.onDisConnected(false, device);
            }
        }
    }

    /**
     * 请求boot信息
     */
    private void requestBootInfo() {
        // Its 0x80 reply goes to handlePenIAP, which disconnects and rescans for the pen in boot
        // mode.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdQueryBootInfo;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 开启线程读取文件内容进行数据回复
     */
    private void replayPenDataFromAsset() {
        // Feeds the lines of the pen.txt asset through handleBleData on a pool thread, 8 ms apart.
        // A line containing the notify log marker keeps only the text after it, and spaces are
        // removed before hex parsing.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream open = BlePenManager.getInstance().getContext().getAssets().open("pen.txt");
                    InputStreamReader inputStreamReader = new InputStreamReader(open);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String str;
                    while ((str = bufferedReader.readLine()) != null) {                             //逐行读取，直到为null
                        String s = "onNotifySuccess:readfromFile str " + str.replace(" ", "");
                        if (str.contains("onCharacteristicChanged notify: ")) {
                            String result[] = str.split("onCharacteristicChanged notify: ");
                            str = result[1];
                        }
                        byte[] penData = HexUtil.hexStringToBytes(str.replace(" ", ""));
                        String s1 = "onNotifySuccess:readfromFile hexString " + HexUtil.formatHexString(penData, true);
                        Thread.sleep(8);
                        handleBleData(penData);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送提交设置的指令
     */
    private void sendCommitSettings() {
        // Its 0x88 reply goes to handleAppLocation, both right after notifications start
        // (pendingSync true) and when an update begins.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdCommitSettings;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 发送丢包验证
     */
    private void sendLostPackageAck() {
        Message message = Message.obtain();
        message.what = MSG_ADD_WRITE;
        StringBuilder ackStr = new StringBuilder();
        // The next expected package number, kept to 5 bits; e.g. lastPackageNum 31 gives 0.
        String lastRet = Integer.toHexString((lastPackageNum + 1) & 0x1F);
        if (lastRet.length() == 1) {
            lastRet = "0" + lastRet;
        }
        CrcCalculator calculator = new CrcCalculator(Crc8.g);
        if (lostPackageNums != null) {
            // The count byte equals the number of one-byte entries after it: the next expected
            // number plus each lost number. Example: lost 6 and 7 with lastPackageNum 8 gives 021F
            // 03 09 06 07 followed by the CRC8.
            String lostPackageRet = Integer.toHexString((byte) (lostPackageNums.size() + 1) & 0x1F);
            if (lostPackageRet.length() == 1) {
                lostPackageRet = "0" + lostPackageRet;
            }
            ackStr.append(cmdLostAckPrefix).append(lostPackageRet).append(lastRet);
            for (Integer lostNum : lostPackageNums) {
                String lostItem = Integer.toHexString(lostNum & 0x1F);
                if (lostItem.length() == 1) {
                    lostItem = "0" + lostItem;
                }
                ackStr.append(lostItem);
            }
        } else {
            // Without a loss list only the next expected number follows, so the count is 01.
            String lostPackageRet = Integer.toHexString(1);
            if (lostPackageRet.length() == 1) {
                lostPackageRet = "0" + lostPackageRet;
            }
            ackStr.append(cmdLostAckPrefix).append(lostPackageRet).append(lastRet);
        }

        byte[] parseString = HexUtil.hexStringToBytes(ackStr.toString());
        long crc8 = calculator.Calc(parseString, 0, parseString.length);
        String crc8String = Long.toHexString(crc8);
        if (crc8String.length() == 1) {
            crc8String = "0" + crc8String;
        }
        ackStr.append(crc8String);
        message.obj = ackStr.toString();
        // Sent through the write queue, so whatever the pen answers is not matched against the
        // command queue.
        if (handler != null) {
            handler.sendMessageDelayed(message, 1);
        }
    }

    /**
     * 发送0242结束指令
     */
    private void sendSyncEnd() {
        // Queued as a command (byte 0x42), so it is acknowledged by a 0xC2 reply through the
        // command queue rather than retried by MSG_RETRY_0242.
        Message message = Message.obtain();
        message.what = MSG_QUEUE_COMMAND;
        message.obj = cmdSyncEnd0242;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * 开启笔数据传输
     */
    public void openPenStream(final BleDevice bleDeviceKey) {
        // bleDeviceKey must be non-null; its key and MAC are saved to shared preferences so
        // handlePenIAP can reconnect to the same pen in boot mode.
        device = bleDeviceKey;
        String bleDeviceKeyStr = bleDeviceKey.getKey();

        String s = "openPenStream: bleDeviceKey: " + bleDeviceKeyStr;
        String bleDeviceMac = bleDeviceKey.getMac();
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).putSP("bleDeviceKey", bleDeviceKeyStr);
        SharedPreferencesUtil.getInstance(BlePenManager.getInstance().getContext()).putSP("bleDeviceMac", bleDeviceMac);
        // Resets packet ordering, the update page position and the reconnect count for the new
        // session.
        strokeActive = false;
        lastPackageNum = -1;
        pendingPackets = new ConcurrentLinkedQueue<byte[]>();
        lostPackageNums = new ConcurrentLinkedQueue<Integer>();
        expertQueue = new ConcurrentLinkedQueue<Integer>();
        updateFrameIndex = 0;
        bootRetryCount = 0;

        // New queues drop any commands or frames left from an earlier connection, and clearing
        // penSyncNum makes the next getPenInfo request it again.
        writeQueue = null;
        commandQueue = null;
        penSyncNum = null;

        writeQueue = new LinkedList<>();
        commandQueue = new LinkedList<>();
        // Both queues write through this callback, so it must tell raw frames apart from commands.
        writeCallback = new BleWriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.d("onWrite Failure because " + exception.getDescription());
                // With connect state 0 both queues are cleared, so nothing more is sent to the
                // device.
                if (BlePenManager.getInstance().getConnectState(device) == 0) {
                    writeQueue.clear();
                    commandQueue.clear();
                    BleLog.d("onWrite Failure because no device clear cmdlist " + exception.getDescription());
                }
                // Otherwise the head leaves the queue and is written once more after 500 ms; a
                // 0242 frame is left to its retry timer instead.
                if (writeQueue != null && writeQueue.size() > 0) {
                    String writeData = writeQueue.remove();
                    if (writeData.startsWith("0242")) {     //0242由超时重发处理
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_SEND_WRITE;
                    message.obj = writeData;
                    handler.sendMessageDelayed(message, 500);
                    BleLog.d("onWrite Failure because " + exception.getDescription() + " and delaed 500ms reWrite once " + writeData);
                }
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleLog.d("onWriteSuccess: " + HexUtil.formatHexString(justWrite, true));
                // The head is removed only when the written bytes match it, ignoring case, because
                // commands from commandQueue report through this same callback and must not pop a
                // raw frame. Whatever is then at the head is sent 1 ms later.
                if (writeQueue != null && writeQueue.size() > 0) {
                    String peek = writeQueue.getFirst();
                    String str = HexUtil.formatHexString(justWrite);
                    if (str.equalsIgnoreCase(peek)) {
                        writeQueue.remove();
                    }
                }
                if (writeQueue != null & writeQueue.size() > 0) {
                    String peek = writeQueue.getFirst();
                    Message message = Message.obtain();
                    message.what = MSG_SEND_WRITE;
                    message.obj = peek;
                    handler.sendMessageDelayed(message, 1);
                }
            }
        };

        notifyCallback = new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(final byte[] data) {
                final String valueStr = HexUtil.formatHexString(data, true);
                // Every notification goes straight to handleBleData, which is synchronized with
                // the coordinate parsers.
                handleBleData(data);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                // During an update a notify failure counts as a reconnect failure and ends the
                // update on the third one; outside an update the pen is dropped and the app gets
                // onConnectFail.
                BleLog.d(bootDeviceKey + " onNotifyFailure " + exception.toString());
                if (bootMode) {
                    bootRetryCount++;
                    disconnect(device);
                    if (bootRetryCount > maxRetry) {
                        updateCallback.onUpdateFinished(2, "进入boot并重启重连失败");
                        gattCallback.onDisConnected(false, device);
                        updating = false;
                        bootMode = false;
                    }
                } else {
                    disconnect(device);
                    gattCallback.onConnectFail(device, exception);     //回调连接失败 退出流程
                }
            }

            @Override
            public void onNotifySuccess() {
                BleLog.d("bleNotifyCallback onNotifySuccess reBootConnect：" + bootMode);
                // pendingSync makes the 0x88 reply to the commit-settings command below go to the
                // app as a warning; getPenInfo produces the 0x98 report with versions and battery.
                pendingSync = true;
                offlineDataCurrentSize = 0;     //重置离线数据信息
                offlineDataInRange = false; //重置离线数据范围

                // Lets the next pen info reply compare the firmware version once for this
                // connection.
                needVersionCheck = true;        //检查需要升级
                sendCommitSettings();
                getPenInfo();
                gattCallback.onConnectSuccess(device);
            }
        };

        // Notifications are enabled 1 s after the callbacks exist, through MSG_ENABLE_NOTIFY.
        handler.sendEmptyMessageDelayed(MSG_ENABLE_NOTIFY, 1000);
    }

    /**
     * Decodes the fixed-size frame layout: each frame starts with an opcode in its low 3 bits, and
     * the package number (bits 3-7 of byte 3) only guards against duplicates; gaps are logged, not
     * recovered.
     */
    private void handleCoordDataV1(byte[] penData) {
        synchronized (this) {
            if (timeFormat == null) {
                timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
            }
            // Byte 2 is read signed here, so the length check covers payloads up to 127 bytes.
            int payloadLength = penData[2];
            if (penData.length < payloadLength + 3 + 1) {
                BleLog.d("ignore handleCoordDataV1 payloadDataLength<payloadLength+4");
                return;
            }
            //数据帧包编号
            int mPackageNum2 = (penData[3] & 0xFF) >> 3;
            if ((this.lastPackageNum + 1) % 32 != mPackageNum2) {
                BleLog.d("ignore handleCoordDataV1 lastPackageNum -->" + this.lastPackageNum + "   currentPackageNum-->" + mPackageNum2);
            }
            if (this.lastPackageNum == mPackageNum2) {   //防止重复进入
                BleLog.d("ignore handleCoordDataV1 mPackageNum == packageNum  重复询问" + mPackageNum2);
                return;
            }
            this.lastPackageNum = mPackageNum2;
            String pgNum = "handleCoordDataV1:mPackageNum " + this.lastPackageNum;
            //i为当前数据帧起始位置，pos为帧内数据读取位置
            int i = 3;
            // i is the start of the current frame. Opcodes 1, 2, 3, 5 and 6 advance by their own
            // sizes (6, 3, 8, 4 and 4 bytes) and skip the common step, while 4 and 7 fall through
            // to the 8-byte step at the end.
            while (i < payloadLength) {
                int pos = i + 1;
                // While an offline transfer is known and hover is off, each frame counts as 8
                // bytes of it; passing the total resets both sizes so progress starts over.
                if (offlineDataAllSize > 0 && !hoverMode) {
                    this.offlineDataCurrentSize += 8;
                    BleLog.d("handleCoordDataV1: offLineDateCurrentSize" + this.offlineDataCurrentSize + "         offLineDataAllSize" + this.offlineDataAllSize);
                    this.offlineDataInRange = this.offlineDataCurrentSize <= this.offlineDataAllSize;
                    if (!offlineDataInRange) {      //超过离线数据最大值时重置
                        this.offlineDataAllSize = 0;
                        this.offlineDataCurrentSize = 0;
                    }
                }
                //坐标操作码
                switch (penData[i] & 7) {
                    case 0x01: {
                        BleLog.d("handleCoordDataV1: penDown");
                        // Pen down: byte 1 is the stroke number and bytes 2-5 the seconds since
                        // PEN_EPOCH_TIME, low first; e.g. 10 00 00 00 gives 16 s, i.e. 16 000 ms
                        // added to the epoch.
                        this.strokeNum = penData[pos] & 0xff;
                        long strokeTemp = penData[pos + 1] & 0xff;
                        long strokeTemp1 = (penData[pos + 2] & 0xff) << 8;
                        long strokeTemp2 = (penData[pos + 3] & 0xff) << 16;
                        this.strokeTime = (((penData[pos + 4] & 0xff) << 24) + strokeTemp2 + strokeTemp1 + strokeTemp) * 1000;
                        try {
                            long baseTime = timeFormat.parse(PEN_EPOCH_TIME).getTime();
                            BleLog.d("handleCoordDataV1: baseTime--->" + baseTime + "   解析timeLong" + this.strokeTime);
                            this.strokeTime = baseTime + this.strokeTime;
                            String formatTime = timeFormat.format(new Date(this.strokeTime));
                            BleLog.d("handleCoordDataV1: strokeNum--->" + this.strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        this.strokeActive = true;
                        CoordinateInfo coord1 = new CoordinateInfo(-26, this.pageAddress, 0, 0, 0,
                                this.strokeNum, this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord1);
                        i += 6;
                        continue;
                    }
                    case 0x02: {
                        BleLog.d("handleCoordDataV1: 系列编码 02:--->");
                        CoordinateInfo coord2 = new CoordinateInfo(-24, this.pageAddress, 0, 0, 0, this.strokeNum,
                                this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord2);
                        i += 3;
                        continue;
                    }
                    case 0x03: {//地址
                        BleLog.d("handleCoordDataV1:应用页地址 ");
                        byte addr0 = penData[pos];
                        byte addr1 = penData[pos + 1];
                        byte addr2 = penData[pos + 2];
                        byte addr3 = penData[pos + 3];
                        byte addr4 = penData[pos + 4];
                        byte addr5 = penData[pos + 5];
                        byte addr6 = penData[pos + 6];
                        this.pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((addr6 & 0x0f) << 8) + (addr5 & 0xff)),
                                String.valueOf(((addr4 & 0x0f) << 8) + (addr3 & 0xff)),
                                String.valueOf(((addr1 & 0xf0) >> 4) + ((addr2 & 0xff) << 4)),
                                String.valueOf((addr0 & 0xff) + ((addr1 & 0x0f) << 8)));
                        BleLog.d("handleCoordDataV1   pageAddres==" + this.pageAddress);
                        i += 8;
                        continue;
                    }
                    case 0x04: {//页内绝对坐标
                        // Counts absolute frames; with totalPackets it only feeds the logged
                        // ratio.
                        this.pageOffsetCount++;
                        float percent = (float) pageOffsetCount / (pageOffsetCount + totalPackets);
                        String countStatistic = pageOffsetCount + "/ " + (pageOffsetCount + totalPackets) + "  " + percent;
                        BleLog.d("handleCoordDataV1: 页内地址");
                        // Frame numbers are 6 bits; continuity means one more than the last, with
                        // 0 following 63.
                        int abFrameNum = penData[pos] & 0x3F;
                        if (abFrameNum == 0) {
                            this.frameOk = this.lastFrameNum == 63;
                        } else {
                            this.frameOk = abFrameNum == this.lastFrameNum + 1;
                        }
                        if (!frameOk) {
                            BleLog.d("handleCoordDataV1: 丢帧 lastFrame: " + this.lastFrameNum + "    frameNum" + abFrameNum);
                        }
                        this.lastFrameNum = abFrameNum;

                        //笔压
                        int force0_1 = (penData[pos] & 0xc0) >> 6;
                        int force2_9 = force0_1 + ((penData[pos + 1] & 0xff) << 2);
                        //时间偏移量
                        long timeSpace = penData[pos + 2] & 0xff;
                        //x坐标
                        byte byteX0 = penData[pos + 3];
                        byte byteX1 = penData[pos + 4];
                        //y坐标
                        byte byteY0 = penData[pos + 5];
                        byte byteY1 = penData[pos + 6];
                        ByteBuffer buffer0 = ByteBuffer.allocate(8);
                        // Putting the second byte first makes getShort read the pair low byte
                        // first; e.g. X bytes 10 02 give 0x0210 = 528.
                        buffer0.put(byteX1).put(byteX0).put(byteY1).put(byteY0);
                        int xNum = buffer0.getShort(0) & 0xffff;
                        int yNum = 0xffff & buffer0.getShort(2);
                        this.strokeTime += timeSpace * 4;
                        String formatTime = timeFormat.format(new Date(this.strokeTime));
                        BleLog.d("handleCoordDataV1   x=" + xNum + "   y=" + yNum + "   frameNum: ==" + abFrameNum + "    strokeNum===" + this.strokeNum + "   forceNum===" + force2_9 + " formatTime" + formatTime);
                        int eventAB;
                        if (!strokeActive) {
                            strokeActive = true;
                            eventAB = -26;
                        } else {
                            eventAB = -114;
                        }
                        CoordinateInfo coord0405 = new CoordinateInfo(eventAB, this.pageAddress, xNum, yNum, 0, force2_9,
                                this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord0405);
                        break;
                    }
                    case 0x05: {//离线解码
                        // Decode failure: frame continuity is checked as for absolute points, byte
                        // 2 gives the failure code, and byte 3 advances the stroke time in 4 ms
                        // steps after a -24 event is sent.
                        int frameNum = penData[pos] & 0x3F;
                        if (frameNum == 0) {
                            this.frameOk = this.lastFrameNum == 63;
                        } else {
                            this.frameOk = frameNum == this.lastFrameNum + 1;
                        }
                        if (!frameOk) {
                            BleLog.d("handleCoordDataV1: 丢帧 lastFrame: " + this.lastFrameNum + "    frameNum" + frameNum);
                        }
                        this.lastFrameNum = frameNum;
                        this.totalPackets += 1;
                        String errorStr = "";
                        byte errorByte = penData[pos + 1];
                        switch (errorByte) {
                            case 0x01:
                                errorStr = "解码失败(0)";
                                break;
                            case 0x02:
                                errorStr = "解码错误(非0)";
                                break;
                            case 0x05:
                                errorStr = "非点阵纸";
                                break;
                        }
                        CoordinateInfo coord5 = new CoordinateInfo(-24, this.pageAddress, 0, 0, 0, this.strokeNum,
                                this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord5);
                        //时间偏移量
                        long mTimeSpace1 = penData[pos + 2] & 0xff;
                        this.strokeTime += mTimeSpace1 * 4;
                        String mFormatTime1 = timeFormat.format(new Date(this.strokeTime));
                        BleLog.d("handleCoordDataV1   errorMsg=" + errorStr + "   frameNum: ==" + frameNum + "    strokeNum===" + this.strokeNum + " formatTime" + mFormatTime1);
                        i += 4;
                        continue;
                    }
                    case 0x06://页内偏移地址
                        BleLog.d("handleCoordDataV1: 06 页内相对偏移地址:--->");
                        i += 4;
                        continue;
                    case 0x07: {//笔落
                        // Pen up reports -25 with zero coordinates, ends the stroke, and takes the
                        // page address carried in the same frame for the next stroke.
                        BleLog.d("handleCoordDataV1: penUp:--->");
                        CoordinateInfo coord7 = new CoordinateInfo(-25, this.pageAddress, 0, 0, 0, this.strokeNum,
                                this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord7);
                        this.strokeActive = false;
                        //EOC 带有页地址数据
                        BleLog.d("handleCoordDataV1:penUp 应用页地址 ");
                        byte addrEOC0 = penData[pos];
                        byte addrEOC1 = penData[pos + 1];
                        byte addrEOC2 = penData[pos + 2];
                        byte addrEOC3 = penData[pos + 3];
                        byte addrEOC4 = penData[pos + 4];
                        byte addrEOC5 = penData[pos + 5];
                        byte addrEOC6 = penData[pos + 6];
                        this.pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((addrEOC6 & 0x0f) << 8) + (addrEOC5 & 0xff)),
                                String.valueOf(((addrEOC4 & 0x0f) << 8) + (addrEOC3 & 0xff)),
                                String.valueOf(((addrEOC1 & 0xf0) >> 4) + ((addrEOC2 & 0xff) << 4)),
                                String.valueOf((addrEOC0 & 0xff) + ((addrEOC1 & 0x0f) << 8)));
                        BleLog.d("handleCoordDataV1   pageAddres==" + this.pageAddress);
                        break;
                    }
                    default:
                        continue;
                }
                i += 8;
            }
        }
    }

    /**
     * @param penData 每包的数据包数据内容
     */
    synchronized private void handleCoordDataV2(byte[] penData) {
        // Orders stroke packets by their 5-bit number (bits 3-7 of byte 3, 0..31): packets in
        // sequence are decoded at once, while after a gap later packets wait in pendingPackets
        // until the missing numbers arrive again.
        BleLog.d("handleCoordDataV2: " + HexUtil.formatHexString(penData, true));
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }

        int payloadLength2 = penData[2] & 0xff;
        if (penData.length < payloadLength2 + 3 + 1) {
            BleLog.d("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }
        //数据帧包编号
        int mPackageNum2 = (penData[3] & 0xFF) >> 3;
        // A repeat of the last packet is dropped; for 0xDF the loss acknowledgement is sent again,
        // since the pen is still asking for it.
        if (mPackageNum2 == lastPackageNum) {   //防止重复进入
            BleLog.d("ignore handleCoordDataV2 mPackageNum == packageNum  重复询问" + mPackageNum2);
            if ((penData[1] & 0xff) == 0xDF) {
                sendLostPackageAck();
            }
            return;
        }
        // Seeds the previous number from the first packet so it counts as in sequence; e.g. a
        // first packet 0 sets 31, a first packet 9 sets 8.
        if (lastPackageNum == -1) {
            if (mPackageNum2 == 0) {
                lastPackageNum = 31;
            } else {
                lastPackageNum = (mPackageNum2 - 1) % 32;
            }
        }
        // d2 is the expected number and d the received number moved past the wrap when the
        // expected value has wrapped to 0. Example: last 5 and current 8 give d2 6 and d 8, so 6
        // and 7 are recorded as lost and last becomes 8.
        int d2 = (this.lastPackageNum + 1) % 32;

        int d;
        if (d2 < this.lastPackageNum) {
            d = mPackageNum2 + 32;
        } else {
            d = mPackageNum2;
        }
        // Loss tracking is skipped in hover mode, and only forward jumps of at most 16 past the
        // expected number move lastPackageNum; a late resent packet such as 6 after 8 leaves it
        // alone.
        if (!hoverMode && d2 <= d && mPackageNum2 <= d2 + 16) {
            if (d2 != mPackageNum2) {
                for (int i = d2; i < d; i++) {
                    int value = i % 32;
                    if (!lostPackageNums.contains(value)) {
                        lostPackageNums.add(value);
                        String s = "handleCoordDataV2: lost add" + value;
                        for (Integer j : lostPackageNums) {
                            String s1 = "handleCoordDataV2: lost list " + j;
                        }
                    }
                }
            }
            this.lastPackageNum = mPackageNum2;
        }

        //收到0xDF包时回复丢包信息
        if ((penData[1] & 0xff) == 0xDF) {
            this.lastPackageNum = mPackageNum2;
            sendLostPackageAck();
        }

        // With no losses outstanding the packet is decoded now and the next number in order
        // becomes the one to wait for.
        if (lostPackageNums.isEmpty()) {
            parseCoordDataV2Frames(penData);
            this.expertAnalyzeNum = (mPackageNum2 + 1) % 32;
        } else {        //处理丢包的数据存队列
            // Example: expecting 6 while 6 and 7 are lost and 8 waits in pendingPackets. A resent
            // 6 is decoded and the expected number becomes 7; 8 is still not at the head's turn. A
            // resent 7 is decoded, then 8 is taken from pendingPackets and the expected number
            // becomes 9.
            if (mPackageNum2 == expertAnalyzeNum) {
                String confirmStr = "handleCoordDataV2: packageNum-->" + mPackageNum2 + "      mExpertAnalyzeNum-->" + expertAnalyzeNum;
                parseCoordDataV2Frames(penData);
                if (lostPackageNums.contains(mPackageNum2)) {
                    lostPackageNums.remove(Integer.valueOf(mPackageNum2));
                    String comStr = "handleCoordDataV2:   lost list remove  mExpertAnalyzeNum-->" + expertAnalyzeNum;
                }
                expertAnalyzeNum = (expertAnalyzeNum + 1) % 32;

                //队列里面有数据就从头开始检测
                byte[] peek = pendingPackets.peek();
                while (peek != null) {
                    //提取当前帧包号
                    int packageNumPeek = (peek[3] & 0xFF) >> 3;
                    if (expertAnalyzeNum == packageNumPeek) {
                        parseCoordDataV2Frames(peek);
                        pendingPackets.poll();
                        String buffString = "handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:" + expertAnalyzeNum;
                        expertAnalyzeNum = (expertAnalyzeNum + 1) % 32;
                        peek = pendingPackets.peek();
                    } else {
                        break;
                    }
                }
            } else {
                // Out-of-order packets wait here in arrival order; the drain loop above only takes
                // them while the head matches the expected number.
                pendingPackets.offer(penData);
                String offerStr = "handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  " + lastPackageNum;
            }
        }
    }

    /**
     * Decodes one V2 packet into CoordinateInfo events. Frames start with an opcode in bits 0-2;
     * opcodes 4, 5 and 6 hold a repeat count in bits 3-7, and each repeat after the first adds one
     * entry without repeating the opcode byte.
     */
    private void parseCoordDataV2Frames(byte[] penData) {
        synchronized (this) {
            int payloadLength = penData[2] & 0xff;
            String s2 = "handleCoordDataV2:mPackageNum--->" + this.lastPackageNum;

            //i为当前数据帧起始位置，pos为帧内数据读取位置
            int i = 3;
            // Opcodes 1 and 3 take the 8-byte step at the end; the others advance i themselves and
            // continue, and an unknown opcode stops the packet.
            while (i < payloadLength) {
                int pos = i + 1;
                // While an offline transfer is known and hover is off, every frame and every extra
                // entry counts as 8 bytes toward offlineDataCurrentSize.
                if (this.offlineDataAllSize > 0 && !hoverMode) {
                    this.offlineDataCurrentSize += 8;
                    BleLog.d("handleCoordDataV2 size: offLineDateCurrentSize" + this.offlineDataCurrentSize + "         offLineDataAllSize" + this.offlineDataAllSize);

                    this.offlineDataInRange = this.offlineDataCurrentSize <= this.offlineDataAllSize;
                    if (!offlineDataInRange) {      //超过离线数据最大值时重置
                        this.offlineDataAllSize = 0;
                        this.offlineDataCurrentSize = 0;
                    }
                }
                //坐标操作码
                switch (penData[i] & 7) {
                    //笔落
                    case 0x01: {
                        // Pen down: byte 1 is the stroke number, byte 2 the frame number, byte 3 a
                        // time step in 4 ms units and bytes 4-7 the seconds since PEN_EPOCH_TIME,
                        // low first. Example: 10 00 00 00 with step 5 gives 16 000 + 20 ms after
                        // the epoch.
                        this.strokeNum = penData[pos] & 0xff;
                        this.lastFrameNum = penData[pos + 1] & 0xff;
                        int timeSpace = penData[pos + 2] & 0xff;
                        long timeSpace1 = penData[pos + 3] & 0xff;
                        long timeSpace2 = (penData[pos + 4] & 0xff) << 8;
                        long timeSpace3 = (penData[pos + 5] & 0xff) << 16;
                        this.strokeTime = (((penData[pos + 6] & 0xff) << 24) + timeSpace3 + timeSpace2 + timeSpace1) * 1000 + timeSpace * 4;
                        try {
                            this.strokeTime = timeFormat.parse(PEN_EPOCH_TIME).getTime() + this.strokeTime;
                            String formatTime = timeFormat.format(new Date(this.strokeTime));
                            BleLog.d("handleCoordDataV2 size01 penDown strokeNum--->" + this.strokeNum + "    formatTime" + formatTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        this.strokeActive = true;
                        CoordinateInfo coord1 = new CoordinateInfo(-26, this.pageAddress, this.penX,
                                this.penY, this.forceValue, this.strokeNum, this.strokeTime, this.offlineDataInRange,
                                this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord1);
                        break;
                    }
                    //笔停
                    case 0x02: {
                        // This 3-byte frame repeats the last point with code -24 and changes no
                        // state.
                        BleLog.d("handleCoordDataV2 size02 系列编码:");
                        CoordinateInfo coord2 = new CoordinateInfo(-24, this.pageAddress, this.penX,
                                this.penY, this.forceValue, this.strokeNum, this.strokeTime, this.offlineDataInRange,
                                this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord2);
                        i += 3;
                        continue;
                    }
                    //地址
                    case 0x03: {
                        byte addr0 = penData[pos];
                        byte addr1 = penData[pos + 1];
                        byte addr2 = penData[pos + 2];
                        byte addr3 = penData[pos + 3];
                        byte addr4 = penData[pos + 4];
                        byte addr5 = penData[pos + 5];
                        byte addr6 = penData[pos + 6];
                        this.pageAddress = String.format("%s.%s.%s.%s",
                                String.valueOf(((addr6 & 0x0f) << 8) + (addr5 & 0xff)),
                                String.valueOf(((addr4 & 0x0f) << 8) + (addr3 & 0xff)),
                                String.valueOf(((addr1 & 0xf0) >> 4) + ((addr2 & 0xff) << 4)),
                                String.valueOf((addr0 & 0xff) + ((addr1 & 0x0f) << 8)));
                        BleLog.d("handleCoordDataV2 size03 应用页地址:   pageAddres==" + this.pageAddress);
                        break;
                    }
                    //页内绝对坐标
                    case 0x04: {
                        // At i == 3 the upper bits of the byte belong to the package number, so
                        // the count is forced to 1 there.
                        int absoluteCount = penData[i] >> 3 & 0x1f;
                        if (i == 3) {
                            absoluteCount = 1;
                        }
                        for (int index = 0; index < absoluteCount; index++) {
                            if (index == 0) {
                                // The first entry also skips the opcode byte (1 + 6 bytes); each
                                // later entry is 6 bytes, so a count of 3 uses 19 bytes.
                                i += 7;
                            } else {
                                i += 6;
                                if (offlineDataAllSize > 0 && !hoverMode) {
                                    this.offlineDataCurrentSize += 8;
                                    BleLog.d("handleCoordDataV2 size04 页内绝对地址次数:" + index + "  offLineDateCurrentSize:" + this.offlineDataCurrentSize + "         offLineDataAllSize" + this.offlineDataAllSize);

                                    this.offlineDataInRange = this.offlineDataCurrentSize <= this.offlineDataAllSize;
                                    if (!offlineDataInRange) {
                                        this.offlineDataAllSize = 0;
                                        this.offlineDataCurrentSize = 0;
                                    }
                                }
                            }
                            //笔压
                            this.forceValue = (penData[pos] & 0xFF) + ((penData[pos + 1] & 0x3) << 8);
                            //时间偏移量
                            long timeSpace00 = penData[pos + 1] >> 2 & 0x3F;
                            //x坐标
                            byte byteX0 = penData[pos + 2];
                            byte byteX1 = penData[pos + 3];
                            //y坐标
                            byte byteY0 = penData[pos + 4];
                            byte byteY1 = penData[pos + 5];
                            pos += 6;
                            ByteBuffer buffer0 = ByteBuffer.allocate(8);
                            // Putting the second byte first makes getShort read each pair low byte
                            // first; e.g. X bytes 10 02 give 0x0210 = 528.
                            buffer0.put(byteX1).put(byteX0).put(byteY1).put(byteY0);
                            this.penX = buffer0.getShort(0) & 0xffff;
                            this.penY = 0xffff & buffer0.getShort(2);
                            this.strokeTime += timeSpace00 * 4;
                            String formatTime = timeFormat.format(new Date(this.strokeTime));
                            BleLog.d("handleCoordDataV2   x=" + this.penX + "   y=" + this.penY +
                                    "    strokeNum===" + this.strokeNum + "   mForceNum===" + this.forceValue + " formatTime" + formatTime);
                            int eventAB;
                            if (!strokeActive) {
                                strokeActive = true;
                                eventAB = -26;
                            } else {
                                eventAB = -114;
                            }
                            CoordinateInfo coord0405 = new CoordinateInfo(eventAB, this.pageAddress, this.penX, this.penY, this.forceValue,
                                    this.strokeNum, this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                            streamCallback.onCoordDraw(coord0405);
                        }
                        continue;
                    }
                    //离线解码
                    case 0x05: {
                        // Decode-failure entries are 2 bytes each (failure code, then a time step
                        // in 4 ms units); they only advance strokeTime and produce no event.
                        int decodeCount = penData[i] >> 3 & 0x1f;
                        if (i == 3) {
                            decodeCount = 1;
                        }
                        for (int index = 0; index < decodeCount; index++) {
                            if (index == 0) {
                                i += 3;
                            } else {
                                i += 2;
                                if (offlineDataAllSize > 0 && !hoverMode) {
                                    this.offlineDataCurrentSize += 8;
                                    BleLog.d("handleCoordDataV2 size05 解码失败次数:" + index + "  offLineDateCurrentSize:" + this.offlineDataCurrentSize + "         offLineDataAllSize" + this.offlineDataAllSize);

                                    this.offlineDataInRange = this.offlineDataCurrentSize <= this.offlineDataAllSize;
                                    if (!offlineDataInRange) {
                                        this.offlineDataAllSize = 0;
                                        this.offlineDataCurrentSize = 0;
                                    }
                                }
                            }

                            String errorStr = "";
                            byte errorByte = penData[pos];
                            switch (errorByte) {
                                case 0x01:
                                    errorStr = "解码失败(0)";
                                    break;
                                case 0x02:
                                    errorStr = "解码错误(非0)";
                                    break;
                                case 0x05:
                                    errorStr = "非点阵纸";
                                    break;
                            }
                            //时间偏移量
                            long timeSpace00 = penData[pos + 1] & 0xff;
                            pos += 2;
                            this.strokeTime += timeSpace00 * 4;
                            String formatTime = timeFormat.format(new Date(this.strokeTime));
                            BleLog.d("handleCoordDataV2   errorMsg=" + errorStr + "    strokeNum===" + this.strokeNum + " formatTime" + formatTime);
                        }
                        continue;
                    }
                    //页内相对偏移地址
                    case 0x06: {
                        // Relative entries are 4 bytes: pressure and time step as in absolute
                        // points, then signed X and Y offsets added to the last point.
                        int phaseCount = penData[i] >> 3 & 0x1f;
                        if (i == 3) {
                            phaseCount = 1;
                        }
                        for (int index = 0; index < phaseCount; index++) {
                            if (index == 0) {
                                i += 5;
                            } else {
                                i += 4;
                                if (offlineDataAllSize > 0 && !hoverMode) {
                                    this.offlineDataCurrentSize += 8;
                                    BleLog.d("handleCoordDataV2 size06 页内相对偏移地址:--->" + index + "  offLineDateCurrentSize:" + this.offlineDataCurrentSize + "         offLineDataAllSize" + this.offlineDataAllSize);

                                    this.offlineDataInRange = this.offlineDataCurrentSize <= this.offlineDataAllSize;
                                    if (!offlineDataInRange) {
                                        this.offlineDataAllSize = 0;
                                        this.offlineDataCurrentSize = 0;
                                    }
                                }
                            }
                            //笔压
                            this.forceValue = (penData[pos] & 0xFF) + ((penData[pos + 1] & 0x3) << 8);
                            //时间偏移量
                            long timeSpace00 = penData[pos + 1] >> 2 & 0x3F;
                            this.strokeTime += timeSpace00 * 4;
                            String formatTime = timeFormat.format(new Date(this.strokeTime));
                            //offset
                            byte byteX3 = penData[pos + 2];
                            byte byteY3 = penData[pos + 3];
                            pos += 4;
                            // The offsets are signed bytes; e.g. FE moves the coordinate back by
                            // 2.
                            this.penX += byteX3;
                            this.penY += byteY3;
                            BleLog.d("handleCoordDataV2   x=" + this.penX + "   y=" + this.penY + "    strokeNum===" + this.strokeNum
                                    + "   mForceNum===" + this.forceValue + " formatTime" + formatTime);

                            int eventAB;
                            if (!strokeActive) {
                                strokeActive = true;
                                eventAB = -26;
                            } else {
                                eventAB = -114;
                            }

                            CoordinateInfo coord0405 = new CoordinateInfo(eventAB, this.pageAddress, this.penX, this.penY, this.forceValue,
                                    this.strokeNum, this.strokeTime, this.offlineDataInRange, this.offlineDataAllSize, this.offlineDataCurrentSize);
                            streamCallback.onCoordDraw(coord0405);
                        }
                        continue;
                    }
                    //笔落
                    case 0x07: {
                        // Pen up reports -25 with zero coordinates and ends the stroke, so the
                        // next point opens a new one with -26.
                        CoordinateInfo coord7 = new CoordinateInfo(-25, this.pageAddress, 0, 0, 0,
                                this.strokeNum, this.strokeTime, this.offlineDataInRange,
                                this.offlineDataAllSize, this.offlineDataCurrentSize);
                        streamCallback.onCoordDraw(coord7);
                        this.strokeActive = false;

                        byte frameCountByte = penData[pos];
                        byte frameCountUnionByte = penData[pos + 1];
                        byte failureCount = penData[pos + 2];         //解码失败个数
                        byte errorCount = penData[pos + 3];           //解拼帧错误个数
                        byte notPageCount = penData[pos + 4];         //非点阵纸个数

                        // Bytes 1-2 are the stroke's frame count, low first; lastFrameNum advances
                        // by it modulo 256, e.g. 250 plus 10 gives 4.
                        int frameCount = (frameCountByte & 0xFF) + ((frameCountUnionByte & 0xFF) << 8);
                        this.lastFrameNum = (this.lastFrameNum + frameCount) & 0xFF;
                        BleLog.d("handleCoordDataV2 size07 penUp:--->" + ":  frameCount:" + frameCount + "    mFrameNum:" + this.lastFrameNum
                                + "  failureCount" + (failureCount & 0xFF) + "   errorCount" + (errorCount & 0xFF) + "   notPageCount" + (notPageCount & 0xFF));
                        i += 6;
                        continue;
                    }
                    default:
                        // An unknown opcode has no known length, so the rest of this packet is
                        // skipped.
                        BleLog.d("handleCoordDataV2 default error:" + HexUtil.encodeHexStr(penData, true));
                        return;
                }
                i += 8;
            }
        }
    }

    /**
     * 处理笔端回复的升级帧结果，从指定帧开始重发当前页
     */
    private synchronized void handlePenExpert(byte[] penData) {
        // 0xC2 answers a 0242 frame, so the pending retry for it is cancelled first.
        handler.removeMessages(MSG_RETRY_0242);
        if (penData.length < 5) {
            BleLog.d("ignore handlePenExpert payloadDataLength<5");
            return;
        }
        expertResult = penData[3] & 0xff;
        // For every page but the last, 5 and 133 mean nothing has to be resent. Any other value
        // names the frame to resume from, matched against the byte at hex characters 6-7 of each
        // frame; that frame and all after it are queued again.
        if (updateFrameIndex < firmwarePages.size() - 1) {
            SparseArray<String> currentPage = firmwarePages.get(updateFrameIndex);
            int size = currentPage.size();
            if (5 != expertResult && expertResult != 133) {
                int start = -1;
                for (int i = 0; i < size; i++) {
                    if (expertResult == (Integer.parseInt(currentPage.get(i).substring(6, 8), 16) & 0xff)) {
                        start = i;
                        break;
                    }
                }
                if (start != -1) {
                    for (int i = start; i < size; i++) {
                        String command = currentPage.get(i);
                        Message message = Message.obtain();
                        String reAddLog = "handlePenExpert:reAdd message" + message;
                        message.what = MSG_ADD_WRITE;
                        message.obj = command;
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        } else if (updateFrameIndex == firmwarePages.size() - 1) {
            // On the last page, the page size plus 5 means nothing has to be resent, e.g. 15 for a
            // page of 10 frames; other values resend from the matching frame as above.
            SparseArray<String> currentPage = firmwarePages.get(updateFrameIndex);
            int size = currentPage.size();
            if (expertResult != size + 5) {
                int start = -1;
                for (int i = 0; i < size; i++) {
                    if (expertResult == (Integer.parseInt(currentPage.get(i).substring(6, 8), 16) & 0xff)) {
                        start = i;
                        break;
                    }
                }
                if (start != -1) {
                    for (int i = start; i < size; i++) {
                        String command = currentPage.get(i);
                        Message message = Message.obtain();
                        String reAddLog = "handlePenExpert:reAdd message" + command;
                        message.what = MSG_ADD_WRITE;
                        message.obj = command;
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        }
    }

    /**
     * 0x9B reply: bytes 3-4 give the timeout low byte first, e.g. 2C 01 is 300, reported with type
     * 2.
     */
    private void handleGetOffTimeout(byte[] penData) {
        if (penData.length < 6) {
            BleLog.d("ignore handGetPenOfftimeData payDataLength<6");
            return;
        } else {
            long countTime = (penData[3] & 0xff) + ((penData[4] & 0xff) << 8);
            String offTime = "handGetPenOfftimeData: " + countTime;

            if (streamCallback != null) {
                streamCallback.onPenTimeOrPenOffTime(2, countTime);
            }
        }
    }

    //解密十六进制字符串
    private String decryptHexString(String hexString) {
        // Decrypts with DESedeCoder's key and returns the result as hex.
        byte[] decrypt = DESedeCoder.decrypt(HexUtil.hexStringToBytes(hexString));
        String decodeStr = HexUtil.encodeHexStr(decrypt);
        String decryptStr = "decrypt: " + decodeStr;
        return decodeStr;
    }

    /**
     * 0x90回复，无需处理
     *
     * @param keyEmpty
     */
    private void handleEmptyResult(byte[] keyEmpty) {
    }

    /**
     * 0x92 reply to the storage or realtime mode commands: after the length check it resets packet
     * tracking, boot mode and the page position, so the next stroke packet seeds lastPackageNum
     * again.
     */
    private void handleDeleteMemoryResult(byte[] mRetPenData) {
        int payDataLength = mRetPenData.length;
        int payloadLength = mRetPenData[2];
        if (payDataLength < payloadLength + 3 + 1) {
            BleLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        } else {
            strokeActive = false;
            lastPackageNum = -1;
            bootMode = false;   //回到在线模式手动变量
            pendingPackets = new ConcurrentLinkedQueue<byte[]>();
            lostPackageNums = new ConcurrentLinkedQueue<Integer>();
            expertQueue = new ConcurrentLinkedQueue<Integer>();     //收包变量
            updateFrameIndex = 0;       //升级的顺次
        }
    }

    //时间换算公式 当前时间-2018-01-01 00:00:00 000
    private void handleGetRtc(byte[] penData) {
        // Bytes 3-6 are seconds since PEN_EPOCH_TIME, low first; they become epoch milliseconds,
        // stored in strokeTime and reported with type 1.
        if (penData.length < penData[2] + 3 + 1) {
            BleLog.d("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        } else {
            long timeByte0000 = 0;
            timeByte0000 = penData[3] & 0xff;   //取八位整形
            timeByte0000 |= ((penData[4] << 8) & 0xff00); //1111111100000000
            timeByte0000 |= ((penData[5] << 16) & 0xff0000); //111111110000000000000000
            timeByte0000 |= ((penData[6] << 24) & 0xff000000);
            this.strokeTime = timeByte0000 * 1000;
            try {
                long baseTime = timeFormat.parse(PEN_EPOCH_TIME).getTime();
                this.strokeTime = baseTime + this.strokeTime;
                streamCallback.onPenTimeOrPenOffTime(1, this.strokeTime);
                String formatTime = timeFormat.format(new Date(this.strokeTime));
                BleLog.d("handleCoordDataV1: get formatTime" + formatTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSetRtcResult(byte[] penData) {
        // 0x96 reply: byte 3 equal to 0 means the pen accepted the time; either way it is only
        // logged.
        int payloadLength = penData[2];
        if (penData.length < payloadLength + 3 + 1) {
            BleLog.d("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        } else {
            int syncResult = penData[3] & 0xff;
            if (syncResult == 0) {
                BleLog.d("handSetPenRTCResult: 设置时间成功");
            } else {
                BleLog.d("handSetPenRTCResult: 设置时间失败");
            }
        }
    }

    private void handleOfflineReset(byte[] penData) {
        // 0x97 reply to the clear command: offline progress starts from zero, and the next pen
        // info reply sets a new total.
        int payloadLength = penData[2];
        if (penData.length < payloadLength + 3 + 1) {
            BleLog.d("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        } else {
            offlineDataAllSize = 0;
            offlineDataCurrentSize = 0;
            offlineDataInRange = false;
        }
    }

    private void handleSetOffTimeoutResult(byte[] penData) {
        // 0x9A reply: byte 3 goes to offTimeoutCallback as the result code.
        if (penData.length < 5) {
            BleLog.d("ignore handPenOfftimeData payDataLength<6");
            return;
        }
        int resultCode = penData[3] & 0xff;
        BleLog.d("handSetPenOfftimeData: resultCode" + resultCode);
        if (offTimeoutCallback != null) {
            offTimeoutCallback.onPenOffTimeout(resultCode);
        }
    }

    /**
     * 处理笔的sync编号
     *
     * @param penData
     */
    private void handlePenSyncNum(byte[] penData) {
        // 0x94 reply: every byte between the 3-byte header and the CRC is read as one character,
        // e.g. an 18-byte frame gives 14 characters; shorter frames are ignored.
        int payDataLength = penData.length;
        if (payDataLength < 18) {
            BleLog.d("ignore handDelectMemoryResult payDataLength<18");
            return;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 3; i < payDataLength - 1; i++) {
                builder.append((char) (penData[i] & 0xff));
            }
            penSyncNum = builder.toString();
            BleLog.d("handPenSyncNumData: " + penSyncNum);
        }
    }

    /**
     * 处理解析笔信息
     *
     * @param penData
     */
    synchronized private void handlePenInfo(byte[] penData) {
        // 0x98 reply. A payload length of 0x0A starts the fields at byte 3 and 0x0C at byte 5; any
        // other length reads from byte 0.
        int payDataLength = penData.length;
        int payloadLength = penData[2];
        if (payDataLength < payloadLength + 3 + 1) {
            BleLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        } else {
            int offSet;
            if (payloadLength == 0x0A) {
                offSet = 3;
            } else if (payloadLength == 0x0C) {
                offSet = 5;
            } else {
                offSet = 0;
            }
            int remainBatteryNum = penData[offSet++] & 0xff;
            // A battery byte above 100 is reported as 0.
            if (remainBatteryNum > 100 || remainBatteryNum < 0) {
                remainBatteryNum = 0;
            }
            int remainMemoryNum = penData[offSet++] & 0xff;
            //离线数据总长度
            int offLineDataSize0000 = penData[offSet++] & 0xff;   //取八位整形
            offLineDataSize0000 |= ((penData[offSet++] << 8) & 0xff00); //1111111100000000
            offLineDataSize0000 |= ((penData[offSet++] << 16) & 0xff0000); //111111110000000000000000
            offLineDataSize0000 |= ((penData[offSet++] << 24) & 0xff000000);
            // Adopted only while nothing has been counted yet, so a report during a transfer does
            // not reset its progress.
            if (offlineDataCurrentSize == 0) {
                this.offlineDataAllSize = offLineDataSize0000;
            }
            //软件版本号
            int ver23 = (penData[offSet] & 0xF0) >> 4;
            int ver3 = (penData[offSet] & 0x0F);
            int ver4 = penData[offSet + 1] & 0xff;
            softVersion = ver4 + "." + ver23 + "." + ver3;
            String versionStr = "" + ver4 + ver23 + ver3;
            int version = Integer.parseInt(versionStr);
            offSet = offSet + 2;

            //硬件版本号
            int hardver1 = (penData[offSet] & 0xf0) >> 4;
            int hardver2 = (penData[offSet] & 0xf);
            int hardver3 = penData[offSet + 1] & 0xff;
            hardVersion = hardver3 + "." + hardver1 + "." + hardver2;
            // In boot mode the version is marked boot- and memory and offline size are reported as
            // -1.
            if (bootMode) {
                softVersion = "boot-" + softVersion;
                //升级时不显示内存和离线数据
                remainMemoryNum = -1;
                offLineDataSize0000 = -1;
            } else if (needVersionCheck) {
                //判断是否需要告知用户升级
                String name = device.getName();
                String penType = "TD-603";
                if (name != null) {
                    CharSequence subSequence = name.subSequence(0, 6);
                    penType = subSequence.toString();
                    String log = "checkVersion: " + penType;
                }
                if (penType.contains("TD-603")) {
                    if (version >= 286) {
                        streamCallback.onWarnActiveReport(9);
                    } else {
                        streamCallback.onWarnActiveReport(10);
                    }
                }
            }

            streamCallback.onNewSession(hardVersion, softVersion, penSyncNum);
            streamCallback.onRemainBatteryAndMemory(remainBatteryNum, remainMemoryNum, offLineDataSize0000);
            String penInfo = "handPenInfoData: mHardVersion-->" + hardVersion + "   mSoftVersion：" + softVersion + "    mPenSyncNum：" + penSyncNum;
            String penBattery = "handPenInfoData: batteryNum-->" + remainBatteryNum + "   memoryNum" + remainMemoryNum + "    offLineDataLength" + offLineDataSize0000;
            BleLog.d(penInfo);
            BleLog.d(penBattery);

            needVersionCheck = false;
        }
    }

    /**
     * 处理主动上报的类型
     *
     * @param perData
     */
    synchronized private void handleActiveReport(byte[] perData) {
        // 0x9C unsolicited report: byte 3 selects the type; 4 drops the connection, 5 and 8 are
        // forwarded as warnings, and 1 is only logged.
        int payDataLength = perData.length;
        int payloadLength = perData[2];
        if (payDataLength < payloadLength + 3 + 1) {
            BleLog.d("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        } else {
            byte reportType = perData[3];
            switch (reportType) {
                case 1:     //设备启动
                    BleLog.d("handleActiveReport: 设备启动");
                    break;
                case 4:     //断开蓝牙
                    BleLog.d("handleActiveReport: 断开蓝牙连接");
                    disconnect(device);
                    break;
                case 5:
                    streamCallback.onWarnActiveReport(5);
                    break;
                case 8:
                    streamCallback.onWarnActiveReport(8);
                    break;
            }
        }
    }

    /**
     * 处理应用页数据
     *
     * @param payloadData
     */
    private void handleAppLocation(byte[] payloadData) {
        // 0x88 reply to commit settings: byte 3 equal to 1 means the pen runs its boot program, 2
        // its normal program.
        if (payloadData.length < 5) {
            BleLog.d("ignore handleAppLocation payloadDataLength<5");
            return;
        } else {
            int payDataLength0001 = payloadData[3] & 0xff;
            if (payDataLength0001 == 1) {
                inBootMode = true;
                // bootMode set means the pen was reconnected for the update, so the pages start
                // after 100 ms on a Timer thread; sendFirmwarePage only posts messages, so the
                // queue work still runs on the handler.
                if (bootMode) {
                    streamCallback.onWarnActiveReport(payDataLength0001);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            updateFrameIndex = 0;
                            sendFirmwarePage(updateFrameIndex);
                            // From here bootRetryCount 100 makes any reconnect failure final and
                            // lets MSG_SEND_COMMAND pass only commands below 0x10.
                            bootRetryCount = 100;
                        }
                    }, 100);
                } else {
                    // Pen already in boot on a plain connection: right after notifications start,
                    // the app is warned; a later reply starts the pages at once.
                    bootMode = true;
                    if (pendingSync) {
                        streamCallback.onWarnActiveReport(payDataLength0001);
                    } else {
                        updateFrameIndex = 0;
                        sendFirmwarePage(0);
                        bootRetryCount = 100;
                    }
                }
            } else if (payDataLength0001 == 2) {
                inBootMode = false;
                bootMode = false;
                // Right after notifications start the app is warned; later, during an update, boot
                // info is requested so handlePenIAP can restart the pen into boot.
                if (pendingSync) {
                    streamCallback.onWarnActiveReport(payDataLength0001);
                } else {
                    if (updating) {
                        requestBootInfo();
                    }
                }
            }
            // Only the first 0x88 after notifications start counts as a status report.
            pendingSync = false;
        }
    }

    /**
     * 发送单个固件帧数据
     */
    private void sendFirmwarePage(int indexPage) {
        // Progress is page index times 100 over the page count, e.g. page 3 of 12 gives 25.
        if (firmwarePages != null && firmwarePages.size() > 0) {
            int pageSize = firmwarePages.size();
            updateCallback.onUpdating(3, "3、写入固件信息:" + indexPage + "/" + pageSize, indexPage * 100 / pageSize);
            BleLog.d("3、写入固件信息:" + indexPage + "/" + pageSize);
            SparseArray<String> currentPage = firmwarePages.get(indexPage);
            if (currentPage != null) {
                int every0261Size = currentPage.size();
                // Every frame of the page goes onto the write queue at once; they are written back
                // to back and the page result comes in a 0x82 reply.
                for (int i = 0; i < every0261Size; i++) {
                    String command = currentPage.get(i);
                    Message message = Message.obtain();
                    message.what = MSG_ADD_WRITE;
                    message.obj = command;
                    if (handler != null) {
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        }
    }

    /**
     * 处理密码的流程
     *
     * @param penData
     */
    private void handlePasswordData(byte[] penData) {
        //3为操作类型 4为操作结果
        int payDataLength = penData.length;
        // Byte 3 is the operation (0x08 verify, 0x09 change, 0x0A reset) and byte 4 its result.
        int operateType = penData[3] & 0xff;
        if (operateType == 0x08) {
            int verifyResultNum = penData[4] & 0xff;
            switch (verifyResultNum) {
                case 0:
                    // The encrypted challenge is taken from byte 5 on; decrypting it needs
                    // passwordSeed and penSyncNum, and verifyPassword(byte[]) sends the plain
                    // bytes back.
                    String cryptString = HexUtil.formatHexString(HexUtil.subBytes(penData, 5, 8));
                    String logCrypt = "handPasswordData: formatHexString:" + cryptString;
                    byte[] penRandomBytes = DESedeCoder.decrypt(HexUtil.hexStringToBytes(cryptString),
                            HexUtil.hexStringToBytes(SHA256Util.getTDESKey(passwordSeed, penSyncNum)));
                    String logRandomBinary = "handPasswordData: randomNum:" + HexUtil.formatHexString(penRandomBytes);
                    verifyPassword(penRandomBytes);
                    break;
                case 1:
                    int verifyHandResultNum = penData[5] & 0xff;
                    //0:验证成功 1:验证失败
                    if (verifyHandResultNum == 0) {
                        verifyCallback.onVerifyPassword(verifyHandResultNum, "验证密码成功");
                    } else if (verifyHandResultNum == 1) {
                        verifyCallback.onVerifyPassword(verifyHandResultNum, "验证密码失败");
                    }
                    break;
            }
        } else if (operateType == 0x09) {
            int changeResultNum = penData[4] & 0xff;
            if (changeResultNum == 0) {
                changePasswordCallback.onChangePassword(changeResultNum, "修改密码成功");
            } else if (changeResultNum == 1) {
                changePasswordCallback.onChangePassword(changeResultNum, "修改密码失败");
            }
        } else if (operateType == 0x0A) {
            int resetResultNum = penData[4] & 0xff;
            if (resetResultNum == 0) {
                resetPasswordCallback.onResetPassword(resetResultNum, "重置密码成功");
            } else if (resetResultNum == 1) {
                resetPasswordCallback.onResetPassword(resetResultNum, "重置密码失败");
            }
        }
    }

    /**
     * 清除本地数据
     *
     * @return
     */
    private boolean clearSessionState() {
        // Ends the session: clears pages and queues and sets them to null, so later commands and
        // frames are only logged or skipped.
        pendingSync = false;
        if (firmwarePages != null) {
            firmwarePages.clear();
        }
        if (writeQueue != null) {
            writeQueue.clear();
            writeQueue = null;
        }
        if (commandQueue != null) {
            commandQueue.clear();
            commandQueue = null;
        }
        // The next getInstance call builds a new manager with fresh state.
        instance = null;
        if (device != null) {
            // Stops notifications on fff2 and returns BlePenManager's result; without a device it
            // returns false.
            return BlePenManager.getInstance().stopNotify(device, "0000fff0-0000-1000-8000-00805f9b34fb",
                    "0000fff2-0000-1000-8000-00805f9b34fb");
        }
        return false;
    }
}
