/*
 * Holds string names used for superaudio events and integer error codes; the start, record,
 * upload, download, parse and timeout codes sit in the 301xx range and the playback codes in the
 * 303xx range.
 */
package com.sybelio.library.superaudio.constant;

public class AudioConstant {

    public static final String superVoiceName = "super_voice";

    public static final String failureEventName = "superaudio_failure";

    public static final String downloadFailedName = "download_failed";

    public static final int errorCodeStart = 30100;
    
    public static final int errorCodeRecord = 30101;
    
    public static final int errorCodeUpload = 30102;
    
    public static final int errorCodeDownload = 30103;
    
    public static final int errorCodeParse = 30104;

    public static final int errorCodeTimeout = 30107;

    public static final int errorCodePlayStart = 30301;

    public static final int errorCodePlayStop = 30302;

    public static final int errorCodePlayPause = 30303;

    public static final int errorCodePlayResume = 30304;
}
