/*
 * Lists the device's regular codecs through the MediaCodecList API from Android 5.0. The codec
 * infos are fetched once at construction, and later count and index lookups read from that stored
 * array.
 */
package com.sybelio.library.liveroom.player.codec;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaCodecList21Api implements MediaCodecListApi {
    private MediaCodecInfo[] mediaCodecInfos = null;

    public MediaCodecList21Api() {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        this.mediaCodecInfos = mediaCodecList.getCodecInfos();
    }

    @Override
    public int count() {
        return mediaCodecInfos == null ? 0 : mediaCodecInfos.length;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        // An index at or past the end returns null instead of throwing. A negative index is not
        // checked, so it reaches the array access and throws ArrayIndexOutOfBoundsException.
        return (mediaCodecInfos == null || mediaCodecInfos.length <= index) ? null : mediaCodecInfos[index];
    }
}
