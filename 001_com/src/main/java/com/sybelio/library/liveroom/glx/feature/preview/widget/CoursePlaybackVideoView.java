/*
 * Chooses the placeholder text for a replay video from the LiveStatus alone, ignoring teacher
 * state. The master view hides the play option for stopped and not-started replays and shows the
 * loading text when the replay has started.
 */
package com.sybelio.library.liveroom.glx.feature.preview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;

public class CoursePlaybackVideoView extends CourseVideoView {


    public CoursePlaybackVideoView(Context context) {
        super(context);
    }

    public CoursePlaybackVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursePlaybackVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CoursePlaybackVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void showMasterStatus(LiveStatus status) {
        if (status == LiveStatus.LIVE_STATUS_STOP) {
            txPlaceholderMsg.setText("回看已结束");
            showMasterNotPlay();
        } else if (status == LiveStatus.LIVE_STATUS_NOT_START) {
            txPlaceholderMsg.setText("回看即将开始");
            showMasterNotPlay();
        } else if (status == LiveStatus.LIVE_STATUS_START) {
            txPlaceholderMsg.setText("视频正在加载中…");
        }
    }

    @Override
    public void showSlaverStatus(LiveStatus status) {
        // Only a stop is singled out; every other status, including not started, shows the loading
        // text.
        if (status == LiveStatus.LIVE_STATUS_STOP) {
            txPlaceholderMsg.setText("回看已结束〜");
        }else{
            txPlaceholderMsg.setText("视频正在加载中…");
        }
    }
}
