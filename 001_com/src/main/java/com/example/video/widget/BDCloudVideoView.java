/*
 * Wraps one BDCloudMediaPlayer at a time, drawing into a TextureView child, and tracks playback in
 * mCurrentState so start, pause, seekTo and the getters touch the player only once it is prepared.
 * setVideoPathWithToken releases any previous player and builds a new one that prepares
 * asynchronously. A start() or seekTo() before then is only recorded, in mTargetPlaying and
 * mInitPlayPosition, and onPrepared applies both. The view itself listens to every player event,
 * updates the state and forwards the event to the host's listener of the same kind. The Surface
 * comes from the texture callbacks and is handed to whichever player exists, so surface creation
 * and opening may happen in either order.
 */
package com.example.video.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Video view over BDCloudMediaPlayer: draws into a TextureView, keeps the player state and tells an
 * OnPlayerStateListener about every change. A player is created for each new path.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "BDCloudVideoView";

    /**
     * STATE_ERROR, STATE_IDLE and STATE_PREPARING are the states in which the player does not
     * accept start, pause or seek calls.
     */
    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState newPlayerState);
    }

    private BDCloudMediaPlayer mMediaPlayer;
    /**
     * Changed only through setCurrentState, so the state listener sees each change once.
     */
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /** Start the player as soon as it is prepared. */
    private boolean mTargetPlaying;
    /**
     * Start position in ms; onPrepared seeks to it and resets it to 0, and a seek on a ready
     * player also clears it.
     */
    private long mInitPlayPosition;
    /**
     * Kept so each newly created player gets the last speed set.
     */
    private float mSpeed = 1.0f;
    private boolean mLogEnabled;
    private Uri mUri;
    /**
     * Null until the texture is available and again after it is destroyed.
     */
    private Surface mSurface;
    private final TextureView mTextureView;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /** Position in ms the next prepared video starts from. */
    public void setInitPlayPosition(long position) {
        mInitPlayPosition = position;
    }

    /**
     * Opens the video at path; the token goes with the request to the server.
     */
    public void setVideoPathWithToken(String path, String token) {
        // An empty path leaves the current player and state untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mUri = Uri.parse(path);
        openVideo(token);
        requestLayout();
        invalidate();
    }

    private void openVideo(String token) {
        // Passing false keeps mTargetPlaying, so a start() called before opening still starts the
        // new video once it is prepared.
        releasePlayer(false);
        if (mUri == null) {
            return;
        }
        try {
            mMediaPlayer = new BDCloudMediaPlayer(getContext());
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            // The token is sent as a "token" request header only when it is non-empty.
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", token);
                mMediaPlayer.setDataSource(getContext(), mUri, headers);
            } else {
                mMediaPlayer.setDataSource(getContext(), mUri);
            }
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setSpeed(mSpeed);
            mMediaPlayer.prepareAsync();
            // Stays PREPARING until the player calls onPrepared.
            setCurrentState(PlayerState.STATE_PREPARING);
        } catch (Exception e) {
            log("unable to open " + mUri + ": " + e);
            setCurrentState(PlayerState.STATE_ERROR);
            mTargetPlaying = false;
            onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE && mCurrentState != PlayerState.STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setCurrentState(PlayerState.STATE_PLAYING);
        }
        // Set even when the player is not ready, so onPrepared starts playback later.
        mTargetPlaying = true;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setCurrentState(PlayerState.STATE_PAUSED);
        }
        // Cleared in every case, which also cancels a start that was waiting for preparation.
        mTargetPlaying = false;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mInitPlayPosition = 0;
        } else {
            // A seek before preparation is stored. For example, seekTo(5000) during PREPARING
            // makes onPrepared seek to 5000.
            mInitPlayPosition = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getDuration();
        }
        // -1 means the duration is not known yet.
        return -1;
    }

    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * The play speed; defaultSpeed while none has been set.
     */
    public float getSpeed(float defaultSpeed) {
        return mSpeed > 0 ? mSpeed : defaultSpeed;
    }

    public PlayerState getCurrentPlayerState() {
        return mCurrentState;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Stops first, then releases the player and clears any pending start.
            mMediaPlayer.stop();
        }
        releasePlayer(true);
    }

    public void release() {
        releasePlayer(true);
    }

    /**
     * Resets and releases the player; IDLE is reported only if a player existed. Only openVideo
     * passes false, to keep a pending start.
     */
    private void releasePlayer(boolean clearTarget) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            setCurrentState(PlayerState.STATE_IDLE);
        }
        if (clearTarget) {
            mTargetPlaying = false;
        }
    }

    /**
     * The listener is called only on a real change, on the calling thread.
     */
    private void setCurrentState(PlayerState state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    private void log(String message) {
        if (mLogEnabled) {
            Log.d(TAG, message);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        mOnPlayerStateListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The state is set first so the seek and start below pass isInPlaybackState.
        setCurrentState(PlayerState.STATE_PREPARED);
        if (mInitPlayPosition > 0) {
            mp.seekTo(mInitPlayPosition);
            mInitPlayPosition = 0;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // Rechecks the state because the host's onPrepared may have released or reopened the
        // player, in which case nothing is started here.
        if (mTargetPlaying && mCurrentState == PlayerState.STATE_PREPARED) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setCurrentState(PlayerState.STATE_PLAYBACK_COMPLETED);
        // Cleared so a later preparation does not start on its own.
        mTargetPlaying = false;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        log("error " + what + "," + extra);
        setCurrentState(PlayerState.STATE_ERROR);
        mTargetPlaying = false;
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(mp, what, extra);
        }
        // With no host listener the error counts as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null) {
            return mOnInfoListener.onInfo(mp, what, extra);
        }
        // Reported as not handled when the host set no info listener.
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new Surface wraps the texture and goes to the current player now; openVideo gives it
        // to later players.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detached from the player before it is released. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
