/*
 * Probes whether a stream URL can be played by starting a view-less player in line-test mode and
 * reporting pass or fail to the line listener. startTest wires the player's error and line-test
 * callbacks to post success or failure messages, plus a timeout after 5 seconds. The handler
 * passes whichever message arrives first to finished. finished clears the queue, drops the
 * handler, notifies mLineListener with token and releases the player through stopTest. Because the
 * handler is never recreated, one instance reports at most one result.
 */
package com.sybelio.library.liveroom.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sybelio.library.liveroom.player.context.MediaPlayerContext;
import com.sybelio.library.liveroom.player.core.YQBaseMediaLineTest;
import com.sybelio.library.liveroom.player.listener.YQPlayerLineListener;
import com.sybelio.library.liveroom.player.log.MediaPlayerLog;
import com.sybelio.library.liveroom.player.media.IMediaPlayer;
import com.sybelio.library.liveroom.player.media.Settings;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class YQMediaLineTest extends YQBaseMediaLineTest {
    /**
     * handleMessage maps success to true, and both failure and timeout to false.
     */
    private final static int MSG_SUCCESS = 1001;
    private final static int MSG_FAIL = 1002;
    private final static int MSG_TIMEOUT = 1003;

    private YQMediaLineTestHandler handler = new YQMediaLineTestHandler(this);
    private YQPlayerView playerView = null;

    public YQMediaLineTest(Context context, MediaPlayerContext mediaPlayerContext) {
        super(context, mediaPlayerContext);
    }

    /**
     * Removing every pending message first stops a late success, failure or timeout from calling
     * finished again. The listener is read once into a local so it is notified with the current
     * token before being cleared.
     */
    private void finished(boolean result) {
        if (handler != null) {
            handler.removeMessages(MSG_FAIL);
            handler.removeMessages(MSG_SUCCESS);
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        YQPlayerLineListener listener = mLineListener;
        if (listener != null) {
            listener.finished(result, token);
            mLineListener = null;
        }
        // stopTest also clears mLineListener and releases the player view, so nothing is left
        // running.
        stopTest();
    }

    @Override
    public void startTest(String url) {

        try {
            // 没有探测统计时直接视为成功
            if (mediaPlayerContext.createLineTestStat() == null) {
                // Even here no player is built, and the result still arrives asynchronously
                // through the handler rather than inline.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_SUCCESS);
                }
                return;
            }

            Settings settings = Settings.noneViewSettings();
            playerView = new YQPlayerView(context, settings, mediaPlayerContext);
            playerView.setLineTestMode(true);		//设置成线路探测模式
            playerView.setVideoPath(url);
            playerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    MediaPlayerLog.d("onError~~~");
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_FAIL);
                    }
                    // The outcome is carried only by the posted MSG_FAIL, not by this return
                    // value.
                    return false;
                }
            });
            playerView.setOnLineTestListener(new IMediaPlayer.OnLineTestListener() {
                @Override
                public void onLineTestResult(boolean result) {
                    if (handler != null) {
                        if (result) {
                            handler.sendEmptyMessage(MSG_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_FAIL);
                        }
                    }
                }
            });
            playerView.start();
            // The 5000 ms timeout is posted only after start returns; if the line test reports
            // within that window, finished removes it before it fires.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 5000);
            }
        } catch (Throwable e) {
            // Any throwable during setup, including from start, becomes a failure message, so the
            // listener still gets a result unless the handler is already gone.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_FAIL);
            }
        }
    }

    @Override
    public void stopTest() {
        // The listener is cleared first so an explicit stop reports nothing. Both callbacks are
        // detached before stopPlayback so errors raised during teardown post no results.
        // Exceptions from stopping or releasing are ignored, and the view is dropped either way.
        mLineListener = null;
        if (playerView == null) {
            return;
        }
        playerView.setOnErrorListener(null);
        playerView.setOnLineTestListener(null);
        try {
            playerView.stopPlayback();
            playerView.release(true);
        } catch (Throwable e) {
        }
        playerView = null;
    }

    /**
     * Holds the test only weakly so a queued timeout does not keep a discarded test alive; once
     * the test is collected, incoming messages do nothing. It runs on the looper of the thread
     * that constructs the test.
     */
    static class YQMediaLineTestHandler extends Handler {
        private WeakReference<YQMediaLineTest> weakReference;

        public YQMediaLineTestHandler(YQMediaLineTest mediaPlayer) {
            weakReference = new WeakReference<YQMediaLineTest>(mediaPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                YQMediaLineTest player = weakReference.get();
                if (player != null) {
                    switch (msg.what) {
                        case MSG_SUCCESS:
                            player.finished(true);
                            break;
                        case MSG_FAIL:
                            player.finished(false);
                            break;
                        case MSG_TIMEOUT:
                            MediaPlayerLog.d("线路探测5秒超时，探测失败~~~");
                            player.finished(false);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
