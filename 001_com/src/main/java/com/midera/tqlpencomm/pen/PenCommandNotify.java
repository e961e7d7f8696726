/*
 * Decodes notification packets from a pen and turns each one into TQLPenSignal callbacks. The
 * first byte selects the kind of reply and the later bytes carry its payload. penNotifyCommand is
 * the single entry point: it parses the payload, copies readable values into a PenStatus it owns,
 * cancels the matching timeout runnable from the agent on the shared Handler, and calls the
 * listener. A listener must be set through setPenSignal first; until then packets are only logged.
 * State kept between packets (pen MAC, pen type, offline pause flag and the last code for repeat
 * counting) lets later replies depend on earlier ones, such as reporting the full status or
 * disconnecting.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.LogUtils;

import java.util.Arrays;

/**
 * Notify Handle class
 */
public class PenCommandNotify {
    private static final String TAG = "PenCommandNotify";

    /**
     * Listener for every decoded reply. It is null until setPenSignal is called, and while it is
     * null no packet is dispatched, no status is updated and no timeout is cancelled.
     */
    private TQLPenSignal signal;
    /**
     * Collects values from many separate replies. The same instance is handed out whole through
     * onReceivePenAllStatus, so it holds only the replies that have arrived so far.
     */
    private PenStatus status;
    /**
     * MAC from the latest 0xA5 reply. The 0x45 packet uses it to disconnect, so before any MAC
     * reply arrives that packet does nothing.
     */
    private String penMac;
    /**
     * Supplies the timeout runnables that each reply cancels. It also receives offline counters,
     * progress resets, disconnect requests and offline-list requests.
     */
    private PenCommAgent agent;
    /**
     * The same Handler the timeout runnables are removed from and the delayed offline-finished
     * callbacks are posted to.
     */
    private Handler handler;
    /**
     * Previous code passed to buildElementCode. It starts at 0, which the 0xE1 case never
     * forwards, so the first real code always resets repeatCount.
     */
    private long lastIndex = 0L;
    /**
     * How many times in a row the current code has repeated after its first sighting. It is 0 on
     * the first sighting, and codes are emitted only from 2 on.
     */
    private int repeatCount = 0;
    /**
     * Set after a successful offline pause (0xCC) and cleared by 0xC3 or 0xCD. While it is set, a
     * 0xC3 reply is reported as a continue response rather than a start.
     */
    private boolean paused;
    /**
     * Pen type from the last 0xE5 reply, or -1 until one arrives. The 0xD5 and 0xED cases read it
     * to decide whether to emit the full status.
     */
    private int penType = -1;


    /**
     * Creates an empty PenStatus. The listener is not set here, so setPenSignal must follow before
     * packets are handled.
     */
    public PenCommandNotify(PenCommAgent penCommAgent, Handler handler) {
        this.agent = penCommAgent;
        this.handler = handler;
        status = new PenStatus();
    }


