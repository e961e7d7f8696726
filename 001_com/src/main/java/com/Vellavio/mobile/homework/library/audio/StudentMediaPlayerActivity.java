/*
 * Hosts a video player page that reads its playlist and behaviour flags from intent extras,
 * configures a StudentVideoPlayerView with them, and either starts playback at once or first shows
 * a mobile-network tip. Player callbacks arrive in MyUserActionStandard, which reads position and
 * duration from the shared player held by JCMediaManager, sends statistics, and republishes each
 * state change as event 55002 through EventCenterManager. Incoming events 55003, 55005, 55006 and
 * 5028 let other code close the page, seek and play, pause, or show the end-of-video guide.
 * Lifecycle callbacks work in pairs: onResume stamps the resume time and registers the
 * connectivity receiver, and onPause adds to the stay duration, reports it, pauses playback and
 * unregisters that receiver.
 */
package com.Vellavio.mobile.homework.library.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.sybelio.activity.BaseActivity;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserActionStandard;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生播放器Activity
 */
public class StudentMediaPlayerActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {
    /**
     * Intent extra keys read in initViews; KEY_PLAY_URL carries a JSON array string of URLs, while
     * KEY_VIDEO_URL carries a single URL that replaces index 0 of that array.
     */
    public static String KEY_VIDEO_URL = "key_video_url";
    public static String KEY_PLAY_URL = "key_play_url";
    public static String KEY_PLAY_NAME = "key_play_name";
    public static String KEY_PLAY_TRACK_ID = "key_play_track_id";
    public static String KEY_PLAY_SAVE_PROGRESS = "key_play_save_progress";
    public static String KEY_PLAT_SEEK_BAR = "key_seek_able";
    public static String KEY_SHOW_FULL_SCREEN = "key_show_fullscreen";
    public static String KEY_UNDRAGGABLE_TOAST = "key_unDraggableToast";
    public static String KEY_PLAY_ORIENTATION = "key_play_orientation";
    public static String KEY_MULTIPLE_PART = "key_multiple_part";
    public static String KEY_PLAY_CENTER_INDICATE = "center_indicate";
    public static String KEY_NEED_REPLAY = "key_need_replay";
    public static String KEY_SHOW_MASK = "key_show_mask";
    public static String KEY_NEED_WIFI_ALERT = "key_need_nowifi_alert";
    public static String KEY_NEED_DOWNLOAD = "key_need_download";
    public static String KEY_NEED_DOWNLOAD_PAGE = "key_need_download_page";
    /**
     * Holds a JSON array whose entries are each parsed with Gson into an ActionInfo and handed to
     * the player view.
     */
    public static String KEY_FINISH_ACTION = "key_finish_action";
    /**
     * Read from the intent and attached to the statistics calls; getStringExtra returns null when
     * the extra is absent, so this can end up null rather than empty.
     */
    public String mTrackId = "";
    protected StatusBarUtil statusBarUtil;

    //用于累计播放时长,记录上一次播放回调的时刻
    public long lastPlayTime = 0;
    /**
     * 播放器布局
     */
    protected StudentVideoPlayerView playerView;
    /**
     * 播放地址
     */
    public JSONArray mVideoList;

    /**
     * Download button, made visible only when the KEY_NEED_DOWNLOAD extra is true.
     */
    public View mDownVideo;

