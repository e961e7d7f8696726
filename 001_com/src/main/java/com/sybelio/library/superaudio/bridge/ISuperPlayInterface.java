/*
 * Playback commands addressed by audio URL: load, play, seek in seconds, pause, stop, volume and
 * tempo, plus pausing or stopping whatever audio is current.
 */
package com.sybelio.library.superaudio.bridge;

/**
 * 播放interface
 */
public interface ISuperPlayInterface {
    void superLoadAudio(String superLoadAudio);
    void superPlayAudio(String superAudioPlayUrl);
    void superSeekAudio(String superAudioPlayUrl, float seekSecond);
    void superPauseAudio(String superAudioPlayUrl);
    void superStopAudio(String superAudioStopUrl);
    void superAudioVolume(String superAudioPlayUrl, float volume);
    void superPauseCurrentAudio();
    void superStopCurrentAudio();
    void supersetTempo(String superAudioPlayUrl,int tempo);
}
