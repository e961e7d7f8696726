/*
 * Bridges KSY's statistics and stream-quality data to the app's stat layer. startLog stores the
 * callback and registers a listener on the process-wide LogClient singleton; that listener
 * forwards each JSON log string to the callback. stopLog clears both, and a later startLog
 * replaces an earlier one. getQosInfo reads buffer, data-size and frame-rate figures from the
 * KSYMediaPlayer inside a KsyTextureMediaPlayer and copies them into a new MediaQosInfo.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.context;

import com.ksy.statlibrary.log.LogClient;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.misc.KSYQosInfo;
import com.sybelio.library.liveroom.player.adapter.ksy.media.KsyTextureMediaPlayer;
import com.sybelio.library.liveroom.player.context.MediaPlayerLogContext;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.MediaQosInfo;
import com.sybelio.library.liveroom.player.stat.MediaPlayerStatCallback;

public class KsyMediaPlayerLogContext implements MediaPlayerLogContext {

    /**
     * The LogClient listener reads this field each time it fires. It is null before startLog and
     * after stopLog.
     */
    private MediaPlayerStatCallback playerStatCallback;

    @Override
    public void startLog(MediaPlayerStatCallback playerStatCallback) {
        this.playerStatCallback = playerStatCallback;

        LogClient.getInstance().setCallback(new LogClient.Callback() {
            @Override
            public void putLog(String jsonString) {
                // Reads the field rather than the captured parameter. A log that arrives after
                // stopLog has cleared the field is therefore dropped, not delivered to the old
                // callback.
                if (null != KsyMediaPlayerLogContext.this.playerStatCallback) {
                    KsyMediaPlayerLogContext.this.playerStatCallback.callbackLog(jsonString);
                }
            }
        });
    }

    @Override
    public void stopLog() {
        // Sets the singleton's callback to null, which removes whatever callback is currently
        // registered there.
        LogClient.getInstance().setCallback(null);
        playerStatCallback = null;
    }

    @Override
    public MediaQosInfo getQosInfo(IMediaPlayer player) {
        if (null == player) {
            return null;
        }

        // Stays null, and null is returned, when the player is not a KsyTextureMediaPlayer, has no
        // internal player, or KSY reports no QoS info.
        MediaQosInfo qosInfo = null;
        if (player instanceof KsyTextureMediaPlayer) {
            KSYMediaPlayer backEndMediaPlayer = ((KsyTextureMediaPlayer) player).getInternalMediaPlayer();
            if (null != backEndMediaPlayer) {
                KSYQosInfo ksyQosInfo = backEndMediaPlayer.getStreamQosInfo();
                if (null != ksyQosInfo) {
                    qosInfo = new MediaQosInfo();
                    qosInfo.audioBufferByteLength = ksyQosInfo.audioBufferByteLength;
                    qosInfo.audioBufferTimeLength = ksyQosInfo.audioBufferTimeLength;
                    qosInfo.audioTotalDataSize = ksyQosInfo.audioTotalDataSize;

                    qosInfo.videoBufferByteLength = ksyQosInfo.videoBufferByteLength;
                    qosInfo.videoBufferTimeLength = ksyQosInfo.videoBufferTimeLength;
                    qosInfo.videoTotalDataSize = ksyQosInfo.videoTotalDataSize;
                    qosInfo.totalDataSize = ksyQosInfo.totalDataSize;

                    // The two frame rates come from the player itself, not from the KSYQosInfo
                    // object.
                    qosInfo.videoDecodeFPS = backEndMediaPlayer.getVideoDecodeFramesPerSecond();
                    qosInfo.videoRefreshFPS = backEndMediaPlayer.getVideoOutputFramesPerSecond();
                }
            }
        }

        return qosInfo;
    }
}
