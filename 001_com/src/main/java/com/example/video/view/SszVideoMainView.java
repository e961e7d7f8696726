/*
 * Embeds a cloud-media video player in a frame layout and layers a controller bar, gesture
 * overlays for volume and brightness, a finish panel, an error panel and a question popup over it.
 * The host first registers a VideoMainInterFace, then calls setVideoInfo or playVideo; on a mobile
 * network these ask for confirmation before startPlayback loads the URL, the controller data and
 * the question cards. Each controller onTick compares the play position with the card times and
 * locks the view with setEnabled(false) to show a question, and the answer click unlocks it again.
 * A quality switch stores the position in resumePosition and raises resumeAfterPrepare, and
 * onPrepared reads both to seek back. Analytics events go out through reportEvent, tagged with the
 * video id or "local".
 */
package com.example.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.download.VideoDownloadManager;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.example.video.R;
import com.example.video.bean.SszVideoInfoBean;
import com.example.video.bean.VideoStudentAnswerBean;
import com.example.video.contract.IBlankFillingQuestion;
import com.example.video.dialog.DoubleConfirmDialog;
import com.example.video.info.DownloadObserverManager;
import com.example.video.info.SampleObserver;
import com.example.video.info.SharedPrefsStore;
import com.example.video.info.VideoInfo;
import com.example.video.widget.BDCloudVideoView;
import com.galvevio.common.component.CustomButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the single listener for player events and controller callbacks, so all of
 * its state is changed from these callbacks. The constructors cast the host context to Activity to
 * force landscape, so it must be inflated with an Activity context.
 */
public class SszVideoMainView extends FrameLayout implements
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, SszVideoControllerView.ChangeQuality,
        SszVideoControllerView.VideoControllIfc, BDCloudVideoView.OnPlayerStateListener

