/*
 * Wraps a single player in a view and keeps two states. The current state is what the player has
 * actually reached; the target state is what the caller last asked for. Calls made before
 * preparation finishes are recorded and replayed from the prepared callback: start, a pending
 * seek, speed and the last-set volume. Each setVideoPath releases the old player and builds a new
 * one, reinstalling the internal forwarding listeners and the remembered settings. Surfaces arrive
 * from the render view's callback and are bound to whichever player exists, whether they arrive
 * before or after the player is opened.
 */
package com.sybelio.library.liveroom.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.listener.YQPlayerStreamRateListener;
import com.sybelio.library.liveroom.player.log.MediaPlayerLog;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;
import com.sybelio.library.liveroom.player.widget.IRenderView;
import com.sybelio.library.liveroom.player.widget.SurfaceRenderView;
import com.sybelio.library.liveroom.player.widget.TextureRenderView;

/**
 * The self-developed player view: a FrameLayout that owns one IMediaPlayer made by the
 * MediaPlayerContext, and, unless the settings ask for no view, a render view (texture or surface)
 * the player draws into. With no view the player's surface is supplied from outside (GLES
 * rendering through YQMediaPlayerTexture). Listeners set here are forwarded from the player;
 * setVideoPath opens the player at once and start() plays when it is prepared.
 */
public class YQPlayerView extends FrameLayout {

    /**
     * The current and target states use these values. For example, start() while preparing sets
     * only the target to PLAYING, and the prepared callback then starts playback.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Settings mSettings;
    private final MediaPlayerContext mMediaPlayerContext;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer = null;
    private IRenderView mRenderView;
    /**
     * Holds the most recent surface from the render view. It is null until a surface is created
     * and again after it is destroyed; openVideo binds it when present.
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder = null;

    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    /**
     * These fields cache the video geometry, so a render view attached later receives the size and
     * sample aspect ratio at once.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;

    /**
     * Holds a pending seek in milliseconds, replayed in onPrepared. A value of 0 means no seek,
     * and setVideoURI resets it.
     */
    private long mSeekWhenPrepared;
    /**
     * The speed is remembered across players, but onPrepared reapplies it only when it differs
     * from 1.0.
     */
    private float mSpeed = 1.0f;
    /**
     * A value of -1 means the volume was never set; openVideo applies the stored volume only when
     * both channels are 0 or above.
     */
    private float mLeftVolume = -1f;
    private float mRightVolume = -1f;
    /**
     * The line test mode is remembered so that each newly opened player is switched into it as
     * well.
     */
    private boolean mLineTestMode = false;

    /**
     * These are the caller's listeners. The internal forwarders below invoke them, and onDestory
     * clears them all.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnDebugInfoListener mOnDebugInfoListener;
    private IMediaPlayer.OnPlayerTagListener mOnPlayerTagListener;
    private IMediaPlayer.OnLineTestListener mOnLineTestListener;
    private YQPlayerStreamRateListener mOnStreamRateListener;

    public YQPlayerView(Context context, Settings settings, MediaPlayerContext mediaPlayerContext) {
        super(context);
        // A null settings argument falls back to the defaults, so mSettings is never null.
        mSettings = settings != null ? settings : Settings.defaultSettings();
        mMediaPlayerContext = mediaPlayerContext;
        // The render view is chosen only here; nothing else in this class creates one again.
        initRenders();
    }

    /**
     * A texture view wins when both flags are set. With neither flag set, or the no-view flag set,
     * no render view exists and no surface is bound from here.
     */
    private void initRenders() {
        if (mSettings.getEnableNoView()) {
            return;
        }
        if (mSettings.getEnableTextureView()) {
            setRenderView(new TextureRenderView(getContext()));
        } else if (mSettings.getEnableSurfaceView()) {
            setRenderView(new SurfaceRenderView(getContext()));
        }
    }

