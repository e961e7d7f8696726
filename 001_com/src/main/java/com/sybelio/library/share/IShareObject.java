/*
 * Contract each share platform implements. It covers an install check that may throw; text, link,
 * file, bitmap, image-file and image-byte sharing, each taking a title and content; mini-program
 * card sharing and launching; third-party login that reports through YQAuthListener; and
 * onActivityResult, which lets the hosting activity forward the results the platform's flow
 * returns.
 */
package com.sybelio.library.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 一个分享平台(微信、朋友圈、QQ、QQ空间、钉钉)能做的事
 */
public interface IShareObject {

    /**
     * 平台应用是否已安装
     */
    boolean isInstallApp() throws Exception;

    void shareByText(String title, String content);

    void shareByUrl(String title, String content, String url);

    void shareByFile(String title, String content, String filePath);

    void shareByBitmap(String title, String content, Bitmap bitmap);

    void shareByImageFile(String title, String content, String filePath);

    void shareByImageBytes(String title, String content, byte[] data);

    /**
     * 分享小程序卡片
     */
    void shareByMini(String title, String content, String url, String path, String userName, int miniType);

    /**
     * 打开小程序
     */
    void openMiniProgram(String userName, String path, int type, String extra);

    /**
     * 第三方登录授权
     */
    void loginAuth(Activity activity, YQAuthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
