// Stand-in for the KSYun media player (not served by any registry): only the members this app calls.
package com.ksyun.media.player;

import android.os.Bundle;

import java.util.ArrayList;

public class KSYMediaMeta {
    public static final String IJKM_KEY_FORMAT = "format";
    public static final String IJKM_KEY_DURATION_US = "duration_us";
    public static final String IJKM_KEY_BITRATE = "bitrate";
    public static final String IJKM_KEY_STREAMS = "streams";

    public Bundle mMediaMeta;
    public String mFormat;
    public long mDurationUS;
    public long mBitrate;
    public ArrayList<Bundle> mStreams = new ArrayList<>();

    public static KSYMediaMeta parse(Bundle mediaMeta) {
        if (mediaMeta == null) {
            return null;
        }
        KSYMediaMeta meta = new KSYMediaMeta();
        meta.mMediaMeta = mediaMeta;
        meta.mFormat = mediaMeta.getString(IJKM_KEY_FORMAT);
        meta.mDurationUS = mediaMeta.getLong(IJKM_KEY_DURATION_US, 0);
        meta.mBitrate = mediaMeta.getLong(IJKM_KEY_BITRATE, 0);
        ArrayList<Bundle> streams = mediaMeta.getParcelableArrayList(IJKM_KEY_STREAMS);
        if (streams != null) {
            meta.mStreams = streams;
        }
        return meta;
    }
}