    /**
     * The old view is detached first. Clearing the display stops the player from drawing into a
     * surface about to be removed. Nulling mRenderView before removeView makes the surface
     * callback ignore the old view's destroy event.
     */
    private void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
            View renderUIView = mRenderView.getView();
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }
        if (renderView == null) {
            return;
        }
        mRenderView = renderView;
        renderView.setAspectRatio(IRenderView.AR_ASPECT_FIT_PARENT);
        // Cached dimensions carry over, so a view swapped in mid-playback is sized without waiting
        // for the next size change.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }
        View renderUIView = mRenderView.getView();
        // The view is centred at wrap size, so the render view's own measurement decides how much
        // of the frame the video takes.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);
        // The callback is registered after the view is added, so the surface creation that follows
        // attachment reaches mSHCallback.
        mRenderView.addRenderCallback(mSHCallback);
    }

    public void setVideoPath(String path) {
        if (path == null) {
            return;
        }
        setVideoURI(Uri.parse(path));
    }

    /**
     * This opens immediately: any current player is replaced and the pending seek is dropped. The
     * target state is kept, so an earlier start() still applies.
     */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * In line test mode the player only probes the stream and reports through
     * OnLineTestListener.
     */
    public void setLineTestMode(boolean lineTestMode) {
        // The mode is stored even without a player, so the next openVideo applies it. A failure on
        // the live player is only logged.
        mLineTestMode = lineTestMode;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setLineTestMode(lineTestMode ? 1 : 0);
            } catch (Throwable e) {
                MediaPlayerLog.e("setLineTestMode: " + e);
            }
        }
    }

    private void openVideo() {
        // Without a URI or a player factory this does nothing, and the state is left unchanged.
        if (mUri == null || mMediaPlayerContext == null) {
            return;
        }
        // we shouldn't clear the target state, because somebody might have called start()
        // previously
        release(false);

        try {
            // A null result from the factory is turned into an exception, so it takes the same
            // error path as any other failure.
            mMediaPlayer = mMediaPlayerContext.createPlayer(mUri, mSettings, getContext());
            if (mMediaPlayer == null) {
                throw new IllegalStateException("no player for " + mUri);
            }
            // The forwarders are installed before setDataSource and prepareAsync, so no early
            // callback is lost.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnDebugInfoListener(mDebugInfoListener);
            mMediaPlayer.setOnPlayerTagListener(mPlayerTagListener);
            mMediaPlayer.setOnLineTestListener(mLineTestListener);
            if (mLineTestMode) {
                mMediaPlayer.setLineTestMode(1);
            }
            if (mLeftVolume >= 0 && mRightVolume >= 0) {
                mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            }
            mMediaPlayer.setDataSource(getContext(), mUri);
            // If a surface already exists it is bound now; otherwise onSurfaceCreated binds it
            // when it arrives.
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; mPreparedListener later moves the state from PREPARING
            // to PREPARED.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Throwable ex) {
            MediaPlayerLog.e("Unable to open content: " + mUri + " " + ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
        }
    }

    /**
     * A null holder clears the display only when a render view exists. In the no-view setup, a
     * surface supplied elsewhere is left untouched.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        if (mp == null) {
            return;
        }
        if (holder == null) {
            // with no render view the surface comes from outside (GLES texture)
            if (mRenderView != null) {
                mp.setDisplay(null);
            }
            return;
        }
        holder.bindToMediaPlayer(mp);
    }

    /**
     * Dimensions are read back from the player rather than taken from the arguments. The render
     * view is updated only for a non-zero size, while the caller still receives the raw arguments.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = mp.getVideoSarNum();
            mVideoSarDen = mp.getVideoSarDen();
            if (mVideoWidth != 0 && mVideoHeight != 0 && mRenderView != null) {
                mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                requestLayout();
            }
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    };

    /**
     * The state becomes PREPARED first, so isInPlaybackState is true for the caller's listener and
     * for the seekTo and start calls below. For example, seekTo(5000) made while preparing was
     * stored and is now sent to the player, which resets the pending value to 0.
     */
    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mVideoWidth != 0 && mVideoHeight != 0 && mRenderView != null) {
                mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                // The sample aspect ratio used here is the value cached by the size callback; it
                // is not reread from the player.
                mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            }
            if (mSpeed != 1.0f && mMediaPlayer != null) {
                mMediaPlayer.setSpeed(mSpeed);
            }
            long seekToPosition = mSeekWhenPrepared;  // mSeekWhenPrepared may be changed after seekTo() call
            if (seekToPosition != 0) {
                seekTo((int) seekToPosition);
            }
            // Playback starts only if start() was called earlier. A pause() made after that start
            // left the target at PAUSED, so playback does not start.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    /**
     * Both states become COMPLETED. Because isInPlaybackState still accepts COMPLETED, a later
     * start() calls the player directly.
     */
    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    /**
     * The caller's return value is ignored, and true is always returned to the player.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    /**
     * Once in ERROR, isInPlaybackState is false: start and pause only set the target, seekTo only
     * stores a pending seek, and getDuration returns -1, until a new setVideoPath opens another
     * player.
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            MediaPlayerLog.d("Error: " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, what, extra);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final IMediaPlayer.OnDebugInfoListener mDebugInfoListener = new IMediaPlayer.OnDebugInfoListener() {
        @Override
        public void onDebugInfo(String tag) {
            if (mOnDebugInfoListener != null) {
                mOnDebugInfoListener.onDebugInfo(tag);
            }
        }
    };

    private final IMediaPlayer.OnPlayerTagListener mPlayerTagListener = new IMediaPlayer.OnPlayerTagListener() {
        @Override
        public void onTagInfo(String type, String tagJson) {
            if (mOnPlayerTagListener != null) {
                mOnPlayerTagListener.onTagInfo(type, tagJson);
            }
        }
    };

    private final IMediaPlayer.OnLineTestListener mLineTestListener = new IMediaPlayer.OnLineTestListener() {
        @Override
        public void onLineTestResult(boolean result) {
            if (mOnLineTestListener != null) {
                mOnLineTestListener.onLineTestResult(result);
            }
        }
    };

    /**
     * Each callback first drops holders from a render view other than the current one, so surfaces
     * of a replaced view are never bound.
     */
    private final IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }
        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }
            // The holder is stored even when no player exists, so openVideo can bind it later.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }
            // after we return from this we can't use the surface any more
            mSurfaceHolder = null;
            // The display is cleared on the current player, which stops it from drawing into the
            // surface that is going away.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public IMediaPlayer.OnPreparedListener getPreparedListener() {
        return mOnPreparedListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public IMediaPlayer.OnErrorListener getErrorListener() {
        return mOnErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    public IMediaPlayer.OnVideoSizeChangedListener getVideoSizeChangedListener() {
        return mOnVideoSizeChangedListener;
    }

    public void setOnDebugInfoListener(IMediaPlayer.OnDebugInfoListener l) {
        mOnDebugInfoListener = l;
    }

    public void setOnPlayerTagListener(IMediaPlayer.OnPlayerTagListener l) {
        mOnPlayerTagListener = l;
    }

    public void setOnLineTestListener(IMediaPlayer.OnLineTestListener l) {
        mOnLineTestListener = l;
    }

    /**
     * Kept for the log side; the players here report no stream rate of their own.
     */
    public void setOnStreamRateListener(YQPlayerStreamRateListener l) {
        mOnStreamRateListener = l;
    }

    /**
     * Stops and releases the player; the view stays usable for another setVideoPath.
     */
    public void stopPlayback() {
        // A stop() that throws, for example in an unprepared state, is logged, and release still
        // runs. Both states go to IDLE, so a pending start is cancelled.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Throwable e) {
                MediaPlayerLog.e("stopPlayback: " + e);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Releases the player in any state.
     */
    public void release(boolean clearTargetState) {
        // The player is reset before release, and failures in reset are logged. With false the
        // target state survives, which is how openVideo keeps a start() requested before
        // reopening.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (Throwable e) {
                MediaPlayerLog.e("release: " + e);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * Besides releasing the player, this removes the render view and drops every caller listener.
     * A later setVideoPath plays with no render view, since only the constructor creates one.
     */
    public void onDestory() {
        release(true);
        setRenderView(null);
        mSurfaceHolder = null;
        mOnCompletionListener = null;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnDebugInfoListener = null;
        mOnPlayerTagListener = null;
        mOnLineTestListener = null;
        mOnStreamRateListener = null;
    }

    /**
     * Before the player is prepared, only the target is recorded. If the player throws, the error
     * is logged and the current state stays unchanged, while the target still becomes PLAYING.
     */
    public void start() {
        if (isInPlaybackState()) {
            try {
                mMediaPlayer.start();
                mCurrentState = STATE_PLAYING;
            } catch (Throwable e) {
                MediaPlayerLog.e("start: " + e);
            }
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * This pauses only if the player reports it is playing. The target becomes PAUSED in every
     * case, which cancels a start() still waiting for preparation.
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Returns -1 while no prepared player exists.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * Returns 0 while no prepared player exists.
     */
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * When the player is not ready, the position is stored for onPrepared. Calling seekTo(0) then
     * clears any earlier pending seek, because 0 means none.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * This is true only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Both size getters read the player directly rather than the cached fields, and return 0
     * without a player.
     */
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    public long getSeiNtp() {
        return mMediaPlayer != null ? mMediaPlayer.getSeiNtp() : -1;
    }

    /**
     * The current frame, only for a texture render view; null otherwise.
     */
    public Bitmap getSnapShot() {
        if (mRenderView instanceof TextureView) {
            return ((TextureView) mRenderView).getBitmap();
        }
        return null;
    }

    /**
     * The speed applies now if a player exists. It is kept for later players, but it is reapplied
     * on prepare only when it is not 1.0.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * The volume is applied to the current player as given. Later players receive it only if both
     * values are 0 or above.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 1 fits the video in the view, 2 fills the view (cropping), any other value stretches to the
     * view.
     */
    public void setVideoScalingMode(int mode) {
        // Without a render view, for example in the no-view setup, the mode is ignored.
        if (mRenderView == null) {
            return;
        }
        switch (mode) {
            case 1:
                mRenderView.setAspectRatio(IRenderView.AR_ASPECT_FIT_PARENT);
                break;
            case 2:
                mRenderView.setAspectRatio(IRenderView.AR_ASPECT_FILL_PARENT);
                break;
            default:
                mRenderView.setAspectRatio(IRenderView.AR_MATCH_PARENT);
                break;
        }
    }

    /**
     * Any exception from the player's log report is caught and logged; no player means nothing is
     * reported.
     */
    public void reportLog() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reportLog();
            } catch (Throwable e) {
                MediaPlayerLog.e("reportLog: " + e);
            }
        }
    }
}
