/*
 * Abstract base for a player whose subclasses supply the engine, the native view, listener wiring
 * and playback controls. The base records the url and bitrate and keeps a list of render views,
 * built once by supportRenderType. In GLES mode, a TextureShareRenderHelper fed by the subclass's
 * TexturePlayerAdapter produces shareCount TextureSurfaceViews. Otherwise the single view from
 * initialPlayerView is used. setVideoPath asks the helper to textureAll, and stopPlayback releases
 * the helper and empties the list. The view-taking helpers send TextureSurfaceViews to their own
 * methods and fall back to the subclass for other views.
 */
package com.sybelio.library.liveroom.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.sybelio.library.liveroom.player.YQTextureRenderType;
import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.listener.YQPlayerCompletionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerLogListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSeekCompleteListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerStreamRateListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerVideoSizeChangedListener;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.texture.TextureLog;
import com.sybelio.library.liveroom.player.texture.TextureShareRenderHelper;
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapter;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class YQBaseMediaPlayer {

    /**
     * Scaling modes for setVideoScalingMode. Each view made by generateTextureView starts in mode
     * 1, SCALE_TO_FIT, and setVideoScalingMode(View, int) can change it per view.
     */
    public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    protected Context context;
    protected String playUrl;
    /**
     * Set by setVideoPath; the one-argument overload stores 1.
     */
    protected int bitrate;

    /**
     * Stored by setInfoListener before the same listener is handed to the subclass's
     * setInfosListener.
     */
    protected YQPlayerInfoListener infoListener;

    protected MediaPlayerContext mediaPlayerContext;

    /**
     * Holds the render views in creation order, so index 0 is the first shared view or the normal
     * player view. It is emptied by stopPlayback.
     */
    protected List<View> textureViews = new ArrayList<View>();

    /**
     * Non-null only after supportRenderType ran in GLES mode, and only until stopPlayback.
     */
    private TextureShareRenderHelper renderHelper;

    public YQBaseMediaPlayer(Context context, MediaPlayerContext mediaPlayerContext) {
        this.context = context;
        this.mediaPlayerContext = mediaPlayerContext;
    }

    public abstract IMediaPlayer getMediaPlayer();

    public abstract View getPlayerView();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract Bundle getMediaMeta();

    public abstract void setCompletionListener(YQPlayerCompletionListener completionListener);

    public abstract void setPreparedListener(YQPlayerPreparedListener preparedListener);

    public abstract void setInfosListener(YQPlayerInfoListener infoListener);

    public abstract void setLogListener(YQPlayerLogListener logListener);

    public abstract void setStreamRateListener(YQPlayerStreamRateListener listener);

    public abstract void setErrorListener(YQPlayerErrorListener errorListener);

    public abstract void setSeekCompleteListener(YQPlayerSeekCompleteListener seekCompleteListener);

    public abstract void setVideoSizeChangedListener(
            YQPlayerVideoSizeChangedListener videoSizeChangedListener);

    public abstract Bitmap getScreenShot();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void reportLog();

    public abstract void onDestory();

    public abstract void pause();

    public abstract void setVolume(float left, float right);

    public abstract void setSpeed(float speed);

    public abstract void start();

    public abstract void seekTo(long second);

    public abstract long getSeiNtp();

    /**
     * One-way flag: interruptFirstFrameCallback sets it to true, and nothing in this class ever
     * resets it.
     */
    private boolean interruptFirstFrameCallback = false;

    /**
     * @param isGles : 是否使用Gles渲染
     * @return 播放界面
     */
    public abstract View initialPlayerView(boolean isGles);

    public abstract void setVideoScalingMode(int videoScalingMode);

    public abstract TexturePlayerAdapter textureGLESAdapter();

    public void setVideoPath(String url) throws Exception {
        setVideoPath(url, 1);
    }

    public void setVideoPath(String url, int bitrate) throws Exception {
        this.playUrl = url;
        this.bitrate = bitrate;
        TextureLog.d("url:" + url);

        // Only GLES mode has a helper. In normal mode the base just records the url and bitrate
        // here.
        if (renderHelper != null) {
            renderHelper.textureAll();
        }
    }

    /**
     * After this, generateTextureView returns null and the view list is empty, so
     * supportRenderType can build views again.
     */
    public void stopPlayback() {
        if (renderHelper != null) {
            renderHelper.releaseAll();
            renderHelper = null;
        }
        if (textureViews != null) {
            textureViews.clear();
        }
    }

    public final void supportRenderType(YQTextureRenderType renderType) {
        supportRenderType(renderType, 1);
    }

    public final void supportRenderType(YQTextureRenderType renderType, int shareCount) {
        // Runs only once while views exist. A second call with another type or count is ignored,
        // so stopPlayback must run first to switch modes.
        if (textureViews.size() > 0) {
            return;
        }
        // initialPlayerView is called in both modes. In GLES mode its returned view is not added
        // to the list; only the shared texture views are.
        View playerView = initialPlayerView(YQTextureRenderType.GLES.equals(renderType));
        if (YQTextureRenderType.GLES.equals(renderType)) {
            TextureLog.e("使用视频界面渲染类型：GLES");
            renderHelper = new TextureShareRenderHelper(context);
            renderHelper.playerAdapter(textureGLESAdapter());
            // shareCount 3 yields three TextureSurfaceViews. A shareCount of 0 or less yields
            // none, which leaves the list empty.
            for (int index = 0; index < shareCount; index++) {
                generateTextureView();
            }
        } else {
            TextureLog.e("使用视频界面渲染类型：NORMAL");
            textureViews.add(playerView);
        }
        // 移除列表中的 null 界面
        textureViews.removeAll(Collections.singleton(null));
    }

    /**
     * Can be called after supportRenderType to add further shared views. It returns null whenever
     * no helper exists, such as in normal mode or after stopPlayback.
     */
    public final View generateTextureView() {
        if (renderHelper == null) {
            return null;
        }
        TextureSurfaceView surfaceView = renderHelper.generateTextureView();
        surfaceView.setVideoScalingMode(VIDEO_SCALING_MODE_SCALE_TO_FIT);
        textureViews.add(surfaceView);
        return surfaceView;
    }

    public final void setInfoListener(YQPlayerInfoListener infoListener) {
        this.infoListener = infoListener;
        setInfosListener(infoListener);
    }

    /**
     * TextureSurfaceViews are scaled one by one. Any other view falls back to the subclass's
     * single player-wide setVideoScalingMode.
     */
    public final void setVideoScalingMode(View view, int mode) {
        if (view instanceof TextureSurfaceView) {
            ((TextureSurfaceView) view).setVideoScalingMode(mode);
        } else {
            setVideoScalingMode(mode);
        }
    }

    /**
     * Clipping applies only to TextureSurfaceViews. Any other view is silently ignored.
     */
    public final void displayInClipBounds(View view, int offsetX, int offsetY, int width, int heigth) {
        if (view instanceof TextureSurfaceView) {
            ((TextureSurfaceView) view).displayInClipBounds(offsetX, offsetY, width, heigth);
        }
    }

    /**
     * @return 返回第一个渲染界面，没有时返回 null
     */
    public final View getFirstTextureView() {
        if (textureViews.size() > 0) {
            return textureViews.get(0);
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees later additions and the clear
     * done by stopPlayback.
     */
    public final List<View> getViews() {
        return textureViews;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public final void interruptFirstFrameCallback() {
        interruptFirstFrameCallback = true;
    }

    public final boolean isInterruptFirstFrameCallback() {
        return interruptFirstFrameCallback;
    }

    /**
     * A TextureSurfaceView supplies its own snapshot. Any other view, including null, falls back
     * to the subclass's getScreenShot.
     */
    public final Bitmap getScreenShot(View view) {
        if (view instanceof TextureSurfaceView) {
            return ((TextureSurfaceView) view).getSnapShot();
        }
        return getScreenShot();
    }

}
