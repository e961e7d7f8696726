package com.sybelio.library.liveroom.player.texture.texture;

/**
 * Where an EGL texture draws: to a window surface or into a texture.
 */
public enum EGLRenderType {
    SURFACE,
    TEXTURE
}
