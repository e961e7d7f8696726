/*
 * Keeps a single process-wide log context. init stops any previous context before starting the new
 * one with the stat callback, and release stops and clears it. getQosInfo asks the current context
 * for quality data about a wrapper's underlying media player.
 */
package com.sybelio.library.liveroom.player;

import com.sybelio.library.liveroom.player.context.MediaPlayerLogContext;
import com.sybelio.library.liveroom.player.core.YQBaseMediaPlayer;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.MediaQosInfo;
import com.sybelio.library.liveroom.player.stat.MediaPlayerStatCallback;

/**
 *  YQ课播放器的Log类，负责初始化状态监听器等
 */
@SuppressWarnings("all")
public class YQMediaPlayerLog {
    private static MediaPlayerLogContext mediaPlayerLogContext;

    /**
     *  MediaPlayerLogContext: 初始化播放器的状态监听器
     *  MediaPlayerStatCallback: 播放器状态的回调接口
     */
    public static void init(MediaPlayerLogContext logContext, MediaPlayerStatCallback callback) {
        // Releasing first makes the old context's stopLog run before a replacement starts logging;
        // logContext must not be null.
        release();
        mediaPlayerLogContext = logContext;
        logContext.startLog(callback);
    }

    public static void release() {
        if (mediaPlayerLogContext != null) {
            mediaPlayerLogContext.stopLog();
            mediaPlayerLogContext = null;
        }
    }

    public static MediaQosInfo getQosInfo(YQBaseMediaPlayer mediaPlayer) {
        // Returns null before init, after release, or when the wrapper has no underlying player.
        if (mediaPlayerLogContext == null || mediaPlayer == null) {
            return null;
        }

        IMediaPlayer player = mediaPlayer.getMediaPlayer();
        if (player != null) {
            return mediaPlayerLogContext.getQosInfo(player);
        }

        return null;
    }
}
