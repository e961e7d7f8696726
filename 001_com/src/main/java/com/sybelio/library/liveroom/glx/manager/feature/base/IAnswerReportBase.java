/*
 * Counts the answers reported during a question set and compares them with the set size when the
 * set ends. startAnswerForBD sets the total and resets the count, each reportAnswer adds one, and
 * stopAnswerForBD zeroes the continuous-right count in LIVE_INFO unless the two numbers match.
 */
package com.sybelio.library.liveroom.glx.manager.feature.base;

import android.content.Context;

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;

import org.jetbrains.annotations.NotNull;

public class IAnswerReportBase<T> extends AbstractCourseObserverAll<T> implements IAnswerReport {

    /************* 填空、单选练习题报告 *************/
    int reportNum = 0;
    int questionNum = 0;

    public IAnswerReportBase(T observable) {
        super(observable);
    }

    @Override
    public void reportAnswer() {
        reportNum++;
    }

    @Override
    public void startAnswerForBD(int questionNum) {
        this.questionNum = questionNum;
        this.reportNum = 0;
    }

    @Override
    public int getTotalNumber() {
        return questionNum;
    }

    @Override
    @NotNull
    public int getAnsweredNumber() {
        return reportNum;
    }

    @Override
    public void stopAnswerForBD() {
        // Example: 5 questions with 4 reports means the counts differ, so the streak is set to 0.
        if (reportNum != questionNum) {
            LiveCourseGlxConfig.LIVE_INFO.setContinueRightNumber(0);
        }
    }

    @Override
    public void startAnswerForSearch(int questionNum) {
        // Unlike startAnswerForBD, this leaves the answered count as it was.
        this.questionNum = questionNum;
    }

    @Override
    public void bindingObserver(Context context) {
    }
}
