package com.sybelio.library.liveroom.player.listener;

import android.view.View;

/**
 * 播放器状态: first frame shown, buffering start and end.
 */
public interface YQPlayerInfoListener {

    void onFirstScreen(View firstScreenView);

    void onBufferingStart();

    void onBufferingEnd();
}
