package com.sybelio.library.liveroom.player.texture.support;

/**
 * Kind of frames a texture receives: an external OES texture (player surface) or YUV buffers
 * (RTC frames).
 */
public enum TextureType {
    OES,
    YUV
}
