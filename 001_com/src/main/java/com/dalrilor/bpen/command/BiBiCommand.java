package com.dalrilor.bpen.command;

import android.content.Context;

import com.dalrilor.bpen.BleManager;
import com.dalrilor.bpen.common.PenConstants;

/**
 * Commands the app gives the B2 pen, sent through BleManager.
 */
public class BiBiCommand {

    private static final byte FRAME_COMMAND = 0x00;
    private static final byte CMD_SLEEP_TIME = 0x0A;
    private static final byte CMD_FLASH_LIGHT = 0x0B;
    private static final byte CMD_SYNC_MODE = 0x11;

    /**
     * Switches how the pen delivers writing: 0 stored in the pen, 1 synchronised to the phone.
     */
    public static void switchSynchronizationMode(Context context, int mode) {
        BleManager.getInstance(context).senddata(new byte[]{FRAME_COMMAND, CMD_SYNC_MODE, (byte) mode});
    }

    /**
     * 1: a batch upload is acknowledged only after the app has handled it; 0: at once.
     */
    public static void shouldAutoReplyWhenSynchronizeData(int mode) {
        PenConstants.BATCH_FLOW_MODE = mode;
    }

    /**
     * Tells the pen whether the last batch was taken (it then sends the next one).
     */
    public static void replyForBatchDataReceived(Context context, boolean ok) {
        BleManager.getInstance(context).ACKnextPack(ok);
    }

    /**
     * Sets after how many minutes the pen goes to sleep.
     */
    public static void setsleeptime(Context context, int minutes) {
        BleManager.getInstance(context).senddata(new byte[]{FRAME_COMMAND, CMD_SLEEP_TIME, (byte) minutes});
    }

    /**
     * Makes the pen's light flash, so the user can see which pen is connected.
     */
    public static void notifyFlashLight(Context context) {
        BleManager.getInstance(context).senddata(new byte[]{FRAME_COMMAND, CMD_FLASH_LIGHT});
    }
}
