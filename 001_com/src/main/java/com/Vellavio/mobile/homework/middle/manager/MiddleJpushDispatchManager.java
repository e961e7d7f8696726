/*
 * Handles pushes from the push SDK: the extra JSON string is parsed, pushes whose key is not "m"
 * are dropped, and the rest become a launch Intent chosen by the type field, or by the paper
 * service when s is 1005. For known s codes a new-message event is posted, a custom notification
 * is shown when an Intent exists, and the red-dot count is then requested and broadcast as a
 * notification event. A user who is not logged in is sent to login and gets no notification.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.redhot.RedDotManager;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.fragment.LearnFragmentKT;
import com.sybelio.library.jpush.JpushDispatchManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * 极光推送消息解析与分发
 */
public class MiddleJpushDispatchManager implements JpushDispatchManager.OnJpushDispatchLintener {

    private static final String MODULE_KEY = "m";
    private static final String DEFAULT_TYPE = "default";
    private static final String H5_TYPE = "h5";
    private static final String WAKEUP_TYPE = "wakeup";
    private static final String MSG_LIST_TYPE = "msg_list";

    /**
     * Built eagerly when the class loads, so getInstance always returns the same object and needs
     * no null check.
     */
    private static final MiddleJpushDispatchManager instance = new MiddleJpushDispatchManager();

    public static MiddleJpushDispatchManager getInstance() {
        return instance;
    }

    @Override
    public void onJpushDispatch(Context context, Bundle pushBundle) {
        EventNotificationManager.EventNotification eventNotification = parseAndDispatch(context, pushBundle);
        if (eventNotification != null) {
            EventNotificationManager.asynSendNotification(eventNotification);
        }
    }

    private EventNotificationManager.EventNotification parseAndDispatch(Context context, Bundle pushBundle) {
        // 推送过来的内容
        String pushData = pushBundle.getString(JPushInterface.EXTRA_EXTRA);

        if (Utils.isAppForeground(context) && !Utils.isScreenLocked(context)) {
        }

        YrLogger.error("push_rawdata", pushData);

        // Malformed JSON or any failure below, such as an unavailable service, is caught and ends
        // the push with no notification and no red-dot refresh.
        try {
            JSONObject extraData = new JSONObject(pushData);
            String moduleKey = extraData.optString("key");
            if (!Utils.isStringEquals(moduleKey, MODULE_KEY)) {
                return null;
            }

            int s = extraData.optInt("s");
            String t = extraData.optString("t");
            String link = extraData.optString("link");
            String sound = extraData.optString("sound");

            Intent intent;
            // Paper pushes skip the type field; the paper service builds the Intent from the paper
            // id and type, which fall back to an empty string and 0 when absent.
            if (s == 1005) {
                ISszService sszService = (ISszService) ServiceCenterManager.getService("ssz_module");
                intent = sszService.buildPaperIntent(context, extraData.optString("paper_id"), extraData.optInt("paper_type"));
            } else {
                intent = buildIntent(context, pushData, t, link);
            }
            // 发送新消息事件
            reportEventForType(s);
            // 展现通知
            if (intent != null) {
                // The fixed id 111 makes each new push notification replace the previous one
                // rather than stack.
                showNotification(context, 111, pushBundle.getString(JPushInterface.EXTRA_MESSAGE), intent, sound, s);
            }
            // 刷新红点
            showRedDot();
        } catch (Exception e) {
        }
        return null;
    }

    public void showNotification(Context context, int notificationId, String message, Intent intent, String sound,
                                 int s) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uptime as the request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT
        // does not rewrite the extras of one already held by another notification.
        PendingIntent pi = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.middle_message_notification_layout);
        contentView.setTextViewText(R.id.middle_tv_content, message);
        contentView.setTextViewText(R.id.middle_tv_title, context.getString(R.string.student_app_name));
        contentView.setTextViewText(R.id.middle_tv_time, Utils.getCurrentTimeString());
        notification.contentView = contentView;

        // Auto-cancel removes the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Sound plays only when the push asks for "default"; any other value, including a missing
        // one, is silent.
        if (Utils.isStringEquals(sound, DEFAULT_TYPE)) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }

        notification.contentIntent = pi;
        notification.icon = R.drawable.student_icon;

        if (nm != null) {
            nm.notify(notificationId, notification);
        }
    }

    private void reportEventForType(int s) {
        // Only these codes post the new-content event; 1004 and every other code post nothing.
        switch (s) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1005:
            case 1006:
            case 1007:
                EventCenterManager.postEvent(new EventCenterManager.EventMessage(3001));
                break;
            default:
                break;
        }
    }

    public static Intent buildIntent(Context context, String rawData, String type, String loadUrl) {
        Intent intent = null;
        Class<?> clazz = null;

        // h5 needs a URL to open the web view and falls back to the main screen without one; an
        // unknown or empty type leaves clazz null, so null is returned and no notification is
        // shown.
        if (Utils.isStringEquals(type, H5_TYPE)) {
            if (!Utils.isStringEmpty(loadUrl)) {
                clazz = MiddleCommonWebViewActivity.class;
            } else {
                clazz = MainActivity.class;
            }
        } else if (Utils.isStringEquals(type, WAKEUP_TYPE)) {
            clazz = MainActivity.class;
        } else if (Utils.isStringEquals(type, MSG_LIST_TYPE)) {
            clazz = MiddleMessageCenterActivity.class;
        }
        // The login check runs only after a target is found, so a push with an unknown type never
        // starts login.
        if (clazz != null) {
            intent = buildLaunchIntent(context, rawData, loadUrl, clazz);
        }

        return intent;
    }

    private static Intent buildLaunchIntent(Context context, String rawData, String loadUrl, Class<?> clazz) {
        Intent intent = null;
        if (!LoginStateManager.isLoggedIn()) {
            // 如果用户没有登录，跳去登录
            IMainService mainService = (IMainService) ServiceCenterManager.getService("main_module");
            mainService.startLogin(ContextProvider.getContext());
        } else {
            intent = new Intent(context, clazz);
            intent.putExtra("from_noticefaction_rawdata", rawData);
            intent.putExtra("load_url", loadUrl);
            // A Class is Serializable, so it travels as a serializable extra naming the fragment
            // to open.
            intent.putExtra("fragment_open_type", LearnFragmentKT.class);
        }
        return intent;
    }

    public static void showRedDot() {
        // The count arrives asynchronously; each answer is sent as event 4001 carrying that count.
        RedDotManager.requestRedDotCount(new RedDotManager.OnRedDotCallBack() {

            @Override
            public void onRedDotCount(int num) {
                EventNotificationManager.EventNotification eventNotification = new EventNotificationManager.EventNotification(4001,
                        EventNotificationManager.EventNotificationStatus.New);
                eventNotification.count = num;
                EventNotificationManager.asynSendNotification(eventNotification);
            }
        });
    }
}
