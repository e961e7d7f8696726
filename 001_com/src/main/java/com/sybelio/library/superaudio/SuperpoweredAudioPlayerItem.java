/*
 * Wraps one SuperpoweredMediaPlayer for a single local file and keeps its own AudioPlayStatus,
 * which decides what play() does next: prepare, resume, restart or nothing. Every status change
 * goes through setAudioPlayStatus, which passes it to each registered OnAudioPlayListener. While
 * playback runs, a main-looper Handler polls position and duration every 50 ms and reports them to
 * the same listeners. play() requests transient audio focus; pause, stop, completion and error
 * abandon focus and cancel the polling, and release abandons focus. On a playback error the file
 * at playPath is deleted.
 */
package com.sybelio.library.superaudio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sybelio.audio.mediaplayer.superpowered.SuperpoweredMediaPlayer;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

class SuperpoweredAudioPlayerItem {
    private YrLogger logger = new YrLogger("AudioPlayerItem");

    private SuperpoweredMediaPlayer mediaPlayer = new SuperpoweredMediaPlayer();
    private String playPath = null;
    private boolean looping = false;
    /**
     * A negative volume means none was given; initPrepareMedia and setVolume only apply values of
     * 0 or more.
     */
    private float volume = -1;
    
    /**
     * Applied at every prepare when 0 or more, so the default 1f is sent to the player too.
     */
    private float tempo=1f;

    // 播放进度
    private static final int PROGRESS_MESSAGE = 1;
    /**
     * Polling period in milliseconds, so listeners get about 20 progress updates per second.
     */
    private static final int PROGRESS_INTERVAL = 50;
    
    private String playUrl = null;

    // 音频播放状态
    private AudioPlayStatus audioPlayStatus;
    /**
     * Only stored and returned here; nothing in this class reads it to decide behavior.
     */
    private AudioPlayStatus audioPlayPreStatus;

    // 观察者列表
    private Set<OnAudioPlayListener> listeners = new HashSet<OnAudioPlayListener>();

    /**
     * Same as the three-argument constructor, then records the volume to apply at the next
     * prepare.
     */
    public SuperpoweredAudioPlayerItem(String playUrl, String playPath, boolean looping, float volume) {
        this(playUrl, playPath, looping);
        this.volume = volume;
    }

