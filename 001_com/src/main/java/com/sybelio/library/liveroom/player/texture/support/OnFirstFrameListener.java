package com.sybelio.library.liveroom.player.texture.support;

import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

/**
 * Told when a TextureSurfaceView has drawn its first frame.
 */
public interface OnFirstFrameListener {

    void onFirstFrame(TextureSurfaceView textureSurfaceView);
}
