package com.sybelio.library.liveroom.player.texture.adapter;

import android.graphics.SurfaceTexture;

/**
 * How a frame source feeds the shared textures: a player through its SurfaceTexture, an RTC
 * stream through YUV byte frames.
 */
public interface TexturePlayerAdapterCallback {

    void onFrameAvailable(SurfaceTexture surfaceTexture);

    void onFrameAvailable(byte[] data, int width, int height);

    void onVideoSizeChange(int videoWidth, int videoHeight);
}
