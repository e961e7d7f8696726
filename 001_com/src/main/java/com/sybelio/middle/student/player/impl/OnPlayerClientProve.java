/*
 * Full playback-control contract over a list of AudioInfo. It covers play, pause, resume and stop,
 * moving by index or to the next or previous item, seeking, querying status and position, and
 * registering completion and progress listeners from ProvePlayerService.
 */
package com.sybelio.middle.student.player.impl;

import com.sybelio.middle.student.player.bean.AudioInfo;
import com.sybelio.middle.student.player.service.ProvePlayerService;

import java.util.List;

public interface OnPlayerClientProve {

    List<AudioInfo> getPlayerList();

    void playNext();

    void playLast();

    void startPlay(String url);

    void pausePlay();

    void continuePlay();

    boolean isPlay();

    void stopPlay();

    int getCurrentStatus();

    int getCurrentPosition();

    int getDuration();

    void setCurrentPosition(int progress);

    void setPlayerList(List<AudioInfo> playerList);

    void setPlayerIndex(int index);

    int getPlayerIndex();

    AudioInfo getAudioInfo();

    void setOnCompletionListener(ProvePlayerService.OnCompletionListener completionListener);

    void setOnPlayerProgress(ProvePlayerService.OnPlayerProgressListener progressListener);
}
