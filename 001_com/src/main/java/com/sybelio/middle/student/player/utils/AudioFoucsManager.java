/*
 * Requests music-stream audio focus from the system AudioManager and maps focus changes onto an
 * AudioListener's start and pause calls. The focus listener is built on the first request and kept
 * in a field, so releaseTheAudioFocus abandons with the same object that was registered.
 */
package com.sybelio.middle.student.player.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioFoucsManager {

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private Context context;

    public interface AudioListener {
        void start();

        void stop();

        void pause();
    }

    /**
     * The context is only used here to fetch the audio service.
     */
    public AudioFoucsManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 释放焦点
     */
    public void releaseTheAudioFocus() {
        // Does nothing unless a request has already created the focus listener.
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * 请求音频焦点,焦点变化时通知监听者暂停或开始播放
     */
    public int requestTheAudioFocus(final AudioListener audioListener) {
        // Below API 8 the focus API does not exist; 0 is the value of AUDIOFOCUS_REQUEST_FAILED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return 0;
        } else {
            // Built only once, so the AudioListener passed on the first call stays the one
            // notified, and later arguments are ignored.
            if (null == focusListener) {
                focusListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Both transient and permanent loss pause; any other change, such as a
                        // duck request, is ignored.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {// 短暂丢失焦点
                            if (null != audioListener)
                                audioListener.pause();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            if (null != audioListener)
                                audioListener.start();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            if (null != audioListener)
                                audioListener.pause();
                        }
                    }
                };
            }
            // Returns AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED from the system
            // call.
            int focusHasGot = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return focusHasGot;

        }
    }

}
