// Stand-in for the PLDroid player (not served by any registry): only the members this app calls.
// No decoding: see StandInPlayback.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;

public class PLMediaPlayer {
    private PLOnPreparedListener onPreparedListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;
    private PLOnErrorListener onErrorListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;
    private long prepareStartedAt;
    private final StandInPlayback playback = new StandInPlayback(new StandInPlayback.Events() {
        @Override
        public void onPrepared() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - prepareStartedAt));
            }
        }

        @Override
        public void onCompletion() {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }

        @Override
        public void onSeekComplete() {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    });

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        playback.setDataSource(path);
    }

    /**
     * The headers are dropped here; the real PLDroid player sends them with its requests.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        playback.setDataSource(path);
    }

    public String getDataSource() {
        return playback.getDataSource();
    }

    public void prepareAsync() throws IllegalStateException {
        prepareStartedAt = SystemClock.uptimeMillis();
        playback.prepareAsync();
    }

    public void start() throws IllegalStateException {
        playback.start();
    }

    public void pause() throws IllegalStateException {
        playback.pause();
    }

    public void stop() throws IllegalStateException {
        playback.stop();
    }

    public void seekTo(long msec) throws IllegalStateException {
        playback.seekTo(msec);
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public long getCurrentPosition() {
        return playback.getCurrentPosition();
    }

    public long getDuration() {
        return playback.getDuration();
    }

    /**
     * Volume is ignored here, as nothing is decoded or played out.
     */
    public void setVolume(float leftVolume, float rightVolume) {
    }

    public boolean setPlaySpeed(float speed) {
        playback.setSpeed(speed);
        return true;
    }

    /**
     * Looping is ignored: at the end completion fires and playback stops, where the real player
     * would start over.
     */
    public void setLooping(boolean looping) {
    }

    public void reset() {
        playback.reset();
    }

    public void release() {
        playback.release();
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}
