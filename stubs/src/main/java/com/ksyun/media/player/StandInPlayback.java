// Stand-in helper for the KSYun player (not served by any registry): playback bookkeeping without decoding.
// It accepts a data source, reports prepared / completion / seek complete through the player's
// listeners on the main thread, and tracks the position with the clock while "playing". The
// duration is read from local files' metadata where the platform offers it, else it is unknown (0)
// and playback runs until paused or stopped.
package com.ksyun.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class StandInPlayback {
    interface Events {
        void onPrepared();

        void onCompletion();

        void onSeekComplete();

        void onBufferingUpdate(int percent);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events;
    private String dataSource;
    private long durationMs;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long basePositionMs;
    private long startedAtMs;
    private float speed = 1.0f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) {
                return;
            }
            playing = false;
            basePositionMs = durationMs;
            events.onCompletion();
        }
    };

    StandInPlayback(Events events) {
        this.events = events;
    }

    void setDataSource(String path) {
        if (released) {
            throw new IllegalStateException("player released");
        }
        reset();
        dataSource = path;
    }

    String getDataSource() {
        return dataSource;
    }

    /**
     * Preparation always succeeds on a later main-loop turn, with buffering reported at 100% at
     * once, whatever the source; nothing is fetched, and only a local file's duration is read.
     */
    void prepareAsync() {
        if (released || dataSource == null) {
            throw new IllegalStateException("prepareAsync called in state " + (released ? "released" : "idle"));
        }
        preparing = true;
        durationMs = probeDurationMs(dataSource);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!preparing || released) {
                    return;
                }
                preparing = false;
                prepared = true;
                events.onBufferingUpdate(100);
                events.onPrepared();
            }
        });
    }

    boolean isPrepared() {
        return prepared;
    }

    void start() {
        if (released || !prepared || playing) {
            return;
        }
        if (durationMs > 0 && basePositionMs >= durationMs) {
            basePositionMs = 0;
        }
        playing = true;
        startedAtMs = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    void pause() {
        if (!playing) {
            return;
        }
        basePositionMs = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    void stop() {
        pause();
        preparing = false;
        prepared = false;
        basePositionMs = 0;
    }

    void seekTo(long msec) {
        if (released) {
            return;
        }
        long target = Math.max(0, msec);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        basePositionMs = target;
        startedAtMs = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    events.onSeekComplete();
                }
            }
        });
    }

    boolean isPlaying() {
        return playing;
    }

    long getCurrentPosition() {
        if (!playing) {
            return basePositionMs;
        }
        long pos = basePositionMs + (long) ((SystemClock.uptimeMillis() - startedAtMs) * speed);
        return durationMs > 0 ? Math.min(pos, durationMs) : pos;
    }

    long getDuration() {
        return durationMs;
    }

    void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (playing) {
            basePositionMs = getCurrentPosition();
            startedAtMs = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    float getSpeed() {
        return speed;
    }

    void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        durationMs = 0;
        preparing = false;
        prepared = false;
        playing = false;
        basePositionMs = 0;
    }

    void release() {
        reset();
        released = true;
    }

    boolean isReleased() {
        return released;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (durationMs > 0) {
            long remaining = (long) ((durationMs - basePositionMs) / speed);
            handler.postDelayed(completion, Math.max(0, remaining));
        }
    }

    /** Reads the duration of a local file; network sources stay unknown (0). */
    private static long probeDurationMs(String path) {
        String local = null;
        if (path.startsWith("file://")) {
            local = path.substring("file://".length());
        } else if (path.startsWith("/")) {
            local = path;
        }
        if (local == null || !new java.io.File(local).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(local);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
