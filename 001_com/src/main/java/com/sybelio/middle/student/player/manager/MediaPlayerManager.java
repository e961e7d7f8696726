/*
 * Drives audio playback for a list of AudioInfo items with a PLMediaPlayer, and binds
 * PlayerService to reach its client for report scheduling. bindPlayerService must run first: it
 * creates the player, the audio-focus manager and the listeners, binds the service and subscribes
 * to network changes. While the player is null, most playback calls do nothing or return -1.
 * startPlay prepares asynchronously and the prepared callback starts playback, while completion
 * advances the index according to the play mode. Each play, pause and stop broadcasts a status
 * event and opens or closes a ReportInfo, so timed listening sessions collect in reportList.
 */
package com.sybelio.middle.student.player.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.player.R;
import com.sybelio.middle.student.player.bean.AudioInfo;
import com.sybelio.middle.student.player.bean.PlayerStatusEvent;
import com.sybelio.middle.student.player.bean.ReportInfo;
import com.sybelio.middle.student.player.config.PlayerEventMessageData;
import com.sybelio.middle.student.player.impl.OnPlayerClient;
import com.sybelio.middle.student.player.impl.OnPlayerService;
import com.sybelio.middle.student.player.service.PlayerService;
import com.sybelio.middle.student.player.utils.AudioFoucsManager;
import com.sybelio.network.NetworkConnectivityObservable;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;

/**
 * 文件：MediaPlayerManager
 * 描述：PLMediaPlayerUtil 播放器管理
 */

public class MediaPlayerManager implements Observer {


    private static MediaPlayerManager instance = null;

    private static final String playerLogTag = "PlMediaPlayer";

