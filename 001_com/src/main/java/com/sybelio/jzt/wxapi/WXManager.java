package com.sybelio.jzt.wxapi;

import android.app.Activity;

import com.sybelio.library.share.YQShareConstant;
import com.sybelio.library.share.YQShareManager;

/**
 * 微信相关的入口：拉起微信小程序
 */
public class WXManager {

    /**
     * 微信分享通道的类型（0: 微信）
     */
    private static final int SHARE_TYPE_WEIXIN = 0;

    private WXManager() {
    }

    /**
     * 打开微信小程序，通过微信分享通道发出请求，使用本应用的微信 AppId
     *
     * @param activity        发起页面
     * @param userName        小程序原始id
     * @param path            拉起小程序页面的路径，为空时打开首页
     * @param miniProgramType 正式版:0，测试版:1，体验版:2
     */
    public static void openMiniProgram(Activity activity, String userName, String path, int miniProgramType) {
        YQShareManager.getInstance().openMiniProgram(activity, SHARE_TYPE_WEIXIN, userName, path, miniProgramType,
                YQShareConstant.WX_APP_ID);
    }
}
