package com.sybelio.library.liveroom.player.codec;

import android.media.MediaCodecInfo;

/**
 * The device's codec list, read through the API the platform level offers.
 */
public interface MediaCodecListApi {

    int count();

    /**
     * @return null when index is out of range
     */
    MediaCodecInfo getCodecInfo(int index);
}
