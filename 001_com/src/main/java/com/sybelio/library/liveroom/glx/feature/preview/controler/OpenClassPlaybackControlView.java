/*
 * Playback control bar: it inflates the play button, speed, line and time labels and a slider, and
 * turns clicks into course message events or calls on a delegate PlayVideoControlListener set
 * through setVideoControlListener. Player callbacks such as onVideoPlayTime come in and update the
 * slider, the time labels and PlaybackVideoTimeSupport. Slider drags come back through
 * onControlVideoTime and reach the delegate only when they are seeks. When the slider asks for a
 * preview, onShowPreview places a thumbnail box and loads a frame image asynchronously, keeping a
 * weak reference to the last bitmap so it can be recycled when replaced or on destroy. init must
 * run before the other callbacks, since they use the views it finds.
 */
package com.sybelio.library.liveroom.glx.feature.preview.controler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.playback.PlayVideoControlListener;
import com.sybelio.library.liveroom.glx.feature.preview.playback.PlayVideoListener;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.manager.playbacktime.PlaybackVideoTimeSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.glx.support.widget.common.LivePopupCheckWindow;
import com.sybelio.library.liveroom.http.PlaybackImageLoading;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.CourseLazyRelativeLayout;
import com.sybelio.library.liveroom.support.widget.IWidgetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 回放控制视图
 */

public class OpenClassPlaybackControlView extends CourseLazyRelativeLayout implements IWidgetView, View.OnClickListener, PlayVideoListener, PlayVideoControlListener, OpenClassPlaybackListener, CourseLoadingSuccessObserver, CourseImmersiveObserver {
    /**
     * Play/pause button; its selected state means playing, set on play, load start, reset and
     * replay, and cleared on stop and on pause with seekTo.
     */
    private ImageView           tv_btn;
    private TextView            tv_speed, tv_time, tv_line;
    private TextView            tv_progress_time_current, tv_progress_time_total;
    private RelativeLayout      info_control;
    private RelativeLayout      playback_progress_image_layout;
    private ImageView           playback_progress_image;
    private OpenClassPlaybackSliderView     tv_control;
    private RelativeLayout      rl_speed, rl_antholoogy, rl_line, rl_catpure, rl_mark_list;
    /**
     * Delegate that receives speed, toggle, seek-pause and seek-time requests; while it is null
     * those requests return false.
     */
    private PlayVideoControlListener videoControlListener;
    private LivePopupCheckWindow linePopupWindow;
    /**
     * Starts as an empty reference so releaseBitmap finds nothing to recycle before the first
     * preview image is shown.
     */
    private WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(null);
    /**
     * Index order matters: updateSpeed maps position 0 to 1.5, 1 to 1.2 and 2 to 1.0.
     */
    private List<String>        speeds      = new ArrayList<String>() {{
        add("1.5");
        add("1.2");
        add("1.0");
    }};

    @Override
    public void init(Context context) {
        // Inflates into this layout and wires the slider back to this view, so its preview and
        // seek callbacks land here. It ends by running the loading-success path once with the
        // current config data, which starts the slider data, checks the line list and shows the
        // info bar.
        View view = View.inflate(context, R.layout.liveroom_glx_playback_state_info_view, this);
        tv_time = view.findViewById(R.id.tv_time);
        tv_btn = view.findViewById(R.id.tv_btn);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_line = view.findViewById(R.id.tv_line);
        info_control = view.findViewById(R.id.info_control);
        playback_progress_image_layout = (RelativeLayout) view.findViewById(R.id.playback_progress_image_layout);
        playback_progress_image = (ImageView) view.findViewById(R.id.playback_progress_image);
        tv_control = view.findViewById(R.id.tv_control);
        tv_control.setVideoControlListener(this);
        tv_control.setPlaybackListener(this);
        tv_btn.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        rl_speed = view.findViewById(R.id.rl_speed);
        rl_antholoogy = view.findViewById(R.id.rl_antholoogy);
        rl_line = view.findViewById(R.id.rl_line);
        tv_progress_time_total = view.findViewById(R.id.tv_progress_time_total);
        tv_progress_time_current = view.findViewById(R.id.tv_progress_time_current);
        rl_speed.setOnClickListener(this);
        rl_antholoogy.setOnClickListener(this);
        rl_line.setOnClickListener(this);
        tv_line.setOnClickListener(this);
        tv_btn.setSelected(false);
        // Registers session observers so course loading and immersive-mode events reach
        // onCourseLoadingSuccess and onSwitchImmersive.
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        bingingObserverHandler(new PlaybackControlObserver(this));
        tv_speed.setText("1.0x");
        onCourseLoadingSuccess(LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA);
    }

