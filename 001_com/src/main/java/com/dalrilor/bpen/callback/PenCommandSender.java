package com.dalrilor.bpen.callback;

/**
 * The sender BleManager gives the packet handlers: every packet goes to send, which writes it to
 * the pen.
 */
public abstract class PenCommandSender implements com.dalrilor.bpen.command.PenCommandSender {

    public abstract void send(Object o);

    @Override
    public void sendPacket(byte[] packet) {
        send(packet);
    }
}
