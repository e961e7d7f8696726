package com.sybelio.library.liveroom.player.context;

import android.content.Context;
import android.net.Uri;

import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.stat.line.AbstractMediaPlayerLineTest;
import com.sybelio.library.liveroom.player.stat.log.AbstractMediaPlayerLogStat;

/**
 * A player core (adapter) the live room can play with: it builds the players and its optional
 * helpers.
 */
public interface MediaPlayerContext {

    IMediaPlayer createPlayer(Uri uri, Settings settings, Context context);

    IMediaDataSource createMediaDataSource(Uri uri);

    String getSdkCodeVersion();

    void enableLog();

    void disableLog();

    AbstractMediaPlayerLogStat createLogStat();

    AbstractMediaPlayerLineTest createLineTestStat();

    void onDestory();
}
