/*
 * Declares the navigation calls of the hub service: opening customer service with an inquiry text,
 * the main page with or without a Bundle, and web pages that are plain, titled, opened for a
 * result code, or return to the index page.
 */
package com.Vellavio.mobile.homework.library.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybelio.service.IService;

/**
 * 中枢类
 */
public interface IMiddleService extends IService {
    public void goCustomService(Context context, String inquiry);

    public void goMainPage(Context context);

    void goMainPage(Context context, Bundle bundle);

    public void goWebPageForResult(Activity activity, String url, int resultCode);

    public void goWebPage(Context context, String url);

    public void goWebPageWithTitle(Context context, String url, String title);

    public void goWebPageBackToIndexPage(Context context, String url);
}
