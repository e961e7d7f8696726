/*
 * Gates one location sample per call to startCollect. The gates are an enabled rule, the current
 * time inside its window, a random percentage draw, then the minimum interval since the last
 * sample kept in shared preferences. Only when all pass does it record the new time and start
 * CollectDataUtil.getLocationDetail, whose outcome is only logged.
 */
package com.sybelio.library.datecollect;

import android.app.Activity;
import android.text.TextUtils;

import com.sybelio.library.datecollect.bean.CollectDataInfo;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.library.datecollect.constant.CollectConstant;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 按规则采集位置信息: 规则关闭、不在采集时段、没抽中采样率或距上次采集不足采集频率(分钟)时不采集。
 */
public class CollectDataManager {

    private static final String TAG = "CollectDataManager";

    private static CollectDataManager instance;

    private final Random random = new Random();

    private CollectDataManager() {
    }

    public static synchronized CollectDataManager getInstance() {
        if (instance == null) {
            instance = new CollectDataManager();
        }
        return instance;
    }

    public void startCollect(Activity activity, CollectDataInfo setting) {
        if (activity == null || setting == null || !setting.isCollect_flag()) {
            return;
        }
        if (!inCollectTime(setting.getCollect_begin_time(), setting.getCollect_end_time())) {
            return;
        }
        // rate 为采样百分比，0 表示不抽样
        if (setting.getRate() > 0 && random.nextInt(100) >= setting.getRate()) {
            return;
        }
        long now = System.currentTimeMillis();
        long last = SharedPreferencesManager.getLong("shared_preferences_set", CollectConstant.lastTimeCollectLbs, 0L);
        // Minutes become ms: 30 gives 1,800,000, so a call 20 minutes after the last sample stops
        // here; 0 or less skips the check.
        if (setting.getCollect_frequency() > 0 && now - last < setting.getCollect_frequency() * 60 * 1000L) {
            return;
        }
        // Saved before the lookup starts, so a failed lookup still starts a new interval.
        SharedPreferencesManager.putLong("shared_preferences_set", CollectConstant.lastTimeCollectLbs, now);
        CollectDataUtil.getLocationDetail(activity, new CollectDataUtil.GetLocationDetailListener() {
            @Override
            public void getLocationDetailSuccess(LocationDeatilData locationDetail) {
                YrLogger.i(TAG, CollectConstant.locationInfo + " collected");
            }

            @Override
            public void getLocationDetailFailed(int errorCode) {
                YrLogger.i(TAG, CollectConstant.locationInfo + " failed " + errorCode);
            }
        });
    }

    /**
     * 采集时段为 "HH:mm"，任一端为空表示不限
     */
    private boolean inCollectTime(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return true;
        }
        // String order equals time order only if both bounds are zero-padded HH:mm, as current is.
        String current = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        if (begin.compareTo(end) <= 0) {
            return current.compareTo(begin) >= 0 && current.compareTo(end) <= 0;
        }
        // 跨零点的时段
        return current.compareTo(begin) >= 0 || current.compareTo(end) <= 0;
    }
}
