// Stand-in for the Baidu cloud media player SDK (not served by any registry): only the members this app calls.
// No decoding: see StandInPlayback. After the first start it reports audio/video rendering start
// through OnInfoListener, as the player does when the first frame is out.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private boolean renderingReported;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private final StandInPlayback playback = new StandInPlayback(new StandInPlayback.Events() {
        @Override
        public void onPrepared() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(BDCloudMediaPlayer.this);
            }
        }

        @Override
        public void onCompletion() {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(BDCloudMediaPlayer.this);
            }
        }

        @Override
        public void onSeekComplete() {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(BDCloudMediaPlayer.this);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(BDCloudMediaPlayer.this, percent);
            }
        }
    });

    public BDCloudMediaPlayer(Context context) {
        this.context = context;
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
                        onInfoListener.onInfo(BDCloudMediaPlayer.this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                        onInfoListener.onInfo(BDCloudMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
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

    @Override
    public int getVideoWidth() {
        // Fixed 0 for width and height, unlike the Baidu player, which reports the decoded video
        // size.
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

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setSpeed(float speed) {
        playback.setSpeed(speed);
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
    public void setOnErrorListener(OnErrorListener listener) {
        // Kept but never called by this class, so no error callback ever fires, unlike the Baidu
        // player, which reports playback errors here.
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

}
