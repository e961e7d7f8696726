/*
 * Wraps another IMediaPlayer and forwards every call to it. The exceptions are release, reset and
 * stop, which are packaged as Runnables and handed to YQPlayerWeakNetworkSupport.inject instead of
 * being invoked directly. The wrapped player, fixed at construction, is the only state. When it is
 * null, each call does nothing and each getter returns a neutral value: 0, false, null, or an
 * empty track array. Listeners, settings and data sources are never stored here, so anything set
 * while nothing is wrapped is dropped.
 */
package com.sybelio.library.liveroom.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * @ClassName: WeakNetworkMediaPlayer
 * @Description: 播放内核代理类，release、reset、stop 经 YQPlayerWeakNetworkSupport 执行
 */
public class WeakNetworkMediaPlayer implements IMediaPlayer {

    /**
     * The only state. It is assigned once in the constructor and read on every call, including
     * from inside the Runnables that release, reset and stop hand off.
     */
    private IMediaPlayer mediaPlayer = null;

    /**
     * A null player is accepted. It makes the wrapper a shell whose calls do nothing and whose
     * getters return defaults.
     */
    public WeakNetworkMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * Plain pass-through: the int flag reaches the wrapped player unchanged, and any
     * IllegalStateException it throws reaches the caller directly, unlike with stop.
     */
    @Override
    public void enableLiveLowDelay(int enable) throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.enableLiveLowDelay(enable);
        }
    }

    /**
     * The getters from here on share one pattern. They delegate when a wrapped player exists and
     * otherwise return a neutral value: 0 for numbers, false for flags, null for objects.
     */
    @Override
    public int getAudioSessionId() {
        if (mediaPlayer != null) {
            return mediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    /**
     * The bitmap is passed through untouched. With no wrapped player it is never written, and
     * false tells the caller no frame was copied into it.
     */
    @Override
    public boolean getCurrentFrame(Bitmap outBitmap) throws IllegalStateException {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentFrame(outBitmap);
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Null comes back both when nothing is wrapped and whenever the wrapped player itself reports
     * null, so null alone does not tell the two cases apart.
     */
    @Override
    public String getDataSource() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDataSource();
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public Object getMediaInfo() {
        if (mediaPlayer != null) {
            return mediaPlayer.getMediaInfo();
        }
        return null;
    }

    @Override
    public Bundle getMediaMeta() {
        if (mediaPlayer != null) {
            return mediaPlayer.getMediaMeta();
        }
        return null;
    }

    @Override
    public long getSeiNtp() {
        if (mediaPlayer != null) {
            return mediaPlayer.getSeiNtp();
        }
        return 0;
    }

    /**
     * Unlike the other object getters, this one falls back to a new empty array rather than null.
     * A caller can therefore loop over the result without a null check when nothing is wrapped.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        if (mediaPlayer != null) {
            return mediaPlayer.getTrackInfo();
        }
        return new ITrackInfo[0];
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * With no wrapped player, both the SAR numerator and the denominator come back as 0. Code that
     * forms num/den from them must guard against the zero denominator.
     */
    @Override
    public int getVideoSarDen() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoSarDen();
        }
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoSarNum();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() {
        if (mediaPlayer != null) {
            return mediaPlayer.isLooping();
        }
        return false;
    }

    /**
     * isLooping, isPlayable and isPlaying all report false when nothing is wrapped. A caller
     * cannot tell this apart from a wrapped player that is simply idle.
     */
    @Override
    public boolean isPlayable() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlayable();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Forwarded directly. With no wrapped player nothing happens, and no prepared callback can
     * follow, because the listener setters had nowhere to register it either.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Wraps the release in a Runnable for YQPlayerWeakNetworkSupport.inject. Whether the wrapped
     * player has been released by the time this returns depends on inject, not on this class.
     */
    @Override
    public void release() {
        YQPlayerWeakNetworkSupport.inject(new Runnable() {

            @Override
            public void run() {
                // The null check runs inside the Runnable, so the field is read when inject runs
                // the task, not when release was called.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }
        });
    }

    /**
     * Goes straight to the wrapped player rather than through inject. Its order relative to an
     * earlier release call is therefore set by when inject runs the release task.
     */
    @Override
    public void releaseSurfaceTexture() {
        if (mediaPlayer != null) {
            mediaPlayer.releaseSurfaceTexture();
        }
    }

    @Override
    public void reportLog() throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.reportLog();
        }
    }

    /**
     * Routed through inject like release and stop. A setDataSource called right after reset is
     * forwarded directly, so the two reach the wrapped player in whatever order inject's timing
     * produces.
     */
    @Override
    public void reset() {
        YQPlayerWeakNetworkSupport.inject(new Runnable() {

            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            }
        });
    }

    /**
     * The position is forwarded unchanged. No clamping against getDuration happens here, and
     * nothing happens when nothing is wrapped.
     */
    @Override
    public void seekTo(long ms) throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(streamtype);
        }
    }

    /**
     * Each setDataSource overload forwards directly and lets exceptions from the wrapped player
     * reach the caller. With no wrapped player they return normally, so the caller sees no error
     * for a source that was never set.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(sh);
        }
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        if (mediaPlayer != null) {
            mediaPlayer.setKeepInBackground(keepInBackground);
        }
    }

    @Override
    public void setLineTestMode(int mode) throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.setLineTestMode(mode);
        }
    }

    @Override
    public void setLogEnabled(boolean enable) {
        if (mediaPlayer != null) {
            mediaPlayer.setLogEnabled(enable);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Each listener setter hands the listener straight on without keeping a copy. A listener set
     * while nothing is wrapped is lost, and a player wrapped later would not receive it.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnDebugInfoListener(OnDebugInfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnDebugInfoListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnHandleMessageListener(OnHandleMessageListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnHandleMessageListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnLineTestListener(OnLineTestListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnLineTestListener(listener);
        }
    }

    @Override
    public void setOnPlayerTagListener(OnPlayerTagListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPlayerTagListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnTimedTextListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if (mediaPlayer != null) {
            mediaPlayer.setWakeMode(context, mode);
        }
    }

    /**
     * start, pause, seekTo and the other plain calls go straight to the wrapped player, while
     * stop, reset and release go through inject. The order in which these calls take effect
     * therefore rests on when inject runs its Runnables.
     */
    @Override
    public void start() throws IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Declares IllegalStateException, but the wrapped stop runs inside the Runnable. Whether an
     * exception thrown there reaches this caller depends on how inject runs the task.
     */
    @Override
    public void stop() throws IllegalStateException {
        YQPlayerWeakNetworkSupport.inject(new Runnable() {

            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
            }
        });
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(context, uri, headers);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(fd);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(path);
        }
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(mediaDataSource);
        }
    }

}
