/*
 * Builds pen command byte arrays and sends each one to whichever pen the PenCommAgent reports as
 * connected. Device type 0 goes over Bluetooth through agent.writeData with the current MAC, and
 * device type 1 goes to the USB controller wrapped in a 64-byte packet by writeDataToLinePen. Most
 * request and write methods build a command, hand it to sendCommand, then post a matching task
 * from agent.getTimeOut() on the shared Handler with a 10-second delay. A few post no timeout,
 * such as readPenTestMcuVersion, WritePenMac and WritePenBuzzerBuzzes. getPenAllStatus fires a
 * fixed sequence of these requests without waiting for any reply.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;
import android.text.TextUtils;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.listener.BLEPenCmdInterface;
import com.midera.tqlpencomm.listener.USBPenCmdInterface;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.UsbController;

import java.io.UnsupportedEncodingException;

/**
 * Title: PenCommand
 * <p>
 * Description: Send all kinds of commands
 */
public class PenCommand implements BLEPenCmdInterface, USBPenCmdInterface {
    private static final String TAG = PenCommand.class.getSimpleName();
    /**
     * Delay in milliseconds (10 s) after which each posted timeout task runs on the handler,
     * unless it is removed from the handler first.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private PenCommAgent agent;
    /**
     * Holds the last command built by ReqPenYModem; only that method writes it.
     */
    private byte[] pendingCommand;
    private UsbController usbController;
    private Handler handler;
    /**
     * Compared against agent.getConnectedDeviceType() to pick the transport; for any other value,
     * sendCommand and sendOfflineCommand only log the hex and send nothing.
     */
    private static final int BLUETOOTH_DEVICE_TYPE = 0;
    private static final int USB_DEVICE_TYPE = 1;
    /**
     * Keeps the three collaborators for the object's lifetime; a null usbController makes USB
     * sends build their packet and then drop it, while agent and handler are dereferenced without
     * checks.
     */
    public PenCommand(PenCommAgent agent, UsbController usbController, Handler mhandler) {
        this.agent = agent;
        this.usbController = usbController;
        this.handler = mhandler;
    }

    /**
     * Logs the command as hex and routes it by device type. For Bluetooth it re-reads the current
     * MAC on each call and drops the command with an error log when that MAC is null or empty,
     * because writeData needs a target address.
     */
    private void sendCommand(byte[] command) {
        BLELogUtil.d(TAG, "command  : " + BLEByteUtil.bytesToHexString(command));
        if (agent.getConnectedDeviceType() == BLUETOOTH_DEVICE_TYPE) {
            String mac = agent.getCurMac();
            if (!TextUtils.isEmpty(mac)) {
                agent.writeData(mac, "", "", command);
                BLELogUtil.i(TAG, "sendCommand: bluetooth//");
            } else {
                BLELogUtil.e(TAG, "sendCommand curMac is null");
            }
        } else if (agent.getConnectedDeviceType() == USB_DEVICE_TYPE) {
            BLELogUtil.i(TAG, "sendCommand: usb//");
            // USB commands are not sent raw; writeDataToLinePen frames them into a fixed-size
            // packet first.
            writeDataToLinePen(command);
        }

    }

    /**
     * Takes the same route as sendCommand and differs only in its log text; ReqPenYModem,
     * sendMcuData and reqPenMcuReply send through here.
     */
    private void sendOfflineCommand(byte[] command) {
        BLELogUtil.d(TAG, "TTT 离线通道发送数据command  : " + BLEByteUtil.bytesToHexString(command));
        if (agent.getConnectedDeviceType() == BLUETOOTH_DEVICE_TYPE) {
            String mac = agent.getCurMac();
            if (!TextUtils.isEmpty(mac)) {
                agent.writeData(mac, "", "", command);
                BLELogUtil.i(TAG, "sendCommand: bluetooth//");
            } else {
                BLELogUtil.e(TAG, "sendCommand curMac is null");
            }
        } else if (agent.getConnectedDeviceType() == USB_DEVICE_TYPE) {
            BLELogUtil.i(TAG, "sendCommand: usb//");
            writeDataToLinePen(command);
        }

    }

    /**
     * 连线
     */
    public void writeDataToLinePen(byte[] data) {
        // 64-byte USB packet: two header bytes followed by the payload
        byte[] command = new byte[64];
        // The bytes 0xcf, 0x03 prefix every USB packet and the payload starts at index 2, so data
        // may be at most 62 bytes; a longer array throws ArrayIndexOutOfBoundsException. Unused
        // tail bytes stay zero: a 3-byte command fills indices 2 to 4 and leaves 5 to 63 as zero.
        command[0] = (byte) 0xcf;
        command[1] = (byte) 0x03;
        for (int i = 0; i < data.length; i++) {
            command[2 + i] = data[i];
        }
        // Without a USB controller the packet is built and then discarded.
        if (usbController != null) {
            usbController.sendCommand(command);
        }
    }

