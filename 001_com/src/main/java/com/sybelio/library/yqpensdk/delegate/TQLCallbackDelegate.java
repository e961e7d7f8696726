/*
 * Turns the pen library's TQLPenSignal callbacks into YQBlueToothDelegate calls. Before
 * connecting, callers set the pen address and id with setConnect and register a delegate with
 * setDelegate. onConnected copies the address and id into the static connection fields of
 * YQPenTools and sets the pen clock, and onDisconnected clears those fields again. Each incoming
 * dot is written to the log cache in log mode, stored in the upload cache while synchronizing, and
 * otherwise collected into a static per-stroke list that is delivered to the delegate on pen-up.
 * Offline download progress, its point count and a finished flag are kept between callbacks, and
 * they decide which progress updates reach the delegate.
 */
package com.sybelio.library.yqpensdk.delegate;

import android.app.Application;
import android.content.Context;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.bean.YQPenImmediatePointData;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.bean.YQPenPenInfo;
import com.sybelio.library.yqpensdk.bean.YQPenPointDataBean;
import com.sybelio.library.yqpensdk.cache.YQPenLogCache;
import com.sybelio.library.yqpensdk.cache.YQPenUploadCache;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.utils.TQLUtils;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * TQL 笔回调
 */

public class TQLCallbackDelegate implements TQLPenSignal {
    /**
     * Used only as the argument to YQPenLogCache.savePoint when log mode is on.
     */
    private Context context;
    private final String logTag = "TQLDelegate_TAG";
    private YQBlueToothDelegate delegate;
    private boolean connected;
    private boolean offlineFinished;
    /**
     * Static, so every instance shares the same two lists; each holds the points of the stroke in
     * progress until its pen-up dot arrives.
     */
    public static List<YQPenPointDataBean> onlinePoints = new ArrayList<>();
    public static List<YQPenPointDataBean> offlinePoints = new ArrayList<>();
    /**
     * Filled only by setConnect; penId also keys the log and upload caches.
     */
    private String penAddress;
    private String penId;
    /**
     * Reset on each connect, set by onOfflineDataList and onReceiveOfflineProgress, and reported
     * in the finish statistics event.
     */
    private int offlineDataCount;
    private int offlineProgress;
    /**
     * Passed to the upload cache with every point, and copied into YQPenTools.connectedAddress on
     * connect.
     */
    private String dataType = "1";

    public TQLCallbackDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectFailed() {
        YrLogger.i(logTag, "onConnectFailed");
        // With no delegate the method returns at once, so the connected flag is left unchanged.
        if (delegate == null) {
            return;
        }
        connected = false;
        delegate.didConnectFail();
    }

    @Override
    public void onConnected() {
        YrLogger.i(logTag, "onConnected");
        // Resetting here makes the finish statistics describe only the download of this
        // connection.
        offlineDataCount = 0;
        offlineProgress = 0;
        connected = true;
        // The values come from setConnect, so that call must run before the connection succeeds or
        // these fields get null.
        YQPenTools.connectedName = penAddress;
        YQPenTools.connectedDevice = penId;
        YQPenTools.connectedBrand = "tql";
        YQPenTools.connectedAddress = dataType;
        // The cast requires the application context to be an Application; the pen clock is set to
        // the millisecond count from getDataLong.
        PenCommAgent.GetInstance((Application) ContextProvider.getApplicationContext()).setPenRtc(getDataLong()); //设置时间
        if (delegate != null) {
            delegate.didConnect(new YQPenPenDevice("TQL", penAddress, penId));
        }

    }

