/*
 * Holds the category, event names and numeric error codes used when reporting player statistics
 * events.
 */
package com.sybelio.library.audioplayer2.constant;

public class AudioConstant {
    public static final String EVENT_VOICE = "voice";
    public static final String EVENT_PLAY_FAILURE = "play2_failure";
    public static final int ERR_CODE_30100 = 30100;
    public static final int ERR_CODE_30101 = 30101;
    public static final int ERR_CODE_30102 = 30102;
    public static final int ERR_CODE_30103 = 30103;
    public static final int ERR_CODE_30104 = 30104;
    public static final int ERR_CODE_30107 = 30107;
    /**
     * Among these codes, this is the only one AudioPlayerItem passes, sent when MediaPlayer
     * reports an error or play() throws.
     */
    public static final int ERR_CODE_PLAY_FAILED = 30301;
    public static final int ERR_CODE_30302 = 30302;
    public static final int ERR_CODE_30303 = 30303;
    public static final int ERR_CODE_30304 = 30304;

    public static final String EVENT_DOWNLOAD_FAILED = "download_failed";
}
