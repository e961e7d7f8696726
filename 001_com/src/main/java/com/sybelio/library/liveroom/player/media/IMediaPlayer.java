/*
 * The control surface of a player: data source setters, asynchronous prepare, playback control and
 * position queries, render targets, and one setter for each callback interface nested below.
 * Beyond the usual playback calls it adds live-stream extras, namely SEI timestamps, a low-delay
 * switch, log reporting and a line-test mode with its own result listener.
 */
package com.sybelio.library.liveroom.player.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * The player the live room drives (KSYPlayerProxy over the KSYun player, WeakNetworkMediaPlayer
 * around another player). Listener callbacks hand back the IMediaPlayer that fired them.
 */
public interface IMediaPlayer {

    void setDisplay(SurfaceHolder sh);

    /**
     * The three-argument form below takes the same uri plus headers to send when the source is
     * fetched.
     */
    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(IMediaDataSource mediaDataSource);

    String getDataSource();

    /**
     * Returns without waiting for the source; readiness comes later through the listener given to
     * setOnPreparedListener, so start belongs after that callback.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * The target is in milliseconds as a long, so positions beyond the int limit of about 24.8
     * days still fit.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    Object getMediaInfo();

    Bundle getMediaMeta();

    ITrackInfo[] getTrackInfo();

    void setLogEnabled(boolean enable);

    boolean isPlayable();

    void setAudioStreamType(int streamtype);

    void setKeepInBackground(boolean keepInBackground);

    int getVideoSarNum();

    int getVideoSarDen();

    void setWakeMode(Context context, int mode);

    void setSurface(Surface surface);

    /**
     * setSurface and setSurfaceTexture are alternative render targets; releaseSurfaceTexture pairs
     * with the latter.
     */
    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void releaseSurfaceTexture();

    /**
     * Writes the frame into the caller's outBitmap instead of returning a new Bitmap, so the
     * caller allocates it.
     */
    boolean getCurrentFrame(Bitmap outBitmap) throws IllegalStateException;

    void setSpeed(float speed);

    /**
     * Looping is optional: players that do not loop keep these defaults.
     */
    default void setLooping(boolean looping) {
    }

    /**
     * Matches the empty default of setLooping: a player that overrides neither method reports
     * false even after setLooping(true).
     */
    default boolean isLooping() {
        return false;
    }

    long getSeiNtp();

    void enableLiveLowDelay(int enable) throws IllegalStateException;

    void reportLog() throws IllegalStateException;

    /**
     * The outcome of a line test comes back as the single boolean of OnLineTestListener, which is
     * set through setOnLineTestListener.
     */
    void setLineTestMode(int mode) throws IllegalStateException;

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnDebugInfoListener(OnDebugInfoListener listener);

    void setOnPlayerTagListener(OnPlayerTagListener listener);

    void setOnHandleMessageListener(OnHandleMessageListener listener);

    void setOnLineTestListener(OnLineTestListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * sar_num/sar_den is the sample aspect ratio: the display width is width * sar_num /
         * sar_den, so a 720-pixel width with 4/3 shows as 960.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, TimedText text);
    }

    interface OnDebugInfoListener {
        /**
         * Like OnPlayerTagListener and OnLineTestListener, this listener gets no player argument,
         * so one instance shared by several players cannot tell which one reported.
         */
        void onDebugInfo(String tag);
    }

    interface OnPlayerTagListener {
        void onTagInfo(String type, String tagJson);
    }

    interface OnHandleMessageListener {
        /**
         * obj is untyped; the receiver must know which payload type goes with each what code.
         */
        void onHandleMessage(IMediaPlayer mp, int what, Object obj);
    }

    interface OnLineTestListener {
        void onLineTestResult(boolean result);
    }
}
