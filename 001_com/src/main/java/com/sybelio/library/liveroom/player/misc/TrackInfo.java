package com.sybelio.library.liveroom.player.misc;

import com.sybelio.library.liveroom.player.media.MediaMeta;

/**
 * ITrackInfo over a stream of MediaMeta.
 */
public class TrackInfo implements ITrackInfo {

    private int mTrackType = MEDIA_TRACK_TYPE_UNKNOWN;
    private final MediaMeta.IjkStreamMeta mStreamMeta;

    public TrackInfo(MediaMeta.IjkStreamMeta streamMeta) {
        mStreamMeta = streamMeta;
    }

    public void setTrackType(int trackType) {
        mTrackType = trackType;
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    @Override
    public String getLanguage() {
        if (mStreamMeta == null || mStreamMeta.mLanguage == null || mStreamMeta.mLanguage.length() == 0) {
            return "und";
        }
        return mStreamMeta.mLanguage;
    }

    @Override
    public String getInfoInline() {
        StringBuilder out = new StringBuilder(128);
        out.append(mTrackType);
        if (mStreamMeta != null) {
            out.append(", ").append(mStreamMeta.mType);
            if (mStreamMeta.mCodecName != null) {
                out.append(", ").append(mStreamMeta.mCodecName);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '{' + getInfoInline() + "}";
    }
}
