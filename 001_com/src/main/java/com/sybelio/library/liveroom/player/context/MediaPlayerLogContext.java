/*
 * Log hooks of a player core: startLog hands over the callback that receives its figures, stopLog
 * ends that, and getQosInfo reads one player's quality data.
 */
package com.sybelio.library.liveroom.player.context;

import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.MediaQosInfo;
import com.sybelio.library.liveroom.player.stat.MediaPlayerStatCallback;

/**
 * Log and QoS figures of a player core.
 */
public interface MediaPlayerLogContext {

    void startLog(MediaPlayerStatCallback playerStatCallback);

    void stopLog();

    MediaQosInfo getQosInfo(IMediaPlayer player);
}
