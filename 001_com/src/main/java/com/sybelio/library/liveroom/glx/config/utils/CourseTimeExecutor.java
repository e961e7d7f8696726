/*
 * Shows a running live-course timer in a TextView, refreshed about once a second through a private
 * Handler. onStart stores a fresh token (elapsedRealtime as a string) and posts the first refresh.
 * Each refresh reposts itself with that same token, so a second onStart cuts off the older chain.
 * onStop removes queued refreshes. onDestroy cancels everything and releases the handler and view.
 */
package com.sybelio.library.liveroom.glx.config.utils;

import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.utils.Utils;

public class CourseTimeExecutor {
    /**
     * Message id shared by onStart, onStop, the repost in refreshTime and the handler dispatch; it
     * is also the id onStop removes.
     */
    private static final int MSG_REFRESH_TIME = 110;
    private static final int MSG_REFRESH_DELAYED = 1000;
    private CourseTimeHandler handler;
    private TextView timeView;
    /**
     * Token of the current refresh chain; 0 until onStart runs.
     */
    private long startTime = 0;

    public CourseTimeExecutor(TextView timeView) {
        this.handler = new CourseTimeHandler(this);
        this.timeView = timeView;
    }

    private void refreshTime(Message msg) {
        // Only a message carrying the current token goes on. A stale one left from an earlier
        // onStart is dropped without reposting, which ends its chain.
        if (msg.obj != null && msg.obj.equals(startTime + "")) {
            if (timeView != null) {
                Message message = handler.obtainMessage();
                message.obj = msg.obj;
                message.what = MSG_REFRESH_TIME;
                // The next refresh is queued before the text is built, so an exception in the try
                // block below does not stop the loop.
                handler.sendMessageDelayed(message, MSG_REFRESH_DELAYED);
                try{
                    long timings = System.currentTimeMillis() - LiveCourseGlxConfig.LIVE_INFO.info.beginTime;
                    // Elapsed time is shown only when it is positive and under 30,000,000 ms
                    // (8h20m). Otherwise the stored duration text is shown, or "00:00 - 00:00"
                    // when that is empty.
                    if(timings > 0 && timings < 30000000){
                        timeView.setText("直播时长："+showRecordTime(((int)timings)/1000));
                    }else{
                        timeView.setText("直播时段："+(Utils.isStringEmpty(LiveCourseGlxConfig.LIVE_INFO.liveDuration)?"00:00 - 00:00":LiveCourseGlxConfig.LIVE_INFO.liveDuration));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Splits whole seconds into hours and minutes. For example, 3725 gives hour 1 with 125 left,
     * then minute 2 and second 5, so "1:02:05". 75 gives "01:15".
     */
    public static String showRecordTime(int second) {
        int hour = 0;
        int minute = 0;
        if (second > 3600) {
            hour = second / 3600;
            second = second % 3600;
        }
        if (second > 60) {
            minute = second / 60;
            second = second % 60;
        }
        if(hour>0){
            return String.format("%d:%02d:%02d",hour,minute,second);
        }else{
            return String.format("%02d:%02d",minute,second);
        }
    }


    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeView = null;
    }

    public void onStart() {
        handler.removeMessages(MSG_REFRESH_TIME);
        // elapsedRealtime serves only as a token that differs for each onStart call.
        startTime = SystemClock.elapsedRealtime();
        Message message = handler.obtainMessage();
        message.obj = startTime + "";
        message.what = MSG_REFRESH_TIME;
        handler.sendMessage(message);
    }

    public void onStop() {
        handler.removeMessages(MSG_REFRESH_TIME);
    }


    /**
     * Forwards MSG_REFRESH_TIME messages to the executor given at construction and ignores other
     * ids.
     */
    private static class CourseTimeHandler extends AbstractWeakReferenceHandler<CourseTimeExecutor> {

        public CourseTimeHandler(CourseTimeExecutor ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg, CourseTimeExecutor ref) {
            if (msg.what == MSG_REFRESH_TIME) {
                ref.refreshTime(msg);
            }
        }
    }
}