    public OpenClassPlaybackControlView(Context context) {
        super(context);
    }

    public OpenClassPlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public OpenClassPlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onHidePreview() {
        // Clearing the background drops the drawable that wraps the preview bitmap.
        playback_progress_image_layout.setVisibility(GONE);
        playback_progress_image.setBackground(null);
    }

    @Override
    public void onShowPreview(final long time, final long progress) {
        // Horizontal offset of the box is slider left edge plus the pointer offset, minus half the
        // image width, plus the padding dimension. Example: left 100, time 300, width 160, padding
        // 20 gives a left margin of 340.
        int[]                    location     = new int[2];
        tv_control.getLocationInWindow(location);
        int                      left         = location[0];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playback_progress_image_layout.getLayoutParams();
        int                      moveLength   = (int) getResources().getDimension(R.dimen.liveroom_glx_playback_progress_padding_left);
        int                      imageWidth   = layoutParams.width;
        int                      imageHeight  = layoutParams.height;
        layoutParams.setMargins((int) (left + time - imageWidth / 2 + moveLength), 0, 0, 0);
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        playback_progress_image_layout.setLayoutParams(layoutParams);
        // progress is in milliseconds; the image loader is asked by whole seconds, so 65400
        // becomes 65.
        final long   currentTime = progress / 1000;
        PlaybackImageLoading.loadingImage(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo, currentTime, new PlaybackImageLoading.OnLoadingListener() {
            @Override
            public void onLoadingFinished(final Bitmap bitmap, final long loadedTime) {
                // Results whose second differs from the one requested by this call are dropped, so
                // a slow load for an earlier position does not overwrite a newer request.
                if(currentTime == loadedTime) {
                    Activity activity = getActivity();
                    // The view may already be gone when the load finishes; without a valid
                    // activity there is no UI thread to post to.
                    if(SystemUtil.isActivityInviladate(activity)) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Detach the old drawable before recycling its bitmap, then show
                            // either the placeholder when loading failed or the new frame.
                            playback_progress_image.setBackground(null);
                            releaseBitmap();
                            if (bitmap == null) {
                                playback_progress_image_layout.setVisibility(VISIBLE);
                                playback_progress_image.setBackgroundResource(R.drawable.liveroom_glx_playback_video_placholder);
                            } else {
                                bitmapWeakReference = new WeakReference<>(bitmap);
                                BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                                playback_progress_image.setBackground(drawable);
                                playback_progress_image_layout.setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Recycles the last preview bitmap if it is still reachable and not yet recycled; called
     * before each new image and on destroy.
     */
    private void releaseBitmap() {
        if (bitmapWeakReference != null) {
            Bitmap bitmap = bitmapWeakReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将int转换为中文
     */
    public static String execute(int number) {
        // Builds the Chinese numeral for 0 to 99. Values outside that range return an error text,
        // and 0 returns an empty string because no branch covers it.
        String s = "";
        if (number < 0 || number > 99) {
            s = "不合法的数字";
        } else if (number >= 1 && number <= 10) {
            s = cast(number);
        } else if (number >= 11 && number <= 19) {
            // 11 to 19 drop the leading one, so 15 becomes ten followed by five.
            s = "十" + cast(number % 10);
        } else if (number >= 20 && number <= 99) {
            // Tens digit, unit digit and the ten sign are joined; 25 becomes two, ten, five. For
            // 30 the unit digit 0 maps to an empty string, so the result ends with the ten sign.
            int tenNum = number / 10 % 10;
            int aNum   = number % 10;
            s = cast(tenNum) + "十" + cast(aNum);
        }
        return s;
    }

    /**
     * 将int转换为中文
     */
    public static String cast(int num) {
        // Digits 1 to 10 map to one character; any other value, including 0, yields an empty
        // string.
        String s = "";
        switch (num) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
            case 7:
                s = "七";
                break;
            case 8:
                s = "八";
                break;
            case 9:
                s = "九";
                break;
            case 10:
                s = "十";
                break;
        }
        return s;
    }

    @Override
    public boolean onControlVideoSpeed(float speed, String speedTag) {
        // Forwarded to the delegate; without one the speed change is not applied and false is
        // returned.
        if (null != videoControlListener) {
            return videoControlListener.onControlVideoSpeed(speed, speedTag);
        }
        return false;
    }

    @Override
    public boolean onUserToggleVideoPLay() {
        if (null != videoControlListener) {
            return videoControlListener.onUserToggleVideoPLay();
        }
        return false;
    }

    @Override
    public boolean onSeekPauseVideo() {
        if (null != videoControlListener) {
            return videoControlListener.onSeekPauseVideo();
        }
        return false;
    }

    @Override
    public void onControlVideoTime(long totalTime, long currentTime, boolean seekTo) {
        // Only seek updates are forwarded to the player; plain drag updates only refresh the time
        // labels.
        if (seekTo && null != videoControlListener) {
            videoControlListener.onControlVideoTime(totalTime, currentTime, true);
        }
        updateTimeText(totalTime, currentTime);
    }

    @Override
    public void onFlip(float flipX, boolean horizontal, boolean videoFlip) {
        tv_control.onFlip(flipX, horizontal, videoFlip);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData layoutData) {
        // Prepares slider data and the playback line list, then shows the info bar.
        onStartInfo();
        showInfo();
    }

    @Override
    public void onVideoLoadingStart() {
        tv_btn.setSelected(true);
    }

    @Override
    public void onVideoLoadingEnd() {

    }

    @Override
    public void onVideoResetPlay() {
        // Rewinds the slider and labels to zero, resets the time support and asks the chat to
        // reset via an async RESET_CHAT event.
        if(tv_btn!=null) {
            tv_btn.setSelected(true);
        }
        if(tv_control!=null) {
            updateTimeText(tv_control.getDuration(), 0);
            tv_control.setCurrentPosition(0);
        }
        PlaybackVideoTimeSupport.with(this).resetTime(0);
        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.RESET_CHAT);
    }

    @Override
    public void onVideoPlay() {
        tv_btn.setSelected(true);
        CourseTouchSupport.scheduleDelayedTouch();
    }

    @Override
    public void onSwitchImmersive(final CourseActivityLayoutData layoutData) {
        // For the open-class live type visibility is changed on the calling thread; for other
        // types it is posted to the UI thread through the activity.
        if(CourseVideoType.OPEN_CLASS_LIVE.equals( LiveCourseGlxConfig.getCourseVideoType())){
            if (layoutData.isImmersive()) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
        }else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutData.isImmersive()) {
                        setVisibility(INVISIBLE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoPlayTime(long totalTime, long currentTime) {
        // A zero or negative duration shows 00:00/00:00 and sets the slider duration to 1, so the
        // slider never divides by zero.
        if (totalTime <= 0) {
            //防止拖动出现除0错误
            totalTime = 0;
            currentTime = 0;
            tv_control.setDuration(1);
        } else {
            tv_control.setDuration(totalTime);
        }
        updateTimeText(totalTime, currentTime);
        tv_control.setCurrentPosition(currentTime);
        // Passes the current position on to the time support on every tick.
        PlaybackVideoTimeSupport.with(this).loadData(currentTime);
    }

    @Override
    public void onVideoReplay() {
        tv_btn.setSelected(true);
        PlaybackVideoTimeSupport.with(this).resetTime(0);
        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.RESET_CHAT);
    }

    @Override
    public void onVideoPause(boolean seekTo) {
        // Only a pause caused by a seek clears the play button; other pauses leave it selected.
        if (seekTo) {
            tv_btn.setSelected(false);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onVideoStop(boolean tag) {
        if (tv_btn != null)
            tv_btn.setSelected(false);
        // Stops the time support from refreshing until playback runs again.
        PlaybackVideoTimeSupport.with(this).clearRefreshTag();
    }

    @Override
    public void onDestroy() {
        // Recycles the preview bitmap, detaches slider and click listeners and drops the delegate,
        // so later forwarded requests return false; the line-switch manager singleton is destroyed
        // too.
        super.onDestroy();
        releaseBitmap();
        if (tv_control != null) {
            tv_control.setVideoControlListener(null);
            tv_control.setPlaybackListener(null);
        }
        if (tv_btn != null) {
            tv_btn.setOnClickListener(null);
        }
        if (tv_speed != null) {
            tv_speed.setOnClickListener(null);
        }
        if (tv_line != null) {
            tv_line.setOnClickListener(null);
        }
        videoControlListener = null;
        AutomaticSwitchLineManager.getInstance().onDestroy();
        LiveLog.d("OpenClassPlaybackControlView onDestroy~~~~ ");
    }

    public void setVideoControlListener(PlayVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each id check is independent. Every exit path calls trackViewOnClick exactly once, as
        // the analytics instrumentation on this method expects.
        if (v.getId() == R.id.tv_btn) {
            onUserToggleVideoPLay();
        }
        if (v.getId() == R.id.tv_speed || v.getId() == R.id.rl_speed) {
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.PLAHBACK_SWITCH_SPEED);
        }
        if (v.getId() == R.id.tv_line || v.getId() == R.id.rl_line) {
            // Line switching is skipped when no lines are known or the activity is no longer
            // valid.
            if (LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.size() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (SystemUtil.isActivityInviladate(getActivity())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.PLAHBACK_SWITCH_LINE);
        }
        if (v.getId() == R.id.rl_antholoogy) {
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.PLAYBACK_ANOTHOLOGY);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onStartInfo() {
        if (null != tv_control) {
            tv_control.onStartData();
        }
        LiveCourseGlxConfig.PAYBACK_INFO.onCheckPlaybackLineInfoList();
    }

    /**
     * Asks the slider for the vote info at the given time; returns -1 when the slider is not yet
     * inflated.
     */
    private int onVoteInfo(long time) {
        if (null != tv_control) {
            return tv_control.onVoteInfo(time);
        }
        return -1;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the bar also dismisses the line popup so it does not stay on screen.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            dissLinePopupWindow();
        }
    }

    public void showInfo() {
        info_control.setVisibility(VISIBLE);
    }

    public void hideInfo() {
        info_control.setVisibility(INVISIBLE);
    }


    /**
     * 更新视频播放时间文本
     */
    private void updateTimeText(long totalTime, long currentTime) {
        // Times come in milliseconds and are shown in seconds, e.g. current 125000 and total
        // 3725000 give 02:05/1:02:05.
        tv_time.setText(timeStr(currentTime / 1000) + "/" + timeStr(totalTime / 1000));
        tv_progress_time_total.setText(timeStr(totalTime / 1000));
        tv_progress_time_current.setText(timeStr(currentTime / 1000));
    }

    private String timeStr(long time) {
        // Hours appear only when non-zero; 3725 seconds gives 1:02:05, 125 seconds gives 02:05.
        long hour = time / 3600;
        long rest = time % 3600;
        long minute = rest / 60;
        long second = rest % 60;
        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    public void updateSpeed(int speedPosition) {
        // Applies the chosen speed through the delegate and updates the label; any entry other
        // than 1.5 or 1.2 falls back to 1.0.
        final String selectSpeed = speeds.get(speedPosition);
        if ("1.5".equals(selectSpeed)) {
            onControlVideoSpeed(1.5f, "1.5");
            tv_speed.setText("1.5x");
        } else if ("1.2".equals(selectSpeed)) {
            onControlVideoSpeed(1.2f, "1.2");
            tv_speed.setText("1.2x");
        } else {
            onControlVideoSpeed(1.0f, "1.0");
            tv_speed.setText("1.0x");
        }
    }

    public void updateLine(int linePosition, boolean isSwitch, SwitchLineReason switchLineReason) {
        // Positions at or beyond the line list size are ignored. A non-empty line_type becomes the
        // CDN value before the change is announced.
        if (LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.size() <= linePosition)
            return;
        StreamItem lineItme = LiveCourseGlxConfig.PAYBACK_INFO.playbackLineInfoList.get(linePosition);
        if (StringUtil.isNotEmpty(lineItme.line_type)) {
            LiveCourseGlxConfig.PAYBACK_INFO.CDN = lineItme.line_type;
        }
        // Automatic switches send the reason with NOTICE_AUTO_CHANGE_VIDEO_LINE; user switches
        // send the empty NOTICE_CHANGE_VIDEO_LINE.
        if (isSwitch) {
            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, switchLineReason);
        } else {
            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.NOTICE_CHANGE_VIDEO_LINE);
        }
    }

    public void updatePlayBackPostion(int position) {
        // position is in seconds and converted to milliseconds; after moving the slider, the chat
        // is reset and the seek is forwarded as a seekTo update.
        tv_control.setCurrentPosition(position * 1000);
        CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.RESET_CHAT);
        onControlVideoTime(tv_control.getDuration(), position * 1000, true);
    }


    public void dissLinePopupWindow() {
        if (null != linePopupWindow) {
            linePopupWindow.dismiss();
            linePopupWindow = null;
        }
    }

}
