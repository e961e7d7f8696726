package com.sybelio.exoplayer;

/**
 * Told about what happens in a player view: the user's taps and gestures (0 start, 1 start after
 * an error, 2 start after completion, 3 pause, 4 resume, 5 seek, 6 completion, 7 enter full
 * screen, 102 tap on the picture) and the view's own events (103 close, 105 error, 107
 * buffering, 108 prepared, 109 playing tick). message is the url, or the text the event carries.
 */
public interface JCUserAction {

    void onEvent(int what, String message, int arg, Object... data);
}
