package com.sybelio.audio;

/**
 * Java side of the native LAME mp3 encoder (library "mp3lame"): one encoder at a time, set up by
 * {@link #init}, fed 16-bit samples, flushed and closed at the end.
 */
public class LameUtil {

    static {
        System.loadLibrary("mp3lame");
    }

    /**
     * outBitrate in kbit/s.
     */
    public static native void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate);

    /**
     * Gives the number of mp3 bytes written to mp3buf, or a negative error code.
     */
    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    /**
     * Writes the last mp3 frames to mp3buf; gives their byte count, or a negative error code.
     */
    public static native int flush(byte[] mp3buf);

    public static native void close();
}
