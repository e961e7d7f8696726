package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;

/**
 * 2005 切换视频线路 (autoChange false, no reason) / 2007 自动切换视频线路 (autoChange true, payload is the reason)
 */
public interface CourseNoticeChangeLineObserver extends CourseSessionObserver {

    void onCourseNoticeLineChange(boolean autoChange, SwitchLineReason reason);
}
