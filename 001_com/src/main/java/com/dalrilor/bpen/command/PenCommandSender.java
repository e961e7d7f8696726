package com.dalrilor.bpen.command;

/**
 * Where the packet handlers send their replies to the pen.
 */
public interface PenCommandSender {

    void sendPacket(byte[] packet);
}
