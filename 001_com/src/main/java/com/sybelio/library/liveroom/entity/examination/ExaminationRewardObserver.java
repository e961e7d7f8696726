/*
 * Callback for course session observers that show a quiz score as correct count out of total, and
 * dismiss a loading dialog.
 */
package com.sybelio.library.liveroom.entity.examination;

import com.sybelio.library.liveroom.kvo.session.CourseSessionObserver;

public interface ExaminationRewardObserver extends CourseSessionObserver {
    /**
     * 小测评分
     *
     * @param rightQuestionsCount 正确的题目数量
     * @param allQuestionsCount   题目总数
     */
    void showVoteScoreView(int rightQuestionsCount, int allQuestionsCount);

    /**
     * 取消loading
     */
    void dismissLoadingDlg();
}
