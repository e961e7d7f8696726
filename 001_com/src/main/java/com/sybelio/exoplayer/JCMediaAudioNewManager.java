/*
 * Wraps the ExoPlayer instance held by the base manager with null-checked and exception-guarded
 * controls and queries. Query methods return 0, and control methods do nothing, when no player
 * exists or the call throws; seekTo alone reports whether it succeeded. Player error and state
 * callbacks are posted to a handler on the main looper and then forwarded to a single
 * OnAudioListener. lastPlayerState keeps the most recent state.
 */
package com.sybelio.exoplayer;

import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class JCMediaAudioNewManager extends JCMediaManager {
    private OnAudioListener audioListener;
    /**
     * Holds -1 until the first state callback arrives; after that it holds an ExoPlayer
     * Player.STATE_* value.
     */
    public int lastPlayerState = -1;


    public JCMediaAudioNewManager(){
        super();
        // Replaces the base handler with one bound to the main looper, so the listener callbacks
        // posted below run on the main thread.
        mMediaHandler = new MediaHandler(Looper.getMainLooper());
    }

    public int getBufferedDuration() {
        SimpleExoPlayer player = this.simpleExoPlayer;
        if (player != null) {
            try {
                // Buffered position in milliseconds, narrowed from long to int; the other position
                // and duration getters follow the same pattern.
                return (int) player.getBufferedPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getCurrentPosition() {
        SimpleExoPlayer player = this.simpleExoPlayer;
        if (player != null) {
            try {
                return (int) player.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getDuration() {
        SimpleExoPlayer player = this.simpleExoPlayer;
        if (player != null) {
            try {
                return (int) player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getVideoHeight() {
        try {
            if (simpleExoPlayer != null) {
                // Returns the size cached in the base class rather than querying the player; the
                // player check only decides between that value and 0.
                return currentVideoHeight;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    public int getVideoWidth() {
        try {
            if (simpleExoPlayer != null) {
                return currentVideoWidth;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    @Override
    public void onPlayerError(final ExoPlaybackException e) {
        // Reported as playError true, with playWhenReady false and state 0; the exception itself
        // is not passed to the listener.
        this.mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (audioListener != null) {
                    audioListener.exoPlayStatus(true,false,0);
                }
            }
        });
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // Whichever branch runs, the next line sets lastPlayerState to playbackState. The
                // chain's only lasting effect is clearing isPreparing when it is set and the state is
                // STATE_READY.
                if (isPreparing && playbackState == Player.STATE_READY) {
                    lastPlayerState = Player.STATE_READY;
                    isPreparing = false;
                } else if (playbackState == Player.STATE_ENDED) {
                    lastPlayerState = Player.STATE_ENDED;
                } else if (playbackState == Player.STATE_BUFFERING) {
                    lastPlayerState = Player.STATE_BUFFERING;
                }
                lastPlayerState = playbackState;
                if (audioListener != null) {
                    // Forwards every state change, repeats included, with playError false.
                    audioListener.exoPlayStatus(false, playWhenReady, playbackState);
                }
            }
        });
    }

    public void pausePlayer() {
        SimpleExoPlayer player = this.simpleExoPlayer;
        if (player != null) {
            try {
                // Pausing clears playWhenReady only, so the position is kept and play resumes from
                // it.
                player.setPlayWhenReady(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void play() {
        SimpleExoPlayer player = this.simpleExoPlayer;
        if (player != null) {
            try {
                player.setPlayWhenReady(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (simpleExoPlayer != null) {
            try {
                Log.e("MediaHandler", "=====================release");
                simpleExoPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when a player exists and its seek did not throw; the position is in
     * milliseconds and widened to long.
     */
    public boolean seekTo(int position) {
        try {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.seekTo(position);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnAudioListener(OnAudioListener playerListener) {
        this.audioListener = playerListener;
    }

    public void setVolume(float rate) {
        try {
            if (simpleExoPlayer != null) {
                // ExoPlayer volume is a linear gain, where 0 is silent and 1 is full volume.
                simpleExoPlayer.setVolume(rate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {
        if (simpleExoPlayer != null) {
            try {
                Log.e("MediaHandler", "=====================stop");
                // Stops by pausing and rewinding to the start rather than stopping the player, so
                // the loaded media stays prepared for the next play.
                simpleExoPlayer.setPlayWhenReady(false);
                simpleExoPlayer.seekTo(0L);
                Log.e("MediaHandler", "=====================stop1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The error path calls exoPlayStatus with (true, false, 0) and the state path with (false,
     * playWhenReady, playbackState).
     */
    public interface OnAudioListener {

        void exoPlayStatus(boolean playError, boolean playWhenReady, int playbackState);
    }
}
