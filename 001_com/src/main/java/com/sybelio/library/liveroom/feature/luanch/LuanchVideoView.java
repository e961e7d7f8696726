/*
 * Plays a launch video full screen, shows a skip button after a delay and ends the launch through
 * the shared message dispatcher. luanch creates the player, adds its texture view, wires the info,
 * completion and error listeners, starts playback and queues the time-out and show-skip messages.
 * Completion, error, a skip click, stop and a failing setVideoPath each post the finished message,
 * while a render-type failure posts the player-init-fail message instead. initTime, set at the
 * start of luanch, is the base for the elapsed times sent to statistics. onDestroy and stop
 * release the player.
 */
package com.sybelio.library.liveroom.feature.luanch;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.baselibrary.R;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.feature.luanch.observer.LuanchObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.CourseVideoPlayerFactory;
import com.sybelio.library.liveroom.player.YQTextureView;
import com.sybelio.library.liveroom.player.listener.YQPlayerCompletionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class LuanchVideoView extends CourseRelativeLayout {

    /**
     * Null before luanch and again after onDestroy or stop has released it; both check it before
     * use.
     */
    private YQTextureView courseVideoPlayer;
    /**
     * Stays null when luanch returns early on a render-type failure, and showSkip checks for that.
     */
    private TextView btnView;
    /**
     * URL from the latest luanch, kept for the time-out report in stop.
     */
    private String videoUrl = "";
    /**
     * Wall-clock start of the latest luanch in ms; each report sends now minus this value, so a
     * start at 10000 and a completion at 16500 report "6500".
     */
    private long initTime = 0;

    public LuanchVideoView(Context context) {
        super(context);
    }

    public LuanchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuanchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.BLACK);
        bingingObserverHandler(new LuanchObserver(this));
    }

    // Messages: 20 render not supported, 308 finish, 309 time out, 310 show skip
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void luanch(final String playUrl, boolean isOpenCourse) {
        initTime = System.currentTimeMillis();
        videoUrl = playUrl;
        courseVideoPlayer = CourseVideoPlayerFactory
                .createCoursePlayer(getContext());
        // Both Exception and Error are caught, so any failure to apply the configured render type
        // posts the init-fail message and returns before any view, listener or timer is set up.
        try {
            courseVideoPlayer.supportRenderType(LiveRoomLibraryConfig.SUPPORT_CONFIG.getVideoRenderType());
        } catch (Exception e){
            e.printStackTrace();
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.MSG_PLAYER_INIT_FAIL);
            return;
        }  catch (Error e){
            e.printStackTrace();
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.MSG_PLAYER_INIT_FAIL);
            return;
        }
        // The texture view fills this layout and is added before the skip button, so the button,
        // added later, is drawn on top of it.
        courseVideoPlayer.getFirstTextureView().setBackgroundColor(Color.BLACK);
        addView(courseVideoPlayer.getFirstTextureView(), new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT));

        courseVideoPlayer.setInfoListener(new YQPlayerInfoListener() {
            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onFirstScreen(View view) {
                // Moves the time-out to 8000 ms after the first frame and drops the pending 3000
                // ms one. For example, a first frame at 1500 ms times out at 9500 ms.
                CourseMessageDispatch.withEvent().removeMessages(CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT);
                CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT, 8000L);
            }
        });

        courseVideoPlayer.setCompletionListener(new YQPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                long nowTime = System.currentTimeMillis();
                LiveRoomSdkStatisticsManager.onEventInfo("ad_load_success", playUrl, String.valueOf(nowTime - initTime));
                // The time-out is cancelled because the video has finished, and 308 ends the
                // launch.
                CourseMessageDispatch.withEvent().removeMessages(CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT);
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
            }
        });

        courseVideoPlayer.setErrorListener(new YQPlayerErrorListener() {
            @Override
            public void onError(int what, int extra) {
                // Unlike completion, this path leaves any queued time-out message in place; it
                // reports the error code and posts the finished message.
                long nowTime = System.currentTimeMillis();
                LiveRoomSdkStatisticsManager.onEventInfo("ad_load_fail", playUrl, String.valueOf(nowTime - initTime),
                        "error code:" + what);
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);

            }
        });

        try {
            courseVideoPlayer.setVideoPath(
                    playUrl);
            // The timers start only if setVideoPath does not throw: time-out after 3000 ms, skip
            // 310 after 12000 ms.
            CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageCommonEvent.COURSE_LANCHER_TIMEOUT,
                    3000L);
            CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageCommonEvent.COURSE_LANCHER_SHOW_SKIP, 12000L);
        } catch (Exception e) {
            // A failing setVideoPath ends the launch at once with no timers queued, but the code
            // below still records the token and adds the skip button.
            e.printStackTrace();
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
        }

        // Records that the launch was seen. Open courses store true under the user course token,
        // and other courses store the current time under the playback token; this runs whether or
        // not playback started.
        if(isOpenCourse) {
            LiveRoomLibraryConfig.SHARED_REFERENCES.putBoolean(LiveRoomLibraryConfig.userCourseToken(), true);
        } else {
            LiveRoomLibraryConfig.SHARED_REFERENCES.putLong(LiveRoomLibraryConfig.playBackCourseToken(), System.currentTimeMillis());
        }

        btnView = new TextView(getContext());
        btnView.setGravity(Gravity.CENTER);
        btnView.setTextColor(Color.WHITE);
        btnView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        btnView.setText("跳过");
        ImageSupport.setBackgroundResource(btnView, R.drawable.live_luanch_bg_round);
        // MATCH_PARENT is only a starting value: the dimension-resource width and height below
        // replace it, and ALIGN_PARENT_RIGHT with the margins pins the button to the top-right
        // corner.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        btnParams.rightMargin = (int) getContext().getResources().getDimension(R.dimen.live_open_luanch_btn_margin);
        btnParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.live_open_luanch_btn_margin);
        btnParams.width = (int) getContext().getResources().getDimension(R.dimen.live_open_luanch_btn_width);
        btnParams.height = (int) getContext().getResources().getDimension(R.dimen.live_open_luanch_btn_height);
        btnParams.addRule(ALIGN_PARENT_RIGHT);
        addView(btnView, btnParams);
        // Hidden until message 310 leads to showSkip.
        btnView.setVisibility(INVISIBLE);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posts the same finished message as completion, ending the launch early.
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing while the button is null, that is, before luanch or after luanch returned early
     * on a render-type failure.
     */
    public void showSkip() {
        if (btnView != null) {
            btnView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released before the base teardown, and the field is nulled so
        // that a later stop skips it.
        if (courseVideoPlayer != null) {
            courseVideoPlayer.stopPlayback();
            courseVideoPlayer.onDestory();
            courseVideoPlayer = null;
        }
        if (btnView != null) {
            btnView.setBackground(null);
        }
        super.onDestroy();
    }

    /**
     * Ends the launch as a time-out: it reports a failure with the elapsed ms and "time out",
     * releases the player if it is still held and posts the finished message. After stop,
     * onDestroy finds the player null and skips releasing it.
     */
    public void stop() {
        long nowTime = System.currentTimeMillis();
        LiveRoomSdkStatisticsManager.onEventInfo("ad_load_fail", videoUrl, String.valueOf(nowTime - initTime),
                "time out");
        if (courseVideoPlayer != null) {
            courseVideoPlayer.stopPlayback();
            courseVideoPlayer.onDestory();
            courseVideoPlayer = null;
        }
        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
    }

}
