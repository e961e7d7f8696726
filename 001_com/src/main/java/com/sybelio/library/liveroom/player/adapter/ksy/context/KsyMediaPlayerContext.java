/*
 * Builds the KSY-backed player for the MediaPlayerContext interface. createPlayer makes a
 * KSYMediaPlayer, chooses its decode mode from Settings, attaches a SafelyHandlerHooker and wraps
 * the player in a KsyTextureMediaPlayer. Log switching is forwarded to static methods of that
 * wrapper. The data-source, log-stat and line-test factories return null, and onDestory does
 * nothing.
 */
package com.sybelio.library.liveroom.player.adapter.ksy.context;

import android.content.Context;
import android.net.Uri;

import com.ksyun.media.player.KSYMediaPlayer;
import com.sybelio.library.liveroom.player.adapter.ksy.media.KsyTextureMediaPlayer;
import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.log.MediaPlayerLog;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;
import com.sybelio.library.liveroom.player.misc.IMediaDataSource;
import com.sybelio.library.liveroom.player.stat.line.AbstractMediaPlayerLineTest;
import com.sybelio.library.liveroom.player.stat.log.AbstractMediaPlayerLogStat;
import com.sybelio.library.liveroom.player.utils.SafelyHandlerHooker;

/**
 * 金山云播放内核适配器
 */
public class KsyMediaPlayerContext implements MediaPlayerContext {

    @Override
    public IMediaPlayer createPlayer(Uri uri, Settings settings, Context context) {
        // A null uri gives a null player before any KSY object is built, so callers must handle a
        // null result. Apart from this check, the uri is not used here.
        if (null == uri) {
            return null;
        }

        MediaPlayerLog.e("使用金山播放内核适配器:V1.8.11");
        KSYMediaPlayer backEndMediaPlayer = new KSYMediaPlayer.Builder(context).build();

        // When Settings asks for MediaCodec, decoding is forced to hardware. Otherwise the choice
        // is left to KSY's automatic mode, not forced to software.
        if (settings.getUsingMediaCodec()) {
            backEndMediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            MediaPlayerLog.e("金山播放内核使用解码器:HARDWARE");
        } else {
            backEndMediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
            MediaPlayerLog.e("金山播放内核使用解码器:AUTO");
        }

        // The hooker object is not kept, so whatever it does to the player happens in its
        // constructor, before the wrapper is returned.
        new SafelyHandlerHooker(backEndMediaPlayer, "V");
        MediaPlayerLog.e("使用金山播放内核:V" + KSYMediaPlayer.getVersion());

        return new KsyTextureMediaPlayer(backEndMediaPlayer);
    }

    @Override
    public IMediaDataSource createMediaDataSource(Uri uri) {
        return null;
    }

    @Override
    public String getSdkCodeVersion() {
        // A fixed string, not read from KSYMediaPlayer.getVersion(), which createPlayer logs
        // separately.
        return "2.2.4";
    }

    @Override
    public void enableLog() {
        KsyTextureMediaPlayer.enableLog();
    }

    @Override
    public void disableLog() {
        KsyTextureMediaPlayer.disableLog();
    }

    @Override
    public AbstractMediaPlayerLogStat createLogStat() {
        return null;
    }

    @Override
    public AbstractMediaPlayerLineTest createLineTestStat() {
        return null;
    }

    @Override
    public void onDestory() {

    }
}
