/*
 * Callback for course session observers that must show an error on the scoring view.
 */
package com.sybelio.library.liveroom.entity.examination;

import com.sybelio.library.liveroom.kvo.session.CourseSessionObserver;

public interface ExaminationErrorObserver extends CourseSessionObserver {
    /**
     * 显示评分页面错误提示
     */
    void showVoteErrorView();
}
