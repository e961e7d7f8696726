/*
 * Declares the startup service contract: moving on from a checked user's info to the next
 * activity, logging out to the login or welcome screen, and showing an identity-error notice with
 * title, content, countdown and handled-tip text.
 */
package com.Vellavio.mobile.homework.library.service;

import android.app.Activity;
import android.content.Context;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.service.IService;

/**
 * 启动相关。
 */
public interface IMainService extends IService {
    /**
     * 检查用户登陆信息后，拉取提升，并且跳转到下一页面
     * @param modelResult
     */
    public void beginNextActivity(UserInfo modelResult, Activity activity);

    /**
     * 跳转至登录页面
     * @param context
     */
    public void logoutToLogin(Context context);
    /**
     * 退回welcome页面
     * @param context
     */
    public void logoutToWelCome(Context context);

    void noticeIdentityError(String title, String content, String countDown, String tipHasHandled);
}