    private String playName = "";
    private RelativeLayout centerIndicateLayout;
    private ImageView closeView;
    //统计
    private long resumeTimestamp = 0; //onResume时记录,onPause时上报
    /**
     * Lets onResume skip the resume event on the first call, when no matching pause event has been
     * sent yet.
     */
    private boolean firstResume = true;
    private boolean savePlayProgress = true; //默认保存播放进度
    private boolean seekBarEnabled = true; //默认可以拖动进度条
    private boolean showFullScreen = false; // 默认不可以点击全屏
    /**
     * Cleared after the first rewind to 0 in the init callback, so that rewind happens at most
     * once per activity.
     */
    private boolean needSeekToStart = true; // 是否需要seek到开始位置
    private boolean showCenterIndicate = false; //是否需要引导用户点击过来
    private String undraggableToast = ""; //不能拖动时候的toast
    private int orientation = 0; //屏幕方向,传给setRequestedOrientation
    private boolean needReplay = true; //播放结束后是否出现重播选项
    private boolean showMask = true; //是否显示播放前的遮罩层
    /**
     * Read from KEY_NEED_DOWNLOAD_PAGE with default 0; this class only stores it.
     */
    public int needDownloadPage;
    private boolean multiplePart = false; //是否分段播放
    private boolean needWifiAlert = true; //非无线网络播放提示
    /**
     * Keeps the first-play statistic, which carries the startup delay, to a single report.
     */
    private boolean playStatReported = false; //是否已经上报了首次播放日志
    /**
     * Summed over every resume-to-pause interval in wall-clock milliseconds and never reset.
     */
    private long stayDuration = 0; //页面停留总时长
    /**
     * Milliseconds, copied from the player in each callback and reported in onPause.
     */
    private float currentPosition = 0; //当前播放的位置
    private boolean needDownload = false; //是否需要支持下载;

    /**
     * Milliseconds of playback summed by updatePlayTime; reset to 0 on every onResume.
     */
    public long playTotalTime = 0;

    /**
     * Stays null when no finish actions were passed.
     */
    private ActionInfo[] finishActions;

    @Override
    public void finish() {
        // Releases all videos before the activity goes away, so every finish path, including the
        // close and guide buttons, stops playback.
        JCVideoPlayer.releaseAllVideos();
        super.finish();
    }

