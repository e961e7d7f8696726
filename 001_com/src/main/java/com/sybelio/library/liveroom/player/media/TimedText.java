package com.sybelio.library.liveroom.player.media;

import android.graphics.Rect;

/**
 * A timed text (subtitle) line and where it is drawn.
 */
public final class TimedText {

    private final Rect mTextBounds;
    private final String mTextChars;

    public TimedText(Rect bounds, String text) {
        mTextBounds = bounds;
        mTextChars = text;
    }

    public Rect getBounds() {
        return mTextBounds;
    }

    public String getText() {
        return mTextChars;
    }
}
