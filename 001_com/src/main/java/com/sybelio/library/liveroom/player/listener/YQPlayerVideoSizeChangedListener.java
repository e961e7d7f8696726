/*
 * Told the video's new width and height plus its sample aspect ratio sarNum/sarDen.
 */
package com.sybelio.library.liveroom.player.listener;

/**
 * 视频尺寸变化
 */
public interface YQPlayerVideoSizeChangedListener {

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