    /**
     * Maps each known numeric event type to a state name and forwards that state; unknown types
     * leave playState null, so nothing is sent and the page stays open.
     */
    public class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            float currentPosition = 0;
            float duration = 0;
            boolean playing = false;
            try {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    // The player reports milliseconds; dividing by 1000F gives seconds for
                    // VedioPlayState, e.g. 12345 ms becomes 12.345.
                    currentPosition = JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000F;
                    duration = JCMediaManager.getInstance().simpleExoPlayer.getDuration() / 1000F;
                    // The local shadows the field, so the field gets the seconds multiplied back
                    // by 1000, here 12345.0 ms.
                    StudentMediaPlayerActivity.this.currentPosition = currentPosition*1000;
                    playing = JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady();
                }
            } catch (Exception e) {
                // If reading the player throws, position, duration and playing keep their initial
                // 0, 0 and false.
                e.printStackTrace();
            }
            VedioPlayState playState = null;
            switch (type) {
                case 6:
                    //播放完成
                    playState = new VedioPlayState("ended", currentPosition, duration);
                    // In guide mode the end of the video shows the replay/go overlay.
                    if (showCenterIndicate) {
                        StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "page_guide_video_end");
                        centerIndicateLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 103:
                    //退出播放
                    String playExit = playerView.exitType == 2 ? "close" : "unload";
                    playState = new VedioPlayState(playExit, currentPosition, duration);
                    // Progress is saved for the URL given by the callback before all videos are
                    // released.
                    if (playerView != null && savePlayProgress) {
                        playerView.saveProgress(url);
                        JCVideoPlayer.releaseAllVideos();
                    }
                    break;

                case 105:
                    //播放出错
                    playState = new VedioPlayState("error", currentPosition, duration);
                    StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_GQZL97lb", mTrackId, url);
                    break;
                case 109:
                    //播放中
                    if (playing) {
                        updatePlayTime();
                        playState = new VedioPlayState("playing", currentPosition, duration);
                        if (!playStatReported) {
                            playStatReported = true;
                            long playTimestamp = System.currentTimeMillis();
                            try {
                                // Startup delay is milliseconds from the last onResume to the
                                // first playing tick, e.g. resume at 1000 and tick at 3500 gives
                                // 2500; duration goes back to milliseconds as a float string.
                                StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_2nWdzFiT", mTrackId, url, String.valueOf(playTimestamp - resumeTimestamp), String.valueOf(duration * 1000));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 3:
                    //播放暂停
                    playState = new VedioPlayState("paused", currentPosition, duration);
                    break;
                case 4:
                    //开始播放
                    playState = new VedioPlayState("start", currentPosition, duration);
                    break;
                case 108:
                    //初始化
                    playState = new VedioPlayState("init", currentPosition, duration);
                    /**
                     * 不保存播放进度时，首次播放从头开始
                     */
                    if (JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
                        if (needSeekToStart && !savePlayProgress) {
                            needSeekToStart = false;
                            JCMediaManager.getInstance().simpleExoPlayer.seekTo(0);
                        }
                    }
                    break;
            }
            if (playState != null) {
                try {
                    // With no URLs there is no entry to look up, so the method returns here,
                    // before both the event and the finish check below.
                    if (mVideoList == null || mVideoList.length() == 0) {
                        return;
                    }
                    // The state carries the URL at the player's current index, which differs from
                    // index 0 in multi-part playback.
                    playState.videoUrl = mVideoList.get(playerView.getCurrentIndex()).toString();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55002, playState));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (playState != null) {
                // Operator precedence reads this as (ended and no replay) or exit: an end with
                // replay enabled keeps the page open, while exit closes it.
                if (type == 6 && !needReplay || type == 103) {
                    // runOnUiThread runs finish at once when already on the UI thread and
                    // otherwise queues it there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends exit action 103 through the player view before finishing.
        playerView.onEventAction(103);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the player are set up before the event listeners are added.
        initViews();

        // Each listener added here is removed in onDestroy with the same code.
        EventCenterManager.addEventListener(55003, this);
        EventCenterManager.addEventListener(55005, this);
        EventCenterManager.addEventListener(55006, this);
        EventCenterManager.addEventListener(5028, this);
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        if (playerView != null) {
            // Detaches the action callback and texture view from the player view before the base
            // class tears the activity down.
            playerView.setJcUserAction(null);
            playerView.removeTextureView();
        }
        super.onDestroy();
        EventCenterManager.deleteEventListener(55003, this);
        EventCenterManager.deleteEventListener(55005, this);
        EventCenterManager.deleteEventListener(55006, this);
        EventCenterManager.deleteEventListener(5028, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // Events arriving while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            // 55003 closes the page from outside.
            if (event.mEvent == 55003) {
                finish();
            } else if (event.mEvent == 55005) {
                Object object = event.mObject;
                if (object != null && object instanceof String) {
                    String msgString = String.valueOf(object);
                    if (!Utils.isStringEmpty(msgString)) {
                        try {
                            JSONObject json = new JSONObject(msgString);
                            double start = json.optDouble("startTime");
                            json.optDouble("endTime");
                            double audioVolume = json.optDouble("volume", -1);
                            // Seconds to milliseconds; a missing startTime yields NaN, which the
                            // int cast turns into 0, so playback restarts from the beginning.
                            int startTime = (int) (start * 1000d);
                            // If the shared player exists it resumes and seeks; otherwise the view
                            // is started fresh.
                            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                                JCMediaManager.getInstance().simpleExoPlayer.seekTo(startTime);
                                playerView.setUiWitStateAndScreen(2);
                            } else {
                                playerView.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (event.mEvent == 55006) {
                // 55006 pauses, but only if something is playing.
                pauseIfPlaying();
            } else if (event.mEvent == 5028) {
                // 5028 shows the guide overlay, but only in guide mode.
                if (showCenterIndicate) {
                    centerIndicateLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long pauseTimestamp = System.currentTimeMillis();
        // Adds this visible interval, e.g. resumed at 1000 and paused at 4000 adds 3000 ms.
        stayDuration += pauseTimestamp - resumeTimestamp;
        try {
            StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_MvbWhg0h", mTrackId, playerView.url, String.valueOf(currentPosition), String.valueOf(stayDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseIfPlaying();

        // Tells listeners to pause with true; onResume later sends the same event with false.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, buildPauseEvent(true)));
        // Unregisters the receiver registered in onResume; the two calls must stay paired, since
        // unregistering a receiver that is not registered throws.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because no pause event has been sent yet.
        if (!firstResume) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, buildPauseEvent(false)));
        }
        // Play time counts from this resume, and resumeTimestamp anchors both the startup delay
        // and the stay duration.
        playTotalTime = 0;
        resumeTimestamp = System.currentTimeMillis();
        firstResume = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Builds the "pauseVideo" trigger with one boolean argument: true on pause, false on resume.
     */
    private JsCustomEventMessage buildPauseEvent(boolean needPause) {
        return JsCustomEventMessage.buildTriggerEvent("pauseVideo", new Object[]{needPause});
    }

    private void pauseIfPlaying() {
        // Requires a live activity, a view, a player and active playback; only then is the player
        // paused and the view switched to UI state 5.
        if (!isFinishing() && playerView != null
                && JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            playerView.setUiWitStateAndScreen(5);
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts only on connectivity changes that leave a network available.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && NetworkUtils.isNetworkAvailable(StudentMediaPlayerActivity.this)) {
                if (isFinishing()) {
                    return;
                }
                String currentType = NetworkUtils.getCurrentNetType(StudentMediaPlayerActivity.this);
                // Shows the network tip for the new connection type when the alert is enabled.
                if (needWifiAlert) {
                    playerView.setWifiUINoticeTip(currentType);
                }
            }
        }
    };

    /**
     * Adds the gap since the previous playing tick, using the monotonic elapsedRealtime clock; the
     * first tick only stamps the time, e.g. last tick 5000 and now 5500 adds 500 ms.
     */
    protected void updatePlayTime() {
        if (lastPlayTime > 0) {
            playTotalTime += SystemClock.elapsedRealtime() - lastPlayTime;
        }
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    protected void initViews() {
        setContentView(R.layout.student_media_player_layout);
        statusBarUtil = StatusBarUtil.with(this);
        // Dark status bar text and no navigation bar handling for this page.
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
        playerView = (StudentVideoPlayerView) findViewById(R.id.student_player_view);
        mDownVideo = findViewById(R.id.down_video);
        centerIndicateLayout = (RelativeLayout) findViewById(R.id.ll_center_indicate);
        // The replay button on the guide overlay hides it and restarts the player.
        findViewById(R.id.tv_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerIndicateLayout.setVisibility(View.GONE);
                playerView.start();
                StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "guide_video_end_restart");
            }
        });
        closeView = (ImageView) findViewById(R.id.video_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_LLPI0omomf", mTrackId, playerView.url, "close");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Finishes first, then sends event 5031.
                finish();
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(5031));
            }
        });
        // The go button hides the overlay, sends event 5029 and closes the page.
        findViewById(R.id.tv_immediately).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerIndicateLayout.setVisibility(View.GONE);
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(5029));
                StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "guide_video_end_go");
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String urlStr = intent.getStringExtra(KEY_PLAY_URL);
                // An empty or absent URL extra leaves an empty array, which KEY_VIDEO_URL may
                // still fill.
                if (!Utils.isStringEmpty(urlStr)) {
                    mVideoList = new JSONArray(urlStr);
                } else {
                    mVideoList = new JSONArray();
                }
                playName = intent.getStringExtra(KEY_PLAY_NAME);
                mTrackId = intent.getStringExtra(KEY_PLAY_TRACK_ID);
                // Each default matches its field initializer, so a missing extra keeps the default
                // behaviour.
                savePlayProgress = intent.getBooleanExtra(KEY_PLAY_SAVE_PROGRESS, true);
                seekBarEnabled = intent.getBooleanExtra(KEY_PLAT_SEEK_BAR, true);
                showFullScreen = intent.getBooleanExtra(KEY_SHOW_FULL_SCREEN, false);
                // May be null; the seek bar touch listener checks it with isStringEmpty before
                // showing it.
                undraggableToast = intent.getStringExtra(KEY_UNDRAGGABLE_TOAST);
                orientation = intent.getIntExtra(KEY_PLAY_ORIENTATION, 0);
                multiplePart = intent.getBooleanExtra(KEY_MULTIPLE_PART, false);
                showCenterIndicate = intent.getBooleanExtra(KEY_PLAY_CENTER_INDICATE, false);
                needReplay = intent.getBooleanExtra(KEY_NEED_REPLAY, true);
                showMask = intent.getBooleanExtra(KEY_SHOW_MASK, true);
                needWifiAlert = intent.getBooleanExtra(KEY_NEED_WIFI_ALERT, true);
                needDownload = intent.getBooleanExtra(KEY_NEED_DOWNLOAD, false);
                needDownloadPage = intent.getIntExtra(KEY_NEED_DOWNLOAD_PAGE, 0);
                String finishActionStr = intent.getStringExtra(KEY_FINISH_ACTION);
                if (!Utils.isStringEmpty(finishActionStr)) {
                    JSONArray actionsArr = new JSONArray(finishActionStr);
                    int actionCount = actionsArr.length();
                    finishActions = new ActionInfo[actionCount];
                    // Each entry is read as a string and parsed on its own into an ActionInfo.
                    for (int i = 0; i < actionCount; i++) {
                        String actionStr = actionsArr.getString(i);
                        ActionInfo action = GsonUtils.getGsson().fromJson(actionStr, ActionInfo.class);
                        finishActions[i] = action;
                    }
                }
                String videoUrlStr = intent.getStringExtra(KEY_VIDEO_URL);
                if (!Utils.isStringEmpty(videoUrlStr)) {
                    // A single URL overrides the first list entry, or becomes it when the list is
                    // empty.
                    mVideoList.put(0, videoUrlStr);
                }
                // With no URL the toast shows, and the early return skips the download button,
                // orientation and player setup below.
                if (mVideoList == null || mVideoList.length() == 0) {
                    YQZYToast.getCustomToast("视频地址不能为空").show();
                    return;
                }
                StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_CiZY5CRH", mTrackId, urlStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (needDownload) {
            mDownVideo.setVisibility(View.VISIBLE);
        } else {
            mDownVideo.setVisibility(View.GONE);
        }
        // orientation defaults to 0 and is passed to setRequestedOrientation unchanged.
        setRequestedOrientation(orientation);
        // Below API 16 the page refuses to play and closes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            YQZYToast.getCustomToast("手机系统版本过低,视频无法播放").show();
            finish();
            return;
        }
        try {
            // Multi-part mode passes every URL as a list; otherwise only the first entry is
            // played.
            if (multiplePart) {
                List<String> videoUrl = new ArrayList<String>();
                int length = mVideoList.length();
                for (int i = 0; i < length; i++) {
                    videoUrl.add(mVideoList.getString(i));
                }
                playerView.setUp(videoUrl, 2, playName);
            } else {
                playerView.setUp((String) mVideoList.get(0), 2, playName);
            }
        } catch (Exception e) {

        }
        // The layout-top flag is the inverse of guide mode.
        playerView.setStudentPlayerLayoutTop(!showCenterIndicate);
        playerView.setJcUserAction(new MyUserActionStandard());
        String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        // Starts at once on wifi, on an empty network type, or when the alert is off; otherwise it
        // shows the network tip and waits.
        if (Utils.isStringEmpty(netType) || netType.equals("wifi") || !needWifiAlert) {
            playerView.start();
        } else {
            playerView.setWifiUINoticeTip(netType);
        }

        playerView.setSeekBar(seekBarEnabled);
        playerView.setVideoFullBtn(showFullScreen ? View.VISIBLE : View.GONE);
        playerView.setShowMask(showMask);
        playerView.needReplay(needReplay);
        playerView.setFinishActionInfos(finishActions);
        playerView.setTrackId(mTrackId);
        // With dragging disabled, touching the seek bar shows the configured toast, and returning
        // false leaves the touch unconsumed.
        if (!seekBarEnabled) {
            playerView.setSeekBarOnTonchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!Utils.isStringEmpty(undraggableToast)) {
                        YQZYToast.getCustomToast(undraggableToast, true).show();
                    }
                    return false;
                }
            });
        }
    }
}
