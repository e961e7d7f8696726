/*
 * Wraps one Android MediaPlayer for a single audio source and reports its state to a set of
 * OnAudioPlayListener callbacks. play() picks its action from the current AudioPlayStatus: new,
 * stopped or failed items go through initPrepareMedia, which starts asynchronous preparation. The
 * prepared callback then seeks, starts playback and begins a main-thread loop that reports the
 * position every second. Pause, stop, non-looping completion and errors update the status through
 * setAudioPlayStatus and cancel that loop. The prepared flag gates most player calls, and removing
 * the last listener releases the player.
 */
package com.sybelio.library.audioplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.sybelio.library.audioplayer2.manager.AudioPlayerStatisticsManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import static com.sybelio.library.audioplayer2.constant.AudioConstant.ERR_CODE_PLAY_FAILED;
import static com.sybelio.library.audioplayer2.constant.AudioConstant.EVENT_PLAY_FAILURE;
import static com.sybelio.library.audioplayer2.constant.AudioConstant.EVENT_VOICE;

class AudioPlayerItem {
    private MediaPlayer mediaPlayer;
    private YrLogger logger = new YrLogger("AudioPlayerItem");
    private String playUrl = null;
    private String playPath = null;
    private boolean looping = false;
    /**
     * Position in ms saved by seekTo; onPrepared applies it once and then resets it to 0.
     */
    private int seekPosition;
    private static final int MSG_PROGRESS = 1;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    /**
     * Set true only in onPrepared and cleared before each prepareAsync; position, duration, pause,
     * stop and seekTo touch the player only while it is true, and otherwise return 0 or do
     * nothing.
     */
    private boolean prepared = false;
    /**
     * -1 means no volume was chosen: play and setVolume apply it to both channels only when it is
     * 0 or more.
     */
    private float volume = -1;
    /**
     * A HashSet, so a listener registered twice is notified once, and the order of notification is
     * unspecified.
     */
    private Set<OnAudioPlayListener> listeners = new HashSet<>();
    private AudioPlayStatus audioPlayStatus = AudioPlayStatus.Null;
    /**
     * Read and written only through its getter and setter; no other method here changes it.
     */
    private AudioPlayStatus audioPlayPreStatus = AudioPlayStatus.Null;
    private String id = "";
    /**
     * Runs on the main looper. Each MSG_PROGRESS reports position and duration while playing and
     * queues the next message 1000 ms later, so a single message keeps the loop going. If a player
     * call throws, the reschedule is skipped and the loop ends until play or onPrepared sends a
     * new message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (mediaPlayer.isPlaying()) {
                    notifyPlayProgress(id, playUrl, mediaPlayer.getCurrentPosition(),
                            mediaPlayer.getDuration());
                }

                sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
            } catch (Exception e) {

            }
        }
    };

    public AudioPlayStatus getAudioPlayPreStatus() {
        return this.audioPlayPreStatus;
    }

    public AudioPlayStatus getAudioPlayStatus() {
        return this.audioPlayStatus;
    }

    public int getCurrentPosition() {
        try {
            if (prepared) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDuration() {
        try {
            if (prepared) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void initPrepareMedia() throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        if (!Utils.isStringEmpty(playPath) && playPath.startsWith("file:///android_asset")) {
            AssetManager assetManager = ContextProvider.getApplicationContext().getAssets();
            try {
                String fileName = playPath.replace("file:///android_asset/", "");
                YrLogger.e("ljfth", fileName);
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (IOException e) {
                // An IOException from opening the asset is printed and not rethrown, so execution
                // continues to setLooping and prepareAsync.
                e.printStackTrace();
            }

        } else if (!Utils.isStringEmpty(playPath) && playPath.startsWith("http")) {
            mediaPlayer.setDataSource(playPath);
        } else {
            // A null playPath also ends up here; new File(null) throws NullPointerException, which
            // play() catches as a play failure.
            File dir = new File(playPath);
            FileInputStream fis = new FileInputStream(dir);
            mediaPlayer.setDataSource(fis.getFD(), 0, fis.available());
        }
        mediaPlayer.setLooping(looping);
        // Cleared before prepareAsync so that the !prepared guard in onPrepared lets this
        // preparation start playback once.
        prepared = false;
        mediaPlayer.prepareAsync();
    }

    public boolean pause() {
        logger.d("pause");
        try {
            if (prepared) {
                mediaPlayer.pause();
                // Reached only when prepared; an unprepared pause changes nothing and still
                // returns true.
                setAudioPlayStatus(id, playUrl, AudioPlayStatus.Pause, getDuration());
                handler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean play(String playPath, boolean loop) {
        this.playPath = playPath;
        this.looping = loop;
        return play();
    }

    public void registerListener(OnAudioPlayListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void release() {
        // Pending progress messages stay queued; the next one calls into the released player,
        // throws inside the handler's try and so is not rescheduled.
        mediaPlayer.release();
    }

    public boolean seekTo(int msec) {
        logger.d("seekTo");
        try {
            // The value is stored even when prepared, so it also applies at the next onPrepared;
            // for example, seekTo(30000) before preparation makes playback start at 30 s.
            seekPosition = msec;
            if (prepared) {
                mediaPlayer.seekTo(msec);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAudioPlayPreStatus(AudioPlayStatus audioPlayStatus) {
        this.audioPlayPreStatus = audioPlayStatus;
    }

    public void setAudioPlayStatus(String id, String playUrl, AudioPlayStatus audioPlayStatus, int duration) {
        logger.d("setAudioPlayStatus : " + audioPlayStatus.toString());
        // The status is stored before listeners are notified, so a listener that calls
        // getAudioPlayStatus sees the new value.
        this.audioPlayStatus = audioPlayStatus;
        for (OnAudioPlayListener listener : listeners) {
            listener.onPlayState(id, playUrl, this.audioPlayStatus, duration);
        }
    }

    /**
     * Constructors chain down to the three-argument one, which creates the player and wires its
     * callbacks; the longer ones set id and volume afterwards.
     */
    public AudioPlayerItem(String id, String playUrl, String playPath, boolean looping, float volume) {
        this(playUrl, playPath, looping, volume);
        this.id = id;
    }

