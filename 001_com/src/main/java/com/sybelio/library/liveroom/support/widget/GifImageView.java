/*
 * Plays a GIF resource by decoding it into an android.graphics.Movie and drawing the frame for the
 * current time on each onDraw, scaled to fit and centred. The clock is kept as mMovieStart, the
 * uptime in ms at which frame 0 would be shown, and mPausedTime, the frame time held while not
 * playing; play and pause convert between the two. While playing, onDraw schedules the next frame
 * itself and stops once play_count loops have elapsed.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sybelio.library.liveroom.baselibrary.R;

import java.io.InputStream;

/**
 * 播放 gif 资源的 ImageView（android.graphics.Movie 逐帧绘制）。
 * 属性：gif_src gif 资源，auth_play 是否自动播放，play_count 播放次数（0 为循环），
 * end_last_frame 播放结束后是否停在最后一帧。不是 gif 的资源按普通图片显示。
 */
public class GifImageView extends AppCompatImageView {

    private Movie mMovie;
    /**
     * 0 means the clock has not started; currentMovieTime then starts it at the current uptime.
     */
    private long mMovieStart;
    private int mPausedTime;
    private boolean mPlaying;
    private boolean mAutoPlay;
    private int mPlayCount;
    /**
     * Set equal to mPlayCount once all loops have elapsed, and reset to 0 by setGifResource and by
     * a replay.
     */
    private int mPlayedCount;
    private boolean mEndLastFrame;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int gifSrc = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifImageView);
            gifSrc = a.getResourceId(R.styleable.GifImageView_gif_src, 0);
            mAutoPlay = a.getBoolean(R.styleable.GifImageView_auth_play, true);
            mPlayCount = a.getInt(R.styleable.GifImageView_play_count, 0);
            mEndLastFrame = a.getBoolean(R.styleable.GifImageView_end_last_frame, false);
            a.recycle();
        } else {
            mAutoPlay = true;
        }
        // Movie 不支持硬件加速绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (gifSrc != 0) {
            setGifResource(gifSrc);
        }
    }

    /**
     * 设置 gif 资源，auth_play 为 true 时立即播放
     */
    public void setGifResource(int resId) {
        Movie movie = null;
        InputStream is = null;
        try {
            is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // A resource that yields no Movie or a zero duration is shown as an ordinary image.
        if (movie == null || movie.duration() <= 0) {
            mMovie = null;
            mPlaying = false;
            setImageResource(resId);
            return;
        }
        mMovie = movie;
        // Leaving mMovieStart at 0 starts the clock on the first draw, not here.
        mMovieStart = 0;
        mPausedTime = 0;
        mPlayedCount = 0;
        setImageDrawable(null);
        mPlaying = mAutoPlay;
        // The measured size depends on the movie's width and height, so layout is requested.
        requestLayout();
        invalidate();
    }

    public void play() {
        if (mMovie == null) {
            return;
        }
        if (!mPlaying) {
            // After all loops have finished, play starts over from frame 0.
            if (mPlayCount > 0 && mPlayedCount >= mPlayCount) {
                mPlayedCount = 0;
                mPausedTime = 0;
            }
            mPlaying = true;
            // Backdating the start by the paused time resumes at the same frame: paused at 700 ms,
            // the clock restarts 700 ms in the past.
            mMovieStart = SystemClock.uptimeMillis() - mPausedTime;
            invalidate();
        }
    }

    public void pause() {
        if (mMovie == null) {
            return;
        }
        if (mPlaying) {
            mPlaying = false;
            mPausedTime = currentMovieTime();
            invalidate();
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private int currentMovieTime() {
        int duration = mMovie.duration();
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        long elapsed = now - mMovieStart;
        // With duration 1000 and play count 2, elapsed 2500 ends playback, showing frame 999 or 0,
        // while elapsed 1500 shows time 500; the long cast keeps duration * count from overflowing
        // int.
        if (mPlayCount > 0 && elapsed >= (long) duration * mPlayCount) {
            mPlayedCount = mPlayCount;
            return mEndLastFrame ? duration - 1 : 0;
        }
        return (int) (elapsed % duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            // resolveSize keeps the movie's own size under wrap_content, caps it under AT_MOST and
            // uses an exact size as given.
            int w = resolveSize(mMovie.width(), widthMeasureSpec);
            int h = resolveSize(mMovie.height(), heightMeasureSpec);
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        int time = mPlaying ? currentMovieTime() : mPausedTime;
        mMovie.setTime(time);
        int mw = mMovie.width();
        int mh = mMovie.height();
        canvas.save();
        if (mw > 0 && mh > 0) {
            // Fits the whole movie and centres it: a 100x100 movie in a 200x100 view gets scale 1
            // and is shifted 50 px right.
            float scale = Math.min(getWidth() * 1.0f / mw, getHeight() * 1.0f / mh);
            canvas.translate((getWidth() - mw * scale) / 2f, (getHeight() - mh * scale) / 2f);
            canvas.scale(scale, scale);
        }
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mPlaying && (mPlayCount <= 0 || mPlayedCount < mPlayCount)) {
            postInvalidateOnAnimation();
        } else if (mPlaying) {
            mPlaying = false;
            mPausedTime = time;
        }
    }
}
