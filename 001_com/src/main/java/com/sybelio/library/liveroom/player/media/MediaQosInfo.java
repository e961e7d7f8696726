package com.sybelio.library.liveroom.player.media;

/**
 * Buffer and frame-rate figures of a playing stream.
 */
public class MediaQosInfo {
    public int audioBufferByteLength;
    public int audioBufferTimeLength;
    public long audioTotalDataSize;
    public int videoBufferByteLength;
    public int videoBufferTimeLength;
    public long videoTotalDataSize;
    public long totalDataSize;
    public float videoDecodeFPS;
    public float videoRefreshFPS;
}
