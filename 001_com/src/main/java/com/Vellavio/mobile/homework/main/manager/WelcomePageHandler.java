/*
 * Starts the app's startup requests and records the network state at launch. requestData asks for
 * user info only when the stored login flag is true. It then calls requestFlashData,
 * requestImgDomain and the static-resource and asset steps one after another. requestFlashData
 * keeps the welcome image path in shared preferences: it clears the path for an empty URL and
 * otherwise stores the local file path once the download completes. staticsNewWorkState sends one
 * statistics event that tells whether the app opened offline or which network it used.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.library.cdn.ImgDomainManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.main.api.FlashDataApiParameter;
import com.Vellavio.mobile.homework.main.api.FlashDataApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 首页请求管理类
 */
public class WelcomePageHandler {

    /**
     * When the response has no image info, the stored welcome path is left as it was.
     */
    public static void requestFlashData() {

        // API errors and responses of any other type change nothing, so the previous path stays in
        // use.
        StudyCraftRequestFactory.request(new FlashDataApiParameter(), new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                if (data instanceof FlashDataApiResponseData) {
                    FlashInfo imgInfo = ((FlashDataApiResponseData) data).getImgInfo();
                    if (imgInfo != null) {
                        String flashUrl = imgInfo.getImgUrl();
                        if (Utils.isStringEmpty(flashUrl)) {
                            // An empty URL clears the path to "", so no earlier image stays
                            // stored.
                            SharedPreferencesManager.putString("shared_preferences_set", "welcome_page_path", "");
                        } else {
                            // The path is written only once the download completes.
                            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

                                @Override
                                public void onResourcesCompleted(String key, CompletedResource res) {
                                    SharedPreferencesManager.putString("shared_preferences_set", "welcome_page_path", res.getCompleteFile().getAbsolutePath());
                                }

                                @Override
                                public void onProgress(int percent, String key) {

                                }

                                // A failed download leaves the earlier stored path unchanged.
                                @Override
                                public void onResourcesError(String key, StatusMessage msg) {

                                }
                            }, flashUrl);
                        }
                    }
                }

            }

            @Override
            public void onApiError(int errCode, String errMsg) {

            }
        });
    }

    private static void requestImgDomain() {
        ImgDomainManager.requestImgDomain();
    }

    // 激活请求
    public static void requestData(Context context) {
        // 如果当前是登录状态下则请求获取用户信息
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false)) {
            // The flag defaults to false when unset, so user info is requested only after a login
            // has stored true.
            RefreshUserInfoData.getInstance().request(context, null);
        }
        requestFlashData();
        requestImgDomain();
        // 获取静态资源缓存信息
        StaticResourceDataManager.staticResourceGet();
        SourceDownLoadManager.copyAssetToLocal();
    }

    // 网络状态
    public static void staticsNewWorkState(Context context) {
        // For example, offline gives "open_network_offline"; otherwise the value is
        // "open_network_" followed by whatever getCurrentNetType returns.
        StudentStatisticsManager.onEvent(MainStatisticsData.global, !NetworkUtils.isNetworkAvailable() ? "open_network_offline" : "open_network_"
                + NetworkUtils.getCurrentNetType(context));
    }

}
