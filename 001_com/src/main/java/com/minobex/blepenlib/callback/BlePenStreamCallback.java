package com.minobex.blepenlib.callback;

import com.minobex.blepenlib.data.CoordinateInfo;

/**
 * What a connected TSD pen reports: each pen event, the session (hardware version, software
 * version, sync number), pen time or power-off time, battery and memory, and warnings.
 */
public interface BlePenStreamCallback {

    void onCoordDraw(CoordinateInfo coord);

    void onNewSession(String appid, String utc, String sessionHash);

    void onPenTimeOrPenOffTime(int type, long lPenTickOrOffTick);

    void onRemainBatteryAndMemory(int iBattery, int iMemory, int iPressMax);

    void onWarnActiveReport(int code);
}
