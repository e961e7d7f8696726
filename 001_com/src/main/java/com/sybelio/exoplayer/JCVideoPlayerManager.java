package com.sybelio.exoplayer;

/**
 * Keeps the player views that share the one media player: the first floor is the view in the
 * page, the second floor the full-screen copy laid over the window while it is shown.
 */
public class JCVideoPlayerManager {

    private static JCVideoPlayer sFirstFloor;
    private static JCVideoPlayer sSecondFloor;

    public static JCVideoPlayer getFirstFloor() {
        return sFirstFloor;
    }

    public static void setFirstFloor(JCVideoPlayer jcVideoPlayer) {
        sFirstFloor = jcVideoPlayer;
    }

    public static JCVideoPlayer getSecondFloor() {
        return sSecondFloor;
    }

    public static void setSecondFloor(JCVideoPlayer jcVideoPlayer) {
        sSecondFloor = jcVideoPlayer;
    }

    /**
     * The view that shows the picture now: the full-screen copy when there is one.
     */
    public static JCVideoPlayer getCurrentJcvd() {
        if (getSecondFloor() != null) {
            return getSecondFloor();
        }
        return getFirstFloor();
    }

    /**
     * Puts both floors back to the normal state and forgets them.
     */
    public static void completeAll() {
        if (sSecondFloor != null) {
            sSecondFloor.onCompletion();
            sSecondFloor = null;
        }
        if (sFirstFloor != null) {
            sFirstFloor.onCompletion();
            sFirstFloor = null;
        }
    }
}
