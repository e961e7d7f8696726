/*
 * A lazily initialised info bar for the live preview: a running clock driven by
 * CourseTimeExecutor, a user-rank button and a line-switch button. init inflates the layout, keeps
 * the root invisible, wires the clicks, starts the timer, registers a session observer and then
 * calls onCourseLoadingSuccess with the current layout data, which makes the root visible. Clicks
 * are turned into course bus messages rather than handled here, and onDestroy stops the timer.
 */
package com.sybelio.library.liveroom.glx.feature.preview.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.config.utils.CourseTimeExecutor;
import com.sybelio.library.liveroom.glx.feature.triplescreen.utils.TripleScreenUtils;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.CourseLazyRelativeLayout;

public class CoursePreviewInfoView extends CourseLazyRelativeLayout implements View.OnClickListener, CourseLoadingSuccessObserver {

    private TextView timeView;
    private RelativeLayout rlUserRank;
    private RelativeLayout rlVideoLine;
    private RelativeLayout iv_root;
    private RelativeLayout root;
    private TextView userRank;
    private TextView videoSwitchLine;
    private CourseTimeExecutor timeExecutor;
    private boolean mIsFullScreen = false;

    public CoursePreviewInfoView(Context context) {
        super(context);
    }

    public CoursePreviewInfoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public CoursePreviewInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {

        View view = inflate(context, R.layout.liveroom_glx_live_control_info_view, this);
        iv_root = (RelativeLayout) view.findViewById(R.id.iv_root);
        // Kept hidden until onCourseLoadingSuccess, which the end of init calls directly.
        iv_root.setVisibility(INVISIBLE);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        rlUserRank = (RelativeLayout) view.findViewById(R.id.rl_user_rank);
        userRank = (TextView) view.findViewById(R.id.tv_user_rank);
        rlVideoLine = (RelativeLayout) view.findViewById(R.id.rl_tv_video_line);
        videoSwitchLine = (TextView) view.findViewById(R.id.tv_video_line);
        rlUserRank.setOnClickListener(this);
        userRank.setOnClickListener(this);
        rlVideoLine.setOnClickListener(this);
        videoSwitchLine.setOnClickListener(this);

        timeExecutor = new CourseTimeExecutor(timeView);
        // Registers this view for session callbacks, so onCourseLoadingSuccess can also arrive
        // later from the observer.
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        timeExecutor.onStart();
        // The layout data is ignored by onCourseLoadingSuccess; the call only shows the root.
        onCourseLoadingSuccess(LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The container and its text view both carry this listener, so a tap on either one counts
        // the same.
        if (view.getId() == R.id.tv_user_rank || view.getId() == R.id.rl_user_rank) {
            // Dropping any pending copy first means repeated taps leave at most one queued rank
            // message.
            CourseMessageDispatch.withEvent().removeMessages(CourseMessageEvent.COURSE_NAV_USERRANK);
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(
                    CourseMessageEvent.COURSE_NAV_USERRANK);
        } else if (view.getId() == R.id.tv_video_line || view.getId() == R.id.rl_tv_video_line) {
            boolean readyPlay = TripleScreenUtils.isReadyPlay();
            // Line switching is posted only once TripleScreenUtils reports ready; otherwise a
            // toast message is sent telling the user the class has not started.
            if (readyPlay) {
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(
                                CourseMessageEvent.COURSE_NAV_SWITCHLINE);
            } else {
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "老师没有上课，功能暂不可用哦");
            }

        }
        // Tracking runs for every click, including ids that matched neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData courseLayoutData) {
        // Guards against calls that arrive before init has assigned iv_root.
        if (iv_root != null) {
            iv_root.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        LiveLog.d("1234567", "1234567...CoursePreviewInfoView 拦截否");
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public void onDestroy() {
        // The timer is stopped and nulled, so a second onDestroy does nothing further.
        super.onDestroy();
        if (timeExecutor != null) {
            timeExecutor.onDestroy();
            timeExecutor = null;
        }
    }
}
