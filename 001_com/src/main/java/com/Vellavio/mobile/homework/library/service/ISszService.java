/*
 * Declares the calls other modules make into the SSZ module: fetching its profile, opening its
 * pages (mock exam, rank, medals, homework, reports, answer details and web pages), and logging
 * out.
 */
package com.Vellavio.mobile.homework.library.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.service.IService;

/**
 * SSZ模块调用方法集合
 */
public interface ISszService extends IService {
    public void getSszProfile();

    public void goMockExamPage(Context context);

    public void goRankPage(Context context);

    public void goSmallTeacherPage(Context context);

    public void goMathExtractPage(Context context);

    public void goMedalPage(Context context);

    public void goCommonWebPage(Context context, String url);

    public void goVacationPage(Context context, String shareUrl);

    public void logoutApp();

    /**
     * This method and getAnswerDetailPage return an Intent instead of void, so the caller decides
     * how to launch it.
     */
    public Intent getJpushHomeworkPage(Context context, String homeworkId, int serviceLaunchType);

    public void goSszMainActivity(Context activity, Bundle bundle);

    public void goHomeworkReport(Context context, String homeworkId, int serviceLaunchType);

    /**
     * The homework page takes a back action, a homework id, a launch type and the
     * mShowHomeworkGuild flag.
     */
    void goHomeworkPage(Context context, int mActionBack, String mCurrentHomeworkId, int mServiceLaunchType, boolean mShowHomeworkGuild);

    void goHomeworkPageForResult(Object o, int mActionBack, String mCurrentHomeworkId, int mServiceLaunchType);

    public Intent getAnswerDetailPage(Context context, String homeworkId, String pictureId);

    public void goAnswerDetailPage(Context context, String homeworkId, String pictureId);
}
