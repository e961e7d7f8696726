/*
 * Turns the BLE pen library's connection and stream callbacks into YQBlueToothDelegate calls.
 * setConnect supplies the address and id, which onConnectSuccess copies into the static connection
 * fields of YQPenTools after switching the stream to real-time mode. Coordinates arrive only
 * through onCoordDraw, which writes them to the log cache in log mode and stores them in the
 * upload cache while synchronizing. Otherwise it builds strokes from state codes, using lastCoord
 * to tell the first point of a stroke from later ones, and delivers each stroke on pen-up. Battery
 * reports and disconnects are passed on to the delegate.
 */
package com.sybelio.library.yqpensdk.delegate;

import android.content.Context;

import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.callback.BleGattCallback;
import com.minobex.blepenlib.callback.BlePenStreamCallback;
import com.minobex.blepenlib.data.BleDevice;
import com.minobex.blepenlib.data.CoordinateInfo;
import com.minobex.blepenlib.exception.BleException;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPointDataBean;
import com.sybelio.library.yqpensdk.cache.YQPenLogCache;
import com.sybelio.library.yqpensdk.cache.YQPenUploadCache;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * TSD 点阵笔回调
 */

public class TSDCallbackDelegate extends BleGattCallback implements BlePenStreamCallback {
    private Context context;
    private final String logTag = "TSDCallbackDelegate_TAG";
    private YQBlueToothDelegate delegate;
    private boolean unusedFlag;
    private boolean pendingFlag;
    private int strokeCount;
    private int eventCount;

    private boolean connected;
    private boolean connectSucceeded;
    /**
     * Static, so all instances share these lists; onlinePoints holds the stroke in progress until
     * its pen-up.
     */
    public static List<YQPenPointDataBean> onlinePoints = new ArrayList<>();
    public static List<YQPenPointDataBean> offlinePoints = new ArrayList<>();
    /**
     * Last writing point of the current stroke, or null before the first one; it decides the point
     * kind and supplies the pen-up point.
     */
    private CoordinateInfo lastCoord;
    private String penAddress;
    private String penId;
    private String dataType = "1";

