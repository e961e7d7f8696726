/*
 * Handles push payloads from JpushDispatchManager's listener: notices that arrive, notices the
 * user opens, and custom messages. It also posts a custom-layout system notification. Each public
 * callback packs its arguments with a JoinPoint into a closure and hands it to SafeAspectJ's
 * around advice, and the closure's run calls a static *Advice method that holds the real body.
 * Payloads are JSON whose "s" number picks UI refresh events and, together with "t" and "link",
 * the screen an Intent opens. After a delivered notice or custom message is accepted, the red-dot
 * count is requested again and published as event 4001.
 */
package com.Vellavio.mobile.homework.middle.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.redhot.RedDotManager;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.Vellavio.mobile.homework.middle.fragment.HomeFragmentKT;
import com.Vellavio.mobile.homework.middle.receiver.JPushMessageClickBroadcastReceiver;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.library.jpush.JpushDispatchManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class JpushManager implements JpushDispatchManager.OnJpushDispatchLintener {

    /**
     * These static join-point descriptions, one per woven public method, are filled by
     * initJoinPoints and read by Factory.makeJP on every call, so they must be set before any
     * callback runs.
     */
    private static JoinPoint.StaticPart openNoticeStaticPart;
    private static JoinPoint.StaticPart receiveNoticeStaticPart;
    private static JoinPoint.StaticPart receiveMessageStaticPart;
    private static JoinPoint.StaticPart sendNotificationStaticPart;

    static {
        // This sits before the instance field because static initialization runs in textual order,
        // so the join points exist before the singleton does.
        initJoinPoints();
    }

    /**
     * Eager singleton returned by getInstance; the class declares no instance fields, so all of
     * its state is static.
     */
    private static final JpushManager instance = new JpushManager();

    /**
     * parseNotification and processReceivedMessage only handle payloads whose JSON "key" equals
     * this value and drop the rest before any routing.
     */
    private static final String pushMessageKey = "m";

    /**
     * In showNotificationAdvice, a "sound" value equal to this adds the default sound. Any other
     * value, including the "" that optString gives when the field is absent, leaves the
     * notification silent.
     */
    private static final String defaultSound = "default";

    /**
     * These are the "t" page-type values that getIntent maps to activities; any other value yields
     * no Intent.
     */
    private static final String h5Type = "h5";

    private static final String wakeupType = "wakeup";

    private static final String msgListType = "msg_list";

    public static JpushManager getInstance() {
        return instance;
    }

    /**
     * When no user is logged in, this asks the main module's service to log out to login and
     * returns null, and callers treat that null as nothing to open or show. When logged in, the
     * Intent carries the raw payload, the link, the message text and HomeFragmentKT as the
     * fragment to open.
     */
    private static Intent createJumpIntent(Context context, String rawData, String loadUrl, Class<?> startClass, String pushMessageContent) {
        Intent intent = null;
        if (!UserInfoManager.isLogin()) {
            IMainService mainService = (IMainService) ServiceCenterManager
                    .getService("main_module");
            mainService.logoutToLogin(ContextProvider.getApplicationContext());
        } else {
            intent = new Intent(context, startClass);
            intent.putExtra("from_noticefaction_rawdata", rawData);
            intent.putExtra("load_url", loadUrl);
            intent.putExtra("fragment_open_type", HomeFragmentKT.class);
            intent.putExtra("push_message_content", pushMessageContent);
        }
        return intent;
    }

    /**
     * Picks the target from pageType: "h5" opens the web view if loadUrl is non-empty and
     * MainActivity otherwise, "wakeup" opens MainActivity, and "msg_list" opens the message
     * center. For example, t="h5" with link="" gives MainActivity, and t="x" returns null without
     * touching login state.
     */
    public static Intent getIntent(Context context, String rawData, String pageType, String loadUrl,
            String pushMessageContent) {
        Class<?> startClass = null;
        if (Utils.isStringEquals(pageType, h5Type)) {
            if (!Utils.isStringEmpty(loadUrl)) {
                startClass = StudentCommonWebViewActivity.class;
            } else {
                startClass = MainActivity.class;
            }
        } else if (Utils.isStringEquals(pageType, wakeupType)) {
            startClass = MainActivity.class;
        } else if (Utils.isStringEquals(pageType, msgListType)) {
            startClass = MiddleMessageCenterActivity.class;
        }
        if (startClass != null) {
            return createJumpIntent(context, rawData, loadUrl, startClass, pushMessageContent);
        }
        return null;
    }

    /**
     * A non-null result is posted asynchronously; the routing and notification display happen
     * inside parseNotification itself.
     */
    public void dispatch(Context context, Bundle bundle) {
        EventNotificationManager.EventNotification notification = parseNotification(context, bundle);
        if (notification != null) {
            EventNotificationManager.asynSendNotification(notification);
        }
    }

    /**
     * Reads the JSON from the EXTRA bundle entry and routes on "s": 1005 asks the ssz module for a
     * homework page, 1009 opens answer detail or routes the link directly, and any other type goes
     * through getIntent. A notification is shown only when an Intent results, so the routed-link
     * case of 1009 shows none. JSON or service failures are caught and printed, and the method
     * returns null on every path.
     */
    private EventNotificationManager.EventNotification parseNotification(Context context, Bundle bundle) {
        String noticeContent = bundle.getString("cn.jpush.android.EXTRA");
        if (Utils.isRunningForeground(context)) {
            Utils.isScreenLocked(context);
        }
        YrLogger.e("push_rawdata", noticeContent);
        try {
            JSONObject noticeJsonObj = new JSONObject(noticeContent);
            String key = noticeJsonObj.optString("key");
            // A missing "key" gives "" from optString, which fails this check, so such payloads
            // are ignored.
            if (!Utils.isStringEquals(key, pushMessageKey)) {
                return null;
            }
            // optInt gives 0 when "s" is absent or not numeric; 0 takes the getIntent branch and
            // matches no refresh event.
            int type = noticeJsonObj.optInt("s");
            String pageType = noticeJsonObj.optString("t");
            String loadUrl = noticeJsonObj.optString("link");
            String silenceMode = noticeJsonObj.optString("sound");
            Intent intent = null;

            if (type == 1005) {
                ISszService szService = (ISszService) ServiceCenterManager
                        .getService("ssz_module");
                intent = szService.getJpushHomeworkPage(context, noticeJsonObj.optString("paper_id"),
                        noticeJsonObj.optInt("paper_type"));
            } else if (type == 1009) {
                // The detail-link test must come first, because a detail link is also non-empty;
                // if the branches were swapped, it would go to MiddleCommonRoute instead of the
                // answer page and broadcast.
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.endsWith("student_upload_answer/detail")) {
                    ISszService szService = (ISszService) ServiceCenterManager
                            .getService("ssz_module");
                    intent = szService.getAnswerDetailPage(context, noticeJsonObj.optString("answerId"),
                            noticeJsonObj.optString("serviceType"));
                    sendAnswerDetailBroadcast(context);
                } else if (!TextUtils.isEmpty(loadUrl)) {
                    MiddleCommonRoute.route(loadUrl, context);
                }
            } else {
                intent = getIntent(context, noticeContent, pageType, loadUrl,
                        bundle.getString("cn.jpush.android.MESSAGE"));
            }

            // 根据推送类型，发送消息，刷新各UI界面
            notifyEventForType(type);

            // The notification uses id 111 and passes true as the last argument, where
            // processReceivedMessage passes false.
            if (intent != null) {
                new NotificationUtils(context).sendNotification(context, 111,
                        bundle.getString("cn.jpush.android.MESSAGE"), intent, silenceMode,
                        type, true);
            }
            // This runs for every accepted payload, whether or not a notification was shown,
            // unless an earlier step threw.
            requestHotRedMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据推送类型，发送消息，刷新各UI界面
     */
    private void notifyEventForType(int noticeType) {
        // For example, type 1004 or 1009 posts nothing and 1005 posts event 3001 once. The same
        // switch serves parsed notifications, delivered notices and custom messages.
        switch (noticeType) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1005:
            case 1006:
            case 1007:
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(3001));
                break;
            default:
                break;
        }
    }

    @Override
    public void onOpenNotice(Context context, String rawData) {
        try {
            // Packs this, the arguments and the join point into a closure for SafeAspectJ's around
            // advice; the real body in handleOpenNoticeAdvice runs when the closure's run is
            // invoked.
            JoinPoint joinPoint = Factory.makeJP(openNoticeStaticPart, this, this, context, rawData);
            SafeAspectJ.aspectOf().aroundJoinPoint(
                    new JpushManager$AjcClosure1(new Object[] { this, context, rawData, joinPoint })
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked Throwables from the advice pass unchanged without a throws
            // clause, and the throw statement marks to Java that the method ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs when a delivered notice is opened. Unlike parseNotification, it does not check "key",
     * and it reads the paper type from "type" rather than "paper_type".
     */
    static final void handleOpenNoticeAdvice(final JpushManager myObj, Context context, String rawData,
            JoinPoint joinPoint) {
        try {
            JSONObject noticeJsonObj = new JSONObject(rawData);
            String pageType = noticeJsonObj.optString("t");
            String loadUrl = noticeJsonObj.optString("link");
            // The do_paper link is tested before the generic scheme check below because it also
            // contains "a17middlestudent"; in the reverse order, homework links would go to the
            // router instead of the ssz module.
            if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("a17middlestudent://platform.app.example/do_paper")) {

                String paperId = noticeJsonObj.optString("paper_id");
                int paperType = noticeJsonObj.optInt("type");
                int moduleType = noticeJsonObj.optInt("module_type");

                ISszService szService = (ISszService) ServiceCenterManager
                        .getService("ssz_module");
                szService.goHomeworkPage(context, paperType, paperId, moduleType, false);
            } else {
                if (Utils.isStringContains(loadUrl, "a17middlestudent")) {
                    YQRouter.getIntance().build(loadUrl).navigation(context);
                    return;
                }

                // Passes "" as the message content. When no user is logged in, getIntent returns
                // null after the logout call, so neither event 60003 nor the activity start
                // happens.
                Intent intent = getIntent(context, rawData, pageType, loadUrl, "");
                if (intent != null) {
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(60003));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveMessage(Context context, Bundle bundle) {
        try {
            // Same closure hand-off as onOpenNotice, with the Bundle as the second argument.
            JoinPoint joinPoint = Factory.makeJP(receiveMessageStaticPart, this, this, context, bundle);
            SafeAspectJ.aspectOf()
                    .aroundJoinPoint(
                            new JpushManager$AjcClosure5(new Object[] { this, context, bundle, joinPoint })
                                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The advice body is static and receives the manager as myObj, so it forwards to the instance
     * method.
     */
    static final void handleReceiveMessageAdvice(final JpushManager myObj, Context context, Bundle bundle,
            JoinPoint joinPoint) {
        myObj.processReceivedMessage(context, bundle);
    }

    @Override
    public void onReceiveNotice(Context context, String rawData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(receiveNoticeStaticPart, this, this, context, rawData);
            SafeAspectJ.aspectOf()
                    .aroundJoinPoint(
                            new JpushManager$AjcClosure3(new Object[] { this, context, rawData, joinPoint })
                                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * This only refreshes UI through notifyEventForType and builds no Intent or notification; bad
     * JSON is caught and printed.
     */
    static final void handleReceiveNoticeAdvice(final JpushManager myObj, Context context, String dataUrl,
            JoinPoint joinPoint) {
        try {
            JSONObject obj = new JSONObject(dataUrl);
            int noticeType = obj.optInt("s");
            myObj.notifyEventForType(noticeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAnswerDetailBroadcast(Context context) {
        // An implicit broadcast with no extras, so receivers can tell it apart only by this action
        // string.
        Intent detail = new Intent("com.galvevio.student.push.answer_detail");
        context.sendBroadcast(detail);
    }

    public void sendNotification(Context context, int notifyId, String message, Intent detailsIntent,
            String silenceMode, int type) {
        try {
            // The ints are boxed with Conversions.intObject, both for the join point's argument
            // array and for the closure state that JpushManager$AjcClosure7 unboxes.
            JoinPoint joinPoint = Factory.makeJP(
                    sendNotificationStaticPart,
                    this,
                    this,
                    new Object[] { context, Conversions.intObject(notifyId), message, detailsIntent,
                            silenceMode, Conversions.intObject(type) });
            SafeAspectJ.aspectOf().aroundJoinPoint(
                    new JpushManager$AjcClosure7(new Object[] { this, context, Conversions.intObject(notifyId), message,
                            detailsIntent, silenceMode, Conversions.intObject(type), joinPoint })
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Fills a custom RemoteViews layout with the message, the app name as title and the string
     * from Utils.getHourAndMinAsString, then posts it under notifyId. Posting again with the same
     * id replaces the earlier notification.
     */
    static final void showNotificationAdvice(final JpushManager myObj, Context context, int notifyId, String message,
            Intent detailsIntent, String silenceMode, int type, JoinPoint joinPoint) {
        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Using uptime milliseconds as the request code usually gives each PendingIntent its own
        // identity, so FLAG_UPDATE_CURRENT does not overwrite the extras of notifications still
        // showing. The int cast wraps after 2^31 ms, about 24.8 days of uptime, which yields
        // negative but still usable codes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(),
                detailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.middle_message_notification_layout);
        contentView.setTextViewText(R.id.middle_tv_content, message);
        contentView.setTextViewText(R.id.middle_tv_title, context.getString(R.string.student_app_name));
        contentView.setTextViewText(R.id.middle_tv_time, Utils.getHourAndMinAsString());
        // Below API 22 the notification is filled field by field; from 22 on, the Builder is used.
        // Both paths set auto-cancel, the pending intent and the small icon, and add the default
        // sound only when silenceMode is "default".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            notification = new Notification();
            notification.contentView = contentView;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (Utils.isStringEquals(silenceMode, defaultSound)) {
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            notification.contentIntent = pendingIntent;
            notification.icon = R.drawable.student_ic_logo_notification;
        } else {
            if (Utils.isStringEquals(silenceMode, defaultSound)) {
                notification = new Notification.Builder(context).setContent(contentView).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.student_ic_logo_notification).build();
            } else {
                notification = new Notification.Builder(context).setContent(contentView).setAutoCancel(true)
                        .setContentIntent(pendingIntent).setSmallIcon(R.drawable.student_ic_logo_notification)
                        .build();
            }
        }

        // If getSystemService returns null, nothing is posted and no error is raised.
        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }
    }


    /**
     * 处理自定义消息，并显示点击后交给 JPushMessageClickBroadcastReceiver 的通知
     */
    private void processReceivedMessage(Context context, Bundle bundle) {
        // Unlike parseNotification, each message that passes the key check gets a notification
        // whatever its type. Its Intent targets JPushMessageClickBroadcastReceiver and carries the
        // whole original Bundle under "bundle".
        try {
            String noticeContent = bundle.getString("cn.jpush.android.EXTRA");
            YrLogger.e("push_rawdata", noticeContent);
            JSONObject noticeJsonObj = new JSONObject(noticeContent);
            String key = noticeJsonObj.optString("key");
            if (!Utils.isStringEquals(key, pushMessageKey)) {
                return;
            }
            int type = noticeJsonObj.optInt("s");
            String silenceMode = noticeJsonObj.optString("sound");
            String loadUrl = noticeJsonObj.optString("link");

            // Type 1009 gets the same detail broadcast or direct routing as in parseNotification,
            // but no answer-page Intent is built here.
            if (type == 1009) {
                // 答题详情推送
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.endsWith("student_upload_answer/detail")) {
                    sendAnswerDetailBroadcast(context);
                } else if (!TextUtils.isEmpty(loadUrl)) {
                    MiddleCommonRoute.route(loadUrl, context);
                }
            }

            // 根据推送类型，发送消息，刷新各UI界面
            notifyEventForType(type);

            Intent intent = new Intent(context, JPushMessageClickBroadcastReceiver.class);
            intent.putExtra("bundle", bundle);

            // Uses the same id 111 as parseNotification, so the two kinds of notification share
            // one slot when NotificationUtils posts under that id.
            new NotificationUtils(context).sendNotification(context, 111,
                    bundle.getString("cn.jpush.android.MESSAGE"), intent, silenceMode,
                    type, false);
            requestHotRedMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks RedDotManager for the count and, in its callback, publishes it as notification 4001
     * with status New, with the count boxed into mObject.
     */
    public static void requestHotRedMessage() {
        // 请求红点接口
        RedDotManager.requestRedDotMessage(new RedDotManager.OnRedDotCallBack() {
            @Override
            public void callBack(int redDotNumber) {
                EventNotificationManager.EventNotification notification = new EventNotificationManager.EventNotification(4001,
                        EventNotificationManager.EventNotificationStatus.New);
                notification.mObject = redDotNumber;
                EventNotificationManager.asynSendNotification(notification);
            }
        });
    }

    /**
     * Creates one method-execution static part per woven callback, recording its name, declaring
     * type, parameter types and names, and return type. Factory.makeJP in each callback pairs one
     * of these with the live arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("JpushManager.java", JpushManager.class);
        openNoticeStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onOpenNotice",
                "com.Vellavio.mobile.homework.middle.jpush.JpushManager",
                "android.content.Context:java.lang.String", "context:rawData", "", "void"), 121);
        receiveNoticeStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onReceiveNotice",
                "com.Vellavio.mobile.homework.middle.jpush.JpushManager",
                "android.content.Context:java.lang.String", "context:rawData", "", "void"), 155);
        receiveMessageStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onReceiveMessage",
                "com.Vellavio.mobile.homework.middle.jpush.JpushManager",
                "android.content.Context:android.os.Bundle", "context:bundle", "", "void"), 166);
        sendNotificationStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "sendNotification",
                "com.Vellavio.mobile.homework.middle.jpush.JpushManager",
                "android.content.Context:int:java.lang.String:android.content.Intent:java.lang.String:int",
                "context:notificationID:msg:intent:silenceMode:subType", "", "void"), 300);
    }

    // 不经检查地重新抛出任意 Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // as it is, and the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
