// Stand-in for SVGAPlayer-Android (not served by any registry): only the members this app calls.
// Steps through the frames at the movie's frame rate (times its speed), reporting onStep, onRepeat
// and onFinished to the callback; the frames themselves are not drawn.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops = 0;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private boolean isAnimating;
    private int playedLoops;
    private long startedAt;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    /** 0 repeats forever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        removeCallbacks(ticker);
        drawable.setCleared(false);
        isAnimating = true;
        playedLoops = 0;
        startedAt = SystemClock.uptimeMillis();
        post(ticker);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(ticker);
        isAnimating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(clear);
        }
    }

    private void tick() {
        SVGADrawable drawable = svgaDrawable();
        if (!isAnimating || drawable == null) {
            return;
        }
        SVGAVideoEntity video = drawable.getVideoItem();
        int frames = Math.max(video.getFrames(), 1);
        float speed = video.getSpeed() > 0 ? video.getSpeed() : 1f;
        double frameMs = 1000.0 / video.getFPS() / speed;
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        int frame = (int) (elapsed / frameMs);
        if (frame >= frames) {
            playedLoops++;
            if (loops > 0 && playedLoops >= loops) {
                drawable.setCurrentFrame(frames - 1);
                stopAnimation();
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            if (callback != null) {
                callback.onRepeat();
            }
            startedAt = SystemClock.uptimeMillis();
            frame = 0;
        }
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
        postDelayed(ticker, Math.max(1, (long) frameMs));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
