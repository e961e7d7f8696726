/*
 * Tints the view's background to switch eye protection on or off. init binds a common session
 * observer that wraps this view and picks the starting background from the saved protect-eye
 * setting. After that, each of the two observer callbacks switches the colour, sends a toast
 * message through the shared dispatcher and, only for open-class live video, reports a statistics
 * event.
 */
package com.sybelio.library.liveroom.feature.eye;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseEyeProtectionObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassEyeProtectionView extends CourseRelativeLayout implements CourseEyeProtectionObserver {
    public OpenClassEyeProtectionView(Context context) {
        super(context);
    }

    public OpenClassEyeProtectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassEyeProtectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassEyeProtectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        // The setting read here decides only the first look of the view; no toast or statistics
        // event is sent during init.
        if (LiveRoomLibraryConfig.SETTING_CONFIG.getProtectEye()) {
            setBackgroundColor(CourseToolSupport.getColor(30));
        } else {
            setBackgroundResource(R.color.live_background_transparent);
        }
    }

    /**
     * The toast message is sent on every call; the flag decides only whether the EYE_PROTECT_ON
     * statistics event is reported.
     */
    public void openEyeProtectionMode(boolean showToast) {
        setBackgroundColor(CourseToolSupport.getColor(30));
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageCommonEvent.SHOW_TOAST, "已开启护眼模式");
        if (showToast) {
            LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.EYE_PROTECT_ON);
        }
    }

    /**
     * As with opening, the toast always goes out, and the flag gates only the EYE_PROTECT_OFF
     * report.
     */
    public void closeEyeProtectionMode(boolean showToast) {
        setBackgroundResource(R.color.live_background_transparent);
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageCommonEvent.SHOW_TOAST, "已关闭护眼模式");
        if (showToast) {
            LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.EYE_PROTECT_OFF);
        }
    }

    /**
     * 开启护眼模式
     */
    @Override
    public void onOpenEyeProtectionMode() {
        // The flag is true only when the configured course video type is OPEN_CLASS_LIVE; because
        // equals is called on the constant, a null configured type gives false instead of
        // throwing.
        openEyeProtectionMode(CourseVideoType.OPEN_CLASS_LIVE.equals(LiveRoomLibraryConfig.courseVideoType));
    }

    /**
     * 关闭护眼模式
     */
    @Override
    public void onCloseEyeProtectionMode() {
        closeEyeProtectionMode(CourseVideoType.OPEN_CLASS_LIVE.equals(LiveRoomLibraryConfig.courseVideoType));
    }

}
