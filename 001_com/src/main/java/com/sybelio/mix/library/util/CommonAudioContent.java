/*
 * Audio constants for 44.1 kHz, 16-bit PCM, with derived byte rates and file extensions; every
 * field is static, and the two non-final ones are computed once when the class loads.
 */
package com.sybelio.mix.library.util;

public class CommonAudioContent {
    public static final int sampleRate = 44100;
    public static final int channelMono = 1;
    public static final int channelStereo = 2;
    public static final int bitsPerSample = 16;
    public static final int bufferSize = 20480;
    public static final int shortRange = 32768;
    public static final float primaryGain = 0.7f;
    public static final float secondaryGain = 0.3f;
    /**
     * 44100 * 2 * 16 / 8 = 176400 bytes per second of stereo audio.
     */
    public static int byteRate = sampleRate * channelStereo * bitsPerSample / 8;
    /**
     * 44100 * 1 * 16 / 8 = 88200 bytes per second of mono audio.
     */
    public static final int monoByteRate = sampleRate * channelMono * bitsPerSample / 8;
    public static final String pcmExtension = ".pcm";
    public static final String aacExtension = ".aac";
    public static final String m4aExtension = ".m4a";
    public static final String mp4Extension = ".mp4";
    public static final String mp3Extension = ".mp3";
    /**
     * Integer division truncates 176.4 to 176; it is fixed at class load, so later changes to
     * byteRate do not update it.
     */
    public static int bytesPerMillisecond = byteRate / 1000;
    public static boolean enabled = true;
}