    public AudioPlayerItem(String playUrl, String playPath, boolean looping, float volume) {
        this(playUrl, playPath, looping);
        this.volume = volume;
    }

    public AudioPlayerItem(String playUrl, String playPath, boolean looping, SurfaceHolder holder) {
        this(playUrl, playPath, looping);
        mediaPlayer.setDisplay(holder);
    }

    public AudioPlayerItem(String playUrl, String playPath, boolean looping) {
        mediaPlayer = new MediaPlayer();
        this.playUrl = playUrl;
        this.playPath = playUrl;
        this.looping = looping;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                logger.d("onCompletion");
                // With looping on, the player repeats and no Complete status is sent, so the
                // progress loop keeps running.
                if (!AudioPlayerItem.this.looping) {
                    setAudioPlayStatus(id, playUrl, AudioPlayStatus.Complete, getDuration());
                    handler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                // The buffering percent is forwarded with status Buffer, but audioPlayStatus is
                // left unchanged.
                notifyBufferProgress(id, playUrl, percent);
            }
        });


        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                logger.d("onError");
                // The event text joins MediaPlayer's what and extra with ==; what 1 and extra 5
                // give 1==5.
                AudioPlayerStatisticsManager.onEvent(EVENT_VOICE, EVENT_PLAY_FAILURE, ERR_CODE_PLAY_FAILED, what + "==" + extra);
                setAudioPlayStatus(id, playUrl, AudioPlayStatus.PlayError, getDuration());
                handler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
                FileUtils.delFile(AudioPlayerItem.this.playPath);
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener, which sets Complete when not looping.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                try {
                    // The seek happens before start, then seekPosition is reset, so a later
                    // preparation begins at 0 unless seekTo is called again.
                    if (!prepared) {
                        prepared = true;
                        mediaPlayer.seekTo(seekPosition);
                        mediaPlayer.start();
                        seekPosition = 0;
                        setAudioPlayStatus(id, playUrl, AudioPlayStatus.Play, getDuration());
                        handler.sendEmptyMessage(AudioPlayerItem.MSG_PROGRESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean play(String playPath) {
        this.playPath = playPath;
        return play();
    }

    public boolean play() {
        logger.d("play");
        try {
            if (volume >= 0) {
                mediaPlayer.setVolume(volume, volume);
            }
            // No case breaks until Play, so each status runs its own step and every step below it.
            // Stop resets the player; Stop, Null and PlayError log a statistics event; those plus
            // Download and DownloadComplete call initPrepareMedia, which clears prepared, so the
            // Pause step does nothing and playback starts later in onPrepared. Each of these cases
            // ends by requesting audio focus. A status with no case, such as Complete, returns
            // false.
            switch (audioPlayStatus) {
                case Stop:
                    mediaPlayer.reset();
                case Null:
                case PlayError:
                    AudioPlayerStatisticsManager.onEvent(EVENT_VOICE, EVENT_PLAY_FAILURE);
                case Download:
                case DownloadComplete:
                    initPrepareMedia();
                case Pause:
                    // For a paused item this restarts playback and schedules the progress loop
                    // after 1000 ms; a player that is already playing is left alone.
                    if (prepared && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        setAudioPlayStatus(id, playUrl, AudioPlayStatus.Play, getDuration());
                        handler.sendEmptyMessageDelayed(AudioPlayerItem.MSG_PROGRESS, PROGRESS_INTERVAL_MS);
                    }
                case Play:
                    AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Requested with a null listener, so a loss of focus is not reported back to
                    // this item.
                    audioManager.requestAudioFocus(null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception, including one from initPrepareMedia, is logged with its text, sets
            // the status to PlayError and passes the current playPath to FileUtils.delFile before
            // returning false.
            e.printStackTrace();
            AudioPlayerStatisticsManager.onEvent(EVENT_VOICE, EVENT_PLAY_FAILURE, ERR_CODE_PLAY_FAILED, e
                    .toString());
            setAudioPlayStatus(id, playUrl, AudioPlayStatus.PlayError, getDuration());

            //关于播放失败，如果文件已下载则删掉
            FileUtils.delFile(playPath);
        }
        return false;
    }

    public void setPlayPath(String mPlayPath) {
        playPath = mPlayPath;
    }

    public void setVolume(float volume) {
        // The volume is stored even when negative, and play reapplies a stored value of 0 or more
        // each time it runs.
        this.volume = volume;
        if (null != mediaPlayer && volume >= 0) {
            mediaPlayer.setVolume(volume, volume);
        }

    }

    public boolean stop() {
        logger.d("stop");
        try {
            if (prepared) {
                mediaPlayer.stop();
                // The Stop status makes the next play() reset the player and prepare it again.
                setAudioPlayStatus(id, playUrl, AudioPlayStatus.Stop, getDuration());
                handler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void unregisterListener(OnAudioPlayListener listener) {
        if (null != listener) {
            listeners.remove(listener);
            // Removing the last listener releases the player, so the item cannot play afterwards;
            // removing an unknown listener from an empty set releases it as well.
            if (listeners.size() == 0) {
                handler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
                mediaPlayer.release();
            }
        }
    }

    private void notifyPlayProgress(String id, String playUrl, int currentPosition, int duration) {
        for (OnAudioPlayListener listener : listeners) {
            listener.onPlayProgress(id, playUrl, currentPosition, duration);
        }
    }

    private void notifyBufferProgress(String id, String playUrl, int percent) {
        for (OnAudioPlayListener listener : listeners) {
            listener.onBufferProgress(id, playUrl, AudioPlayStatus.Buffer, percent);
        }
    }
}
