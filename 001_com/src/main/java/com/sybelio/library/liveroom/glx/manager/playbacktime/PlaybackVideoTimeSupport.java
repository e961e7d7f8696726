/*
 * Keeps one playback-time helper per Context and forwards playback positions to its
 * PlaybackVideoTimeHandler as messages. init creates the entry and its handler, then removes and
 * destroys entries registered under other contexts. with looks the entry up, falling back to a
 * shared instance whose handler is null. loadData, resetTime and clearRefreshTag post to the
 * handler, and onDestroy(Context) removes the entry and destroys its handler.
 */
package com.sybelio.library.liveroom.glx.manager.playbacktime;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;

/**
 * 按Context管理回播时间handler
 */
public class PlaybackVideoTimeSupport {


    /**
     * Registry keyed by Context.hashCode(), so two contexts with the same hash code map to one
     * entry.
     */
    private static final SparseArray<PlaybackVideoTimeSupport> COURSE_WIDGET_FEATURE_MAP = new SparseArray<>();
    /**
     * Returned when no entry exists; its handler is never created, so its loadData, resetTime and
     * clearRefreshTag do nothing.
     */
    private static final PlaybackVideoTimeSupport COURSE_WIDGET_FEATURE_NULL = new PlaybackVideoTimeSupport();


    private PlaybackVideoTimeHandler handler;


    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The first lookup runs without the lock; the repeated lookup inside the lock keeps two
        // threads from both creating an entry.
        PlaybackVideoTimeSupport playbackVideoTimeSupport = COURSE_WIDGET_FEATURE_MAP.get(context.hashCode());
        if (playbackVideoTimeSupport == null) {
            synchronized (PlaybackVideoTimeSupport.class) {
                playbackVideoTimeSupport = COURSE_WIDGET_FEATURE_MAP.get(context.hashCode());
                if (playbackVideoTimeSupport == null) {
                    playbackVideoTimeSupport = new PlaybackVideoTimeSupport();
                    COURSE_WIDGET_FEATURE_MAP.put(context.hashCode(), playbackVideoTimeSupport);
                    playbackVideoTimeSupport.initFeature(context);
                }
                // Runs only when the unlocked lookup found nothing, and removes and destroys
                // entries whose key differs from this context's hash code.
                onDestroyNotThis(context);
            }
        }
    }

    private void initFeature(Context context) {
        // Passes this support object as the handler's host and false for useMain.
        handler = new PlaybackVideoTimeHandler(PlaybackVideoTimeSupport.this, false);

    }


    /**
     * Tears down the handler and nulls it, after which this instance's posting methods do nothing.
     */
    private void onDestroy() {
        if (handler != null) {
            handler.onDestroy();
            handler = null;
        }
    }

    private static void onDestroyNotThis(Context context) {
        if (context == null) {
            return;
        }
        for (int i = 0; i < COURSE_WIDGET_FEATURE_MAP.size(); i++) {
            int key = COURSE_WIDGET_FEATURE_MAP.keyAt(i);
            if (key != context.hashCode()) {
                PlaybackVideoTimeSupport courseWidgetHandlerSupport = COURSE_WIDGET_FEATURE_MAP.get(key);
                COURSE_WIDGET_FEATURE_MAP.remove(key);
                courseWidgetHandlerSupport.onDestroy();
            }
        }
    }

    /**
     * A null view falls back to the shared empty instance.
     */
    public static PlaybackVideoTimeSupport with(ViewGroup contentView) {
        if (contentView == null) {
            return PlaybackVideoTimeSupport.with((Context) null);
        }
        return PlaybackVideoTimeSupport.with(contentView.getContext());

    }

    /**
     * 获取代理
     *
     * @param context Context
     * @return PlaybackVideoTimeSupport
     */
    public static PlaybackVideoTimeSupport with(Context context) {
        if (context == null) {
            return COURSE_WIDGET_FEATURE_NULL;
        }
        PlaybackVideoTimeSupport handlerSupport = COURSE_WIDGET_FEATURE_MAP.get(context.hashCode());
        if (handlerSupport == null) {
            return COURSE_WIDGET_FEATURE_NULL;
        }
        return handlerSupport;
    }

    /**
     * 释放
     *
     * @param context Context
     */
    public static void onDestroy(Context context) {
        // A null context changes nothing; only in test configuration is a constructed exception
        // reported through ExceptionExecute.
        if (context == null) {
            if (LiveCourseGlxConfig.isTest()) {
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            return;
        }
        if (COURSE_WIDGET_FEATURE_MAP.get(context.hashCode()) != null) {
            synchronized (PlaybackVideoTimeSupport.class) {
                // Re-reads under the lock so concurrent calls remove and destroy the entry at most
                // once.
                PlaybackVideoTimeSupport handlerSupport = COURSE_WIDGET_FEATURE_MAP.get(context.hashCode());
                if (handlerSupport != null) {
                    COURSE_WIDGET_FEATURE_MAP.remove(context.hashCode());
                    handlerSupport.onDestroy();
                }
            }
        }
    }


    public void loadData(long time) {

        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = PlaybackVideoTimeHandler.MSG_LOAD_DATA;
            // The long is cast to int, so values beyond the int range wrap before the handler
            // divides by 1000.
            message.arg1 = (int)time;
            handler.sendMessage(message);
        }
    }

    public void resetTime(long time) {

        if (handler != null) {
            //清空操作
            handler.sendEmptyMessage(PlaybackVideoTimeHandler.MSG_REFRESH_TAG);

            // The tag refresh is queued ahead of the reset message, so the handler processes it
            // first.
            Message message = handler.obtainMessage();
            message.what = PlaybackVideoTimeHandler.MSG_RESET_TIME;
            message.arg1 = (int)time;
            handler.sendMessage(message);
        }
    }


    public void clearRefreshTag() {

        if (handler != null) {
            // Posts only MSG_REFRESH_TAG; the time fields stay unchanged.
            handler.sendEmptyMessage(PlaybackVideoTimeHandler.MSG_REFRESH_TAG);
        }
    }

}