    /**
     * Dispatches a notification packet received from the pen.
     */
    public void penNotifyCommand(byte[] penCommand) {
        // Read before the try block, so an empty array throws out of this method instead of being
        // caught below.
        byte command = penCommand[0];

        BLELogUtil.d(TAG, "penNotifyCommand ======= " + BLEByteUtil.bytesToHexString(penCommand));
        try {

            // With no listener the whole switch is skipped, so the pending timeout runnables stay
            // queued.
            if (signal == null)
                BLELogUtil.e(TAG, "penSignal Callback is null");
            else
                switch (command) {
                    case (byte) 0x91:
                        BLELogUtil.d(TAG, "NOTIFY_READ_MCU_UNIQUE_CODE :" + ((penCommand[2] == 0) ? true : false));
                        // Nothing is forwarded to the listener for this reply; it only cancels its
                        // timeout runnable.
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout135Task);
                        break;
                    case (byte) 0xA1:
                        //pen name
                        int nameLength = penCommand[1] & 0xFF;
                        byte[] penNameBytes = new byte[nameLength];
                        System.arraycopy(penCommand, 2, penNameBytes, 0, nameLength);
                        String penName;
                        // Decoded as UTF-8, unlike the firmware string in 0xA7, which uses the
                        // platform default charset.
                        penName = new String(penNameBytes, "UTF-8");
                        BLELogUtil.d(TAG, "NOTIFY_NAME:" + penName);
                        status.mPenName = penName;
                        signal.onReceivePenName(penName);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout97Task);
                        break;

                    case (byte) 0xA3:
                        boolean nameSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_NAME_STATUS:" + nameSuc);
                        signal.onPenNameSetupResponse(nameSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout98Task);
                        break;


                    case (byte) 0xA5:
                        int macLength = penCommand[1] & 0xFF;
                        byte[] penMacBytes = new byte[macLength];
                        System.arraycopy(penCommand, 2, penMacBytes, 0, macLength);

                        // Stored both in the field, for the shutdown disconnect in the 0x45 case,
                        // and in the shared status.
                        String penMac = BLEByteUtil.MacBytesToHexString(penMacBytes, macLength);
                        BLELogUtil.e(TAG, "NOTIFY_MAC:" + penMac);
                        this.penMac = penMac;
                        status.mPenMac = penMac;
                        signal.onReceivePenMac(penMac);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout99Task);
                        break;

