package com.sybelio.library.liveroom.player.media;

import android.graphics.SurfaceTexture;

/**
 * Owner of a SurfaceTexture that a player gives back instead of releasing it.
 */
public interface ISurfaceTextureHost {

    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
