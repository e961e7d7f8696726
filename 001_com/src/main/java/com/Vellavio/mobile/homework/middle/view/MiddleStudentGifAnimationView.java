/*
 * Plays a frame-by-frame animation as the view's background, loading each frame from a drawable
 * resource and keeping it in a soft-reference cache. setDrawableList collects the frame ids and
 * the delay. startAnimation, stopAnimation and onMeasure each pass through the SafeAspectJ around
 * advice, which reaches the matching static body through a closure class. The start and stop
 * bodies post to animHandler: message 0 shows one frame and schedules the next, and message 1 ends
 * playback on the last cached frame and resets the counters. Once setDrawable or setSingleImage
 * has run, startAnimation does nothing.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("deprecation")
public class MiddleStudentGifAnimationView extends AutoDownloadImgView {

    /**
     * Minimum and default number of milliseconds between frames; setDrawableList only accepts a
     * larger delay.
     */
    private static final int DEFAULT_FRAME_DELAY = 20;

    public static final int LOOP_NONE = 0;

    public static final int LOOP_ONCE = 1; // 只播放一次

    public static final int LOOP_TWICE = 2; // 只播放两次

    public static final int LOOP_INFINITE = -1; // 无限循环,手动停止

    public static final int LOOP_ONCE_FLAG = LOOP_ONCE;

    private static JoinPoint.StaticPart onMeasurePart = null;

    private static JoinPoint.StaticPart startAnimationPart = null;

    private static JoinPoint.StaticPart stopAnimationPart = null;

    private ArrayList<Integer> frameResourceIds = new ArrayList<Integer>();

    private SparseArray<SoftReference<Drawable>> frameCache = new SparseArray<SoftReference<Drawable>>();

    /**
     * Full passes through frameResourceIds finished since message 1 last reset it; compared with
     * showTimes after each wrap.
     */
    private int loopCount = 0;

    /**
     * Passes to play, set by startAnimation; -1 keeps scheduling frames until stopAnimation.
     */
    private int showTimes = 1;

    /**
     * Index into frameResourceIds, and key into frameCache, of the next frame to show.
     */
    private int frameIndex = 0;

    private int frameDelay = DEFAULT_FRAME_DELAY;

    /**
     * LOOP_NONE once a frame has been shown since the last message 1; message 1 only restores the
     * last frame and resets the counters in that state.
     */
    private int frameReady = LOOP_ONCE_FLAG;
    
    /**
     * Never cleared in this class; while true, startAnimation returns at once.
     */
    private boolean isSingleImage = false;

    private Context context;

    static {
        // Runs before any instance exists, so the descriptors used to build join points are set
        // before the first call.
        initJoinPoints();
    }

    public MiddleStudentGifAnimationView(Context context) {
        this(context, null);
    }
    
    public MiddleStudentGifAnimationView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
        this.context = context;
    }

    // Static join point descriptors used by the woven aspect calls below
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleStudentGifAnimationView.java", MiddleStudentGifAnimationView.class);
        onMeasurePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onMeasure",
                "com.Vellavio.mobile.homework.middle.view.MiddleStudentGifAnimationView", "int:int",
                "widthMeasureSpec:heightMeasureSpec", "", "void"), 121);
        startAnimationPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startAnimation",
                "com.Vellavio.mobile.homework.middle.view.MiddleStudentGifAnimationView", "int", "showTimes", "",
                "void"), 154);
        stopAnimationPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopAnimation",
                "com.Vellavio.mobile.homework.middle.view.MiddleStudentGifAnimationView", "", "", "", "void"), 165);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Builds the join point from the static descriptor, this and the boxed specs; args
            // repeats them in the order AjcClosure1.run reads them.
            JoinPoint joinPoint = Factory.makeJP(onMeasurePart, this, this, Conversions.intObject(widthMeasureSpec),
                    Conversions.intObject(heightMeasureSpec));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec),
                    joinPoint};
            aspect.aroundJoinPoint(new MiddleStudentGifAnimationView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setDrawable(String pictureUrl) {
    	setUrl(pictureUrl);
        isSingleImage = true;
    }
    
    public void setDrawableList(int drawbleListReID, int delay) {
        // Delays at or below 20 keep the previous value: delay 10 keeps 20, delay 50 sets 50.
        if (delay > DEFAULT_FRAME_DELAY) {
            frameDelay = delay;
        }
        TypedArray array = context.getResources().obtainTypedArray(drawbleListReID);
        int count = array.length();
        for (int i = 0; i < count; i ++) {
            // Ids are appended, so a second call extends the earlier list; an entry that is not a
            // resource gives -1.
            int idRes = array.getResourceId(i, -1);
            frameResourceIds.add(idRes);
        }
        array.recycle();
    }

    public void setSingleImage(int imageResId) {
    	isSingleImage = true;
        setImageResource(imageResId);
    }

    public void startAnimation(int showTimes) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startAnimationPart, this, this, Conversions.intObject(showTimes));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(showTimes), joinPoint};
            aspect.aroundJoinPoint(new MiddleStudentGifAnimationView$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * This is also asynchronous, though any queued frame message is dropped at once.
     */
    public void stopAnimation() {
        try {
            JoinPoint joinPoint = Factory.makeJP(stopAnimationPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleStudentGifAnimationView$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onMeasureBody(MiddleStudentGifAnimationView view, int widthMeasureSpec, int heightMeasureSpec,
            JoinPoint joinPoint) {
        // A static method cannot call super, so the private bridge super$onMeasure does it.
        view.super$onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static final void startAnimationBody(MiddleStudentGifAnimationView view, int showTimes, JoinPoint joinPoint) {
    	if (view.isSingleImage)
    		   return;
        // loopCount is not reset here, only by message 1, so a restart without a stop in between
        // continues the current pass count.
        view.showTimes = showTimes;
        // Dropping queued frame messages first keeps one frame chain running; otherwise a second
        // call would start a parallel chain.
        view.animHandler.removeMessages(0);
        view.animHandler.sendEmptyMessage(0);
    }

    static final void stopAnimationBody(MiddleStudentGifAnimationView view, JoinPoint joinPoint) {
        view.animHandler.removeMessages(0);
        view.animHandler.sendEmptyMessage(1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            case 0:
                frameReady = LOOP_NONE;
                // Frames are cached in index order from 0, so a cache size not above frameIndex
                // means this index was never loaded; a cleared soft reference also forces a
                // reload.
                if (frameCache.size() <= frameIndex || frameCache.get(frameIndex) == null
                        || frameCache.get(frameIndex).get() == null) {
                    Drawable frameDrawable = context.getResources().getDrawable(
                            frameResourceIds.get(frameIndex));
                    frameCache.put(frameIndex, new SoftReference<Drawable>(frameDrawable));
                }

                setBackgroundDrawable(frameCache.get(frameIndex).get());

                // With 3 frames, indexes 0, 1, 2 are shown, then frameIndex wraps to 0 and
                // loopCount becomes 1.
                if (frameIndex < frameResourceIds.size() - 1) {
                    frameIndex++;
                } else {
                    frameIndex = 0;
                    loopCount++;
                }

                // With showTimes 2 and 3 frames, frames 0,1,2,0,1,2 are shown frameDelay apart,
                // then loopCount reaches 2 and message 1 follows without delay.
                if (showTimes != -1) {
                    if (loopCount < showTimes) {
                        animHandler.sendEmptyMessageDelayed(0, frameDelay);
                    } else {
                        animHandler.sendEmptyMessage(1);
                    }
                } else {
                    animHandler.sendEmptyMessageDelayed(0, frameDelay);
                }
                break;
            case 1:
                if (frameReady == LOOP_NONE) {
                    // Keys run from 0 upward, so key size-1 is the highest cached frame, and the
                    // background stays on it.
                    setBackgroundDrawable(frameCache.get(frameCache.size() - 1).get());
                    frameIndex = 0;
                    loopCount = 0;
                }
                // Leaving LOOP_ONCE_FLAG here makes a repeated message 1, such as a second
                // stopAnimation, leave frames and counters alone.
                frameReady = LOOP_ONCE_FLAG;
                break;
            }
        }
    };
}