                    case (byte) 0xA7:
                        int firmwareLength = penCommand[1] & 0xFF;
                        byte[] firmwareBytes = new byte[firmwareLength];
                        System.arraycopy(penCommand, 2, firmwareBytes, 0, firmwareLength);
                        String penBtFirmware = new String(firmwareBytes);
                        BLELogUtil.d(TAG, "NOTIFY_FIRMWARE:" + penBtFirmware);
                        status.mBtFirmware = penBtFirmware;
                        signal.onReceivePenBtFirmware(penBtFirmware);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout100Task);
                        break;

                    case (byte) 0xA9:
                        // A single status byte carries the battery value. Byte 3 equal to 1 means
                        // charging; any other value means not charging.
                        byte penBattery = (byte) (penCommand[2] & 0xff);
                        boolean isCharging = penCommand[3] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_BATTERY:" + penBattery + ",PEN_CHARGING:" + isCharging);
                        status.mPenBattery = penBattery;
                        signal.onReceivePenBattery(penBattery, isCharging);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout101Task);
                        break;

                    case (byte) 0xAB:
                        byte[] penTimeBytes = new byte[4];
                        System.arraycopy(penCommand, 2, penTimeBytes, 0, 4);

                        long penTime;

                        // Little-endian, with byte 2 lowest. For example, bytes 10 27 00 00 give
                        // 0x2710 = 10000.
                        penTime = (penTimeBytes[0] & 0xFF)
                                | ((penTimeBytes[1] << 8) & 0xFF00)
                                | ((penTimeBytes[2] << 16) & 0xFF0000)
                                | ((penTimeBytes[3] << 24) & 0xFF000000);

                        BLELogUtil.d(TAG, "NOTIFY_TIME:" + penTime);
                        status.mPenTime = penTime;
                        signal.onReceivePenTime(penTime);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout102Task);
                        break;

                    case (byte) 0xAD:
                        boolean timeSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_TIME_STATUS:" + timeSuc);
                        signal.onPenTimetickSetupResponse(timeSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout103Task);
                        break;

                    case (byte) 0xB1:
                        byte[] penAutoOffTimeBytes = new byte[2];
                        System.arraycopy(penCommand, 2, penAutoOffTimeBytes, 0, 2);

                        byte penAutoOffTime;

                        penAutoOffTime = (byte) ((penAutoOffTimeBytes[0] & 0xFF) | ((penAutoOffTimeBytes[1] << 8) & 0xFF00));

                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME:" + penAutoOffTime);
                        status.mPenAutoOffTime = penAutoOffTime;
                        signal.onReceivePenAutoOffTime(penAutoOffTime);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout104Task);
                        break;

                    case (byte) 0xB3:
                        boolean autoOffTimeSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME_STATUS:" + autoOffTimeSuc);
                        signal.onPenAutoShutdownSetUpResponse(autoOffTimeSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout105Task);
                        break;

                    case (byte) 0xB5:
                        boolean factoryResetSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_FACTORYRESET_STATUS:" + factoryResetSuc);
                        signal.onPenFactoryResetSetUpResponse(factoryResetSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout126Task);
                        break;

                    case (byte) 0xB7:
                        byte penMemory = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_USEDMEM:" + penMemory);
                        status.mPenMemory = penMemory;
                        signal.onReceivePenMemory(penMemory);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout127Task);
                        break;

                    case (byte) 0xB9:
                        // Only a byte equal to 1 counts as on, while the set responses in this
                        // switch use 0 for success.
                        boolean penPowerOnMode = penCommand[2] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE:" + penPowerOnMode);
                        status.mPenPowerOnMode = penPowerOnMode;
                        signal.onReceivePenAutoPowerOnModel(penPowerOnMode);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout106Task);
                        break;

                    case (byte) 0xBB:
                        boolean powerOnModeSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE_STATUS:" + powerOnModeSuc);
                        signal.onPenAutoPowerOnSetUpResponse(powerOnModeSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout107Task);
                        break;

                    case (byte) 0xBD:
                        boolean penBeep = penCommand[2] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_BEEP:" + penBeep);
                        status.mPenBeep = penBeep;
                        signal.onReceivePenBeepModel(penBeep);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout108Task);
                        break;

                    case (byte) 0xBF:
                        boolean penbeepSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_BEEP_STATUS:" + penbeepSuc);
                        signal.onPenBeepSetUpResponse(penbeepSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout109Task);
                        break;


                    case (byte) 0xC1:
                        byte[] penOffLineListBytes = new byte[4];
                        System.arraycopy(penCommand, 2, penOffLineListBytes, 0, 4);

                        int penOffLineList;

                        // Four payload bytes assembled little-endian, byte 2 lowest, the same way
                        // as the time reply.
                        penOffLineList = (penOffLineListBytes[0] & 0xFF)
                                | ((penOffLineListBytes[1] << 8) & 0xFF00)
                                | ((penOffLineListBytes[2] << 16) & 0xFF0000)
                                | ((penOffLineListBytes[3] << 24) & 0xFF000000);

                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_INFO PEN_OFFLINE_LIST:" + (penOffLineList /= 10));
                        agent.setOfflineNum(penOffLineList);
                        signal.onOfflineDataList(penOffLineList * 10);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout120Task);
                        break;


                    case (byte) 0xC3:
                        boolean offlineUploadSuc = penCommand[2] == (byte) 0x00;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_UPLOAD_STATUS:" + offlineUploadSuc);
                        // On success the agent's progress counter is reset to 0 before the
                        // listener hears about it.
                        if (offlineUploadSuc) {
                            BLELogUtil.d(TAG, "OFFLINE Start Success");
                            agent.setProgressNum(0);
                        } else
                            BLELogUtil.d(TAG, "OFFLINE Start Failure");
                        // One reply code answers both the start request and the continue request,
                        // and the paused flag chooses which callback gets it.
                        if (paused) {
                            signal.onPenContinueOfflineDataTransferResponse(offlineUploadSuc);
                        } else {
                            signal.onStartOfflineDownload(offlineUploadSuc);
                        }
                        paused = false;
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout121Task);
                        // Both timeouts are cancelled because this reply may answer either
                        // request.
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout124Task);
                        break;


                    case (byte) 0xC4:
                        boolean offlineStopSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_STOP_STATUS:" + offlineStopSuc);
                        signal.onStopOfflineDownload(offlineStopSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout122Task);
                        break;

                    case (byte) 0xC5:
                        // A payload length of 1 carries a status byte. Any other length is treated
                        // as a progress report and handled by notifyOfflineDownloadFinished.
                        if ((penCommand[1] & 0xFF) == 1) {
                            boolean offlineEndSuc = penCommand[2] == 0;
                            BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + offlineEndSuc);
                            final boolean finalSuccess = offlineEndSuc;
                            // Reports 100 percent progress and then the finish result 2000 ms
                            // later on the handler's thread, not at once.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    signal.onReceiveOfflineProgress(100);
                                    signal.onFinishedOfflineDownload(finalSuccess);
                                }
                            }, 2000);
                        } else {
                            notifyOfflineDownloadFinished(penCommand);
                        }
                        break;

                    case (byte) 0xC7:
                        boolean offlineConfirmSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONFIRM_STATUS:" + offlineConfirmSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout133Task);
                        break;


                    case (byte) 0xC9:
                        boolean offlineDeleteSuc = penCommand[2] == (byte) 0x00;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_DELET_STATUS:" + offlineDeleteSuc);
                        if (offlineDeleteSuc) {
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Success");
                            // A successful delete resets the agent's offline count to 0; a failed
                            // one leaves it unchanged.
                            agent.setOfflineNum(0);
                        } else
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Failure");

                        signal.onPenDeleteOfflineDataResponse(offlineDeleteSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout125Task);
                        break;


                    case (byte) 0xCC:
                        boolean offlinePauseSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_PAUSE_STATUS:" + offlinePauseSuc);
                        // The flag is set only on success, so after a failed pause a later 0xC3 is
                        // still reported as a start.
                        if (offlinePauseSuc)
                            paused = true;
                        signal.onPenPauseOfflineDataTransferResponse(offlinePauseSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout123Task);
                        break;


                    case (byte) 0xCD:
                        boolean offlineContinueSuc = (penCommand[2] == (byte) 0x00);
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONTINUE_STATUS:" + offlineContinueSuc);
                        // Cleared whether or not the continue succeeded.
                        paused = false;
                        signal.onPenContinueOfflineDataTransferResponse(offlineContinueSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout124Task);
                        break;

                    case (byte) 0xD1:
                        byte penSensitivity = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY:" + penSensitivity);
                        // Also written to the static PenUtils.forceMode, so the value is shared
                        // state seen outside this object.
                        PenUtils.forceMode = penSensitivity;
                        status.mPenSensitivity = penSensitivity;
                        signal.onReceivePenSensitivity(penSensitivity);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout110Task);
                        break;


                    case (byte) 0xD3:
                        boolean sensitivitySuc = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY_STATUS:" + sensitivitySuc);
                        signal.onPenSensitivitySetUpResponse(sensitivitySuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout111Task);
                        break;

                    case (byte) 0xD5:
                        byte ledConfig = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_LED:" + ledConfig);
                        status.mPenLedConfig = ledConfig;
                        signal.onReceivePenLedConfig(ledConfig);
                        // For pen type 3 this reply triggers the full status callback; types 1, 2,
                        // 5 and 16 get it on 0xED instead.
                        if (penType == 3) {
                            signal.onReceivePenAllStatus(status);
                        }
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout112Task);
                        break;


                    case (byte) 0xD7:
                        boolean ledSuc = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_LED_STATUS:" + ledSuc);
                        signal.onPenLedConfigResponse(ledSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout113Task);
                        break;


                    case (byte) 0xD9:
                        byte[] twentyPressureBytes = new byte[2];
                        byte[] twentyPressureBytes300 = new byte[2];
                        System.arraycopy(penCommand, 2, twentyPressureBytes, 0, 2);
                        System.arraycopy(penCommand, 4, twentyPressureBytes300, 0, 2);
                        int twentyPressure;
                        int threeHundredPressure;

                        // Two little-endian 16-bit values, from bytes 2-3 and bytes 4-5. For
                        // example, bytes 2C 01 give 0x012C = 300.
                        twentyPressure = (twentyPressureBytes[0] & 0xFF)
                                | ((twentyPressureBytes[1] << 8) & 0xFF00) ;

                        threeHundredPressure = (twentyPressureBytes300[0] & 0xFF)
                                | ((twentyPressureBytes300[1] << 8) & 0xFF00) ;

                        BLELogUtil.d(TAG, "NOTIFY_PRESSURE_VALUE twenty:" + twentyPressure + ",threeHundred:" + threeHundredPressure);

                        status.mPenTwentyPressure = twentyPressure;
                        status.mPenThirdPressure = threeHundredPressure;
                        signal.onReceivePresssureValue(twentyPressure, threeHundredPressure);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout114Task);
                        break;

                    case (byte) 0xDB:
                        byte mcuVersionType = penCommand[0];
                        // Major and minor version bytes. formatMcuVersion also reads bytes 2 and 7
                        // and the PenUtils.penCalibrated flag, so the result depends on whether
                        // 0xE5 has already cleared that flag.
                        int majorVer = penCommand[4] & 0xff;
                        int minorVer = penCommand[5] & 0xff;
                        String mcuVersion = formatMcuVersion(penCommand, majorVer, minorVer);
                        LogUtils.i("PenCommandNotifyNOTIFY_MCU: " + BLEByteUtil.bytesToHexString(penCommand));
                        LogUtils.d("PenCommandNotifyNOTIFY_MCUFIRMWARE:" + mcuVersion);
                        status.mPenMcuVersion = mcuVersion;
                        signal.onReceivePenMcuVersion(mcuVersion);
                        if (PenUtils.penCalibrated) {
                            int NewUsRatio = (byte) (penCommand[8] & 0xff);
                        }
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout128Task);
                        break;


                    case (byte) 0xDD:
                        // Two little-endian 16-bit halves joined with a space. For example, bytes
                        // 01 00 02 00 give "1 2".
                        int customerH = (penCommand[2] & 0xFF) | (((int) penCommand[3]) << 8 & 0xFF00);
                        int customerL = (penCommand[4] & 0xFF) | (((int) penCommand[5]) << 8 & 0xFF00);
                        String customer = Integer.toString(customerH) + " " + Integer.toString(customerL);
                        BLELogUtil.d(TAG, "NOTIFY_CUSTOMER_ID:" + customer);
                        status.mPenCustomer = customer;
                        signal.onReceivePenCustomer(customer);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout129Task);
                        break;


                    case (byte) 0xDF:
                        boolean writeCustomerSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CUSTOMERID:" + writeCustomerSuc);
                        signal.onPenWriteCustomerIDResponse(writeCustomerSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout130Task);
                        break;


                    case (byte) 0xE1:

                        // The raw packet goes to the agent's log before parsing, so packets that
                        // yield no code are still logged.
                        agent.saveLog(penCommand, true);
                        String str;
                        int oidForm;
                        // When byte 1 is not 8, bit 7 of byte 2 selects the layout.
                        int flag1 = (penCommand[2] >> 7) & 0x01;
                        long tempCode = 0;
                        // All bytes from index 3 to the end are read as one big-endian hex number,
                        // and the low 10 bits are dropped, so 0x0C00 becomes 3. A value too large
                        // for a long makes parseLong throw, and the outer catch drops the packet.
                        if (penCommand[1] == 0x08) {
                            byte[] tep = Arrays.copyOfRange(penCommand, 3, penCommand.length);
                            str = BLEByteUtil.bytesToHexString2(tep);
                            long value = Long.parseLong(str, 16);
                            tempCode = (value >> 10);
                        } else if (flag1 == 1) {
                            // Upper nibble of byte 2; because bit 7 is set on this path, it is
                            // between 8 and 15.
                            oidForm = (penCommand[2] & 0xF0) >> 4;
                            str = "---noidf--- " + oidForm;

                            if (oidForm == 9) {
                                byte[] r = Arrays.copyOfRange(penCommand, 3, 9);
                                // The low two bits of byte 2 become one leading hex digit ahead of
                                // bytes 3 to 8, and the result loses its low 4 bits. For example,
                                // lead 1 with bytes 00 00 00 00 00 10 gives 0x1000000000010 >> 4 =
                                // 0x100000000001.
                                byte leadingBits = (byte) (penCommand[2] & 0x03);
                                str = leadingBits + BLEByteUtil.bytesToHexString2(r);
                                tempCode = (Long.parseLong(str, 16) >> 4);
                            } else {
                                // Other forms take every byte from index 8 onward as the code,
                                // without shifting.
                                byte[] r = Arrays.copyOfRange(penCommand, 8, penCommand.length);
                                str = BLEByteUtil.bytesToHexString2(r);
                                tempCode = Long.parseLong(str, 16);
                            }
                        } else if (flag1 == 0) {
                            Log.e(TAG, "flag1 == 0");
                            // Upper nibble of byte 6 picks between two fixed layouts. Any other
                            // value leaves tempCode at 0, and the packet is dropped below.
                            int idf = (penCommand[6] & 0xF0);
                            int tep1;
                            int tep2;
                            if (idf == 0x40) {
                                // Bytes 11 to 13 give the low 24 bits, with byte 13 lowest, and
                                // the upper nibble of byte 10 supplies bits 28 to 31. Bits 24 to
                                // 27 stay 0.
                                tep1 = (penCommand[12 + 1] & 0xFF) | ((int) (penCommand[11 + 1]) << 8) & 0xFF00 | (((int) (penCommand[10 + 1])) << 16) & 0xFF0000;
                                tep2 = (((int) (penCommand[9 + 1])) << 24) & 0xF0000000;
                                tempCode = tep1 | tep2;
                            } else if (idf == 0x00) {
                                // Only bytes 12 and 13 are used, as a 16-bit code with byte 13
                                // low.
                                tep1 = (((int) penCommand[11 + 1]) << 8) & 0xFF00;
                                tep2 = penCommand[13] & 0xFF;
                                tempCode = tep1 | tep2;
                            }

                        } else {
                            Log.e(TAG, "mPen_penOIDSize===" + flag1);
                        }

                        // A zero code leaves the method before buildElementCode, so lastIndex and
                        // repeatCount are not touched.
                        if (tempCode == 0) {
                            return;
                        }

                        // Returns null until the same code has been seen three times in a row, so
                        // only the third and later repeats reach the listener.
                        ElementCode elementCode = buildElementCode(tempCode);
                        if (elementCode != null) {
                            signal.onReceiveElementCode(elementCode);
                            BLELogUtil.d(TAG, "penNotifyCommand " + "NOTIFY_ElementCode:" + elementCode);
                        }
                        break;

                    case (byte) 0xE5:
                        // This local value shadows the penType field until it is copied below.
                        // PenUtils also receives it to set its distance and angle values.
                        byte penType = (byte) (penCommand[2] & 0xff);
                        PenUtils.setPenDisTanceAndAngle(penType);
                        this.penType = penType;
                        // For type 3 the offline data list is requested straight away, before the
                        // type callbacks fire.
                        if (penType == 3) {
                            BLELogUtil.d(TAG, "PEN_T101A getPenOfflineDataList :" + penType);
                            agent.getPenOfflineDataList();
                        }
                        String strPenType = PenUtils.getPenTypeString(penType);
                        status.mPenType = strPenType;
                        BLELogUtil.d(TAG, "NOTIFY_PEN_TYPE penType:" + penType + "," + strPenType);
                        signal.onReceivePenTypeInt(penType);
                        signal.onReceivePenType(strPenType);
                        // The calibrated flag is cleared after one full status report. This also
                        // switches formatMcuVersion to its uncalibrated MCUF_ format for later
                        // 0xDB replies.
                        if (PenUtils.penCalibrated) {
                            signal.onReceivePenAllStatus(status);
                            PenUtils.penCalibrated = false;
                        }
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout115Task);
                        break;


                    case (byte) 0xE7:
                        byte penStatus = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_PEN_DOTTYPE :" + penStatus + "");
                        BLELogUtil.d(TAG, "NOTIFY_PEN_DOTTYPE ======= " + BLEByteUtil.bytesToHexString(penCommand));
                        // Stored in the static PenUtils.penDotType as well as in status.
                        PenUtils.penDotType = penStatus;
                        status.mPenDotType = penStatus;
                        signal.onReceivePenDotType(penStatus);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout116Task);
                        break;


                    case (byte) 0xE9:
                        boolean dotTypeSuc = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_DATATYPE :" + dotTypeSuc + "");
                        signal.onPenDotTypeResponse(dotTypeSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout117Task);
                        break;

                    case (byte) 0xEB:
                        byte encryptionType = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_READ_PEN_DATATYPE :" + encryptionType + "");
                        status.mPenDataType = encryptionType;
                        signal.onReceivePenDataType(encryptionType);
                        // This reply cancels the agent's emptyTask rather than a numbered timeout.
                        handler.removeCallbacks(agent.getTimeOut().emptyTask);
                        break;


                    case (byte) 0xED:
                        boolean enableLed = (penCommand[2] == 1);
                        BLELogUtil.d(TAG, "NOTIFY_PENENABLE_LED :" + enableLed + "");
                        status.mPenEnableLed = enableLed;
                        signal.onReceivePenEnableLed(enableLed);
                        // These pen types get the full status on this reply, whereas type 3 gets
                        // it on 0xD5.
                        if (this.penType == 1 || this.penType == 2
                                || this.penType == 16 || this.penType == 5) {
                            signal.onReceivePenAllStatus(status);
                        }
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout118Task);
                        break;


                    case (byte) 0xEF:
                        boolean colorSuc = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENENABLE_LED :" + colorSuc + "");
                        signal.onPenChangeLedColorResponse(colorSuc);
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout119Task);
                        break;

                    case (byte) 0xF0:
                        byte handwritingcolor = (byte) (penCommand[2] & 0xff);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CHANGE_APPLED :" + handwritingcolor + "");
                        // Forwarded with no timeout to cancel and without updating status.
                        signal.onReceivePenHandwritingColor(handwritingcolor);
                        break;


                    case (byte) 0xF3:
                        // The result is only logged; no listener callback is made for this reply
                        // or for 0xF5.
                        boolean pointParaSuc = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENPOINT_PARA :" + pointParaSuc + "");
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout131Task);
                        break;

                    case (byte) 0xF5:
                        boolean OTAPara = (penCommand[2] == 0);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_OTA_PARA :" + OTAPara + "");
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout132Task);
                        break;


                    case (byte) 0x45:
                        BLELogUtil.d(TAG, "NOTIFY_PEN_SHUT_DOWN_STATUS:");
                        // The MAC comes from the 0xA5 reply; without it the shutdown notice does
                        // not disconnect.
                        if (null != this.penMac && !TextUtils.isEmpty(this.penMac))
                            agent.disconnect(this.penMac);
                        break;

                    case (byte) 0x48:
                        boolean SaveOfflineDataSuc = penCommand[2] == 0;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS :" + SaveOfflineDataSuc + "");
                        handler.removeCallbacks(agent.getTimeOut().cmdTimeout134Task);
                        break;

                    case (byte) 0x4A:
                        byte protocolVerA = penCommand[2];
                        byte protocolVerB = penCommand[3];
                        String protocol = penCommand.length > 4 ?
                                (penCommand[4] & 0xFF) + "." + (penCommand[5] & 0xFF) : "";
                        break;

                    default:
                        // Unknown codes are only logged, and no timeout is cancelled.
                        BLELogUtil.d(TAG, "unKnow Command");
                }
        } catch (Exception e) {
            // Any parse error ends up here, such as a packet shorter than its case reads or a
            // length byte past the end. The listener is then not called, and the rest of that
            // case, including cancelling its timeout, is skipped.
            e.printStackTrace();
        }
    }


    /**
     * Must be called before packets arrive; passing null stops all dispatch again.
     */
    public void setPenSignal(TQLPenSignal penSignal) {
        this.signal = penSignal;
    }

    /**
     * 构建ELementCode
     */
    private ElementCode buildElementCode(long tempCode) {
        // Returns a code only when the same value has arrived at least three times in a row. For
        // X, X, X the repeatCount goes 0, 1, 2, so the third call builds it and each further X
        // builds it again. The state carries over from every earlier call, and a different value
        // in between restarts the count.
        ElementCode elementCode = null;
        if (this.lastIndex == tempCode)
            repeatCount++;
        else
            repeatCount = 0;

        this.lastIndex = tempCode;
        if (tempCode > 0 && repeatCount >= 2) {
            elementCode = new ElementCode();
            // Splits the code into bytes: the low 16 bits are the index, and sd, sc, sb and sa
            // take the next four bytes upward. For example, 0x0A0B0C0D1234 gives index 0x1234 =
            // 4660, sd 13, sc 12, sb 11 and sa 10.
            elementCode.index = (int) (tempCode % 0x10000L);
            long tempCode2 = (tempCode / 0x10000L);
            long tempCodeNa = (tempCode2 / 0x100L);
            long tempCode3 = (tempCodeNa / 0x100L);
            elementCode.sa = (int) (tempCode3 / 0x100L) % 0x100;
            elementCode.sb = (int) tempCode3 % 0x100;
            elementCode.sc = (int) tempCodeNa % 0x100;
            elementCode.sd = (int) tempCode2 % 0x100;
        }
        return elementCode;
    }

    /**
     * 通知离线结束
     */
    private void notifyOfflineDownloadFinished(byte[] penCommand) {
        int progress;

        // Bytes 2 and 3 form a little-endian value that is only logged; for example, 64 00 gives
        // 100.
        progress = (penCommand[2] & 0xFF)
                | ((penCommand[3] << 8) & 0xFF00);
        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + progress);
        // Always reports success one second later, whatever the logged value is.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                signal.onFinishedOfflineDownload(true);
            }
        }, 1000);

    }

    /**
     * Builds the MCU firmware version string from the version bytes.
     */
    private String formatMcuVersion(byte[] penCommand, int major, int minor) {
        String mcuVersion;
        // Byte 2 chooses the letter: 1 gives V (or R below), anything else gives B. Major and
        // minor are combined as major*10+minor, and byte 7 follows a dot, so byte 2 = 1, major 1,
        // minor 2 and byte 7 = 3 give "V12.3".
        if (PenUtils.penCalibrated) {
            int MCU_VERSION_DEST = penCommand[2] & 0xff;
            int minorTemp = penCommand[7] & 0xff;
            int intMajor = major * 10 + minor;
            if (MCU_VERSION_DEST != 1) {
                mcuVersion = "B" + intMajor + "." +
                        minorTemp;
            } else {
                mcuVersion = "V" + intMajor + "." +
                        minorTemp;
            }
        } else {
            // The uncalibrated form adds the MCUF_ prefix, and B builds put byte 7 after an
            // underscore. For example, byte 2 = 0, major 0, minor 3 and byte 7 = 4 give
            // "MCUF_B03_4".
            int MCU_VERSION_DEST = penCommand[2] & 0xff;
            if (MCU_VERSION_DEST != 1) {
                int minorTemp = penCommand[7] & 0xff;
                int intMajor = major * 10 + minor;
                // A zero major only inserts a literal 0 before the combined number, so major 0 and
                // minor 12 give "B012".
                if (major == 0x00) {
                    mcuVersion = "MCUF_" + "B0" + intMajor + "_" +
                            minorTemp;
                } else {
                    mcuVersion = "MCUF_" + "B" + intMajor + "_" +
                            minorTemp;
                }
            } else {
                int intMajor = major * 10 + minor;
                if (major == 0x00) {
                    // The R form has no suffix; for example, major 1 and minor 5 give "MCUF_R15".
                    mcuVersion = "MCUF_" + "R0" + intMajor;
                } else {
                    mcuVersion = "MCUF_" + "R" + intMajor;
                }
            }
            // The static PenUtils.penType, not this object's penType field, decides the extra
            // prefix, and only in the uncalibrated form.
            if (PenUtils.penType == 16) {
                mcuVersion = "YX-201-" + mcuVersion;
            }
        }
        return mcuVersion;
    }
}
