package com.dalrilor.bpen.common;

import android.content.Context;

import com.dalrilor.bpen.command.PenCommandSender;

/**
 * Command frames sent to the pen. A command frame starts with 0 and its type code, as the pen's
 * own command frames do.
 */
public class CommandHelper {

    public static final byte FRAME_COMMAND = 0x00;
    public static final byte CMD_ACK = 0x01;
    public static final byte CMD_REPLY = 0x04;
    public static final byte CMD_CONTINUE_TO_USE = 0x07;

    /**
     * The greeting sent once connected.
     */
    public static byte[] buildAck(Context context) {
        return new byte[]{FRAME_COMMAND, CMD_ACK};
    }

    /**
     * Confirms to the pen that it may go on being used by this phone.
     */
    public static void sendContinueToUse(Context context, PenCommandSender sender) {
        sender.sendPacket(new byte[]{FRAME_COMMAND, CMD_CONTINUE_TO_USE, 0x00});
    }

    /**
     * Answers the pen's 0x04 request, with the text as payload.
     */
    public static void sendCommand(Context context, String payload, PenCommandSender sender) {
        byte[] body = payload == null ? new byte[0] : payload.getBytes();
        byte[] frame = new byte[2 + body.length];
        frame[0] = FRAME_COMMAND;
        frame[1] = CMD_REPLY;
        System.arraycopy(body, 0, frame, 2, body.length);
        sender.sendPacket(frame);
    }
}
