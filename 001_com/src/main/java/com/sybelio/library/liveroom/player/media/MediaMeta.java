package com.sybelio.library.liveroom.player.media;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stream list of the player's meta bundle (key "streams": a list of bundles with "type").
 */
public class MediaMeta {

    public static final String IJKM_KEY_STREAMS = "streams";
    public static final String IJKM_KEY_TYPE = "type";
    public static final String IJKM_KEY_LANGUAGE = "language";
    public static final String IJKM_KEY_CODEC_NAME = "codec_name";

    public Bundle mMediaMeta;
    public final ArrayList<IjkStreamMeta> mStreams = new ArrayList<IjkStreamMeta>();

    /**
     * null when there is no bundle.
     */
    public static MediaMeta parse(Bundle mediaMeta) {
        if (mediaMeta == null) {
            return null;
        }
        MediaMeta meta = new MediaMeta();
        meta.mMediaMeta = mediaMeta;
        ArrayList<Bundle> streams = null;
        try {
            streams = mediaMeta.getParcelableArrayList(IJKM_KEY_STREAMS);
        } catch (Throwable e) {
            streams = null;
        }
        if (streams == null) {
            return meta;
        }
        int index = 0;
        for (Bundle streamBundle : streams) {
            if (streamBundle == null) {
                continue;
            }
            IjkStreamMeta streamMeta = new IjkStreamMeta(index++);
            streamMeta.mMeta = streamBundle;
            streamMeta.mType = streamBundle.getString(IJKM_KEY_TYPE, "");
            streamMeta.mLanguage = streamBundle.getString(IJKM_KEY_LANGUAGE);
            streamMeta.mCodecName = streamBundle.getString(IJKM_KEY_CODEC_NAME);
            meta.mStreams.add(streamMeta);
        }
        return meta;
    }

    public static class IjkStreamMeta {
        public Bundle mMeta;
        public final int mIndex;
        public String mType;
        public String mLanguage;
        public String mCodecName;

        public IjkStreamMeta(int index) {
            mIndex = index;
        }
    }
}
