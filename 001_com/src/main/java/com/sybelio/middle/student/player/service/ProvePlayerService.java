/*
 * Plays a list of AudioInfo items through one MediaPlayer that is created in onBind, so every
 * player call needs a prior bind. Clients drive it through the OnPlayerClientProve that
 * PlayerBinder returns, and each of its methods forwards to the matching service method or field,
 * so client and service share playList, playIndex, currentAudio and status. startPlay does the
 * blocking reset, setDataSource, prepare and start on a single worker thread, then publishes a
 * status event through EventCenterManager. A self-repeating Handler message pushes position and
 * duration to the progress listener once a second until pausePlay removes it. When a track
 * completes, the next item is chosen by playMode and started.
 */
package com.sybelio.middle.student.player.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.sybelio.library.engine.utils.Utils;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.player.bean.AudioInfo;
import com.sybelio.middle.student.player.bean.PlayerStatusEvent;
import com.sybelio.middle.student.player.config.PlayerEventMessageData;
import com.sybelio.middle.student.player.impl.OnPlayerClientProve;
import com.sybelio.middle.student.player.impl.OnPlayerService;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProvePlayerService extends Service {

    /**
     * Set only through the client's setPlayerList; playLast, playNext and completion index into it
     * directly, so it must be non-empty when they run.
     */
    private List<AudioInfo> playList;

    private MediaPlayer mediaPlayer;

    /**
     * One thread, so startPlay tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService playerExecutor = Executors.newSingleThreadExecutor(new RxThreadFactory("playerService"));

    /**
     * Holds one of the STATUS_ values below.
     */
    public int status = STATUS_STOPPED;

    public static final int STATUS_PLAYING = 0;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_STOPPED = 2;

    private OnCompletionListener completionListener;

    private static final int MSG_PROGRESS = 1001;

    public static final int MODE_LIST_LOOP = 0X003;//列表循环

    public static final int MODE_SINGLE_LOOP = 0X004;//单曲循环

    public static final int MODE_RANDOM = 0X005;//随机播放

    /**
     * Static, so the mode is shared by every instance; only MODE_LIST_LOOP advances the index on
     * completion, and any other value replays currentAudio.
     */
    public static int playMode = 0X003;

    /**
     * -1 means no item is selected yet; updateCurrentAudio skips negative values.
     */
    private int playIndex = -1;

    private AudioInfo currentAudio;

    private OnPlayerService serviceImpl;//服务端实现客户端调用事件的接口

    private OnPlayerProgressListener progressListener;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the service, so progress
     * callbacks run on that thread.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Re-posting before the callback keeps a 1000 ms tick going until pausePlay
                    // calls removeCallbacksAndMessages.
                    progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    if (progressListener != null) {
                        progressListener.onProgress(getCurrentPosition(), getDuration());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Each method delegates to the service, so client calls and completion-driven changes act on
     * the same player and fields.
     */
    private OnPlayerClientProve clientImpl = new OnPlayerClientProve() {//客户端实现服务端接口

        @Override
        public void continuePlay() {
            ProvePlayerService.this.continuePlay();
        }

        @Override
        public int getCurrentStatus() {
            return ProvePlayerService.this.status;
        }

        @Override
        public int getCurrentPosition() {
            return ProvePlayerService.this.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return ProvePlayerService.this.getDuration();
        }

        @Override
        public boolean isPlay() {
            return ProvePlayerService.this.isPlay();
        }

        @Override
        public void pausePlay() {
            ProvePlayerService.this.pausePlay();
        }

        @Override
        public void playLast() {
            ProvePlayerService.this.playLast();
        }

        @Override
        public void playNext() {
            ProvePlayerService.this.playNext();
        }

        @Override
        public void setCurrentPosition(int currentPosition) {
            ProvePlayerService.this.setCurrentPosition(currentPosition);
        }

        @Override
        public void startPlay(String url) {
            ProvePlayerService.this.startPlay(url);
        }

        @Override
        public void stopPlay() {
            ProvePlayerService.this.stopPlay();
        }


        @Override
        public List<AudioInfo> getPlayerList() {
            return playList;
        }

        @Override
        public void setPlayerList(List<AudioInfo> list) {
            // Replacing the list re-derives currentAudio from the current index but does not start
            // playback.
            playList = list;
            updateCurrentAudio();
        }

        @Override
        public int getPlayerIndex() {
            return playIndex;
        }

        @Override
        public void setPlayerIndex(int index) {
            // The index is not checked against the list size, so it must be within playList when a
            // list is present.
            playIndex = index;
            updateCurrentAudio();
        }

        @Override
        public AudioInfo getAudioInfo() {
            return currentAudio;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnPlayerProgress(OnPlayerProgressListener progressListener) {
            ProvePlayerService.this.progressListener = progressListener;
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new MediaPlayer is created on each bind, and its completion hook is installed before
        // the binder is returned.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Runs before the listener so the listener sees the advanced index and
                // currentAudio, while the start itself is still queued on the worker.
                playNextAfterCompletion();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        return new PlayerBinder();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnPlayerProgressListener {
        void onProgress(long currentPosition, long max);
    }

    public class PlayerBinder extends Binder {//得到中间人对象

        public OnPlayerClientProve bindClientImpl() {
            return clientImpl;
        }

        public void bindServiceImpl(OnPlayerService service) {
            serviceImpl = service;
        }

    }

    /**
     * Does nothing if already playing; otherwise it resumes and restarts the progress tick.
     */
    public void continuePlay() {
        if (!isPlay()) {
            mediaPlayer.start();
            progressHandler.sendEmptyMessage(MSG_PROGRESS);
            status = STATUS_PLAYING;
        }
    }

    public int getCurrentPosition() {
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        return mediaPlayer.getCurrentPosition();
    }


    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public boolean isPlay() {
        return mediaPlayer.isPlaying();
    }

    /**
     * The event sent here carries player status 2 together with currentAudio, whereas startPlay's
     * event carries 1.
     */
    public void pausePlay() {
        if (isPlay()) {
            mediaPlayer.pause();
            progressHandler.removeCallbacksAndMessages(null);
            status = STATUS_PAUSED;
            EventCenterManager.EventMessage eventMessage = new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_STATUS_CHANGED);
            PlayerStatusEvent playerStatusEvent = new PlayerStatusEvent();
            playerStatusEvent.setPlayerStatus(2);
            playerStatusEvent.setAudioInfo(currentAudio);
            eventMessage.mObject = playerStatusEvent;
            EventCenterManager.asynSendEvent(eventMessage);
        }
    }

    /**
     * 播放上一曲
     */
    public void playLast() {
        // Wraps backwards, e.g. with 5 items index 0 becomes 4; playIndex must already point into
        // a non-empty list.
        if (0 == playIndex) {
            playIndex = playList.size() - 1;
        } else {
            playIndex -= 1;
        }
        currentAudio = playList.get(playIndex);
        startPlay(currentAudio.getListenUrl());
    }

    /**
     * 播放下一曲
     */
    public void playNext() {
        // Wraps forwards, e.g. with 5 items index 4 becomes 0, and an unset index of -1 becomes 0.
        if (playIndex == playList.size() - 1) {
            playIndex = 0;
        } else {
            playIndex += 1;
        }

        currentAudio = playList.get(playIndex);
        startPlay(currentAudio.getListenUrl());
    }

    /**
     * Position is in milliseconds, as MediaPlayer.seekTo expects.
     */
    public void setCurrentPosition(int currentPosition) {
        mediaPlayer.seekTo(currentPosition);
    }

    /**
     * prepare() blocks, so reset, setDataSource, prepare and start run in order on one worker thread. An
     * empty url only sets status, and exceptions are only printed.
     */
    public void startPlay(final String url) {
        // Set before the worker runs, so getCurrentStatus reports playing while the track is still
        // preparing.
        status = STATUS_PLAYING;
        playerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty url skips the whole block, leaving status as PLAYING with no event
                    // sent.
                    if (!Utils.isStringEmpty(url)) {
                        // reset returns a player that has already played to the idle state, which
                        // setDataSource requires.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                        status = STATUS_PLAYING;
                        EventCenterManager.EventMessage eventMessage = new EventCenterManager.EventMessage(PlayerEventMessageData.EVENT_STATUS_CHANGED);
                        PlayerStatusEvent playerStatusEvent = new PlayerStatusEvent();
                        playerStatusEvent.setPlayerStatus(1);
                        playerStatusEvent.setAudioInfo(currentAudio);
                        eventMessage.mObject = playerStatusEvent;
                        EventCenterManager.asynSendEvent(eventMessage);
                    }
                } catch (Exception ex) {
                    // A failing setDataSource or prepare ends here, so no event is published and
                    // status is left as set above.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the worker and drops any startPlay tasks still queued.
        playerExecutor.shutdownNow();
        super.onDestroy();
    }

    public void stopPlay() {
        // A stopped player can be reused, because the next startPlay resets it first.
        mediaPlayer.stop();
        status = STATUS_STOPPED;
    }

    /**
     * Only a non-negative index with a non-empty list updates currentAudio; there is no
     * upper-bound check.
     */
    private void updateCurrentAudio() {
        if (playIndex >= 0 && null != playList && playList.size() > 0) {
            currentAudio = playList.get(playIndex);
        }
    }

    /**
     * 播放完成后播放下一首
     */
    private void playNextAfterCompletion() {
        // In list loop the index advances with wrap-around as in playNext; in any other mode the
        // same currentAudio is started again.
        if (playMode == MODE_LIST_LOOP) {
            if (playIndex == playList.size() - 1) {
                playIndex = 0;
            } else {
                playIndex += 1;
            }
            currentAudio = playList.get(playIndex);

        }
        startPlay(currentAudio.getListenUrl());
    }
}
