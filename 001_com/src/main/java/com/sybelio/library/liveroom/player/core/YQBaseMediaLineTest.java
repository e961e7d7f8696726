package com.sybelio.library.liveroom.player.core;

import android.content.Context;

import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.listener.YQPlayerLineListener;

/**
 * Base of a line probe: plays a stream address without a view and reports once, through
 * mLineListener with the token it was given, whether the line works.
 */
public abstract class YQBaseMediaLineTest {

    protected Context context;

    protected MediaPlayerContext mediaPlayerContext;

    protected YQPlayerLineListener mLineListener;

    protected String token;

    public YQBaseMediaLineTest(Context context, MediaPlayerContext mediaPlayerContext) {
        this.context = context;
        this.mediaPlayerContext = mediaPlayerContext;
    }

    /**
     * Sets who hears the result of the next startTest, and the token handed back with it.
     */
    public void setLineListener(YQPlayerLineListener lineListener, String token) {
        this.mLineListener = lineListener;
        this.token = token;
    }

    public abstract void startTest(String url);

    public abstract void stopTest();
}