    /**
     * Starts in Null so the first play() prepares the file; the completion and error listeners are
     * attached here, before any prepare.
     */
    public SuperpoweredAudioPlayerItem(String playUrl, String playPath, boolean looping) {
        this.audioPlayStatus = AudioPlayStatus.Null;
        this.audioPlayPreStatus = AudioPlayStatus.Null;
        this.playUrl=playUrl;
        this.playPath = playPath;
        this.looping = looping;

        mediaPlayer.setOnCompletionListener(new SuperpoweredMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final SuperpoweredMediaPlayer mp) {
				logger.d("onCompletion");
				// With looping on, completion leaves status, focus and polling untouched.
				if(!SuperpoweredAudioPlayerItem.this.looping) {
					setAudioPlayStatus(SuperpoweredAudioPlayerItem.this.playUrl, AudioPlayStatus.Complete);
					abandonFocus();
					progressHandler.removeMessages(PROGRESS_MESSAGE);
				}
			}
		});
        
        mediaPlayer.setOnErrorListener(new SuperpoweredMediaPlayer.OnErrorListener() {
			@Override
			public void onError(final SuperpoweredMediaPlayer mp) {
				logger.d("onError");
				// Error moves status to PlayError, so the next play() prepares the file from
				// scratch.
				setAudioPlayStatus(SuperpoweredAudioPlayerItem.this.playUrl, AudioPlayStatus.PlayError);
				abandonFocus();
				progressHandler.removeMessages(PROGRESS_MESSAGE);
				// 删除播放的文件
				FileUtils.delFile(SuperpoweredAudioPlayerItem.this.playPath);
			}
		});
    }

    public AudioPlayStatus getAudioPlayPreStatus() {
        return audioPlayPreStatus;
    }

    public AudioPlayStatus getAudioPlayStatus() {
        return audioPlayStatus;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }
    
    public String getPlayUrl() {
		return playUrl;
	}

    /**
     * Runs on the main thread. Each message reports progress only while the player is playing,
     * then schedules the next one, so the loop keeps ticking through pauses until removeMessages
     * cancels it. An exception before rescheduling ends the loop until play() posts a new message.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            int currentPosition;
            int duration;
            try {
                if (mediaPlayer.isPlaying()) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    duration = mediaPlayer.getDuration();

                    notifyPlayProgress(playUrl, currentPosition, duration);
                }
                sendEmptyMessageDelayed(PROGRESS_MESSAGE, PROGRESS_INTERVAL);
            } catch (Exception e) {
            }
        }

    };

    // 初始化准备播放
    public void initPrepareMedia() throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Source, looping and prepare come first; volume and tempo are then set on the prepared
        // player.
        mediaPlayer.setDataSource(new File(playPath));
        mediaPlayer.setLooping(looping);
        mediaPlayer.prepare();
        if (volume >= 0) {
            mediaPlayer.setVolume(volume);
        }
        if(tempo>=0){
        	mediaPlayer.setTempo(tempo);
        }
    }

    // 音频焦点监听
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // The gain cases do nothing, so playback is not resumed when focus comes back.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Loss is reported only while actually playing; the item's own status stays
                    // Play and the player keeps running, so any reaction is left to the listeners.
                    if (mediaPlayer.isPlaying() && audioPlayStatus == AudioPlayStatus.Play) {
                        for (OnAudioPlayListener listener : listeners) {
                            listener.onPlayState(playUrl, AudioPlayStatus.AudioFocusLoss);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * An exception from the player leaves status, focus and polling unchanged and returns false.
     */
    public boolean pause() {
        logger.d("pause");
        try {
            mediaPlayer.pause();
            setAudioPlayStatus(playUrl, AudioPlayStatus.Pause);
            abandonFocus();
            progressHandler.removeMessages(PROGRESS_MESSAGE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Path and looping take effect only when play() prepares, that is from Null, PlayError,
     * Buffer, BufferComplete or Stop.
     */
    public boolean play(String playPath, boolean looping) {
        this.playPath = playPath;
        this.looping = looping;
        return play();
    }

    public void registerListener(OnAudioPlayListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    /**
     * Neither cancels progress polling nor changes status.
     */
    public void release() {
        mediaPlayer.release();
        abandonFocus();
    };

    private void abandonFocus() {
        AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Resets the player without changing audioPlayStatus, so play() still acts on the previous
     * status.
     */
    public boolean reset() {
        logger.d("reset");
        try {
            mediaPlayer.reset();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean seekTo(int seek) {
        logger.d("seekTo");
        try {
            mediaPlayer.seekTo(seek);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAudioPlayPreStatus(AudioPlayStatus audioPlayStatus) {
        this.audioPlayPreStatus = audioPlayStatus;
    }

    /**
     * The url is passed to listeners as given, not taken from this item.
     */
    public void setAudioPlayStatus(String playUrl, AudioPlayStatus audioPlayStatus) {
        logger.d("setAudioPlayStatus : " + audioPlayStatus.toString());
        this.audioPlayStatus = audioPlayStatus;
        for (OnAudioPlayListener listener : listeners) {
            listener.onPlayState(playUrl, this.audioPlayStatus);
        }
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }
    
    public void setTempo(float tempo) {
    	this.tempo=tempo;
    	// A negative tempo is stored but not sent to the player, and it is skipped again at the
    	// next prepare.
    	if(null!=mediaPlayer && tempo>=0){
    		mediaPlayer.setTempo(tempo);
        }
	}
    
    public void setVolume(float volume) {
    	this.volume=volume;
		// A negative volume is stored and then ignored both here and at the next prepare.
		if(null!=mediaPlayer && volume>=0){
    		mediaPlayer.setVolume(volume);
        }
	}

    public boolean stop() {
        logger.d("stop");
        try {
            mediaPlayer.stop();
            setAudioPlayStatus(playUrl, AudioPlayStatus.Stop);
            abandonFocus();
            progressHandler.removeMessages(PROGRESS_MESSAGE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removing the last listener cancels polling, releases the player and abandons focus; removing
     * one that is not in the set changes nothing.
     */
    public void unregisterListener(OnAudioPlayListener listener) {
        if (null != listener) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                progressHandler.removeMessages(PROGRESS_MESSAGE);
                mediaPlayer.release();
                abandonFocus();
            }
        }
    }

    private void notifyPlayProgress(String playUrl, int currentPosition, int duration) {
        for (OnAudioPlayListener listener : listeners) {
        	listener.onPlayProgress(playUrl, currentPosition, duration);
        }
    }

    public boolean play(String playPath) {
        this.playPath = playPath;
        return play();
    }

    public boolean play() {
        logger.d("play");
        try {
            // Null, PlayError, Buffer and BufferComplete fall through into Pause: prepare, then
            // start. Pause only starts again. Stop resets, prepares and starts, then falls into
            // Play's break. Play does nothing but still re-requests focus. Any other status,
            // Complete included, returns false without requesting focus.
            switch (audioPlayStatus) {
                case Null:
                case PlayError:
                case Buffer:
                case BufferComplete:
                    initPrepareMedia();
                case Pause:
                    mediaPlayer.start();
                    setAudioPlayStatus(playUrl, AudioPlayStatus.Play);
                    progressHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, PROGRESS_INTERVAL);
                    break;
                case Stop:
                    mediaPlayer.reset();
                    initPrepareMedia();
                    mediaPlayer.start();
                    setAudioPlayStatus(playUrl, AudioPlayStatus.Play);
                    progressHandler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, PROGRESS_INTERVAL);
                case Play:
                    break;
                default:
                    return false;
            }
            // Focus is requested after every branch that reaches here, including Play when already
            // playing.
            AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one during prepare, sets PlayErrorNoFile and deletes the
            // file; that status hits the default case, so later play() calls return false until
            // setAudioPlayStatus changes it.
            setAudioPlayStatus(playUrl, AudioPlayStatus.PlayErrorNoFile);
            // 删除播放的文件
            FileUtils.delFile(playPath);
        }
        return false;
    }
}
