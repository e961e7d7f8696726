/*
 * Chooses the placeholder text and overlay state shown over the live video. The choice depends on
 * the LiveStatus plus the teacher and assistant teacher states read from the global LIVE_INFO
 * config. The master view combines all three inputs, while the slaver view only tells a stopped
 * course apart from every other status.
 */
package com.sybelio.library.liveroom.glx.feature.preview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;

public class CourseLiveVideoView extends CourseVideoView {

    public CourseLiveVideoView(Context context) {
        super(context);
    }

    public CourseLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showMasterStatus(LiveStatus status) {
        // A stop with the assistant teacher online is treated as a class about to begin, not as
        // finished, so the finished overlay appears only when the assistant is not online.
        if (status == LiveStatus.LIVE_STATUS_STOP) {
            if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState)) {
                txPlaceholderMsg.setText("同学们做好准备，课程即将开始哦〜");
            } else {
                txPlaceholderMsg.setText("课程已经结束了哦〜");
                showMasterFinished();
            }
        } else if (status == LiveStatus.LIVE_STATUS_NOT_START) {
            txPlaceholderMsg.setText("同学们做好准备，课程即将开始哦〜");
            // The play button appears only when the assistant teacher is not online.
            if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState)) {
                // 助教老师在线时不显示播放按钮
            } else {
                showMasterPlay();
            }
        } else if (status == LiveStatus.LIVE_STATUS_PAUSED) {
            // pause
            txPlaceholderMsg.setText("老师临时离开一下，不要离开教室哦");
            showMasterNotPlay();
        } else {
            // Any other status, such as started, is judged by the main teacher: offline shows the
            // away message, online shows loading, and any other teacher state leaves the text
            // unchanged.
            if (LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                txPlaceholderMsg.setText("老师临时离开一下，不要离开教室哦");
                showMasterNotPlay();
            } else if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                txPlaceholderMsg.setText("视频正在加载中〜");
            }
        }
    }

    @Override
    public void showSlaverStatus(LiveStatus status) {
        if (status == LiveStatus.LIVE_STATUS_STOP) {
            txPlaceholderMsg.setText("课程己经结束了〜");
        } else {
            txPlaceholderMsg.setText("老师正在赶往直播间…");
        }
    }
}
