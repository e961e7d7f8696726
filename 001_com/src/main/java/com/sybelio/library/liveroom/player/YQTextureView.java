/*
 * Wraps a YQPlayerView behind the YQBaseMediaPlayer API so the live room can drive playback, read
 * video state and receive events. initialPlayerView builds the view from a preset Settings merged
 * with caller options, and almost every other method forwards to that view or returns a default
 * when the view is null. The caller's listener types are wrapped in IMediaPlayer callback
 * adapters, so setters only take effect if called after initialPlayerView. setVideoPath(String,
 * int) also installs log forwarding to the listener stored by setLogListener. stopPlayback
 * detaches the callbacks and releases the player, and onDestory runs it and then drops the view,
 * the texture adapter and the file store.
 */
package com.sybelio.library.liveroom.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.core.YQBaseMediaPlayer;
import com.sybelio.library.liveroom.player.core.YQMediaPlayerTexture;
import com.sybelio.library.liveroom.player.listener.YQPlayerCompletionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerLogListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSeekCompleteListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerStreamRateListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerVideoSizeChangedListener;
import com.sybelio.library.liveroom.player.log.MediaPlayerLog;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapter;
import com.sybelio.library.liveroom.player.utils.YQFileStore;

import org.json.JSONObject;

public class YQTextureView extends YQBaseMediaPlayer {

    /**
     * 错误代码
     */
    public static final int GLES_ERROR = -1234;

    /**
     * 纹理渲染适配
     */
    private YQMediaPlayerTexture mediaPlayerTexture = null;
    /**
     * 日志
     */
    private YQPlayerLogListener playerLogListener = null;
    /**
     * 文件存储管理
     */
    private YQFileStore fileStore = null;
    /**
     * 初始化SDK传入的配置
     */
    private Settings outSettings = null;
    /**
     * 播放器Player支持
     */
    private YQPlayerView mPlayerView = null;

    /**
     * With this constructor outSettings stays null, so initialPlayerView uses the chosen preset
     * unchanged.
     */
    public YQTextureView(Context context, MediaPlayerContext mediaPlayerContext) {
        super(context, mediaPlayerContext);
        MediaPlayerLog.e("\u521d\u59cb\u5316\u81ea\u7814\u64ad\u653e\u5668");
    }

    /**
     * The stored outSettings is only read later, in initialPlayerView, so changes made to it
     * before that call still take effect.
     */
    public YQTextureView(Context context, MediaPlayerContext mediaPlayerContext, Settings outSettings) {
        super(context, mediaPlayerContext);
        this.outSettings = outSettings;
        MediaPlayerLog.e("\u521d\u59cb\u5316\u81ea\u7814\u64ad\u653e\u5668");
    }

