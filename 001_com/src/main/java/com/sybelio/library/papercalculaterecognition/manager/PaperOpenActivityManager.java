/*
 * Singleton that opens host-app pages through YQRouter routes with string extras. Three values
 * (the result callback url, its params and the example url) are set from outside and kept in the
 * instance. startCallBackActivity, sendEvent and startExampleActivity read them later. If they
 * were never set, those calls open no callback page or skip the example. Most web pages are opened
 * through startWebViewActivity, which expands site-relative urls with fullUrl.
 */
package com.sybelio.library.papercalculaterecognition.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;

/**
 * 拍照识别模块打开宿主页面(H5、客服、分享、历史、添加孩子…)的统一入口。
 * 宿主页面都走 YQRouter，模块本身不依赖宿主的类。
 * 进入模块时由 PaperRouterActivity 写入结果回调地址、回调参数和示例地址。
 */
public class PaperOpenActivityManager {

    /**
     * 宿主 H5 容器的路由与参数名
     */
    private static final String ROUTE_WEB = "yq_web";
    private static final String ROUTE_VIDEO = "custom/custom_check_video";
    private static final String ROUTE_CUSTOMER_SERVICE = "common/yq_customer_service";
    private static final String ROUTE_SHARE = "common/web_share";
    /**
     * Extra names the H5 container reads for init params and for choosing the new web core.
     */
    private static final String KEY_INIT_PARAMS = "key_params";
    private static final String KEY_NEW_WEB_CORE = "new_web_core";

    /**
     * Set from outside before use; null or empty means no callback page is opened.
     */
    private String resultCallbackUrl;
    private String resultCallbackParams;
    /**
     * Fallback for startExampleActivity when it is given no url.
     */
    private String exampleUrl;

    private PaperOpenActivityManager() {
    }

    private static class Holder {
        private static final PaperOpenActivityManager INSTANCE = new PaperOpenActivityManager();
    }

    public static PaperOpenActivityManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setResultCallbackUrl(String resultCallbackUrl) {
        this.resultCallbackUrl = resultCallbackUrl;
    }

    public void setResultCallbackParams(String resultCallbackParams) {
        this.resultCallbackParams = resultCallbackParams;
    }

    public void setExampleUrl(String exampleUrl) {
        this.exampleUrl = exampleUrl;
    }

    /**
     * 相对路径补上当前环境的 host
     */
    private static String fullUrl(String url) {
        // Only a url that starts with "/" gets the app host prefixed before
        // Utils.changeWebviewHost. Full and empty urls pass through unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("/")) {
            return Utils.changeWebviewHost(BaseAppInfoConfig.getHost() + url);
        }
        return url;
    }

    public void startWebViewActivity(Context context, String url) {
        startWebViewActivity(context, url, "", "", "");
    }

    public void startWebViewActivity(Context context, String url, String initParams, String orientation, String useNewCore) {
        // An empty url opens nothing; null extras become empty strings, so the container always
        // receives a string.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YQRouter.getIntance().build(ROUTE_WEB)
                .withString(Constants.loadUrlKey, fullUrl(url))
                .withString(KEY_INIT_PARAMS, initParams == null ? "" : initParams)
                .withString(Constants.orientationKey, orientation == null ? "" : orientation)
                .withString(KEY_NEW_WEB_CORE, useNewCore == null ? "" : useNewCore)
                .navigation(context);
    }

    /**
     * 示例: 传入地址为空时用进入模块时给的示例地址；视频地址用播放器打开，其余用 H5 打开
     */
    public void startExampleActivity(Context context, String url) {
        String target = TextUtils.isEmpty(url) ? exampleUrl : url;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // The suffix check ignores case, so a name ending in .MP4 also goes to the video route,
        // with the url in the extra "url".
        if (target.toLowerCase().endsWith(".mp4")) {
            YQRouter.getIntance().build(ROUTE_VIDEO)
                    .withString("url", target)
                    .navigation(context);
        } else {
            startWebViewActivity(context, target);
        }
    }

    /**
     * 查看支持的题型，参数以 initParams 交给 H5
     */
    public void startSupportTypeActivity(Context context, String params) {
        // supportPagePath goes through fullUrl like any other url, so a relative path gets the
        // host added.
        startWebViewActivity(context, Constants.supportPagePath, params, "", "");
    }

    /**
     * 作业提交成功: 打开结果回调页并关闭当前页
     */
    public void startCallBackActivity(Activity activity) {
        if (!TextUtils.isEmpty(resultCallbackUrl)) {
            startWebViewActivity(activity, resultCallbackUrl, resultCallbackParams, "", "");
        }
        // Finishes the current page even when no callback url was set.
        activity.finish();
    }

    /**
     * 练习册上传完成: 结果数据交给结果回调页
     */
    public void sendEvent(Context context, String resultData) {
        if (!TextUtils.isEmpty(resultCallbackUrl)) {
            // Unlike startCallBackActivity, this leaves the caller's page open, and the upload's
            // result data takes the place of the stored params.
            startWebViewActivity(context, resultCallbackUrl, resultData, "", "");
        }
    }

    public void startCustomerServiceActivity(Context context) {
        // These four pages take no extras; their routes come from this class or from Constants.
        YQRouter.getIntance().build(ROUTE_CUSTOMER_SERVICE).navigation(context);
    }

    public void startShareActivity(Context context) {
        YQRouter.getIntance().build(ROUTE_SHARE).navigation(context);
    }

    public void startHistoryActivity(Context context) {
        YQRouter.getIntance().build(Constants.yqxUserHistoryKey).navigation(context);
    }

    public void startAddChild(Context context) {
        YQRouter.getIntance().build(Constants.addChildKey).navigation(context);
    }
}
