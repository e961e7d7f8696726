// Stand-in for the KSYun media player (not served by any registry): only the members this app calls.
// No decoding: see StandInPlayback. After the first start it reports audio/video rendering start
// through OnInfoListener, as the player does when the first frame is out.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ksyun.media.player.misc.KSYQosInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final String VERSION = "0.0.0-standin";

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_HARDWARE,
        KSY_DECODE_MODE_AUTO
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private KSYDecodeMode decodeMode = KSYDecodeMode.KSY_DECODE_MODE_AUTO;
    private Surface surface;
    private boolean renderingReported;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;
    private final StandInPlayback playback = new StandInPlayback(new StandInPlayback.Events() {
        @Override
        public void onPrepared() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(KSYMediaPlayer.this);
            }
        }

        @Override
        public void onCompletion() {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(KSYMediaPlayer.this);
            }
        }

        @Override
        public void onSeekComplete() {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(KSYMediaPlayer.this, percent);
            }
        }
    });

    KSYMediaPlayer(Context context) {
        this.context = context;
    }

    public void setDecodeMode(KSYDecodeMode mode) {
        this.decodeMode = mode;
    }

    public KSYDecodeMode getDecodeMode() {
        return decodeMode;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        this.surface = sh == null ? null : sh.getSurface();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        playback.setDataSource("fd:" + fd);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        renderingReported = false;
        playback.setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return playback.getDataSource();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        renderingReported = false;
        playback.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        playback.start();
        if (playback.isPlaying() && !renderingReported) {
            renderingReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null && !playback.isReleased()) {
                        onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                        onInfoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        playback.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        playback.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Video width and height are always 0 here because no frame is decoded, and
     * OnVideoSizeChangedListener is never called; the real player reports the stream's size once
     * it knows it.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playback.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        playback.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return playback.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playback.getDuration();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playback.release();
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        renderingReported = false;
        playback.reset();
    }

    /**
     * The volume is ignored here because nothing is played; the real player scales its audio
     * output by these gains.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    public void setSpeed(float speed) {
        playback.setSpeed(speed);
    }

    public Object getMediaInfo() {
        return null;
    }

    /** Stream metadata; none without a demuxer. */
    public Bundle getMediaMeta() {
        return null;
    }

    public KSYQosInfo getStreamQosInfo() {
        return new KSYQosInfo();
    }

    /**
     * Decode and output frame rates are always 0 here, since there are no frames; the real player
     * reports measured rates.
     */
    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /**
     * The error listener is stored but never called here, so an unreachable or unplayable source
     * still prepares and "plays"; the real player reports such failures through this listener.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }
}
