/*
 * Runs one shared ExoPlayer on the main looper for all player views. Prepare and release requests
 * are queued as MediaHandler messages, so they run one after another in the order they were sent.
 * The first surface of a new texture view triggers prepare, which builds a fresh player for
 * CURRENT_PLAYING_URL and draws onto savedSurfaceTexture. Player state, error and size callbacks
 * are reposted to the main looper and turned into state changes of the current view. The static
 * texture and url fields are shared with JCVideoPlayer, which creates and clears them.
 */
package com.sybelio.exoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * The one media player (ExoPlayer) behind all player views. A view that starts playing adds
 * {@link #textureView} to its container; once the texture is there the url in
 * {@link #CURRENT_PLAYING_URL} is prepared and played on it. Player callbacks go to the view
 * that shows the picture now ({@link JCVideoPlayerManager#getCurrentJcvd()}).
 */
public class JCMediaManager implements Player.EventListener, VideoListener, TextureView.SurfaceTextureListener {

    /**
     * Message codes handled by MediaHandler. prepare always sends a release just before its
     * prepare message.
     */
    public static final int HANDLER_PREPARE = 0;
    public static final int HANDLER_RELEASE = 2;

    public static TextureView textureView;
    public static SurfaceTexture savedSurfaceTexture;
    /**
     * Set by JCVideoPlayer.startPrepare and read only when the prepare message runs.
     */
    public static String CURRENT_PLAYING_URL;
    /**
     * Chooses REPEAT_MODE_ALL instead of REPEAT_MODE_OFF when the next player is built. Changing
     * it has no effect on a player that is already built.
     */
    public static boolean CURRENT_PLING_LOOP;

    private static JCMediaManager sInstance;

    public SimpleExoPlayer simpleExoPlayer;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    /**
     * Set while a new url is prepared, cleared when the player first gets ready.
     */
    public boolean isPreparing;

    public MediaHandler mMediaHandler;
    private Surface mSurface;

    public JCMediaManager() {
        mMediaHandler = new MediaHandler(Looper.getMainLooper());
    }

    public static synchronized JCMediaManager getInstance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    /**
     * The release is queued ahead of the prepare, so the old player is released before the new one
     * is built, because both messages run in order on the main looper.
     */
    public void prepare() {
        releaseMediaPlayer();
        Message msg = new Message();
        msg.what = HANDLER_PREPARE;
        mMediaHandler.sendMessage(msg);
    }

    public void releaseMediaPlayer() {
        Message msg = new Message();
        msg.what = HANDLER_RELEASE;
        mMediaHandler.sendMessage(msg);
    }

    /**
     * The current view is looked up when the posted Runnable runs, not when the callback fires.
     * With no current view the event is dropped.
     */
    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                if (jcVideoPlayer == null) {
                    return;
                }
                // READY while isPreparing is set is the first readiness of a new url, and
                // onPrepared moves the view from preparing to playing. A later READY only moves a
                // buffering view (3) back to playing (2).
                if (playbackState == Player.STATE_READY) {
                    if (isPreparing) {
                        isPreparing = false;
                        jcVideoPlayer.onPrepared();
                    } else if (jcVideoPlayer.currentState == 3) {
                        jcVideoPlayer.setUiWitStateAndScreen(2);
                    }
                } else if (playbackState == Player.STATE_BUFFERING) {
                    // Only a playing view drops into buffering and reports event 107. Buffering
                    // during preparation or pause leaves the state as it is.
                    if (jcVideoPlayer.currentState == 2) {
                        jcVideoPlayer.setUiWitStateAndScreen(3);
                        jcVideoPlayer.onEventAction(107);
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    jcVideoPlayer.onAutoCompletion();
                }
            }
        });
    }

    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag keeps a later READY from being taken as the first preparation.
                isPreparing = false;
                JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                if (jcVideoPlayer != null) {
                    jcVideoPlayer.onError("onPlayerError", CURRENT_PLAYING_URL, error);
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // requestLayout makes the texture view be measured again for the new video size.
        currentVideoWidth = width;
        currentVideoHeight = height;
        if (textureView != null) {
            textureView.requestLayout();
        }
    }

    /**
     * A new texture view's first surface is kept and starts preparation; initTextureView clears
     * savedSurfaceTexture to make this happen. When the texture view is attached again, for
     * example in the full-screen copy, it gets the saved texture back, so the picture goes on
     * without a new prepare.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            prepare();
        } else if (textureView != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returning false while a texture is saved tells the TextureView not to release it, so that
     * setSurfaceTexture can reuse it later.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The texture is kept so that the picture moves between the page and full screen.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public class MediaHandler extends Handler {

        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_PREPARE:
                    // Sizes are zeroed before the early return, so a size from the previous video
                    // is never kept.
                    currentVideoWidth = 0;
                    currentVideoHeight = 0;
                    // Without a url or a texture view nothing is prepared, and the release queued
                    // before this message leaves no player.
                    if (TextUtils.isEmpty(CURRENT_PLAYING_URL) || textureView == null) {
                        return;
                    }
                    try {
                        Context context = textureView.getContext().getApplicationContext();
                        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
                        // the views' progress timers read the position on their own threads
                        simpleExoPlayer.setThrowsWhenUsingWrongThread(false);
                        simpleExoPlayer.addListener((Player.EventListener) JCMediaManager.this);
                        simpleExoPlayer.addVideoListener(JCMediaManager.this);
                        simpleExoPlayer.setRepeatMode(CURRENT_PLING_LOOP ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
                        // The previous Surface is released and a new one wraps the saved texture.
                        // Without a saved texture the player has no video output.
                        if (savedSurfaceTexture != null) {
                            if (mSurface != null) {
                                mSurface.release();
                            }
                            mSurface = new Surface(savedSurfaceTexture);
                            simpleExoPlayer.setVideoSurface(mSurface);
                        }
                        // Set before prepare so that the first STATE_READY goes to onPrepared.
                        isPreparing = true;
                        simpleExoPlayer.setMediaItem(MediaItem.fromUri(CURRENT_PLAYING_URL));
                        simpleExoPlayer.prepare();
                        simpleExoPlayer.setPlayWhenReady(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPreparing = false;
                        JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getCurrentJcvd();
                        if (jcVideoPlayer != null) {
                            jcVideoPlayer.onError("prepare", CURRENT_PLAYING_URL, e);
                        }
                    }
                    break;
                case HANDLER_RELEASE:
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.release();
                        simpleExoPlayer = null;
                    }
                    // Cleared even when no player existed, so that a READY from an old player
                    // cannot count as a new preparation.
                    isPreparing = false;
                    break;
            }
        }
    }
}
