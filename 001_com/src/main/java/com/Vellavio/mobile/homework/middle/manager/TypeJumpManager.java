/*
 * Opens a screen chosen by an integer jump type and a parameter map, in one of three ways: it
 * starts an Activity with an Intent, asks the "ssz_module" service to navigate, or routes a link
 * through YQRouter. The link-based cases read "load_url" from the map and turn it into text with
 * String.valueOf. They send a link to YQRouter only when it starts with "a17middlestudent", and
 * other links go to StudentCommonWebViewActivity. When the link is absent or empty, these cases
 * only call YQZYToast.getCustomToast with an empty-link message.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.view.toast.YQZYToast;

import java.util.Map;

/**
 * 标签跳转管理类
 */
public class TypeJumpManager {
    /**
     * 以下参数为标签跳转的标识符，跳转模块接口定义
     type="1": 打开应用路由的链接
     type="0": 打开链接（应用路由或内置网页）
     type="10": 二维码扫一扫
     type="11": 消息中心
     type="12": 我的班级信息页
     type="13": 帮助和反馈中心的跳转
     type="14": 排行榜
     type="15": 勋章
     type="16": 小老师
     type="17": 设置页
     其他类型: 应用路由或通过路由打开内置网页
     */
    public static final int TYPE_OPEN_URL = 0;
    public static final int TYPE_ROUTER_URL = 1;
    public static final int TYPE_QR_SCAN  = 10;
    public static final int TYPE_MESSAGE_CENTER = 11;
    public static final int TYPE_MY_CLASS_INFO = 12;
    public static final int TYPE_DEFAULT_WEB = 13;
    public static final int TYPE_RANK_PAGE  = 14;
    public static final int TYPE_MEDAL_PAGE  = 15;
    public static final int TYPE_SMALL_TEACHER_PAGE  = 16;
    public static final int TYPE_SETTING_PAGE  = 17;
    /**
     * No case in jumpPageByTpye matches 18, so this value is handled by the default branch like
     * any other unlisted number.
     */
    public static final int TYPE_RESERVED = 18;

    /**
     * Cases 10, 11, 12, 14, 15, 16 and 17 never read param, so it may be null for those types;
     * every other type calls param.get and needs a non-null map.
     */
    public static void jumpPageByTpye(Context context, int type, Map<String, Object> param) {
        Intent intent;
        switch (type) {
            case TYPE_DEFAULT_WEB:
                intent = new Intent(context, StudentCommonWebViewActivity.class);
                // This value is used only when the map has no "load_url" entry; the page then
                // loads StudentCoreConfig.apiBaseUrl directly followed by juniorHelpCenterUrl,
                // with no separator added between them.
                String defaultUrl = StudentCoreConfig.apiBaseUrl + StaticResourceDataManager.juniorHelpCenterUrl;
                // A non-String value is converted to text, so an Integer 5 becomes "5". An entry
                // that is present but empty is passed on as "" and does not fall back to the
                // default.
                String url = param.get("load_url") != null ? String.valueOf(param.get("load_url")) :defaultUrl ;
                intent.putExtra("load_url", url);
                context.startActivity(intent);
                break;
            case TYPE_MESSAGE_CENTER:
                // The statistics event and the notification with id 4001 are both sent before the
                // message center activity starts, each time this type is requested.
                StudentStatisticsManager.onEvent("m_7G42R7iF", "C_Home_Home_Message_Click");
                EventNotificationManager.synSendNotification(new EventNotificationManager.EventNotification(4001, EventNotificationManager.EventNotificationStatus.Null));
                intent = new Intent(context,MiddleMessageCenterActivity.class);
                context.startActivity(intent);
                break;
            case TYPE_MY_CLASS_INFO:
                intent = new Intent(context,MiddleMyClassInfoActivity.class);
                context.startActivity(intent);
                break;
            case TYPE_QR_SCAN:
                intent = new Intent(context, MiddleQRCodeScanActivity.class);
                context.startActivity(intent);
                break;
            case TYPE_SMALL_TEACHER_PAGE:
                ((ISszService) (ServiceCenterManager.getService("ssz_module"))).goSmallTeacherPage(context);
                break;
            case TYPE_SETTING_PAGE:
                intent = new Intent(context, MiddleSettingActivity.class);
                context.startActivity(intent);
                break;
            case TYPE_MEDAL_PAGE:
                ((ISszService) (ServiceCenterManager.getService("ssz_module"))).goMedalPage(context);
                break;
            case TYPE_RANK_PAGE:
                ((ISszService) (ServiceCenterManager.getService("ssz_module"))).goRankPage(context);
                break;

            case TYPE_ROUTER_URL:
                // An absent "load_url" becomes "", which the isEmpty check below catches.
                String path = param.get("load_url") != null ? String.valueOf(param.get("load_url")) : "";
                if (TextUtils.isEmpty(path)) {
                    YQZYToast.getCustomToast("跳转链接为空");
                } else {
                    // For this type, a link without the prefix opens nothing and shows no message.
                    // TYPE_OPEN_URL and the default branch send such links to the web view
                    // instead.
                    if (path.startsWith("a17middlestudent")) { // 只处理这个协议
                        YQRouter.getIntance().build(path).navigation(context);
                    }
                }
                break;
            case TYPE_OPEN_URL:
                String url1 = param.get("load_url") != null ? String.valueOf(param.get("load_url")) : "";
                if (TextUtils.isEmpty(url1)) {
                    YQZYToast.getCustomToast("跳转链接为空");
                } else {
                    // Only the prefix is checked, so "a17middlestudent" followed by anything at
                    // all goes to the router.
                    if (url1.startsWith("a17middlestudent")) {
                        YQRouter.getIntance().build(url1).navigation(context);
                    } else {
                        Intent intent1 = new Intent(context, StudentCommonWebViewActivity.class);
                        // The map entry is read again instead of reusing url1; String.valueOf on
                        // the same non-null entry gives the same text.
                        intent1.putExtra("load_url", String.valueOf(param.get("load_url")));
                        // "key_params" is forwarded as text only when it is present; the default
                        // branch below never forwards it.
                        if (param.get("key_params") != null) {
                            intent1.putExtra("key_params", String.valueOf(param.get("key_params")));
                        }
                        context.startActivity(intent1);
                    }
                }
                break;

            // Reached for 18 and for any other unlisted number, including negative ones.
            default:
                String jumpUrl = param.get("load_url") != null ? String.valueOf(param.get("load_url")) : "";
                if (TextUtils.isEmpty(jumpUrl)) {
                    YQZYToast.getCustomToast("跳转链接为空");
                } else if (jumpUrl.startsWith("a17middlestudent")) {
                    YQRouter.getIntance().build(jumpUrl).navigation(context);
                } else {
                    // Unlike TYPE_OPEN_URL, this branch opens the web view through YQRouter and
                    // passes the link as the "load_url" string, not through a direct Intent.
                    YQRouter.getIntance().build(StudentCommonWebViewActivity.class)
                            .withString("load_url", jumpUrl)
                            .navigation(context);
                }
                break;
        }
    }
}
