/*
 * Adapts a KSYMediaPlayer to the library's IMediaPlayer interface. It holds the player in a final
 * field and forwards playback, surface, data-source and query calls to it. Each listener setter
 * wraps the library listener in a KSY listener that reports this proxy, not the KSY player, as the
 * source; a null listener clears the KSY one. getTrackInfo turns KSY's metadata Bundle into
 * TrackInfo objects through MediaMeta. Log reporting, line tests, SEI time, frame capture and the
 * tag, message, line-test and debug listeners do nothing here or return fixed values.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.MediaMeta;
import com.sybelio.library.liveroom.player.media.TimedText;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.misc.ITrackInfo;
import com.sybelio.library.liveroom.player.misc.TrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KSYPlayerProxy implements IMediaPlayer {

    /**
     * Set once in the constructor and never replaced. Every forwarded call dereferences it, and
     * subclasses use it directly.
     */
    protected final KSYMediaPlayer mBackEndMediaPlayer;

    /**
     * The proxy's release() releases this player too, so the player's lifetime ends with the
     * proxy's.
     */
    public KSYPlayerProxy(KSYMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mBackEndMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mBackEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public Object getMediaInfo() {
        return mBackEndMediaPlayer.getMediaInfo();
    }

    @Override
    public String getDataSource() {
        return mBackEndMediaPlayer.getDataSource();
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mBackEndMediaPlayer.setDisplay(sh);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setSurface(Surface surface) {
        // Forwarded as is. KsyTextureMediaPlayer overrides this to ignore the call while it holds
        // a SurfaceTexture.
        mBackEndMediaPlayer.setSurface(surface);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        // Builds a new Surface from the texture on every call, and the proxy keeps no reference to
        // the texture or the Surface. KsyTextureMediaPlayer overrides this to track the texture so
        // it can free it later.
        mBackEndMediaPlayer.setSurface(new Surface(texture));
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        mBackEndMediaPlayer.setKeepInBackground(keepInBackground);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
        IllegalStateException {
        mBackEndMediaPlayer.setDataSource(context, uri);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)

        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Headers are passed to KSY together with the uri in one call.
        mBackEndMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
        IllegalStateException {
        mBackEndMediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mBackEndMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mBackEndMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        mBackEndMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mBackEndMediaPlayer.pause();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mBackEndMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public int getVideoWidth() {
        return mBackEndMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mBackEndMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return mBackEndMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mBackEndMediaPlayer.getVideoSarDen();
    }

    @Override
    public boolean isPlaying() {
        return mBackEndMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mBackEndMediaPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return mBackEndMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mBackEndMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        // Releases the KSY player. KsyTextureMediaPlayer extends this to free its texture
        // afterwards.
        mBackEndMediaPlayer.release();
    }

    @Override
    public void reset() {
        // Resets the KSY player only. The texture-holding subclass also frees its texture after
        // the reset.
        mBackEndMediaPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mBackEndMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public int getAudioSessionId() {
        return mBackEndMediaPlayer.getAudioSessionId();
    }

    /**
     * Exposes the wrapped player. KsyMediaPlayerLogContext uses it to read QoS figures and frame
     * rates.
     */
    public KSYMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }

    public Bundle getMediaMeta() {
        KSYMediaMeta.parse(mBackEndMediaPlayer.getMediaMeta());
        mBackEndMediaPlayer.getStreamQosInfo();
        return mBackEndMediaPlayer.getMediaMeta();
    }

    public ITrackInfo[] getTrackInfo() {
        // Returns null, not an empty array, when KSY has no metadata yet or MediaMeta finds no
        // stream list. An empty stream list gives an empty array.
        Bundle mediaMeta = mBackEndMediaPlayer.getMediaMeta();
        if (mediaMeta == null)
            return null;
        MediaMeta meta = MediaMeta.parse(mediaMeta);
        if (meta == null || meta.mStreams == null)
            return null;
        List<ITrackInfo> trackList = new ArrayList<ITrackInfo>();
        // One TrackInfo per stream, in the order the metadata lists them.
        for (MediaMeta.IjkStreamMeta streamMeta : meta.mStreams) {
            TrackInfo trackInfo = new TrackInfo(streamMeta);
            // Type names are compared ignoring case: video becomes 1, audio 2, subtitle 3 and
            // external_timed_text 100, so "Audio" also gives 2. A stream of any other type is
            // still added, but without a type set here, so it keeps whatever the TrackInfo
            // constructor gave it.
            if (streamMeta.mType.equalsIgnoreCase("video"))
                trackInfo.setTrackType(1);
            else if (streamMeta.mType.equalsIgnoreCase("audio"))
                trackInfo.setTrackType(2);
            else if (streamMeta.mType.equalsIgnoreCase("subtitle"))
                trackInfo.setTrackType(3);
            else if (streamMeta.mType.equalsIgnoreCase("external_timed_text"))
                trackInfo.setTrackType(100);

            trackList.add(trackInfo);
        }
        return trackList.toArray(new ITrackInfo[trackList.size()]);
    }

    /**
     * KSY's own player argument is ignored and this proxy is passed instead, so listeners get the
     * IMediaPlayer they registered on. Passing null removes the KSY listener instead of installing
     * a wrapper that would call a null listener.
     */
    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer.setOnPreparedListener(new com.ksyun.media.player.IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(com.ksyun.media.player.IMediaPlayer mp) {
                    listener.onPrepared(KSYPlayerProxy.this);
                }
            });
        }else{
            mBackEndMediaPlayer.setOnPreparedListener(null);
        }
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer
                    .setOnCompletionListener(new com.ksyun.media.player.IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(com.ksyun.media.player.IMediaPlayer mp) {
                            // The same source swap as for the prepared listener: completion
                            // reports this proxy.
                            listener.onCompletion(KSYPlayerProxy.this);
                        }
                    });
        }else{
            mBackEndMediaPlayer
            .setOnCompletionListener(null);
        }
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer
                    .setOnBufferingUpdateListener(new com.ksyun.media.player.IMediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(com.ksyun.media.player.IMediaPlayer mp, int percent) {
                            // The percent value is passed through from KSY unchanged.
                            listener.onBufferingUpdate(KSYPlayerProxy.this, percent);
                        }
                    });
        }else{
            mBackEndMediaPlayer
            .setOnBufferingUpdateListener(null);
        }
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer.setOnSeekCompleteListener(new com.ksyun.media.player.IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(com.ksyun.media.player.IMediaPlayer mp) {
                    // A null listener earlier removed KSY's listener, so this wrapper exists only
                    // while a library listener is set.
                    listener.onSeekComplete(KSYPlayerProxy.this);
                }
            });
        }else{
            mBackEndMediaPlayer.setOnSeekCompleteListener(null);
        }
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer
                    .setOnVideoSizeChangedListener(new com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(com.ksyun.media.player.IMediaPlayer mp, int width, int height,
                                                       int sar_num, int sar_den) {
                            // width, height, sar_num and sar_den are relayed exactly as KSY
                            // reports them. Callers can also read them later through
                            // getVideoWidth, getVideoHeight, getVideoSarNum and getVideoSarDen.
                            listener.onVideoSizeChanged(KSYPlayerProxy.this, width, height, sar_num, sar_den);
                        }
                    });
        }else{
            mBackEndMediaPlayer
            .setOnVideoSizeChangedListener(null);
        }
    }

    public void setOnTimedTextListener(final OnTimedTextListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer.setOnTimedTextListener(new com.ksyun.media.player.IMediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(com.ksyun.media.player.IMediaPlayer mp, String text) {
                    // KSY supplies only the text, so each callback builds a new TimedText with an
                    // empty Rect of 0,0,0,0 as its bounds.
                    listener.onTimedText(KSYPlayerProxy.this, new TimedText(new Rect(0,0,0,0), text));
                }
            });
        }else{
            mBackEndMediaPlayer.setOnTimedTextListener(null);
        }
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer
                    .setOnErrorListener(new com.ksyun.media.player.IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(com.ksyun.media.player.IMediaPlayer mp, int what, int extra) {
                            // The listener's boolean is returned to KSY unchanged, so that
                            // listener decides whether the error counts as handled.
                            return listener.onError(KSYPlayerProxy.this, what, extra);
                        }
                    });
        }else{
            mBackEndMediaPlayer
            .setOnErrorListener(null);
        }
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        if (listener != null) {
            mBackEndMediaPlayer.setOnInfoListener(new com.ksyun.media.player.IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(com.ksyun.media.player.IMediaPlayer mp, int what, int extra) {
                    // As with errors, the listener's return value goes straight back to KSY.
                    return listener.onInfo(KSYPlayerProxy.this, what, extra);
                }
            });
        }else {
            mBackEndMediaPlayer.setOnInfoListener(null);
        }
    }

    @Override
    public void reportLog() throws IllegalStateException {
    }

    @Override
    public void setLineTestMode(int mode) throws IllegalStateException {
    }

    @Override
    public long getSeiNtp() {
        return -1;
    }

    /*
     * 降低直播延时接口
     */
    public void enableLiveLowDelay(int mode) throws IllegalStateException {}

    /*
     * 播放的同时截图
     */
    public boolean getCurrentFrame(Bitmap bmp) throws IllegalStateException {
        return false;
    }

    public void setOnPlayerTagListener(final OnPlayerTagListener listener) {
    }

    @Override
    public void setOnHandleMessageListener(final OnHandleMessageListener listener) {
    }

    @Override
    public void setOnLineTestListener(final OnLineTestListener listener) {
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is forwarded as given; no range check is made at this layer.
        mBackEndMediaPlayer.setSpeed(speed);
    }

    /*
     * 调试信息回调
     */
	public void setOnDebugInfoListener(OnDebugInfoListener listener) {
	}

    @Override
    public void releaseSurfaceTexture() {
        // Detaches video output by giving KSY a null Surface. Unlike KsyTextureMediaPlayer's
        // override, this class holds no SurfaceTexture to free.
        mBackEndMediaPlayer.setSurface(null);
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }
}
