package com.sybelio.library.liveroom.glx.feature.preview.playback;

/**
 * Tells whether playback is really moving: the first position reported is the reference, and the
 * check passes once a later position differs from it.
 */
public class PlayerStateCheck {

    private boolean hasReference = false;

    private long referencePosition;

    /**
     * @param currentPosition the position the player reports now
     * @return true once the position has moved away from the first one reported
     */
    public boolean checkPlay(long currentPosition) {
        if (!hasReference) {
            hasReference = true;
            referencePosition = currentPosition;
            return false;
        }
        return currentPosition != referencePosition;
    }
}
