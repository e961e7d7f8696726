package com.sybelio.library.liveroom.player.media;

import android.graphics.SurfaceTexture;

/**
 * A player that keeps the SurfaceTexture it renders to.
 */
public interface ISurfaceTextureHolder {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);
}
