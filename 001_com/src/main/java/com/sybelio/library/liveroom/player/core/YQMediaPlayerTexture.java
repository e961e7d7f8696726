/*
 * Connects a YQBaseMediaPlayer and its YQPlayerView to a texture renderer through the
 * TexturePlayerAdapter contract. attch stores the renderer callback and wraps the view's size,
 * prepared and error listeners, so the renderer learns the video dimensions while the listeners
 * installed before it still run. onShareSurfaceTexture then binds the renderer's SurfaceTexture to
 * the view's media player, or releases it. Texture-side errors go to the same saved error listener
 * as player errors, and that listener is cleared after its first report. detach releases the
 * surface and nulls every field.
 */
package com.sybelio.library.liveroom.player.core;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.sybelio.library.liveroom.player.YQPlayerView;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapter;
import com.sybelio.library.liveroom.player.texture.adapter.TexturePlayerAdapterCallback;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

public class YQMediaPlayerTexture implements TexturePlayerAdapter{

    private YQBaseMediaPlayer yqMediaPlayer;
    private YQPlayerView mYQPlayerView;
    private TexturePlayerAdapterCallback callback = null;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    private IMediaPlayer.OnPreparedListener onPreparedListener = null;
    private IMediaPlayer.OnErrorListener onErrorListener = null;
    /**
     * The view is fetched once here and cast, so getPlayerView must return a YQPlayerView (or
     * null), or the cast throws.
     */
    public YQMediaPlayerTexture(YQBaseMediaPlayer yqmp){
        yqMediaPlayer = yqmp;
        mYQPlayerView = (YQPlayerView)yqMediaPlayer.getPlayerView();
    }
    @Override
    public void attch(TexturePlayerAdapterCallback textureCallback) {
        callback = textureCallback;
        // This runs before the null-view check, so the first-frame interruption happens even when
        // the player has no view.
        yqMediaPlayer.interruptFirstFrameCallback();
        if(null == mYQPlayerView){
            return;
        }
        // The current listener is saved before it is replaced, so the wrapper can chain to it; a
        // second attch would save the first wrapper and chain through it.
        onVideoSizeChangedListener = mYQPlayerView.getVideoSizeChangedListener();
        mYQPlayerView.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
                if(callback != null){
                    callback.onVideoSizeChange(width,height);
                }

                if(null != onVideoSizeChangedListener){
                    onVideoSizeChangedListener.onVideoSizeChanged(player,width,height,sarNum,sarDen);
                }
            }
        });
        onPreparedListener = mYQPlayerView.getPreparedListener();
        mYQPlayerView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                if(null != onPreparedListener){
                    onPreparedListener.onPrepared(player);
                }

                // The size is also reported at prepare time, and is skipped while either dimension
                // is 0, so the renderer never receives an empty size.
                if(callback != null && player.getVideoWidth() > 0 && player.getVideoHeight() > 0){
                    callback.onVideoSizeChange(player.getVideoWidth(), player.getVideoHeight());
                }
            }
        });
        onErrorListener = mYQPlayerView.getErrorListener();
        mYQPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if(null != onErrorListener){
                    onErrorListener.onError(mp,what,extra);
                    // Clearing the saved listener means only the first error, from the player or
                    // from onTextureError, is forwarded.
                    onErrorListener = null;
                }
                return false;
            }
        });
    }

    @Override
    public void detach() {
        if(mYQPlayerView != null){
            // The surface is released on the player before the view reference is dropped, because
            // afterwards the player can no longer be reached.
            IMediaPlayer mediaPlayer = mYQPlayerView.getMediaPlayer();
            if(mediaPlayer != null){
                mediaPlayer.releaseSurfaceTexture();
            }
            mYQPlayerView = null;
        }
        callback = null;
        yqMediaPlayer = null;
        onVideoSizeChangedListener = null;
        onPreparedListener = null;
        onErrorListener = null;
    }

    @Override
    public void onFirstFrame(TextureSurfaceView mSupportSurfaceView) {
        // Forwards the renderer's first drawn frame to the player's info listener, together with
        // the surface view that shows it.
        if(yqMediaPlayer != null && yqMediaPlayer.infoListener != null){
            yqMediaPlayer.infoListener.onFirstScreen(mSupportSurfaceView);
        }
    }

    @Override
    public void onShareTexture(int[] textureIds, EGLContext shareContext) {
    }

    @Override
    public void onShareSurfaceTexture(SurfaceTexture surfaceTexture) {
        if(mYQPlayerView == null){
            return;
        }
        IMediaPlayer mediaPlayer = mYQPlayerView.getMediaPlayer();
        if(null == mediaPlayer){
            return;
        }
        // A null texture means the renderer's surface is gone. Clearing the error listener first
        // also stops any later player or texture error from being forwarded.
        if(surfaceTexture == null){
            onErrorListener = null;
            mediaPlayer.releaseSurfaceTexture();
        }else {
            mediaPlayer.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onTextureError(Exception e) {
        // The view is needed to name the player in the report, and the listener is nulled after
        // one call, the same as the player-side wrapper.
        if(null != onErrorListener && mYQPlayerView != null){
            onErrorListener.onError(mYQPlayerView.getMediaPlayer(), 1, -1234);
            onErrorListener = null;
        }
    }
}
