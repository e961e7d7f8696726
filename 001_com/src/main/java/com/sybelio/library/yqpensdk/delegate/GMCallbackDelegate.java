/*
 * Receives callbacks from the pen connection library, turns each dot into a point bean and groups
 * points into strokes that go to a YQBlueToothDelegate when a pen-up arrives. Live dots collect in
 * onlinePoints and offline dots in offlinePoints. The online flag is set on connect and cleared by
 * the first live dot, and it decides whether offline strokes are accepted. setConnect should run
 * before onConnected, and setDelegate must run before any event can reach the app layer.
 */
package com.sybelio.library.yqpensdk.delegate;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.zalnonor.blesdk.bean.Dot;
import com.zalnonor.blesdk.interfaces.IConnectionDevice;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPenInfo;
import com.sybelio.library.yqpensdk.bean.YQPenPointDataBean;
import com.sybelio.library.yqpensdk.cache.YQPenLogCache;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.utils.GMUtils;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GMCallbackDelegate implements IConnectionDevice {
    private Context context;

    private final String tag = "GMCallbackDelegate_TAG";
    /**
     * Set only through setConnect and cleared by onConnectFailed; while it is true,
     * onOfflineDataList drops the count.
     */
    private boolean connected;//外部连接
    /**
     * True from onConnected until the first live dot; offline strokes are collected only while it
     * is true, and it picks between the finish and cut statistics events.
     */
    private boolean online;
    /**
     * Set by onFinishedOfflineDownload and reset when a progress value below 10 arrives; while it
     * is set, progress is not forwarded.
     */
    private boolean offlineDownloadDone;

    /**
     * Last count from onOfflineDataList and last percentage from onReceiveOfflineProgress; both
     * are zeroed on connect and reported in the statistics events.
     */
    private int offlineDataCount;
    private int offlineProgress;
    private YQBlueToothDelegate delegate;

    /**
     * Both come from setConnect; onConnected copies them into YQPenTools, and penCode also keys
     * the log cache entries.
     */
    private String penAddress;
    private String penCode;

    /**
     * Static, so every instance shares them and other classes can reach them; each holds the
     * points of the stroke in progress until its pen-up.
     */
    public static List<YQPenPointDataBean> onlinePoints = new ArrayList<YQPenPointDataBean>();
    public static List<YQPenPointDataBean> offlinePoints = new ArrayList<YQPenPointDataBean>();

    public GMCallbackDelegate(Context context) {
        this.context = context;
    }


    @Override
    public void getCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        YrLogger.i(tag, "getCharacteristic ");
    }

    @Override
    public void onConnectFailed() {
        YrLogger.i(tag, "onConnectFailed");
        if (delegate == null) {
            return;
        }
        // This is skipped when no delegate is set, so in that case the flag keeps its old value.
        connected = false;
        delegate.didConnectFail();
    }

    @Override
    public void onConnected() {
        YrLogger.i(tag, "onConnected");
        // Fresh counters and online = true open a new offline sync window for this connection;
        // penAddress and penCode are still null here unless setConnect ran first.
        offlineDataCount = 0;
        offlineProgress = 0;
        online = true;
        YQPenTools.connectedName = penAddress;
        YQPenTools.connectedDevice = penCode;
        if (delegate != null) {
            delegate.didConnect(new YQPenPenDevice("TQL", penAddress, penCode));
        }

    }

    @Override
    public void onFinishedOfflineDownload(boolean success) {
        YrLogger.i(tag, "onFinishedOfflineDownload:" + success);
        offlineDownloadDone = true;
        if (delegate != null) {
            delegate.notifySyncComplete();
        }
    }

    @Override
    public void onOfflineDataList(int penOfflineData) {
        // The count is kept and forwarded only while the external connected flag is false.
        if (delegate == null || connected) {
            return;
        }
        offlineDataCount = penOfflineData;
        YrLogger.i(tag, "onOfflineDataList" + penOfflineData);
        if (delegate != null) {
            delegate.onOfflineDataList(penOfflineData);
        }
    }

    @Override
    public void onPenContinueOfflineDataTransferResponse(boolean b) {
        YrLogger.i(tag, "onPenContinueOfflineDataTransferResponse");
    }

    @Override
    public void onPenDeleteOfflineDataResponse(boolean b) {
        YrLogger.i(tag, "onPenDeleteOfflineDataResponse" + b);
        delegate.notifySyncComplete();
        // Reported only while the sync window is still open, with the offline count and the last
        // progress as extra values.
        if (online) {
            YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_offlinedata_result", YQPenTools.connectedDevice, "finish", "" + offlineDataCount, "" + offlineProgress);
        }
    }

    @Override
    public void onPenFactoryResetSetUpResponse(boolean b) {
        YrLogger.i(tag, "onPenFactoryResetSetUpResponse");
    }

    @Override
    public void onPenNameSetupResponse(boolean b) {
        YrLogger.i(tag, "onPenNameSetupResponse");
    }

    @Override
    public void onPenPauseOfflineDataTransferResponse(boolean b) {
        YrLogger.i(tag, "onPenPauseOfflineDataTransferResponse");
    }

    @Override
    public void onReceiveDot(Dot dot) {
        YrLogger.i(tag, "onReceiveDot：" + GsonUtils.getGsson().toJson(dot));
        // In log mode each raw dot is saved as JSON under penCode; offline dots use penCode plus
        // ":off".
        if (YQPenTools.isLogMode) {
            YQPenLogCache.savePoint(context, penCode, GsonUtils.getGsson().toJson(dot));
        }
        // The first live dot after connecting closes the offline sync window: the app is told sync
        // is complete and a cut event is recorded. After that, onReceiveOfflineStrokes drops its
        // strokes.
        if (online) {
            online = false;
            if (delegate != null) {
                delegate.notifySyncComplete();
            }
            YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_offlinedata_result", YQPenTools.connectedDevice, "cut", "" + offlineDataCount, "" + offlineProgress);
        }
        if (delegate == null) {
            return;
        }
        YrLogger.i(tag, dot.toString());
        // The last constructor argument tags the point kind: 0 for pen-down, 2 for move, 1 for
        // pen-up. Coordinates are built by GMUtils.joiningTogether from X with fx and Y with fy.
        switch (dot.type) {
            case PEN_DOWN:
                // A non-empty list at pen-down means the previous stroke got no pen-up. This is
                // recorded, but the old points stay in the list and are sent with the new stroke.
                if (onlinePoints != null && onlinePoints.size() > 0) {
                    YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dot_no_up_event", "online", YQPenTools.connectedDevice, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID));
                }
                onlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 0));
                break;
            case PEN_MOVE:
                onlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 2));
                break;
            case PEN_UP:
                YrLogger.i(tag, "onReceiveDot");
                onlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 1));
                // The stroke is sent with its page key and marked real-time, then the list is
                // cleared so the next stroke starts empty.
                YQPenImmediatePointData data = new YQPenImmediatePointData(onlinePoints, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID), "TQL");
                data.setRealTimeModeDot(true);
                delegate.notifyRealTimePointData(data);
                onlinePoints.clear();
                break;
        }

    }

    @Override
    public void onReceiveOfflineProgress(int currentProgress) {
        offlineProgress = currentProgress;
        // A value below 10 re-enables forwarding. For example, after a finished download a value
        // of 50 is not forwarded, but 5 is, and so are the values after it.
        if (currentProgress < 10) {
            offlineDownloadDone = false;
        }
        YrLogger.i(tag, "onReceiveOfflineProgress" + currentProgress);
        if (delegate == null) {
            return;
        }
        if (!offlineDownloadDone) {
            delegate.unsynchronizedDataWithPercentage(currentProgress);
        }
    }

    @Override
    public void onReceiveOfflineStrokes(Dot dot) {
        YrLogger.i(tag, "onReceiveOfflineStrokes");
        if (YQPenTools.isLogMode) {
            YQPenLogCache.savePoint(context, penCode + ":off", GsonUtils.getGsson().toJson(dot));
        }
        if (delegate == null) {
            return;
        }
        // Offline strokes are grouped only while the sync window is open; once a live dot has
        // arrived, they are logged and dropped.
        if (online) {
            switch (dot.type) {
                case PEN_DOWN:
                    // The same unfinished-stroke check as for live dots, but reported through the
                    // real-time statistics call.
                    if (offlinePoints != null && offlinePoints.size() > 0) {
                        YQPenSDKProxy.getInstance().onStatisticsEventRealTime("m_XIw7xod77W", "dot_no_up_event", "offline", YQPenTools.connectedDevice, YQPenTools.connectedDevice, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID));
                    }
                    offlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 0));
                    break;
                case PEN_MOVE:
                    offlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 2));
                    break;
                case PEN_UP:
                    offlinePoints.add(new YQPenPointDataBean(GMUtils.joiningTogether(dot.getX(), dot.fx), GMUtils.joiningTogether(dot.Y, dot.fy), dot.force, dot.timeLong, 1));
                    YQPenImmediatePointData data = new YQPenImmediatePointData(offlinePoints, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID), "TQL");
                    // Marked as not real-time and sent through the offline channel.
                    data.setRealTimeModeDot(false);
                    delegate.notifyOfflinePointData(data);
                    offlinePoints.clear();
                    YrLogger.i(tag, "onReceiveDot1");
                    break;
            }
        } else {
            YrLogger.i(tag, "onReceiveDot2");
        }
    }

    @Override
    public void onReceivePenBattery(int batteryVoltage, boolean isCharging) {
        YrLogger.i(tag, "onReceivePenBattery");
        if (delegate != null) {
            delegate.notifyBattery(batteryVoltage);
        }
    }

    @Override
    public void onReceivePenMac(String s) {
        YrLogger.i(tag, "onReceivePenMac：" + s);
    }

    @Override
    public void onReceivePenMcuVersion(String version) {
        YrLogger.i(tag, "onReceivePenMcuVersion:" + version);
    }

    @Override
    public void onReceivePenMemory(int currentMemory) {
        YrLogger.i(tag, "onReceivePenMemory:" + currentMemory);
    }

    @Override
    public void onReceivePenName(String name) {
        YrLogger.i(tag, "onReceivePenName：" + name);
    }

    @Override
    public void onRecivePenBtFirmware(String version) {
        YrLogger.i(tag, "onRecivePenBtFirmware " + version);
        YrLogger.i(tag, "onReceivePenAllStatus");
        if (delegate != null) {
            // The Bluetooth firmware version is passed on as pen info, tagged "GM".
            delegate.notifyPenInfo(new YQPenPenInfo(version, "GM"));
        }
    }

    @Override
    public void onStartOfflineDownload(boolean isSuccess) {
        YrLogger.i(tag, "onStartOfflineDownload");
    }

    @Override
    public void onStopOfflineDownload(boolean b) {
        YrLogger.i(tag, "onStopOfflineDownload");
    }

    /**
     * Call this before onConnected so the address and code it publishes are set.
     */
    public void setConnect(boolean connect, String penAddress, String penCode) {
        this.connected = connect;
        this.penAddress = penAddress;
        this.penCode = penCode;

    }

    public void setDelegate(YQBlueToothDelegate delegate) {
        this.delegate = delegate;
    }

    // Page key format: TQL_section_owner_book_page
    private String buildPageKey(int ownerID, int sectionID, int bookD, int pageID) {
        // Example: owner 1, section 2, book 3, page 4 gives "TQL_2_1_3_4".
        return "TQL" + "_" + sectionID + "_" + ownerID + "_" + bookD + "_" + pageID;
    }


}