    public TSDCallbackDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException e) {
        YrLogger.i(logTag, "onConnectFailed");
        if (delegate == null) {
            return;
        }
        connected = false;
        delegate.didConnectFail();
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        YrLogger.i(logTag, "onConnectSuccess");
        // Done first, so coordinates stream in live once connected.
        BlePenStreamManager.getInstance().setRealtimeMode();
        strokeCount = 0;
        eventCount = 0;
        connectSucceeded = true;
        connected = true;
        // The address and id come from setConnect, which must run before the connection succeeds.
        YQPenTools.connectedName = penAddress;
        YQPenTools.connectedDevice = penId;
        YQPenTools.connectedBrand = "tsd";
        YQPenTools.connectedAddress = dataType;
        if (delegate != null) {
            delegate.didConnect(new YQPenPenDevice("TSD", penAddress, penId));
        }
    }

    @Override
    public void onCoordDraw(CoordinateInfo coord) {
        YrLogger.i(logTag, GsonUtils.getGsson().toJson(coord));
        if (YQPenTools.isLogMode) {
            YQPenLogCache.savePoint(context, penId, GsonUtils.getGsson().toJson(coord));
        }
        if (YQPenTools.isSynchronizing) {
            YQPenUploadCache.saveNormalPoint(GsonUtils.getGsson().toJson(coord), penId, "TSD", dataType);
            return;
        }
        if (delegate == null) {
            return;
        }
        // Strokes are delimited by the state code of each coordinate, not by a dot-type enum.
        switch (coord.state) {
            case -25://离笔
                YrLogger.i(logTag, "onReceiveDot");
                // The pen-up point repeats the position, force and time of the last writing point
                // with kind 1, because the leaving coordinate's own values are not used.
                if (lastCoord != null) {
                    onlinePoints.add(new YQPenPointDataBean(lastCoord.x, lastCoord.y, lastCoord.force, lastCoord.time, 1));
                    YQPenImmediatePointData penImmediatePointData = new YQPenImmediatePointData(onlinePoints, buildPageKey(coord.pageAddress), "TQL");
                    penImmediatePointData.setRealTimeModeDot(true);
                    if (lastCoord.offlineDataInRange) {
                        delegate.notifyRealTimePointData(penImmediatePointData);
                    } else {
                        delegate.notifyRealTimePointData(penImmediatePointData);
                    }
                    lastCoord = null;
                }
                // Cleared even when no writing point arrived, so a pen-down followed by pen-up
                // sends nothing.
                onlinePoints.clear();
                break;
            case -114://书写点
                // The first writing point after a reset gets kind 0 and later ones kind 2.
                if (lastCoord == null) {
                    onlinePoints.add(new YQPenPointDataBean(coord.x, coord.y, coord.force, coord.time, 0));
                } else {
                    onlinePoints.add(new YQPenPointDataBean(coord.x, coord.y, coord.force, coord.time, 2));
                }
                lastCoord = coord;
                break;
            case -26://落笔
                // Leftover points mean the previous stroke had no pen-up; they are reported but
                // not removed, so they join the next stroke.
                if (onlinePoints != null && onlinePoints.size() > 0) {
                    YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dot_no_up_event", "online", YQPenTools.connectedDevice, buildPageKey(coord.pageAddress));
                }
                // Resetting makes the next writing point start a stroke with kind 0.
                lastCoord = null;
                break;
            default:
        }
    }

    @Override
    public void onDisConnected(boolean b, BleDevice bleDevice) {
        // Without a delegate the YQPenTools connection fields are not cleared.
        if (delegate == null) {
            return;
        }
        YrLogger.i(logTag, "onDisconnected");
        connected = false;
        YQPenTools.connectedName = "";
        YQPenTools.connectedDevice = "";
        YQPenTools.connectedBrand = "";
        YQPenTools.connectedAddress = "";
        if (delegate != null) {
            delegate.didDisconnect();
        }
    }

    @Override
    public void onNewSession(String appid, String utc, String sessionHash) {
        YrLogger.i(logTag, "BlePenStreamCallback onNewSession " + appid + "     " + utc + "      " + sessionHash);

    }

    @Override
    public void onPenTimeOrPenOffTime(int type, long lPenTickOrOffTick) {
        YrLogger.i(logTag, "BlePenStreamCallback onPenTimeOrPenOffTime " + type + "     " + lPenTickOrOffTick);

    }

    @Override
    public void onRemainBatteryAndMemory(int iBattery, int iMemory, int iPressMax) {
        YrLogger.i(logTag, "BlePenStreamCallback onRemainBatteryAndMemory " + iBattery + "     " + iMemory + "      " + iPressMax);

        if (delegate != null) {
            // Only the battery level is forwarded; memory and maximum pressure are just logged.
            delegate.notifyBattery(iBattery);
        }

    }

    @Override
    public void onStartConnect() {
        YrLogger.i(logTag, "onStartConnect");
    }

    @Override
    public void onWarnActiveReport(int code) {
        YrLogger.i(logTag, "BlePenStreamCallback onWarnActiveReport " + code);

    }

    /**
     * Stores the values that onConnectSuccess publishes and that onCoordDraw uses as the cache
     * key.
     */
    public void setConnect(boolean connect, String address, String penId) {
        connected = connect;
        this.penAddress = address;
        this.penId = penId;
    }

    public void setDelegate(YQBlueToothDelegate delegate) {
        this.delegate = delegate;
    }

    private String buildPageKey(String rawPageKey) {
        // When Utils.isStringEmpty reports the key empty, "" is returned; otherwise dots become
        // underscores, so "1.2.3" gives "TSD_1_2_3".
        if (Utils.isStringEmpty(rawPageKey)) {
            return "";
        }
        return "TSD" + "_" + rawPageKey.replace(".", "_");
    }
}
