/*
 * Holds the shared audio parameters for recording, mixing and encoding: the sample format, the mix
 * weights, the derived byte rates, the AAC mime type and the cache file suffixes.
 */
package com.sybelio.middle.student.dubbing.config;

/**
 * AudioRecord and Encode
 */
public class CommonAudioConstants {
    // 采样率
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    public static final int DEFAULT_SAMPLE_BITS = 16;
    public static final int DEFAULT_DOUBLE_CHANNELS = 2;

    /**
     * The voice weight and the background weight sum to 1.0.
     */
    public static final float DEFAULT_VOICE_WEIGHT = 0.7f;
    public static final float DEFAULT_VOICE_BG_WEIGHT = 0.3f;

    // default value
    public static int RecordDataNumberInOneSecond = DEFAULT_SAMPLE_RATE * DEFAULT_SAMPLE_BITS / 8 * DEFAULT_DOUBLE_CHANNELS;
    /**
     * This uses integer division: 44100 * 16 / 8 * 2 = 176400 bytes per second, which gives 176
     * per millisecond and drops the 0.4.
     */
    public static int RecordDataNumberInOneMS = RecordDataNumberInOneSecond / 1000;

    public static final int DEFAULT_MERGE_BIT_RATE = 32768;

    // encode
    public static final String MIMETYPE_AUDIO_AAC = "audio/mp4a-latm";

    // cache file suffix
    public static final String AAC_SUFFIX = ".aac";
    public static final String M4A_SUFFIX = ".m4a";
    public static final String PCM_SUFFIX = ".pcm";
    public static final String MP3_SUFFIX = ".mp3";
    public static final String MP4_SUFFIX = ".mp4";


    /**
     * This field is static but not final, so it can be changed at runtime.
     */
    public static boolean DEBUG = true;

}
