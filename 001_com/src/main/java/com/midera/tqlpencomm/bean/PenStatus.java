/*
 * Holds the pen's settings and state as public fields of one serializable object, so the whole set
 * can be handed over at once through TQLPenSignal.onReceivePenAllStatus.
 */
package com.midera.tqlpencomm.bean;

import java.io.Serializable;

/**
 * The pen's settings and state as last reported by the pen; PenCommandNotify fills in each field
 * as its reply arrives.
 */
public class PenStatus implements Serializable {
    public String mPenName;
    public String mPenMac;
    public String mBtFirmware;
    public String mPenMcuVersion;
    public String mPenCustomer;
    public String mPenType;
    public int mPenBattery;
    public long mPenTime;
    public int mPenAutoOffTime;
    public int mPenMemory;
    public boolean mPenPowerOnMode;
    public boolean mPenBeep;
    public int mPenSensitivity;
    public int mPenLedConfig;
    public int mPenTwentyPressure;
    public int mPenThirdPressure;
    public int mPenDotType;
    public byte mPenDataType;
    public boolean mPenEnableLed;

    /**
     * Every field starts at Java's default (null, 0 or false), so a zero battery or a null name
     * can mean that the reply has not come yet.
     */
    public PenStatus() {
        super();
    }

    @Override
    public String toString() {
        // Prints all nineteen fields in declaration order as one line of name:value pairs, with
        // unset text fields shown as null.
        return "{PenName:" + mPenName + ", PenMac:" + mPenMac + ", BtFirmware:" + mBtFirmware
                + ", McuVersion:" + mPenMcuVersion + ", Customer:" + mPenCustomer + ", PenType:" + mPenType
                + ", Battery:" + mPenBattery + ", PenTime:" + mPenTime + ", AutoOffTime:" + mPenAutoOffTime
                + ", Memory:" + mPenMemory + ", PowerOnMode:" + mPenPowerOnMode + ", Beep:" + mPenBeep
                + ", Sensitivity:" + mPenSensitivity + ", LedConfig:" + mPenLedConfig
                + ", TwentyPressure:" + mPenTwentyPressure + ", ThirdPressure:" + mPenThirdPressure
                + ", DotType:" + mPenDotType + ", DataType:" + mPenDataType + ", EnableLed:" + mPenEnableLed + "}";
    }
}
