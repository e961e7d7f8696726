/*
 * Java front for a native audio player loaded from the "smp" library. Each instance creates one
 * native object in its constructor, sized by the device's output sample rate and buffer size, and
 * keeps its handle in objectID until release. start, pause, seekTo and stop turn a nonzero native
 * return code into IllegalStateException; the other controls pass straight through. The private
 * onCompletion and onError methods hand events to the registered listeners on the main looper.
 */
package com.sybelio.audio.mediaplayer.superpowered;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.utils.ContextProvider;

import java.io.File;

public class SuperpoweredMediaPlayer {

    /**
     * -1 means no native object; set by the constructor and cleared again by release.
     */
    @SuppressWarnings("unused")
    private long objectID = -1L;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so the audio properties are queried only by the first instance in the process and
     * later instances reuse them.
     */
    private static int SAMPLE_RATE = -1;
    private static int BUFFER_SIZE = -1;
    private static final int RETURN_CODE_SUCCESS = 0;
    private static final int RETURN_CODE_ILLEGAL_STATE = 1;

    static {
        System.loadLibrary("smp");
    }

    public SuperpoweredMediaPlayer() {
        if (SAMPLE_RATE == -1 || BUFFER_SIZE == -1) {
            // AudioManager.getProperty exists only from API 17, so older devices go straight to
            // the 44100 Hz / 512-frame defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                try {
                    // getProperty can return null or text that is not a number; parseInt then
                    // throws, and the default is used instead.
                    SAMPLE_RATE = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
                } catch (Exception e) {
                    SAMPLE_RATE = 44100; // use a safe default
                }
                try {
                    BUFFER_SIZE = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
                } catch (Exception e) {
                    BUFFER_SIZE = 512;
                }
            } else {
                SAMPLE_RATE = 44100;
                BUFFER_SIZE = 512;
            }
        }
        objectID = createObjectNative(SAMPLE_RATE, BUFFER_SIZE);
    }

    @SuppressWarnings("unused")
    private void onCompletion() {
        if (onCompletionListener != null) {
            // Posting to the main looper means listeners run on the UI thread whatever thread
            // raised the event.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onCompletionListener.onCompletion(SuperpoweredMediaPlayer.this);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    private void onError() {
        if (onErrorListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onErrorListener.onError(SuperpoweredMediaPlayer.this);
                }
            });
        }
    }


    public int getCurrentPosition() {
        return getCurrentPositionNative();
    }

    public int getDuration() {
        return getDurationNative();
    }

    public boolean isPlaying() {
        return isPlayingNative();
    }

    public void pause() throws IllegalStateException {
        int resultCode = pauseNative();
        // Any nonzero code, such as RETURN_CODE_ILLEGAL_STATE (1), becomes an exception, so
        // callers must catch it or call only in a valid state.
        if (resultCode != RETURN_CODE_SUCCESS) {
            throw new IllegalStateException("SuperpoweredMediaPlayer_pause_IllegalState");
        }
    }

    public void prepare() {
        prepareNative();
    }

    public void release() {
        // The guard makes repeated release calls do nothing after the first one frees the native
        // object.
        if (objectID != -1L) {
            releaseNative();
            objectID = -1L;
        }
    }

    public void reset() {
        resetNative();
    }

    public void seekTo(int time) throws IllegalStateException {
        int resultCode = seekToNative(time);
        if (resultCode != RETURN_CODE_SUCCESS) {
            throw new IllegalStateException("SuperpoweredMediaPlayer_seekTo_IllegalState");
        }
    }

    public void setDataSource(File path) {
        // Passes -1 for both offset and length to the native call.
        setDataSource(path, -1, -1);
    }

    public void setDataSource(File path, int filePathStartPositionBytes, int fileMappingLengthBytes) {
        // A null file is ignored silently, leaving the previous data source, if any, in place.
        if (path != null) {
            setDataSourceNative(path.getAbsolutePath(), filePathStartPositionBytes, fileMappingLengthBytes);
        }
    }

    public void setLooping(boolean looping) {
        setLoopingNative(looping);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setTempo(float tempo) {
        setTempoNative(tempo);
    }


    public void setVolume(float volume) {
        setVolumeNative(volume);
    }

    public void start() throws IllegalStateException {
        int resultCode = startNative();
        if (resultCode != RETURN_CODE_SUCCESS) {
            throw new IllegalStateException("SuperpoweredMediaPlayer_start_IllegalState");
        }
    }

    public void stop() throws IllegalStateException {
        int resultCode = stopNative();
        if (resultCode != RETURN_CODE_SUCCESS) {
            throw new IllegalStateException("SuperpoweredMediaPlayer_stop_IllegalState");
        }
    }

    /**
     * Declared as instance methods, so the native side receives this player object with each call.
     */
    private final native long createObjectNative(int sampleRate, int bufferSize);

    private final native int getCurrentPositionNative();

    private final native int getDurationNative();

    private final native boolean isPlayingNative();

    private final native int pauseNative();

    private final native void prepareNative();

    private final native void releaseNative();

    private final native void resetNative();

    private final native int seekToNative(int time);

    private final native void setDataSourceNative(String path, int offset, int length);

    private final native void setLoopingNative(boolean looping);

    private final native void setTempoNative(float tempo);

    private final native void setVolumeNative(float volume);

    private final native int startNative();

    private final native int stopNative();

    /**
     * Called on the main thread with the player that finished.
     */
    public interface OnCompletionListener {
        void onCompletion(SuperpoweredMediaPlayer smp);
    }

    /**
     * Called on the main thread with the player that reported the error; no error code is passed.
     */
    public interface OnErrorListener {
        void onError(SuperpoweredMediaPlayer smp);
    }
}
