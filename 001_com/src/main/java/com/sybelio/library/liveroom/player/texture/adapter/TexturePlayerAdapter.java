package com.sybelio.library.liveroom.player.texture.adapter;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

/**
 * A frame source (player or RTC stream) attached to a TextureShareRenderHelper. attch hands it
 * the callback to push frames into; the on* calls tell it what the shared textures are doing.
 */
public interface TexturePlayerAdapter {

    void attch(TexturePlayerAdapterCallback texturePlayerAdapterCallback);

    void detach();

    void onShareTexture(int[] textureIds, EGLContext eglContext);

    void onShareSurfaceTexture(SurfaceTexture surfaceTexture);

    void onFirstFrame(TextureSurfaceView textureSurfaceView);

    void onTextureError(Exception e);
}