    @Override
    public TexturePlayerAdapter textureGLESAdapter() {
        // Built lazily on first request and reused afterwards; onDestory nulls it, so a later call
        // creates a fresh adapter.
        if (mediaPlayerTexture == null) {
            mediaPlayerTexture = new YQMediaPlayerTexture(this);
        }
        return mediaPlayerTexture;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before initialPlayerView has run or after onDestory has cleared the view.
        if (mPlayerView == null) {
            return 0l;
        }
        return mPlayerView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mPlayerView == null) {
            return 0l;
        }
        return mPlayerView.getDuration();
    }

    @Override
    public Bundle getMediaMeta() {
        // Both the view and its underlying player may be absent, and either case yields null
        // rather than an empty Bundle.
        if (mPlayerView == null) {
            return null;
        }
        IMediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            return null;
        }
        return mediaPlayer.getMediaMeta();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
       return mPlayerView.getMediaPlayer();
    }

    @Override
    public View getPlayerView() {

        return mPlayerView;
    }

    @Override
    public Bitmap getScreenShot() {
        if (mPlayerView == null) {
            return null;
        }
        // A snapshot failure is printed and turned into a null result, so callers see the same
        // value as when no view exists.
        try {
            return mPlayerView.getSnapShot();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getSeiNtp() {
        if (mPlayerView != null) {
            return mPlayerView.getSeiNtp();
        }
        // With no view this returns -1, which callers can tell apart from a real timestamp read
        // through the view.
        return -1;
    }

    @Override
    public int getVideoHeight() {
        if (mPlayerView == null) {
            return 0;
        }
        else return mPlayerView.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (mPlayerView == null) {
            return 0;
        }
        else return mPlayerView.getVideoWidth();
    }

    /**
     * 初始化播放
     */
    @Override
    public View initialPlayerView(boolean isPlayer) {
        // The isPlayer flag only picks which preset to start from; the caller's options below are
        // then copied onto it.
        Settings settings = Settings.defaultSettings();
        if (isPlayer) {
            settings = Settings.noneViewSettings();
        }
        // Decoder, rotation, resolution-change, audio output and pixel format choices are copied
        // from the caller's settings in every mode.
        if (outSettings != null) {
            settings.setUsingMediaCodec(outSettings.getUsingMediaCodec());
            settings.setCustomMediaCodecConfig(outSettings.isCustomMediaCodecConfig());
            settings.setUsingMediaCodecAutoRotate(outSettings.getUsingMediaCodecAutoRotate());
            settings.setMediaCodecHandleResolutionChange(outSettings.getMediaCodecHandleResolutionChange());
            settings.setUsingOpenSLES(outSettings.getUsingOpenSLES());
            settings.setPixelFormat(outSettings.getPixelFormat());

            // View-type flags are copied only when isPlayer is false, so the no-view preset keeps
            // its own view configuration when isPlayer is true.
            if (!isPlayer) {
                settings.setEnableNoView(outSettings.getEnableNoView());
                settings.setEnableSurfaceView(outSettings.getEnableSurfaceView());
                settings.setEnableTextureView(outSettings.getEnableTextureView());
            }
        }

        // Each call makes a new view and replaces the field, and the listener setters bind to
        // whatever view the field holds when they run, so they must be called after this.
        mPlayerView = new YQPlayerView(context, settings, mediaPlayerContext);

        return mPlayerView;
    }

    /**
     * 内存在播放器销毁时要进行释放
     */
    @Override
    public void onDestory() {
        // stopPlayback must run while mPlayerView is still set, because it detaches the callbacks
        // and releases the player through that view before the view itself is destroyed.
        mediaPlayerTexture = null;
        stopPlayback();
        if (mPlayerView != null) {
            mPlayerView.onDestory();
            mPlayerView = null;
        }
        playerLogListener = null;
        if (fileStore != null) {
            fileStore.onDestory();
            fileStore = null;
        }

    }

    @Override
    public void pause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    /**
     * The playerLogListener field is read each time a callback fires, so setLogListener may be
     * called before or after this method, and a null listener simply drops the events.
     */
    public void playerLog(final int bitrate) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setOnDebugInfoListener(new IMediaPlayer.OnDebugInfoListener() {
            @Override
            public void onDebugInfo(String tag) {
                if (playerLogListener != null) {
                    playerLogListener.onDebugLog(tag);
                }
            }
        });
        mPlayerView.setOnPlayerTagListener(new IMediaPlayer.OnPlayerTagListener() {
            @Override
            public void onTagInfo(String type, String tagJson) {
                if (playerLogListener != null) {
                    try {
                        // Any parse error, JSON failure or exception thrown by onReport is
                        // swallowed, so that tag report is dropped silently instead of reaching
                        // the player callback.
                        JSONObject jsonObject = new JSONObject(tagJson);
                        jsonObject.put("info_type", type);
                        if (jsonObject.has("time")) {
                            long time = jsonObject.optLong("time");
                            // Integer division buckets the value. For example, time 1,234,567
                            // gives interval 1234567 / 600000 = 2, so count_begin_time is 2 * 600
                            // = 1200.
                            long interval = time / (600 * 1000);
                            jsonObject.put("count_begin_time", interval * 600);
                        }
                        // The bitrate is the currentBrand value that setVideoPath(String, int)
                        // passed in.
                        jsonObject.put("bitrate", bitrate);
                        jsonObject.put("sdk_code_version_str", mediaPlayerContext.getSdkCodeVersion());

                        playerLogListener.onReport(type, jsonObject);
                    } catch (Throwable e) {
                        //do nothing
                    }

                }
            }
        });
    }

    @Override
    public void reportLog() {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.reportLog();
    }

    @Override
    public void seekTo(long msec) {
        if (mPlayerView != null) {
            // The position is narrowed to int, so values above 2,147,483,647 ms wrap around before
            // they reach the view.
            mPlayerView.seekTo((int) msec);
        }
    }

    @Override
    public void setCompletionListener(final YQPlayerCompletionListener completionListener) {
        if (mPlayerView == null) {
            return;
        }
        // Adapts the player callback to the caller's no-argument listener; the IMediaPlayer
        // argument is dropped.
        mPlayerView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    @Override
    public void setErrorListener(final YQPlayerErrorListener errorListener) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // 只把以下错误码回调出去
                if ((what == -1010 || // 不支持
                        what == -1007 || // 数据结构问题
                        what == -1004 || // io 问题
                        what == -110 || // TIME OUT 问题
                        what == 1 || // unknown
                        what == 100 ||
                        what == 200
                )) {
                    if (errorListener != null) {
                        errorListener.onError(what, extra);
                    }
                }

                return false;
            }
        });

    }

    @Override
    public void setInfosListener(final YQPlayerInfoListener infoListener) {
        if (mPlayerView == null) {
            return;
        }
        // Kept in the inherited field, which stopPlayback later clears.
        this.infoListener = infoListener;
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                /**
                 * 3   首帧渲染
                 * 701 开始缓冲
                 * 702 缓冲结束
                 */
                try {
                    if (what == 3) {
                        // The first-frame callback is held back while
                        // isInterruptFirstFrameCallback() returns true, and the frame's view is
                        // passed along.
                        if (infoListener != null && !isInterruptFirstFrameCallback()) {
                            infoListener.onFirstScreen(mPlayerView);
                        }
                    } else if (what == 701) {
                        if (infoListener != null) {
                            infoListener.onBufferingStart();
                        }
                    } else if (what == 702) {
                        if (infoListener != null) {
                            infoListener.onBufferingEnd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    @Override
    public void setLogListener(YQPlayerLogListener logListener) {
        // This only stores the listener; events reach it once playerLog has installed the debug
        // and tag callbacks on the view.
        this.playerLogListener = logListener;
    }

    @Override
    public void setPreparedListener(final YQPlayerPreparedListener preparedListener) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void setSeekCompleteListener(final YQPlayerSeekCompleteListener seekCompleteListener) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setSpeed(speed);
    }

    @Override
    public void setStreamRateListener(final YQPlayerStreamRateListener streamRateListener) {
        if (mPlayerView == null) {
            return;
        }
        // Wraps the caller's listener in a new one, so a null argument installs a wrapper that
        // ignores each rate tag.
        mPlayerView.setOnStreamRateListener(new YQPlayerStreamRateListener() {
            @Override
            public void onStreamRate(String tag) {
                if (streamRateListener != null) {
                    streamRateListener.onStreamRate(tag);
                }
            }
        });
    }

    @Override
    public void setVideoPath(String videoPath, int currentBrand) throws Exception {
        // The base class records the path first. This overload then calls playerLog with
        // currentBrand, which the single-argument overload does not do.
        super.setVideoPath(videoPath, currentBrand);
        if (mPlayerView != null) {
            // Volume is set on the view before the path is handed over.
            mPlayerView.setVolume(2f, 2f);
            mPlayerView.setVideoPath(videoPath);
        }
        playerLog(currentBrand);
    }

    @Override
    public void setVideoPath(String videoPath) throws Exception {
        super.setVideoPath(videoPath);
        if (mPlayerView != null) {
            mPlayerView.setVolume(2f, 2f);
            mPlayerView.setVideoPath(videoPath);
        }
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        if (mPlayerView == null) {
            return;
        }
        // 外部模式值映射到播放器的模式值
        switch (videoScalingMode) {
            case 0:
                mPlayerView.setVideoScalingMode(1);
                break;
            case 1:
                mPlayerView.setVideoScalingMode(0);
                break;
            case 2:
                mPlayerView.setVideoScalingMode(2);
                break;
        }
    }

    @Override
    public void setVideoSizeChangedListener(final YQPlayerVideoSizeChangedListener videoSizeChangedListener) {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height, sar_num, sar_den);
                }
            }
        });
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayerView != null) {
            mPlayerView.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void start() {
        if (mPlayerView != null) {
            mPlayerView.start();
        }
    }

    @Override
    public void stopPlayback() {
        // The base-class teardown runs first. The callbacks are then detached so none fire while
        // the player is stopped and released below.
        super.stopPlayback();
        if (mPlayerView != null) {
            mPlayerView.setOnCompletionListener(null);
            mPlayerView.setOnInfoListener(null);
            mPlayerView.setOnPreparedListener(null);
            mPlayerView.setOnErrorListener(null);
            mPlayerView.setOnSeekCompleteListener(null);
            mPlayerView.setOnVideoSizeChangedListener(null);
            mPlayerView.setOnPlayerTagListener(null);
            mPlayerView.setOnDebugInfoListener(null);
            infoListener = null;
            // The surface texture is released before stopPlayback and release(true) are called on
            // the view.
            IMediaPlayer mediaPlayer = mPlayerView.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.releaseSurfaceTexture();
            }
            mPlayerView.stopPlayback();
            mPlayerView.release(true);
        }
    }
}
