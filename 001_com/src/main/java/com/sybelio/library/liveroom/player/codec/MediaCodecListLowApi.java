/*
 * Reads the codec list through MediaCodecList's static count and index methods, and returns null
 * for an index outside the range.
 */
package com.sybelio.library.liveroom.player.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Codec list before API 21, read through the static MediaCodecList methods.
 */
@SuppressWarnings("deprecation")
public class MediaCodecListLowApi implements MediaCodecListApi {

    @Override
    public int count() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        // Negative indexes and indexes at or beyond count() are rejected.
        if (index < 0 || index >= count()) {
            return null;
        }
        return MediaCodecList.getCodecInfoAt(index);
    }
}
