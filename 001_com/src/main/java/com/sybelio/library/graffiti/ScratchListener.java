package com.sybelio.library.graffiti;

/**
 * Results and user actions of the drawing board ({@link CorrectActivity}), handed to the page that
 * opened it (TakeCanvasBridge turns them into JS events).
 */
public interface ScratchListener {

    /**
     * The board could not produce a picture.
     */
    void error(int code, String msg);

    /**
     * The drawing was saved to the given file.
     */
    void succeed(String path);

    void rotateClick();

    /**
     * Number of strokes on the board after the last change.
     */
    void strokeCount(int count);

    void brushClick(int position);
}
