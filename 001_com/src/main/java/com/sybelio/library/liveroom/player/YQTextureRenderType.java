package com.sybelio.library.liveroom.player;

/**
 * How a player's video reaches the screen: through the shared GLES texture pipeline, or drawn by
 * the player core itself into its own view.
 */
public enum YQTextureRenderType {
    GLES,
    INNER
}
