// Stand-in for the KSYun media player (not served by any registry): only the members this app calls.
// Probing needs the native demuxer: the stand-in finds nothing (unknown format, no streams).
package com.ksyun.media.player.misc;

import java.util.Map;

public class KSYProbeMediaInfo {
    public enum KSYProbeMediaFormat {
        MEDIA_FORMAT_UNKNOWN,
        MEDIA_FORMAT_FLV,
        MEDIA_FORMAT_MP4,
        MEDIA_FORMAT_HLS,
        MEDIA_FORMAT_RTMP,
        MEDIA_FORMAT_MP3
    }

    private KSYProbeMediaFormat mediaFormat = KSYProbeMediaFormat.MEDIA_FORMAT_UNKNOWN;

    public boolean probeMediaInfo(String url, int timeoutSeconds, Map<String, String> headers, boolean fast) {
        mediaFormat = KSYProbeMediaFormat.MEDIA_FORMAT_UNKNOWN;
        return false;
    }

    public KSYProbeMediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public int getMediaBitrate() {
        return 0;
    }

    public int getVideoStreamCount() {
        return 0;
    }

    public int getAudioStreamCount() {
        return 0;
    }
}