    /**
     * 连线
     */
    @Override
    public void startHeartBeat() {
        byte[] serialNum = {};
        BLELogUtil.d(TAG, "usb startHeartBeat...");
        byte[] command = new byte[64];
        command[0] = (byte) 0xcf;
        command[1] = (byte) 0x03;
        for (int i = 0; i < 3; i++) {
            command[2 + i] = serialNum[i];
        }
        // The framed packet goes to the controller's heartbeat routine instead of sendCommand, and
        // nothing is sent when there is no controller.
        if (usbController != null) {
            usbController.startHeartbeat(command);
        }
    }


    @Override
    public void ReqCustomerID() {
        BLELogUtil.d(TAG, "ReqCustomerID ...");
        byte[] command = {};
        sendCommand(command);
        // The timeout is posted after the send, so it is queued even when sendCommand dropped the
        // command for lack of a MAC or a known device type; the same holds for the other requests
        // below.
        handler.postDelayed(agent.getTimeOut().cmdTimeout129Task, TIMEOUT_MILLIS);
    }


    @Override
    public void readPenMcuUniqueCode() {
        BLELogUtil.d(TAG, "readPenMcuUniqueCode ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout135Task, TIMEOUT_MILLIS);
    }

    /**
     * Uses the same send path as the other reads but posts no timeout task, so nothing fires if
     * the pen never answers.
     */
    public void readPenTestMcuVersion() {
        BLELogUtil.d(TAG, "readPenMcuUniqueCode ...");
        byte[] command = {};
        sendCommand(command);
    }

    @Override
    public void ReqMCUPenFirmware()

    {
        BLELogUtil.d(TAG, "ReqMCUPenFirmware ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout128Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenAutoOffTime() {
        BLELogUtil.d(TAG, "ReqPenAutoOffTime ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout104Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenAutoOnMode() {
        BLELogUtil.d(TAG, "ReqPenAutoOnMode ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout106Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenBattery() {
        BLELogUtil.d(TAG, "ReqPenBattery ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout101Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenBeep() {
        BLELogUtil.d(TAG, "ReqPenBeep ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout108Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenDataType() {
        BLELogUtil.d(TAG, "ReqPenDataType ...");
        byte[] command = {};
        sendCommand(command);
        // Posts emptyTask instead of one of the numbered timeout tasks.
        handler.postDelayed(agent.getTimeOut().emptyTask, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenDotType() {
        BLELogUtil.d(TAG, "ReqPenDotType ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout116Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenEnableLED() {
        BLELogUtil.d(TAG, "ReqPenEnableLED ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout118Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenFirmware() {
        BLELogUtil.d(TAG, "ReqPenFirmware ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout100Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenLED() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout112Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenMac() {
        BLELogUtil.e(TAG, "ReqPenMac ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout99Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenMcuUpgrade() {
        // No timeout task is posted for this request.
        BLELogUtil.e(TAG, "ReqPenMcuUpgrade ...");
        byte[] command = {};
        sendCommand(command);
    }

    @Override
    public void ReqPenName() {
        BLELogUtil.d(TAG, "ReqPenName ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout97Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenOffLineDataList() {
        BLELogUtil.d(TAG, "ReqPenOffLineDataList ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout120Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenPressure() {
        BLELogUtil.d(TAG, "getPenPressure ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout114Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenSensitivity() {
        BLELogUtil.d(TAG, "ReqPenSensitivity ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout110Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenTime() {
        BLELogUtil.d(TAG, "ReqPenTime ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout102Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenType() {
        BLELogUtil.d(TAG, "ReqPenType ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout115Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenUsedMem() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout127Task, TIMEOUT_MILLIS);
    }

    @Override
    public void ReqPenYModem(boolean needRebootAfterOta) {
        BLELogUtil.e(TAG, "ReqPenYModem ...");
        if (needRebootAfterOta) {
            pendingCommand = new byte[]{};
        } else {
            pendingCommand = new byte[]{};
        }
        // The command is kept in pendingCommand and sent over the offline route instead of through
        // sendCommand.
        sendOfflineCommand(pendingCommand);
    }

    @Override
    public void WriteCustomerID(int CustomerID, int SubID) {
        BLELogUtil.d(TAG, "WriteCustomerID ..." + CustomerID + "," + SubID);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout130Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WriteDeleteOfflineData() {
        BLELogUtil.d(TAG, "WriteDeleteOfflineData ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout125Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WriteOfflineDataPauseOrContinue(boolean pause) {
        BLELogUtil.d(TAG, "WriteOfflineDataPauseOrContinue ...");
        // The third byte is the flag: 1 to pause, 0 to continue. Each choice posts a different
        // timeout task, and here the timeout is posted before the command is sent.
        byte[] command = {(byte) 0xcb, (byte) 0x01, 0x00};
        if (pause) {
            command[2] = (byte) 0x01;
            handler.postDelayed(agent.getTimeOut().cmdTimeout124Task, TIMEOUT_MILLIS);
        } else {
            command[2] = (byte) 0x00;
            handler.postDelayed(agent.getTimeOut().cmdTimeout123Task, TIMEOUT_MILLIS);
        }

        sendCommand(command);
    }

    @Override
    public void WritePenAutoOffTime(short seconds) {
        BLELogUtil.d(TAG, "WritePenAutoOffTime ..." + seconds);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout105Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenAutoOnMode(boolean autoPowerOn) {
        BLELogUtil.d(TAG, "WritePenAutoOnMode ..." + autoPowerOn);
        // The layout is header 0xba, length 1, then the flag, so autoPowerOn true sends {0xba,
        // 0x01, 0x01}.
        byte[] command = {(byte) 0xba, (byte) 0x01, 0x00};
        if (autoPowerOn) {
            command[2] = (byte) 0x01;
        } else {
            command[2] = (byte) 0x00;
        }

        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout107Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenBeep(boolean enable) {
        BLELogUtil.d(TAG, "WritePenBeep ..." + enable);
        byte[] command = {(byte) 0xbe, (byte) 0x01, 0x00};
        if (enable) {
            command[2] = (byte) 0x01;
        } else {
            command[2] = (byte) 0x00;
        }

        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout109Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenBuzzerBuzzes(String isvibrate, String count) {
        BLELogUtil.d(TAG, "WritePenBuzzerBuzzes ..penBuzzesTime:" + count + ",,timeGap" + isvibrate);
        // The eight-byte layout has five fixed bytes, then the count in byte 5 and the time gap as
        // a big-endian 16-bit value in bytes 6 and 7. With count "3" and isvibrate "500", byte 5
        // is 0x03, and 500 = 0x01F4 gives 0x01 then 0xF4. A count above 255 or a gap above 65535
        // keeps only its low bits.
        byte[] command = {0x00, 0x08, 0x04, 0x00, 0x03, 0x00, 0x00, 0x00};
        // Both strings must be decimal integers, or NumberFormatException is thrown before
        // anything is sent; the isvibrate argument is the value used as the time gap.
        int countInt = Integer.parseInt(count);
        int timeGapInt = Integer.parseInt(isvibrate);
        command[5] = (byte) countInt;
        command[6] = (byte) (timeGapInt >> 8 & 0xff);
        command[7] = (byte) (timeGapInt & 0xff);
        sendCommand(command);
    }

    @Override
    public void WritePenDotType(byte type) {
        BLELogUtil.d(TAG, "WritePenDotType ..." + type);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout117Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenEnableLED(boolean enable) {
        BLELogUtil.d(TAG, "WritePenEnableLED ..." + enable);
        byte[] command = {(byte) 0xee, (byte) 0x01, 0x00};
        if (enable) {
            command[2] = (byte) 0x01;
        } else {
            command[2] = (byte) 0x00;
        }

        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout119Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenFactoryRst() {
        BLELogUtil.d(TAG, "WritePenFactoryRst ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout126Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenLED(int ledColor) {
        BLELogUtil.d(TAG, "" + ledColor);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout113Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenMac(byte[] siteArray) {
        BLELogUtil.d(TAG, "WritepenMac ..." + siteArray);
        // The packet is 0xf6, 0x06 followed by every byte of siteArray, so a 6-byte array yields 8
        // bytes. A null array throws NullPointerException, and no timeout is posted.
        int commandLen = siteArray.length + 2;
        byte[] command = new byte[commandLen];
        command[0] = (byte) 0xf6;
        command[1] = (byte) 0x06;
        System.arraycopy(siteArray, 0, command, 2, siteArray.length);
        sendCommand(command);
    }

    @Override
    public void WritePenName(String name) {
        BLELogUtil.d(TAG, "WritePenName ..." + name);
        try {
            // The length byte counts UTF-8 bytes, not characters: "Pen" gives {0xa2, 0x03, 'P',
            // 'e', 'n'}, while each non-ASCII character adds two to four bytes. A name over 255
            // bytes wraps in the length byte through the byte cast.
            byte[] nameByte = name.getBytes("UTF-8");
            int commandLen = nameByte.length + 2;
            byte[] command = new byte[commandLen];
            command[0] = (byte) 0xa2;
            command[1] = (byte) nameByte.length;
            System.arraycopy(nameByte, 0, command, 2, nameByte.length);
            sendCommand(command);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posted outside the try, so the timeout is queued whether or not the command was built
        // and sent.
        handler.postDelayed(agent.getTimeOut().cmdTimeout98Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenOTA() {
        BLELogUtil.d(TAG, "");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout132Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenOffLineConfirm(boolean enable) {
        BLELogUtil.d(TAG, "WritePenOffLineConfirm ..." + enable);
        // The flag is inverted relative to the parameter: enable true sends 0x00 and false sends
        // 0x01.
        byte[] command = {(byte) 0xc6, (byte) 0x01, 0x00};
        if (enable) {
            command[2] = (byte) 0x00;
        } else {
            command[2] = (byte) 0x01;
        }

        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout133Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenOffLineTransfer(boolean enable) {
        BLELogUtil.d(TAG, "WritePenOffLineTransfer ..." + enable);
        // As in WritePenOffLineConfirm, enable true sends 0x00 and false sends 0x01; each choice
        // posts its own timeout before the send.
        byte[] command = {(byte) 0xc2, (byte) 0x01, 0x01};
        if (enable) {
            command[2] = (byte) 0x0;
            handler.postDelayed(agent.getTimeOut().cmdTimeout121Task, TIMEOUT_MILLIS);
        } else {
            command[2] = (byte) 0x01;
            handler.postDelayed(agent.getTimeOut().cmdTimeout122Task, TIMEOUT_MILLIS);
        }

        sendCommand(command);
    }

    @Override
    public void WritePenPointPara() {
        BLELogUtil.d(TAG, "WritePenPointPara ...");
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout131Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenSaveOfflineData(boolean enable) {
        BLELogUtil.d(TAG, "WritePenSaveOfflineData ..." + enable);
        // The flag follows the parameter directly, so true sends {0x47, 0x01, 0x01}.
        byte[] command = {(byte) 0x47, (byte) 0x01, 0x00};
        if (enable) {
            command[2] = (byte) 0x01;
        } else {
            command[2] = (byte) 0x00;
        }

        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout134Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenSensitivity(short sensitivity) {
        BLELogUtil.d(TAG, "WritePenSensitivity ..." + sensitivity);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout111Task, TIMEOUT_MILLIS);
    }

    @Override
    public void WritePenTime(long penTime) {
        BLELogUtil.d(TAG, "WritePenTime ..." + penTime);
        byte[] command = {};
        sendCommand(command);
        handler.postDelayed(agent.getTimeOut().cmdTimeout103Task, TIMEOUT_MILLIS);
    }

    @Override
    public void getPenAllStatus() {
        // The requests go out one after another without waiting for any reply, and each one that
        // has a timeout task posts its own 10-second timeout.
        BLELogUtil.d(TAG, "Start Get Pen Status...");
        ReqPenName();
        ReqPenMac();
        ReqPenFirmware();
        ReqMCUPenFirmware();
        ReqCustomerID();
        ReqPenTime();
        ReqPenBattery();
        ReqPenUsedMem();
        ReqPenBeep();
        ReqPenAutoOnMode();
        ReqPenAutoOffTime();
        ReqPenSensitivity();
        ReqPenPressure();
        ReqPenDotType();
        ReqPenDataType();
        ReqPenType();
        // pen types 8 to 11 have no LED
        if (PenUtils.penType != 8
                && PenUtils.penType != 9
                && PenUtils.penType != 10
                && PenUtils.penType != 11) {
            // The check reads PenUtils.penType as it stands when this line runs, which is 16 by
            // default or whatever setPenDisTanceAndAngle last stored.
            ReqPenLED();
            ReqPenEnableLED();
        }
        // Runs last in the sequence and, unlike most of the others, posts no timeout.
        readPenTestMcuVersion();
    }

    /**
     * Sends caller-supplied bytes through the normal route, with no framing beyond USB packeting
     * and no timeout.
     */
    public void readPenCommandData(byte[] data) {
        sendCommand(data);
    }

    /**
     * Works like readPenCommandData but goes through sendOfflineCommand.
     */
    public void sendMcuData(byte[] data) {
        sendOfflineCommand(data);
    }

    @Override
    public void reqPenMcuReply(String index) {
        // index must be a decimal integer or NumberFormatException is thrown; the parsed value is
        // only logged and never goes into the command.
        int indexInt = Integer.parseInt(index);
        BLELogUtil.e(TAG, "reqPenMcuReply index ..." + indexInt);
        byte[] command = {};
        sendOfflineCommand(command);
    }
}