    /**
     * Lazily created shared instance. The constructor is public as well, so other instances can
     * exist alongside this one.
     */
    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }

        return instance;
    }

    public MediaPlayerManager() {
        reportList = new ArrayList<>();
    }


    private Context context;
    private OnPlayerService serviceCallback;
    private OnPlayerClient client;
    /**
     * On connect, the binder must be a PlayerService.PlayerBinder; it supplies the client and
     * receives serviceCallback before bindSuccessed fires. Any exception, such as a failed cast,
     * is printed and bindSuccessed is skipped.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                playerBinder = (PlayerService.PlayerBinder) service;
                client = playerBinder.bindClientImpl();
                playerBinder.bindServiceImpl(serviceCallback);
                serviceCallback.bindSuccessed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing client makes getClientImpl return null and scheduleReport a no-op until the
            // next connection.
            client = null;
            serviceCallback = null;
        }
    };

    //播放模式
    public static final int MODE_LIST_LOOP = 3;//列表循环
    /**
     * Only MODE_LIST_LOOP moves the index on completion. Under any other mode,
     * playNextAfterCompletion restarts the current audio.
     */
    public static final int MODE_SINGLE_LOOP = 4;
    public static final int MODE_RANDOM = 5;


    //默认为列表循环播放
    public static int playMode = MODE_LIST_LOOP;


    //播放器列表信息
    private List<AudioInfo> playerList;
    //当前播放的音频信息
    private AudioInfo audioInfo;

    //当前播放音频所在播放列表的下标
    private int playerIndex = -1;

    /**
     * Finished listening sessions, each kept only if it lasted more than one second.
     * finishCurrentReport and recoverData fill the list, and clearReportList drains it.
     */
    private List<ReportInfo> reportList;
    /**
     * Session in progress, opened at play or resume; it is null after a session has been closed.
     */
    private ReportInfo currentReport;

    private OnPlayerProgressListener progressListener;

    private OnCompletionListener completionListener;


    public interface OnPlayerProgressListener {
        void onProgress(long current, long duration);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }


    //音频管理
    private AudioFoucsManager audioFocusManager;

    //音频监听
    private MyAudioListener audioListener;


    /**
     * startPlay sets this to false and onPrepared sets it to true. On network loss, a prepared
     * player is paused and one still preparing is stopped.
     */
    private boolean prepared;

    /**
     * 获取所属图书id
     */
    private String bookId;

    //开始时丢失AudioFocus音频焦点，恢复时是否继续播放
    private boolean resumeAfterFocusLoss;


    //当前播放状态
    public final int STATUS_STOPPED = 0;//当前播放停止
    /**
     * The STATUS_* values are what status events carry. playStatus below uses its own codes: 0
     * playing, 1 paused, 2 stopped, and it starts at stopped.
     */
    public final int STATUS_PLAYING = 1;//当前播放中
    public final int STATUS_PAUSED = 2;//当前暂停播放
    //播放器状态：0 播放中，1 暂停，2 停止
    public int playStatus = 2;

    //是否绑定
    private boolean serviceBound = false;

    //进度监听
    private static final int MSG_PROGRESS = 1001;

    /**
     * Progress loop: each MSG_PROGRESS schedules the next one 1000 ms later and reports position
     * and duration. It ticks about once a second until pausePlay removes all messages or startPlay
     * resets it. The Handler is tied to the Looper of the thread that creates this manager.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                if (progressListener != null) {
                    progressListener.onProgress(getCurrentPosition(), getDuration());
                }
            }

            return false;
        }
    });

    private PlayerService.PlayerBinder playerBinder;
    private PLMediaPlayer mediaPlayer;
    private PLOnPreparedListener preparedListener;
    private PLOnBufferingUpdateListener bufferingListener;

    /**
     * Must be called before playback and before unBindService. The context is kept for string
     * lookups and for binding and unbinding the service.
     */
    public void bindPlayerService(Context context, OnPlayerService serviceCall) {
        this.context = context;
        this.serviceCallback = serviceCall;

        mediaPlayer = new PLMediaPlayer(context);
        audioFocusManager = new AudioFoucsManager(context);
        audioListener = new MyAudioListener();


        // Completion first advances to the next item and starts it, then notifies the external
        // listener.
        mediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                playNextAfterCompletion();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(percent);
                }
            }
        });


        mediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                // Guards against a prepare callback arriving after release has set the player to
                // null.
                if (mediaPlayer == null) {
                    return;
                }
                String log = "onPrepared: " + preparedTime;
                prepared = true;
                // Playback starts here unless paused or stopped meanwhile; startPlay only prepares asynchronously.
                if (playStatus == 0) {
                    mediaPlayer.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(preparedTime);
                }
            }
        });


        // An error shows a toast for its code and then stops playback.
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int code) {
                String log = "onError: " + code;
                showErrorToast(code);
                stopPlay();
                return false;
            }
        });


        Intent serviceIntent = new Intent(this.context, PlayerService.class);
        // serviceBound records whether the binding was accepted; unBindService only unbinds when
        // it is true.
        serviceBound = this.context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Registers update() for network changes; release() removes it.
        NetworkConnectivityObservable.getInstance().addObserver(this);
    }

    /**
     * 监听中断焦点音频
     */
    class MyAudioListener implements AudioFoucsManager.AudioListener {
        @Override
        public void pause() {
            // Remembers whether audio was playing when focus was lost, so start() resumes only
            // playback that the focus loss interrupted.
            resumeAfterFocusLoss = isPlaying();
            pausePlay();
        }

        @Override
        public void stop() {
            stopPlay();
        }

        @Override
        public void start() {
            if (resumeAfterFocusLoss) {
                continuePlay();
            }
        }
    }

    /**
     * 播放完毕后，根据播放模式，播放下一首
     */
    private void playNextAfterCompletion() {
        if (playerList == null || playerList.size() == 0) {
            return;
        }

        //列表循环播放
        if (MediaPlayerManager.playMode == MediaPlayerManager.MODE_LIST_LOOP) {
            // Wraps to 0 after the last item: with 3 items, index 2 becomes 0 and index 0 becomes
            // 1.
            if (playerIndex == playerList.size() - 1) {
                playerIndex = 0;
            } else {
                playerIndex++;
            }
            audioInfo = playerList.get(playerIndex);
        }

        // Outside list-loop mode audioInfo is unchanged, so the same item plays again.
        startPlay(audioInfo.getListenUrl());

        // Logs an automatic play-next event with the item's source type name.
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(context.getString(R.string.player_sensors_auto),
                context.getString(R.string.player_sensors_play_next),
                audioInfo.getSourceTypeName());

    }

    /**
     * 列表数据发生改变，同步当前播放信息
     */
    private void syncCurrentAudio() {
        // An out-of-range index, such as the initial -1, leaves audioInfo as it was.
        if (playerList != null && playerList.size() > 0) {
            if (playerIndex >= 0 && playerIndex < playerList.size()) {
                audioInfo = playerList.get(playerIndex);
            }
        }
    }

    /**
     * 结束当前报告
     */
    private void finishCurrentReport() {
        if (currentReport != null) {
            long end = System.currentTimeMillis() / 1000;
            // Sessions of one second or less are not recorded. They stay in currentReport, where
            // the next startCurrentReport overwrites them; for example, start 100 and end 101
            // gives 1, so that session is not saved.
            if (end - currentReport.getStart() > 1) {
                currentReport.setEnd(end);
                reportList.add(currentReport);
                currentReport = null;
            }
        }
    }

    /**
     * 开始一个新的报告
     */
    private void startCurrentReport() {
        // audioInfo must be set, since its id is read here. Times are whole seconds since the
        // epoch.
        currentReport = new ReportInfo();
        currentReport.setStart(System.currentTimeMillis() / 1000);
        currentReport.setId(audioInfo.getId());
    }


    /**
     * 恢复播放
     */
    public synchronized void continuePlay() {
        // Resumes only when the player exists, is not already playing and audio focus is granted;
        // otherwise nothing changes.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && audioFocusManager.requestTheAudioFocus(audioListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();

            progressHandler.sendEmptyMessage(MSG_PROGRESS);
            playStatus = 0;
            sendPlayerStatus(STATUS_PLAYING);
            startCurrentReport();
        }
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    /**
     * 获取当前播放列表图书id
     */
    public String getBookId() {
        return bookId;
    }

    public OnPlayerClient getClientImpl() {
        return client;
    }


    /**
     * 当前进度
     */
    public long getCurrentPosition() {
        // -1 marks a player that has been released or not yet created.
        if (mediaPlayer == null) {
            return -1L;
        }
        return mediaPlayer.getCurrentPosition();
    }


    /**
     * 获取当前音频的总时长
     */
    public long getDuration() {
        if (mediaPlayer == null) {
            return -1L;
        }
        return mediaPlayer.getDuration();
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public List<AudioInfo> getPlayerList() {
        return playerList;
    }

    public List<ReportInfo> getReportList() {
        // Returns a copy, so callers can iterate or keep it while the manager goes on adding
        // sessions.
        List<ReportInfo> list = new ArrayList<>();
        list.addAll(reportList);
        return list;
    }

    public boolean isBindService() {
        return serviceBound;
    }


    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        // An exception from the player's state check counts as not playing.
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 暂停播放
     */
    public synchronized void pausePlay() {
        // playStatus 0 also counts, so a pause during async prepare is honoured: onPrepared then
        // sees status 1 and does not start.
        if (mediaPlayer != null && (isPlaying() || playStatus == 0)) {
            mediaPlayer.pause();
            progressHandler.removeCallbacksAndMessages(null);
            playStatus = 1;
            sendPlayerStatus(STATUS_PAUSED);
            finishCurrentReport();
        }
    }


    /**
     * 上一首，playerIndex 与 playerList 对应
     */
    public void playLast() {
        if (playerList == null || playerList.size() == 0) {
            return;
        }

        // Wraps from the first item to the last: with 3 items, index 0 becomes 2.
        if (playerIndex == 0) {
            playerIndex = playerList.size() - 1;
        } else {
            playerIndex--;
        }
        audioInfo = playerList.get(playerIndex);
        startPlay(audioInfo.getListenUrl());
    }


    /**
     * 下一首，playerIndex 与 playerList 对应
     */
    public void playNext() {
        if (playerList == null || playerList.size() == 0) {
            return;
        }

        // Wraps after the last item; from the initial -1, the first call selects index 0.
        if (playerIndex == playerList.size() - 1) {
            playerIndex = 0;
        } else {
            playerIndex++;
        }
        audioInfo = playerList.get(playerIndex);
        startPlay(audioInfo.getListenUrl());
    }


    public void recoverData(@NotNull List<ReportInfo> reportList) {
        // Appends saved sessions to any already collected; an empty list changes nothing.
        if (reportList.isEmpty()) {
            return;
        }
        this.reportList.addAll(reportList);
    }


    public void release() {
        // Only the player is released here, and the service binding stays until unBindService.
        // Setting the player to null turns later playback calls into no-ops.
        if (mediaPlayer != null) {
            NetworkConnectivityObservable.getInstance().deleteObserver(this);//清除网络监听
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    public void clearReportList(List<ReportInfo> deleteList) {
        // A null list clears every session; otherwise only sessions equal to those given are
        // removed.
        if (deleteList == null) {
            reportList.clear();
        } else {
            reportList.removeAll(deleteList);
        }
    }


    /**
     * @param scheduled 报告时间规划
     */
    public void scheduleReport(long scheduled) {
        // The call is dropped silently when the service client is not connected.
        if (client != null) {
            client.scheduleReport(scheduled);
        }
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public void setCurrentPosition(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(MediaPlayerManager.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnPlayerProgress(MediaPlayerManager.OnPlayerProgressListener onPlayerProgress) {
        this.progressListener = onPlayerProgress;
    }

    public void setOnPreparedListener(PLOnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener onSeekCompleteListener) {
        // The listener is set directly on the player, so a call before bindPlayerService has no
        // effect.
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    /**
     * Both setters resync audioInfo, so the list and the index can be set in either order.
     */
    public void setPlayerIndex(int index) {
        this.playerIndex = index;
        syncCurrentAudio();
    }


    public void setPlayerList(List<AudioInfo> playerList) {
        this.playerList = playerList;
        syncCurrentAudio();
    }


    /**
     * 开始播放
     */
    public synchronized void startPlay(String url) {
        try {
            // Does nothing without a player, with an empty url, or when audio focus is denied. An
            // exception, such as one from setDataSource, skips the remaining steps and is only
            // printed.
            if (mediaPlayer != null && !Utils.isStringEmpty(url)) {
                if (audioFocusManager.requestTheAudioFocus(audioListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mediaPlayer.setDataSource(url);
                    prepared = false;
                    mediaPlayer.prepareAsync();
                    // Removing pending ticks before sending one keeps a single progress loop
                    // running across repeated starts.
                    progressHandler.removeMessages(MSG_PROGRESS);
                    progressHandler.sendEmptyMessage(MSG_PROGRESS);
                    // Status is set to playing before prepare completes, so onPrepared knows to
                    // start playback.
                    playStatus = 0;
                    sendPlayerStatus(STATUS_PLAYING);
                    // Closes the previous item's session before opening one for the new item.
                    finishCurrentReport();
                    startCurrentReport();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public synchronized void stopPlay() {
        if (mediaPlayer != null) {
            // Gives up audio focus before stopping, then reports stopped and closes the session.
            audioFocusManager.releaseTheAudioFocus();
            mediaPlayer.stop();
            sendPlayerStatus(STATUS_STOPPED);
            playStatus = 2;
            finishCurrentReport();
        }
    }

    public void unBindService() {
        // Throws when bindPlayerService never ran. It unbinds only while bound, so repeated calls
        // do nothing more.
        if (context == null) {
            throw new UnsupportedOperationException("No Run bindPlayerService");
        }
        if (isBindService()) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }


    @Override
    public void update(Observable o, Object arg) {
        // Without network, a prepared player is paused so it can resume, while one still preparing
        // is stopped. The lost or available event goes out either way, and the mobile event is
        // also sent whenever mobile data is in use.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (prepared) {
                pausePlay();
            } else {
                stopPlay();
            }

            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_NETWORK_LOST));
        } else {
            //网络可用 继续可用
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_NETWORK_AVAILABLE));
        }

        if (NetworkUtils.isUsingMobileNetwork(ContextProvider.getApplicationContext())) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_MOBILE_NETWORK));//使用了移动网络
        }
    }


    /**
     * 底层播放器异常错误信息提示
     */
    private void showErrorToast(int code) {
        // Maps known player error codes to fixed messages, with a general message for any other
        // code.
        String message;
        switch (code) {
            case -9527:
                message = "so \u5e93\u7248\u672c\u4e0d\u5339\u914d\uff0c\u9700\u8981\u5347\u7ea7";
                break;
            case -4410:
                message = "AudioTrack \u521d\u59cb\u5316\u5931\u8d25\uff0c\u53ef\u80fd\u65e0\u6cd5\u64ad\u653e\u97f3\u9891";
                break;
            case -2008:
                message = "\u64ad\u653e\u5668\u5df2\u88ab\u9500\u6bc1";
                break;
            case -2003:
                message = "\u786c\u89e3\u5931\u8d25";
                break;
            case -5:
                message = "\u9884\u52a0\u8f7d\u5931\u8d25";
                break;
            case -4:
                message = "\u62d6\u52a8\u5931\u8d25";
                break;
            case -3:
                message = "\u7f51\u7edc\u5f02\u5e38";
                break;
            case -2:
                message = "\u64ad\u653e\u5668\u6253\u5f00\u5931\u8d25";
                break;
            case -1:
                message = "\u672a\u77e5\u9519\u8bef";
                break;
            default:
                message = "\u64ad\u653e\u5931\u8d25";
                break;
        }

        YQZYToast.getCustomToast(message).show();
    }


    private void sendPlayerStatus(int status) {
        // The status event carries the STATUS_* value and the current audioInfo, which may be null
        // before any item is chosen.
        EventCenterManager.EventMessage eventMessage = new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_STATUS_CHANGED);
        PlayerStatusEvent playerStatusEvent = new PlayerStatusEvent();
        playerStatusEvent.setPlayerStatus(status);
        playerStatusEvent.setAudioInfo(audioInfo);
        eventMessage.mObject = playerStatusEvent;
        EventCenterManager.synSendEvent(eventMessage);
    }


}