{

    /**
     * Callbacks to the hosting screen for navigation, answer submission, analytics and
     * answer-state lookup.
     */
    public interface VideoMainInterFace {

        void onBack();

        /**
         * Receives the millisecond position that onError captured, so the host can reload and
         * continue from there.
         */
        void onRetry(int resumePosition);

        void submitAnswer(VideoStudentAnswerBean studentAnswerBean);

        void onWordSelected(String word);

        /**
         * result uses the codes set by answerClickListener for a correct answer, a wrong answer,
         * or a card with no reference answer.
         */
        void reportAnswer(String cardId, int result);

        void reportEvent(String event, Map<String, String> map);

        /**
         * The value is passed unchanged to the controller through getNodeType, which falls back to
         * 0 when no host is set.
         */
        int queryAnswerState(String cardId);

        void onShare();

        void onReplay();

        void onContinue();

        void onVideoCompleted();

        /**
         * Called on every controller tick, before the question-time check runs.
         */
        void onVideoProgress();
    }


    private SszVideoControllerView controllerView = null;
    private RelativeLayout viewHolder = null;
    /**
     * Card times in seconds, kept index-aligned with questionCards: setQuestionPopupInfo adds to
     * both lists only when the time parses, so index i in each refers to the same card.
     */
    private List<Float> questionTimes = new ArrayList<>();
    private List<SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean> questionCards = new ArrayList<>();
    /**
     * volatile because the hide timer reads it on the Timer's background thread.
     */
    private volatile boolean initialized = false;
    /**
     * Set only when pausePlayback itself paused the player, so resumePlayback does not restart a
     * video the user had paused.
     */
    private boolean pausedByApp = false;
    /**
     * True while a question popup is shown; surface taps are ignored until setEnabled(true).
     */
    private boolean interactionLocked = false;
    private VideoMainInterFace mainInterface;
    private Context hostContext;
    private View rootView;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Position in milliseconds, written by switchQuality and onError. onPrepared uses it for the
     * seek after a quality switch and then resets it to 0; the error retry button hands it to the
     * host.
     */
    private int resumePosition;
    private Timer hideTimer;
    /**
     * Raised by switchQuality so that the next onPrepared restarts playback and seeks to
     * resumePosition.
     */
    private boolean resumeAfterPrepare;
    /**
     * Stamped in onPrepared; pause and release events report play_duration in seconds since this
     * moment.
     */
    private long startTimeMillis;
    private RelativeLayout centerLayout;
    private RelativeLayout finishLayout;
    private RelativeLayout danmakuLayout;
    private RelativeLayout errorLayout;
    private Button finishButton;
    private ImageView replayImage;
    private Button errorButton;
    /**
     * Shorter screen side in pixels, computed on the first touch; drag distances are divided by it
     * so gestures scale with the screen.
     */
    private int screenMinSize;
    private TextView centerInfo;
    /**
     * 0 means no gesture, 1 a volume drag, 2 a brightness drag. Once set during a touch it stays
     * set until the next ACTION_DOWN, so one drag cannot switch between volume and brightness.
     */
    private int gestureMode = 0;
    /**
     * -1 in lastTouchX/lastTouchY marks that no reference point exists yet. startVolume holds the
     * volume as a float so fractional steps from small drags add up.
     */
    private float lastTouchX = -1, lastTouchY = -1, startVolume, touchDownY;
    /**
     * While true, the first brightness drag calls saveOriginalBrightness, which clears it, so the
     * starting brightness is captured only once per view.
     */
    private boolean brightnessSaved = true;
    private String currentCardId;
    private BDCloudVideoView videoView = null;
    private SszVideoInfoBean.DataBean videoData;
    private VideoInfo currentVideo;
    /**
     * Sent with every path change and download request, including quality switches and local
     * playback.
     */
    private String currentToken = "";
    private SszVideoPopUpDialog popupDialog;


    /**
     * Both constructors build the whole view tree at once through initViews.
     */
    public SszVideoMainView(Context context) {
        super(context);
        hostContext = context;
        initViews();
    }

    public SszVideoMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        initViews();
    }

    /**
     * Network type 1 (mobile) shows a confirmation dialog: confirm plays from the start and cancel
     * asks the host to go back. Every other type, including no network, starts playback at once.
     */
    public void setVideoInfo(final SszVideoInfoBean.DataBean data) {
        int netWorkType = getNetworkType(getContext());
        if (netWorkType == 1) {
            DoubleConfirmDialog dialog = new DoubleConfirmDialog(getContext());
            dialog.setMessage("");
            dialog.setConfirmText("");
            dialog.setCancelText("");
            dialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startPlayback(data,0);
                }
            });
            dialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mainInterface != null) {
                        mainInterface.onBack();
                    }
                }
            });
            dialog.show();
        } else {
            startPlayback(data,0);
        }
    }


    /**
     * If data or its video info is null, the setup block is skipped but the download state is
     * still set and start() still runs on whatever path the player already has. A position of 0 or
     * less leaves the initial position unset, so playback starts at the beginning.
     */
    private void startPlayback(SszVideoInfoBean.DataBean data, int position) {
        if (data != null && data.getVideoInfo() != null) {
            this.videoData = data;
            currentToken = data.getVideoInfo().getToken();
            if(position > 0){
                videoView.setInitPlayPosition(position);
            }
            if (mainInterface != null) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                if (videoData != null && videoData.getVideoInfo() != null) {
                    map.put("video_id", videoData.getVideoInfo().getVideoId());
                    map.put("video_length", String.valueOf(videoData.getVideoInfo().getVideoLength()));
                } else {
                    map.put("video_id", "local");
                }
                // l_video_start carries the id and length; in this branch data is non-null, so the
                // "local" fallback applies only if the video info is missing.
                mainInterface.reportEvent("l_video_start", map);
            }
            // The path is set before the controller and the cards are filled, and start() comes
            // last, so the cards are in place before the first tick.
            videoView.setVideoPathWithToken(videoData.getVideoInfo().getUrl(), currentToken);
            controllerView.setCurrentUrl(data.getVideoInfo().getUrl());
            controllerView.setQualitiesBeanList(data.getVideoInfo().getQualities());
            controllerView.setVideoTitle(data.getVideoInfo().getTitle());
            controllerView.setCurrentSpeed(videoView.getSpeed(1.0f));
            // currentVideo is what the download button caches; switchQuality replaces it with the
            // chosen quality's URL.
            currentVideo = new VideoInfo(data.getVideoInfo().getTitle(), data.getVideoInfo().getUrl());
            setQuestionPopupInfo(data.getVideoInfo());
        }
        if (controllerView != null) {
            controllerView.setDownloadButtonState(SszVideoControllerView.VideoState.ONLINE);
        }
        videoView.start();
    }


    /**
     * Reports l_video_end, with pos in whole seconds (95,400 ms gives 95), before pausing. It
     * pauses only when the player is not already paused, and then marks the pause as its own so
     * resumePlayback may undo it.
     */
    public void pausePlayback() {
        if (mainInterface != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (videoData != null && videoData.getVideoInfo() != null) {
                map.put("video_id", videoData.getVideoInfo().getVideoId());
            } else {
                map.put("video_id", "local");
            }
            if (videoView != null) {
                map.put("pos", String.valueOf(videoView.getCurrentPosition() / 1000));
            }
            map.put("play_duration", String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000));
            mainInterface.reportEvent("l_video_end", map);
        }
        if (videoView != null && videoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_PAUSED) {
            pausedByApp = true;
            videoView.pause();
        }
    }


    /**
     * Restarts only a pause made by pausePlayback, and clears the flag so a second call does
     * nothing.
     */
    public void resumePlayback() {
        if (videoView != null && pausedByApp) {
            pausedByApp = false;
            videoView.start();
        }
    }


    /**
     * Same network check as setVideoInfo, but passes position through so playback can resume
     * mid-video.
     */
    public void playVideo(final SszVideoInfoBean.DataBean data, final int position) {
        int netWorkType = getNetworkType(getContext());
        if (netWorkType == 1) {
            DoubleConfirmDialog dialog = new DoubleConfirmDialog(getContext());
            dialog.setMessage("");
            dialog.setConfirmText("");
            dialog.setCancelText("");
            dialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startPlayback(data,position);
                }
            });
            dialog.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mainInterface != null) {
                        mainInterface.onBack();
                    }
                }
            });
            dialog.show();
        } else {
            startPlayback(data,position);
        }
    }


    // 0：无网络，1：移动网络，2：WIFI，-1：其他网络
    public static int getNetworkType(Context context) {
        // A missing active network, or one that is present but not connected, returns 0. The type
        // name is compared without regard to case.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        if (networkInfo.isConnected()) {
            String nType = networkInfo.getTypeName();
            if (nType.equalsIgnoreCase("WIFI")) {
                netType = 2;
            } else if (nType.equalsIgnoreCase("MOBILE")) {
                netType = 1;
            } else {
                netType = -1;
            }
        }
        return netType;
    }


    /**
     * Pauses, records the position and loads the new URL while keeping the token; playback resumes
     * in onPrepared. For example, switching at 42,000 ms leads to start() and then seekTo(42000)
     * once the new stream is prepared.
     */
    public void switchQuality(SszVideoInfoBean.DataBean.VideoInfoBean.QualitiesBean qualitiesBean) {

        if (qualitiesBean == null) {
            return;
        }
        resumeAfterPrepare = true;
        videoView.pause();
        resumePosition = videoView.getCurrentPosition();
        videoView.setVideoPathWithToken(qualitiesBean.getUrl(), currentToken);
        currentVideo = new VideoInfo(videoData.getVideoInfo().getTitle(), qualitiesBean.getUrl());

    }

    /**
     * Reuses the token from the last online video and does not reload question cards or report a
     * start event; the controller shows the LOCAL download state.
     */
    public void setLocalVideoInfo(VideoInfo video) {
        if (controllerView != null) {
            controllerView.setDownloadButtonState(SszVideoControllerView.VideoState.LOCAL);
            controllerView.setVideoTitle(video.getTitle());
        }
        videoView.setVideoPathWithToken(video.getUrl(), currentToken);
        videoView.start();
    }

    /**
     * Card times are decimal seconds. "12.5" adds a 12,500 ms node for the controller and 12.5 to
     * questionTimes. Empty or unparsable times are skipped for both lists together, so indexes
     * stay aligned.
     */
    private void setQuestionPopupInfo(SszVideoInfoBean.DataBean.VideoInfoBean data) {
        questionTimes.clear();
        questionCards.clear();
        List<Integer> questionTagsData = new ArrayList<>();
        if (data.getCardInfo() != null && data.getCardInfo().size() > 0) {
            for (SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean cardInfoBean : data.getCardInfo()) {
                if (!TextUtils.isEmpty(cardInfoBean.getTime())) {
                    try {
                        Float pos = Float.valueOf(cardInfoBean.getTime());
                        questionTagsData.add((int) (pos * 1000));
                        questionTimes.add(pos);
                        questionCards.add(cardInfoBean);
                    } catch (Exception e) {
                    }
                }
            }
        }
        controllerView.setCardsAndNodes(questionCards, questionTagsData);
    }

    /**
     * The end event reads the position before stopPlayback and release, because the player is gone
     * afterwards.
     */
    public void releasePlayer() {
        if (mainInterface != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (videoData != null && videoData.getVideoInfo() != null) {
                map.put("video_id", videoData.getVideoInfo().getVideoId());
            } else {
                map.put("video_id", "local");
            }
            map.put("pos", String.valueOf(videoView.getCurrentPosition() / 1000));
            map.put("play_duration", String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000));
            mainInterface.reportEvent("l_video_end", map);
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Inflates the layout into this view, hides the finish, error and popup layers, creates the
     * player and registers this view for all of its callbacks, then forces landscape. initialized
     * must be set before scheduleHideController, which returns early otherwise.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.ssz_video_main_layout, this);
        // The touch listener returns true only while a volume or brightness gesture is active;
        // otherwise the event falls through and a plain tap reaches the click listener.
        rootView.setOnTouchListener(touchListener);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!interactionLocked) {
                    onSurfaceClick(v);
                }
            }
        });

        centerLayout = (RelativeLayout) rootView.findViewById(R.id.center_layout);
        finishLayout = (RelativeLayout) rootView.findViewById(R.id.finish_layout);
        danmakuLayout = (RelativeLayout) rootView.findViewById(R.id.danmaku_layout);
        replayImage = (ImageView) finishLayout.findViewById(R.id.re_play);
        finishButton = (Button) finishLayout.findViewById(R.id.button);
        finishLayout.setVisibility(GONE);

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        errorButton = (Button) errorLayout.findViewById(R.id.error_button);
        errorLayout.setVisibility(GONE);

        popupDialog = (SszVideoPopUpDialog) findViewById(R.id.popup_dialog);
        popupDialog.setVisibility(GONE);

        centerInfo = (TextView) rootView.findViewById(R.id.center_info);

        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is the scale for both the drag-to-volume step and the percentage shown in the
        // overlay.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        controllerView = (SszVideoControllerView) rootView.findViewById(R.id.media_controller_bar);
        controllerView.setShowQuesPopup(this);

        //初始化videoView
        viewHolder = (RelativeLayout) rootView.findViewById(R.id.view_holder);
        // The player is created in code and added to the holder with match-parent, centered
        // parameters, so it fills the holder.
        videoView = new BDCloudVideoView(hostContext);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnPlayerStateListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        viewHolder.addView(videoView, params);
        controllerView.setMediaPlayerControl(videoView);
        controllerView.setChangeQuality(this);

        videoView.setLogEnabled(false);
        ((Activity) hostContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initialized = true;
        scheduleHideController();

        replayImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish panel is hidden only when a host is registered to handle the replay.
                if (mainInterface != null && finishLayout != null) {
                    mainInterface.onReplay();
                    finishLayout.setVisibility(GONE);
                }
            }
        });

        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainInterface != null) {
                    mainInterface.onContinue();
                }
            }
        });

        errorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error panel and lets the host reload from the position stored when the
                // error happened.
                errorLayout.setVisibility(GONE);
                if (mainInterface != null) {
                    mainInterface.onRetry(resumePosition);
                }
            }
        });

        controllerView.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainInterface != null) {
                    mainInterface.onBack();
                }
            }
        });

        // 每次点击倍速增加0.2，达到2倍后回到1倍
        controllerView.setSpeedListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller keeps the current speed as a Float tag on the button. For
                // example, a tag of 1.6 sets 1.8, and a tag of 2.0 or more wraps back to 1.0.
                float speed = (float) v.getTag();
                float newSpeed;
                if (speed < 2.0f) {
                    newSpeed = speed + 0.2f;
                } else {
                    newSpeed = 1.0f;
                }
                videoView.setSpeed(newSpeed);
                // The label is refreshed from the player, not from newSpeed, so it shows the speed
                // the player reports.
                controllerView.setCurrentSpeed(videoView.getSpeed(newSpeed));
            }
        });

        controllerView.setShareListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainInterface != null) {
                    mainInterface.onShare();
                }
            }
        });

        controllerView.setDownloadListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideo.getUrl().startsWith("file:¡//")) {
                    Toast.makeText(getContext(), "该资源已经是本地文件", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (currentVideo.getUrl().endsWith("")) {
                    // The download manager is scoped to SharedPrefsStore.downloadUserName. If the
                    // URL is already listed, a toast tells the user where to find it. Otherwise
                    // the VideoInfo is saved, an observer is registered under the URL and the
                    // download starts with the current token.
                    VideoDownloadManager downloadManager = VideoDownloadManager.getInstance(getContext(), SharedPrefsStore.downloadUserName);
                    if (downloadManager.getDownloadableVideoItemByUrl(currentVideo.getUrl()) != null) {
                        Toast.makeText(getContext(), "该资源已经在缓存列表，请到「本地缓存」查看", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPrefsStore.saveVideoInfo(getContext(), currentVideo);
                        SampleObserver sampleObserver = new SampleObserver();
                        DownloadObserverManager.addObserver(currentVideo.getUrl(), sampleObserver);
                        downloadManager.startOrResumeDownloaderWithToken(currentVideo.getUrl(), currentToken, sampleObserver);
                        Toast.makeText(getContext(), "开始缓存，可到「本地缓存」查看进度", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public so that other views can route their touches into the same gesture handling.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouchEvent(event);
        }
    };

    // 竖直滑动：屏幕右侧调节音量，左侧调节亮度
    private boolean handleTouchEvent(MotionEvent event) {
        boolean isHandledTouch = false;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        if (screenMinSize == 0) {
            screenMinSize = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
        }
        float dy = 0;
        float dx = 0;
        if (lastTouchX != -1 && lastTouchY != -1) {
            dy = event.getRawY() - lastTouchY;
            dx = event.getRawX() - lastTouchX;
        }
        float ratio = Math.abs(dy / dx);
        float dis = (event.getRawX() - lastTouchX) / displaymetrics.xdpi * 2.54f;
        float speedtmp = 2 * Math.max(1, (Math.abs(touchDownY - event.getRawY()) / (displaymetrics.xdpi) + 0.5f));// 速度
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch clears the gesture mode and takes the current system volume as
                // the base for a volume drag.
                gestureMode = 0;
                lastTouchX = event.getRawX();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                lastTouchY = touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureMode != 3 && ratio > 2) {
                    if (Math.abs(dy / screenMinSize) < 0.05) {
                        return isHandledTouch;
                    }
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    // On a 1920 px wide screen, x above 1097 adjusts volume and x below 822
                    // adjusts brightness; the middle band does nothing.
                    if ((int) lastTouchX > displaymetrics.widthPixels * 4 / 7) {
                        onVolumeDrag(dy);
                    }
                    if ((int) lastTouchX < displaymetrics.widthPixels * 3 / 7) {
                        onBrightnessDrag(dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureMode == 3) {
                }

                // The overlay is hidden only when a gesture actually ran, and the reference point
                // is cleared so the next touch starts fresh.
                if (gestureMode != 0) {
                    centerLayout.setVisibility(GONE);
                }
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            default:
                break;
        }
        isHandledTouch = gestureMode != 0;
        return isHandledTouch;
    }

    /**
     * Adds the delta to the window brightness and clamps the result to 0.01–1.0. For example, 0.5
     * + 0.05 gives 0.55, shown as 55% with the fourth icon.
     */
    private void adjustBrightness(float deltaBrightness) {
        if (getContext() instanceof Activity) {
            float currentBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            float finalBrightness = Math.max(currentBrightness + deltaBrightness, 0.01f);
            finalBrightness = Math.min(finalBrightness, 1.0f);
            setWindowBrightness(finalBrightness);
            int percent = (int) (float) Math.round(finalBrightness * 100);
            showOverlay(getContext().getString(R.string.brightness_changing, percent), getBrightnessIcon(percent));
        }
    }

    private void showOverlay(String content, int resId) {
        centerLayout.setVisibility(VISIBLE);
        centerInfo.setText(content);
        centerInfo.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        centerInfo.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), resId), null, null);
    }

    /**
     * Maps the percentage into seven 15-point buckets. 55 falls in 46–60 and gets icon 4; anything
     * above 90 gets icon 7.
     */
    private int getBrightnessIcon(int percent) {
        int res;
        if (percent <= 15) {
            res = R.drawable.ic_brightness_1_white_36dp;
        } else if (percent <= 30 && percent > 15) {
            res = R.drawable.ic_brightness_2_white_36dp;
        } else if (percent <= 45 && percent > 30) {
            res = R.drawable.ic_brightness_3_white_36dp;
        } else if (percent <= 60 && percent > 45) {
            res = R.drawable.ic_brightness_4_white_36dp;
        } else if (percent <= 75 && percent > 60) {
            res = R.drawable.ic_brightness_5_white_36dp;
        } else if (percent <= 90 && percent > 75) {
            res = R.drawable.ic_brightness_6_white_36dp;
        } else {
            res = R.drawable.ic_brightness_7_white_36dp;
        }
        return res;
    }


    private void setWindowBrightness(float brightness) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = brightness;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * A window brightness of -1 means the window follows the system setting, and then 0.6 is
     * assumed. In manual mode (mode not 1), a 0.6 value is replaced by the system brightness
     * scaled from 0–255; for example, 153 gives 0.6. Writing the value back gives later relative
     * adjustments a concrete start.
     */
    private void saveOriginalBrightness() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            float brightness;
            if (layoutParams.screenBrightness != -1) {
                brightness = layoutParams.screenBrightness;
            } else {
                brightness = 0.6f;
            }
            try {
                int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (mode != 1 && brightness == 0.6f) {
                    brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            layoutParams.screenBrightness = brightness;
            activity.getWindow().setAttributes(layoutParams);
            brightnessSaved = false;
        }
    }

    /**
     * Upward drags, which have a negative dy, brighten the screen. A dy of -108 on a 1080 px side
     * adds 0.1.
     */
    private void onBrightnessDrag(float dy) {
        if (gestureMode == 0 || gestureMode == 2) {
            gestureMode = 2;
            if (brightnessSaved)
                saveOriginalBrightness();
            gestureMode = 2;
            adjustBrightness((-dy / screenMinSize));
        }
    }


    /**
     * Ignored while a brightness drag is active. The float accumulator turns drag distance into
     * volume steps: with a maximum of 15 and a 1080 px side, dy = -72 adds exactly 1.0. oldVolume
     * is taken before the change only to choose the up or down icon.
     */
    private void onVolumeDrag(float deltaY) {
        if (gestureMode != 0 && gestureMode != 1)
            return;
        int oldVolume = (int) startVolume;
        gestureMode = 1;
        float deltaVolume = -(deltaY / screenMinSize * maxVolume);
        startVolume = startVolume + deltaVolume;
        int newVolume = (int) Math.min(Math.max(startVolume, 0), maxVolume);
        if (deltaVolume != 0) {
            setSystemVolume(newVolume, newVolume > oldVolume);
        }
    }

    /**
     * The volume is first set silently. If reading it back gives a different value, it is set
     * again with FLAG_SHOW_UI so the system volume UI appears. The percentage uses integer
     * division, so 7 of 15 shows 46.
     */
    private void setSystemVolume(int newVolume, boolean volumeUp) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        int mSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (newVolume != mSystemVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI);
        }
        gestureMode = 1;
        int percent = newVolume * 100 / maxVolume;
        int resId;
        if (mSystemVolume == 0) {
            resId = R.drawable.ic_volume_mute_white_36dp;
        } else if (volumeUp) {
            resId = R.drawable.ic_volume_up_white_36dp;
        } else {
            resId = R.drawable.ic_volume_down_white_36dp;
        }
        showOverlay(getContext().getString(R.string.volume_changing, percent), resId);
    }

    /**
     * Cancels any pending auto-hide. When the controller is visible, a tap first closes the
     * quality panel, then clears an active play point, and only then hides the bar. When it is
     * hidden, a tap shows it and restarts the 5-second timer.
     */
    public void onSurfaceClick(View v) {
        if (!initialized) return;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (controllerView != null) {
            if (controllerView.getVisibility() == VISIBLE) {
                if (controllerView.qualityPanelVisible) controllerView.hideQualityPanel();
                else {
                    if (controllerView.playPointActive) controllerView.playPointActive = false;
                    else controllerView.hide();
                }
            } else {
                controllerView.show2();
                scheduleHideController();
            }
        }
    }


    // 5秒后自动隐藏控制栏
    private void scheduleHideController() {
        if (!initialized) return;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!initialized || controllerView == null) return;
                controllerView.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!controllerView.qualityPanelVisible && !controllerView.playPointActive) {
                            controllerView.hide();
                        }
                    }
                });
            }
        }, 5000);
    }

    // 视频加载完毕，准备开始
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (resumeAfterPrepare) {
            videoView.start();
            videoView.seekTo(resumePosition);
        }
        resumeAfterPrepare = false;
        resumePosition = 0;
        startTimeMillis = System.currentTimeMillis();

    }


    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (controllerView != null && videoView != null) {
            // 通知控制栏更新缓冲进度
            int cachedTime = videoView.getDuration() * percent / 100;
            controllerView.updateCache(cachedTime);
        }
    }

    // 当前Video播放完毕时，回调该接口
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (mainInterface != null) {
            mainInterface.onVideoCompleted();
        }

        if (finishLayout != null) {
            finishLayout.setVisibility(VISIBLE);
        }
    }

    // 播放错误提示
    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int whatError, int extra) {
        Log.e("SszVideoMainView", String.valueOf(whatError));

        if (videoView != null) {
            resumePosition = videoView.getCurrentPosition();
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(VISIBLE);
        }

        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState newPlayerState) {
        if (controllerView != null) {
            controllerView.onPlayerStateChanged();
        }
    }

    @Override
    public void onQualityChanged(SszVideoInfoBean.DataBean.VideoInfoBean.QualitiesBean newQualities) {
        switchQuality(newQualities);
    }


    public void setVideoMainInterFace(VideoMainInterFace mainInterFace) {
        mainInterface = mainInterFace;
    }

    public void setMediaControllerEnable(boolean x) {
        if (controllerView != null) {
            controllerView.setControllable(x);
        }
    }

    @Override
    public void setEnabled(boolean x) {
        if (x) {
            interactionLocked = false;
            if (videoView != null) {
                videoView.start();
            }
            if (controllerView != null) {
                controllerView.setControllable(true);
            }
            if (popupDialog != null) {
                popupDialog.setVisibility(GONE);
            }
        } else {
            interactionLocked = true;
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            if (controllerView != null) {
                controllerView.setControllable(false);
                controllerView.hide();
            }
            if (popupDialog != null) {
                popupDialog.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Starts the player directly, without the network check or the pausedByApp bookkeeping.
     */
    public void startPlayer() {
        if (videoView != null) {
            videoView.start();
        }
    }

    // 播放到题目时间点（误差180毫秒内）时暂停并弹出题目
    @Override
    public void onTick() {
        if (mainInterface != null) {
            mainInterface.onVideoProgress();
        }
        int currentTime = videoView.getCurrentPosition();
        if (questionTimes.size() == 0 || questionCards == null || questionCards.size() == 0) {
            return;
        }

        for (int i = 0; i < questionTimes.size() && i <= questionCards.size() - 1; i++) {
            if (questionCards.get(i) == null || questionCards.get(i).shown) {
                continue;
            }
            float cardTime = Float.valueOf(questionCards.get(i).getTime()) * 1000;
            if (Math.abs(currentTime - cardTime) <= 180) {
                setEnabled(false);
                currentCardId = questionCards.get(i).getCardId();
                questionCards.get(i).shown = true;
                if (popupDialog != null) {
                    popupDialog.bindCardInfo(questionCards.get(i));
                    popupDialog.setListener(answerClickListener);
                }
            }
        }
    }

    @Override
    public void onSeekChecked(int start, int end) {
        if (mainInterface != null) {
            if (questionCards != null) {
                for (SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean questionCard : questionCards) {
                    questionCard.shown = false;
                }
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (videoData != null && videoData.getVideoInfo() != null) {
                map.put("video_id", videoData.getVideoInfo().getVideoId());
            } else {
                map.put("video_id", "local");
            }
            map.put("start", String.valueOf(start / 1000));
            map.put("end", String.valueOf(end / 1000));
            mainInterface.reportEvent("l_video_drag", map);
        }

    }


    // 结果：1 正确，2 错误，4 无标准答案
    private View.OnClickListener answerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setEnabled(true);
            VideoStudentAnswerBean studentAnswerBean = new VideoStudentAnswerBean();
            VideoStudentAnswerBean.StudentAnswer studentAnswer = new VideoStudentAnswerBean.StudentAnswer();
            String answer = (String) ((CustomButton) (v)).getText();
            String correctAnwser = (String) v.getTag();
            List<String> answerList = new ArrayList<>();
            answerList.add(answer);
            studentAnswer.answers = answerList;
            studentAnswer.videoId = videoData.getVideoInfo().getVideoId();
            studentAnswer.sourceId = videoData.getVideoInfo().getSourceId();
            studentAnswer.cardId = currentCardId;
            studentAnswerBean.studentAnswer = studentAnswer;
            mainInterface.submitAnswer(studentAnswerBean);
            if (TextUtils.isEmpty(correctAnwser)) {
                mainInterface.reportAnswer(currentCardId, 4);
                return;
            }
            if (correctAnwser.equals(answer)) {
                mainInterface.reportAnswer(currentCardId, 1);
            } else {
                mainInterface.reportAnswer(currentCardId, 2);
            }
        }
    };

    @Override
    public void showTip(String word) {
        mainInterface.onWordSelected(word);
    }

    public void setCanDrag(boolean canDrag) {
        if (controllerView != null) {
            controllerView.setCanDrag(canDrag);
        }
    }

    /**
     * Reads the position from the controller, not from the player, and returns 0 when there is no
     * controller.
     */
    public int getCurrentPosition() {
        if (controllerView != null) {
            return controllerView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onPause() {
        if (mainInterface != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (videoData != null && videoData.getVideoInfo() != null) {
                map.put("video_id", videoData.getVideoInfo().getVideoId());
            } else {
                map.put("video_id", "local");
            }
            if (videoView != null) {
                map.put("pos", String.valueOf(videoView.getCurrentPosition() / 1000));
            }
            mainInterface.reportEvent("l_video_pause", map);
        }
    }

    @Override
    public int getNodeType(String cardId) {
        if (mainInterface != null) {
            return mainInterface.queryAnswerState(cardId);
        }
        return 0;
    }

    /**
     * Passes the blank-filling handler on to the question popup.
     */
    public void setIBlankFillingQuestion(IBlankFillingQuestion iBlankFillingQuestion) {
        if (popupDialog != null) {
            popupDialog.setIBlankFillingQuestion(iBlankFillingQuestion);
        }
    }

    /**
     * Forwarded to the controller, which decides how the value limits dragging.
     */
    public void setCanDragProgress(int progressPos) {
        if (controllerView != null) {
            controllerView.setCanDragProgress(progressPos);
        }
    }

    /**
     * Exposes the overlay layer so the host can add danmaku views over the video.
     */
    public RelativeLayout getDanmakuLayout() {
        return danmakuLayout;
    }

    /**
     * Returns 1.0 when there is no player.
     */
    public float getSpeed() {
        if (videoView != null) {
            return videoView.getSpeed(1.0f);
        }
        return 1.0f;
    }

    /**
     * Unlike the speed button, this does not refresh the controller's speed label.
     */
    public void setSpeed(float speed) {
        if (videoView != null) {
            videoView.setSpeed(speed);
        }
    }
}
