package com.midera.tqlpencomm.listener;

/**
 * Writing to a pen connected by USB cable.
 */
public interface USBPenCmdInterface {

    void writeDataToLinePen(byte[] data);
}