    /**
     * 获取从2010-1-1 0:00 到现在所持续的 毫秒数
     */
    public long getDataLong() {
        long times = 0;
        Date date;
        try {
            // The date is parsed in the default time zone, so the base is local midnight of that
            // day; if the current time is 5000 ms after that instant, 5000 is returned.
            date = new SimpleDateFormat("yyyy-MM-dd").parse("2010-01-01");
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            times = System.currentTimeMillis() - cl.getTimeInMillis();
            YrLogger.i(logTag, "设置时间：" + times);
            return times;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, and then the result is 0.
        return times;
    }

    @Override
    public void onDisconnected() {
        // Without a delegate this returns before the YQPenTools connection fields are cleared.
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
    public void onException(BLEException e) {
        YrLogger.i(logTag, "onException");
    }

    @Override
    public void onFinishedOfflineDownload(boolean success) {
        YrLogger.i(logTag, "onFinishedOfflineDownload" + ":" + success);
        // From here on, progress updates are not forwarded until onReceiveOfflineProgress sees a
        // value below 10.
        offlineFinished = true;
        if (delegate != null) {
            delegate.notifySyncComplete();
        }
        // Reports the count from onOfflineDataList and the last clamped progress value.
        YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_offlinedata_result", YQPenTools.connectedDevice, "finish", offlineDataCount + "", offlineProgress + "");
    }

    @Override
    public void onOfflineDataList(int count) {
        // Kept so the finish statistics event can report it after the download ends.
        offlineDataCount = count;
        YrLogger.i(logTag, "onOfflineDataList" + offlineDataCount);
        YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dotnote_pen_offlinedata_result", YQPenTools.connectedDevice, "start", offlineDataCount + "");

        if (delegate != null) {
            delegate.onOfflineDataList(count);
        }
    }

    @Override
    public void onPenAutoPowerOnSetUpResponse(boolean b) {
        YrLogger.i(logTag, "onPenAutoPowerOnSetUpResponse");
    }

    @Override
    public void onPenAutoShutdownSetUpResponse(boolean b) {
        YrLogger.i(logTag, "onPenAutoShutdownSetUpResponse");
    }

    @Override
    public void onPenBeepSetUpResponse(boolean b) {
        YrLogger.i(logTag, "onPenBeepSetUpResponse");
    }

    @Override
    public void onPenChangeLedColorResponse(boolean b) {
        YrLogger.i(logTag, "onPenChangeLedColorResponse");
    }

    @Override
    public void onPenContinueOfflineDataTransferResponse(boolean b) {

        YrLogger.i(logTag, "onPenContinueOfflineDataTransferResponse");
    }

    @Override
    public void onPenDeleteOfflineDataResponse(boolean b) {

        YrLogger.i(logTag, "onPenDeleteOfflineDataResponse" + b);
    }

    @Override
    public void onPenDotTypeResponse(boolean b) {

        YrLogger.i(logTag, "onPenDotTypeResponse");
    }

    @Override
    public void onPenFactoryResetSetUpResponse(boolean b) {

        YrLogger.i(logTag, "onPenFactoryResetSetUpResponse");
    }

    @Override
    public void onPenLedConfigResponse(boolean b) {

        YrLogger.i(logTag, "onPenLedConfigResponse");
    }

    @Override
    public void onPenNameSetupResponse(boolean b) {

        YrLogger.i(logTag, "onPenNameSetupResponse");
    }

    @Override
    public void onPenPauseOfflineDataTransferResponse(boolean b) {

        YrLogger.i(logTag, "onPenPauseOfflineDataTransferResponse");
    }

    @Override
    public void onPenSensitivitySetUpResponse(boolean b) {

        YrLogger.i(logTag, "onPenSensitivitySetUpResponse");
    }

    @Override
    public void onPenTimetickSetupResponse(boolean b) {
        YrLogger.i(logTag, "onPenTimetickSetupResponse 时间设置" + b);

    }

    @Override
    public void onPenWriteCustomerIDResponse(boolean b) {

        YrLogger.i(logTag, "onPenWriteCustomerIDResponse");
    }

    @Override
    public void onReceiveDot(Dot dot) {
        // Logging does not stop the dot from being processed further.
        if (YQPenTools.isLogMode) {
            YQPenLogCache.savePoint(context, penId, GsonUtils.getGsson().toJson(dot));
        }
        // When YQPenTools.isSynchronizing is set, the dot is only cached and the method returns here. No stroke
        // is built or delivered.
        if (YQPenTools.isSynchronizing) {
            YQPenUploadCache.saveNormalPoint(GsonUtils.getGsson().toJson(dot), penId, "TQL", dataType);
            return;
        }
        if (delegate == null) {
            return;
        }
        YrLogger.i(logTag, dot.toString());
        switch (dot.type) {
            case PEN_DOWN:
                // A non-empty list at pen-down means the last stroke never got a pen-up; this is
                // only reported, and the leftover points stay in the list and go out with the next
                // pen-up.
                if (onlinePoints != null && onlinePoints.size() > 0) {
                    YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "dot_no_up_event", "online", YQPenTools.connectedDevice, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID));
                }
                // The last constructor argument marks the point kind: 0 for pen-down, 2 for move
                // and 1 for pen-up.
                onlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 0));
                break;
            case PEN_MOVE:
                onlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 2));
                break;
            case PEN_UP:
                YrLogger.i(logTag, "onReceiveDot");
                onlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 1));
                // The page key is built from the pen-up dot alone, so the whole stroke is filed
                // under the page of its last dot.
                YQPenImmediatePointData penImmediatePointData = new YQPenImmediatePointData(onlinePoints, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID), "TQL");
                penImmediatePointData.setRealTimeModeDot(true);
                delegate.notifyRealTimePointData(penImmediatePointData);
                // Clearing right after delivery lets the next pen-down start a new stroke.
                onlinePoints.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveElementCode(ElementCode elementCode) {
        YrLogger.i(logTag, "onReceiveElementCode");
    }

    @Override
    public void onReceiveOfflineProgress(int progress) {
        // Values are clamped to 100, so 130 is stored and forwarded as 100.
        if (progress > 100) {
            progress = 100;
        }
        offlineProgress = progress;
        // A value below 10 marks a new download, so progress is forwarded again after an earlier
        // finish.
        if (progress < 10) {
            offlineFinished = false;
        }
        YrLogger.i(logTag, "onReceiveOfflineProgress" + progress);

        if (delegate == null) {
            return;
        }
        // After onFinishedOfflineDownload, a progress of 50 is stored but not forwarded, while 5
        // resets the flag and is forwarded.
        if (!offlineFinished)
            delegate.unsynchronizedDataWithPercentage(progress);
    }

    @Override
    public void onReceiveOfflineStrokes(Dot dot) {
        if (YQPenTools.isLogMode) {
            // The ":off" suffix on the key keeps offline dots apart from online ones in the log
            // cache.
            YQPenLogCache.savePoint(context, penId + ":off", GsonUtils.getGsson().toJson(dot));
        }
        if (YQPenTools.isSynchronizing) {
            YQPenUploadCache.saveOfflinePoint(GsonUtils.getGsson().toJson(dot), penId, "TQL", dataType);
            return;
        }
        if (delegate == null) {
            return;
        }
        switch (dot.type) {
            case PEN_DOWN:
                // Same stroke grouping as onReceiveDot, but with the offline list, the "offline"
                // label and the real-time statistics call.
                if (offlinePoints != null && offlinePoints.size() > 0) {
                    YQPenSDKProxy.getInstance().onStatisticsEventRealTime("m_XIw7xod77W", "dot_no_up_event", "offline", YQPenTools.connectedDevice, YQPenTools.connectedDevice, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID));
                }
                offlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 0));
                break;
            case PEN_MOVE:
                offlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 2));
                break;
            case PEN_UP:
                offlinePoints.add(new YQPenPointDataBean(TQLUtils.joiningTogether(dot.x, dot.fx), TQLUtils.joiningTogether(dot.y, dot.fy), dot.force, dot.timelong, 1));
                YQPenImmediatePointData penImmediatePointData = new YQPenImmediatePointData(offlinePoints, buildPageKey(dot.OwnerID, dot.SectionID, dot.BookID, dot.PageID), "TQL");
                // The false flag tells the delegate that this stroke came from pen storage and not
                // from live writing.
                penImmediatePointData.setRealTimeModeDot(false);
                delegate.notifyOfflinePointData(penImmediatePointData);
                offlinePoints.clear();
                YrLogger.i(logTag, "onReceiveDot1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivePenAllStatus(PenStatus penStatus) {
        YrLogger.i(logTag, "设备信息:" + penStatus.toString());
        if (delegate != null) {
            // Only the Bluetooth firmware field of the status reaches the delegate.
            delegate.notifyPenInfo(new YQPenPenInfo(penStatus.mBtFirmware, "TQL"));
        }
    }

    @Override
    public void onReceivePenAutoOffTime(int penAutoOffTime) {
        YrLogger.i(logTag, "onReceivePenAutoOffTime:" + penAutoOffTime);

    }

    @Override
    public void onReceivePenAutoPowerOnModel(boolean b) {
        YrLogger.i(logTag, "onReceivePenAutoPowerOnModel");
    }

    @Override
    public void onReceivePenBattery(int penBattery, boolean isCharging) {
        YrLogger.i(logTag, "onReceivePenBattery" + penBattery);
        if (delegate != null) {
            // The charging flag is logged nowhere and is not forwarded.
            delegate.notifyBattery(penBattery);
        }
    }

    @Override
    public void onReceivePenBeepModel(boolean b) {
        YrLogger.i(logTag, "onReceivePenBeepModel");

    }

    @Override
    public void onReceivePenBtFirmware(String penBtFirmware) {
        YrLogger.i(logTag, "onReceivePenBtFirmware:" + penBtFirmware);
    }

    @Override
    public void onReceivePenCustomer(String customer) {
        YrLogger.i(logTag, "onReceivePenCustomer:" + customer);
    }

    @Override
    public void onReceivePenDataType(byte b) {
        YrLogger.i(logTag, "onReceivePenDataType");

    }

    @Override
    public void onReceivePenDotType(int i) {
        YrLogger.i(logTag, "onReceivePenDotType");

    }

    @Override
    public void onReceivePenEnableLed(boolean b) {
        YrLogger.i(logTag, "onReceivePenEnableLed");
    }

    @Override
    public void onReceivePenHandwritingColor(int i) {
        YrLogger.i(logTag, "onReceivePenHandwritingColor");
    }

    @Override
    public void onReceivePenLedConfig(int i) {
        YrLogger.i(logTag, "onReceivePenLedConfig");

    }

    @Override
    public void onReceivePenMac(String penMac) {
        YrLogger.i(logTag, "onReceivePenMac：" + penMac);

    }

    @Override
    public void onReceivePenMcuVersion(String mcuVersion) {
        YrLogger.i(logTag, "onReceivePenMcuVersion:" + mcuVersion);

    }

    @Override
    public void onReceivePenMemory(int penMemory) {
        YrLogger.i(logTag, "onReceivePenMemory:" + penMemory);

    }


    @Override
    public void onReceivePenName(String penName) {
        YrLogger.i(logTag, "onReceivePenName：" + penName);

    }

    @Override
    public void onReceivePenSensitivity(int i) {
        YrLogger.i(logTag, "onReceivePenSensitivity");

    }

    @Override
    public void onReceivePenTime(long penTime) {
        YrLogger.i(logTag, "onReceivePenTime:" + penTime);

    }

    @Override
    public void onReceivePenType(String penType) {
        YrLogger.i(logTag, "onReceivePenType:" + penType);


    }

    @Override
    public void onReceivePenTypeInt(int i) {
        YrLogger.i(logTag, "onReceivePenTypeInt");

    }

    @Override
    public void onReceivePresssureValue(int i, int i1) {
        YrLogger.i(logTag, "onReceivePresssureValue");

    }

    @Override
    public void onStartOfflineDownload(boolean b) {
        YrLogger.i(logTag, "onStartOfflineDownload");
    }

    @Override
    public void onStopOfflineDownload(boolean b) {
        YrLogger.i(logTag, "onStopOfflineDownload");

    }

    @Override
    public void onWriteCmdResult(int i) {
        YrLogger.i(logTag, "onWriteCmdResult");

    }

    /**
     * Must be called before connecting, because onConnected publishes these values and the dot
     * handlers use penId as a cache key.
     */
    public void setConnect(boolean connect, String address, String penId) {
        connected = connect;
        this.penAddress = address;
        this.penId = penId;
    }

    /**
     * While this is null, most callbacks return early and dots are neither built into strokes nor
     * delivered, though logging and synchronizing caching still happen.
     */
    public void setDelegate(YQBlueToothDelegate delegate) {
        this.delegate = delegate;
    }

    private String buildPageKey(int ownerID, int section, int book, int page) {
        // Section comes before owner, so owner 1, section 2, book 3 and page 4 give "TQL_2_1_3_4".
        return "TQL" + "_" + section + "_" + ownerID + "_" + book + "_" + page;
    }
}
