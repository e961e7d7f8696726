/*
 * React Native native module, registered under the name "AppBridgeModule", that links RN pages to
 * the host app. getConstants gives JS fixed values at startup: payment flags, protocol and
 * domains, supported event names and status bar height. Calls that act on pages are moved to the
 * Android main thread through runOnUiThread and passed to the AppBridgeInterface held by the base
 * class, doing nothing when that interface is null. Some commands, such as login state, profile
 * and shared preferences, are answered here; the rest feed statistics, toasts, Bugly logs and
 * crash reports.
 */
package com.galvevio.student.main.rn;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.orhanobut.logger.Logger;
import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.rn.AppBridgeInterface;
import com.galvevio.common.rn.BaseBridgeModule;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.student.main.controller.MainToastFactory;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.UserManager;
import com.galvevio.student.service.net.bean.ClientMainConfigResultBean;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.AppUtil;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AppBridgeModule extends BaseBridgeModule {

    /**
     * Codes JS can pass as the toast position and duration arguments; toast compares its arguments
     * against them.
     */
    public static final int POSITION_BOTTOM = 1;
    public static final int POSITION_CENTER = 2;

    public static final int DURATION_SHORT = 1;
    public static final int DURATION_LONG = 2;

    private static final String TAG = AppBridgeModule.class.getSimpleName();

    /**
     * 腾讯Bugly日志级别，供 buglyLog 使用
     */
    private static final int BUGLY_LOG_LEVEL_SILENT = 0;
    /**
     * Levels 1 to 5 map in buglyLog to error, warn, info, debug and verbose; 0 and any other value
     * log nothing.
     */
    private static final int BUGLY_LOG_LEVEL_ERROR = 1;
    private static final int BUGLY_LOG_LEVEL_WARN = 2;
    private static final int BUGLY_LOG_LEVEL_INFO = 3;
    private static final int BUGLY_LOG_LEVEL_DEBUG = 4;
    private static final int BUGLY_LOG_LEVEL_VERBOSE = 5;
    /**
     * Every Bugly log line sent from JS carries this tag.
     */
    private static final String BUGLY_LOG_TAG = "RN";

    /**
     * Empty marker annotation, applied only to buglyLog's level parameter.
     */
    public @interface BuglyLogLevel {
    }

    public AppBridgeModule(ReactApplicationContext reactContext, AppBridgeInterface appBridgeInterface) {
        super(reactContext, appBridgeInterface);
    }

    @Override
    public String getName() {
        // JS finds this module by this exact name in the native modules table.
        return "AppBridgeModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Both payment flags default to 1 when no client config is stored; a stored config
        // replaces them with its own values.
        int allowAli = 1;
        int allowWx = 1;

        ClientMainConfigResultBean.DataBean dataBean = StorageService.getsInstance().getClientMainConfigBean();
        if (dataBean != null) {
            allowAli = dataBean.getAlipayApp();
            allowWx = dataBean.getWxpayApp();
        }

        Map<String, Object> constants = new HashMap<>();
        Context context = getReactApplicationContext().getApplicationContext();
        constants.put("user_agent", AppUtil.getUserAgent(context));
        constants.put("version", AppUtil.getAppVersionName(context));
        constants.put("supported_events", SupportedEvents.getEvents());
        constants.put("is_dev", false);
        constants.put("role", 3);
        constants.put("type", 1);
        constants.put("allow_apple_pay", 0);
        constants.put("allow_ali_pay", allowAli);
        constants.put("allow_wx_pay", allowWx);

        constants.put("protocol", ConstDef.apiHost.contains("https://") ? "https" : "http");

        constants.put("api_domain", ConstDef.apiHost.replace("https://", "").replace("http://", ""));
        constants.put("web_domain", ConstDef.stBaseUrl.replace("https://", "").replace("http://", ""));

        constants.put("status_bar_height", ScreenUtil.getStatusBarHeight(context));

        return constants;
    }

    /**
     * Names of the events the native side reports to JS as supported; each call builds a new list.
     */
    public static class SupportedEvents {
        public static List<String> getEvents() {
            List<String> events = new ArrayList<>();
            events.add("did_login");    //登录成功
            events.add("notification"); //接受rn事件
            events.add("will_appear");  //屏幕将会可见
            events.add("did_appear");   //屏幕完全可见
            events.add("will_disappear");   //屏幕将会不可见
            events.add("did_disappear");    //屏幕完全不可见
            events.add("SSZPaySucNotification");    //支付成功
            events.add("SSZPayFailNotification");   //支付失败
            events.add("SSZPayCancelNotification"); //支付取消
            events.add("pic_upload_status");    //图片上传成功后的回调

            return events;
        }
    }

    @ReactMethod
    public void log(String message) {
        Logger.d(message);
    }

    @ReactMethod
    public void notification(final String eventName, final ReadableMap params, final Boolean fromRN, final String pageId) {
        // fromRN is unboxed here, so a null value throws. True means an RN page raised the event,
        // so it goes back out to JS through StudentRNManager as a "notification" event; false
        // sends it to the host on the main thread.
        if (fromRN) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("name", eventName);
            // The incoming params are copied into a writable map before being nested in the event
            // payload.
            writableMap.putMap("param", RNUtil.copyReadableMap(params));
            writableMap.putBoolean("from_rn", true);
            writableMap.putString("page_id", pageId);
            StudentRNManager.getInstance().emitEvent("notification", writableMap);
        } else {
            runOnUiThread(new SszAction0() {
                @Override
                public void call() {
                    if (getAppBridgeInterface() != null) {
                        getAppBridgeInterface().sendEventWithFlag(eventName, params, fromRN, pageId);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void execCmd(final String cmd, final ReadableMap params, String pageId, final Callback callBack) {
        // Login state and profile are answered at once on the calling thread; any other command
        // goes to the host along with the callback, and if no host interface is set the callback
        // is never invoked.
        if ("get/login_state".equals(cmd)) {
            WritableMap map = Arguments.createMap();
            if (UserManager.getInstance().isLogin()) {
                map.putInt("isLogin", 1);
            } else {
                map.putInt("isLogin", 0);
            }
            // Callbacks follow the error-first pattern: null in the first slot, result in the
            // second.
            callBack.invoke(null, map);
        } else if ("get/profile_info".equals(cmd)) {
            // The profile is turned into JSON with CustomGson, then converted to a map JS can
            // read.
            callBack.invoke(null, RNUtil.jsonToWritableMap(CustomGson.getsInstance().toJson(PersonManager.getInstance().getProfile())));
        } else {
            if (getAppBridgeInterface() != null) {
                getAppBridgeInterface().sendEventWithCallback(cmd, params, pageId, callBack);
            }
        }
    }

    @ReactMethod
    public void openUrl(final String url, final ReadableMap parameters, final String pageId) {
        // A null or empty URL is dropped before any work is queued on the main thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        runOnUiThread(new SszAction0() {
            @Override
            public void call() {
                if (getAppBridgeInterface() != null) {
                    getAppBridgeInterface().sendEvent(url, parameters, pageId);
                }
            }
        });
    }

    /**
     * RN页面关闭
     */
    @ReactMethod
    public void popPage(final Boolean retParam, final String pageId) {
        // retParam and pageId go to the host's onFinish unchanged.
        runOnUiThread(new SszAction0() {
            @Override
            public void call() {
                if (getAppBridgeInterface() != null) {
                    getAppBridgeInterface().onFinish(retParam, pageId);
                }
            }
        });
    }

    @ReactMethod
    public void popPages(final int pageCount, final Boolean retParam, final String pageId) {
        // pageCount goes to the host's notifyResult together with retParam and pageId.
        runOnUiThread(new SszAction0() {
            @Override
            public void call() {
                if (getAppBridgeInterface() != null) {
                    getAppBridgeInterface().notifyResult(pageCount, retParam, pageId);
                }
            }
        });
    }

    /**
     * 原生 toast
     */
    @ReactMethod
    public void toast(final String text, final Integer duration, final Integer position) {
        // Toasts must be shown from a looper thread, so this runs on the main thread; the shared
        // common toast from MainToastFactory is shown with only its text set.
        runOnUiThread(new SszAction0() {
            @Override
            public void call() {
                if (duration != null) {
                    switch (duration) {
                        case DURATION_SHORT:
                            break;
                        case DURATION_LONG:
                            break;
                        default:
                            break;
                    }
                }

                if (position != null) {
                    switch (position) {
                        case POSITION_BOTTOM:
                            break;
                        case POSITION_CENTER:
                            break;
                        default:
                            break;
                    }
                }

                MainToastFactory.getsInstance().getCommonToast().setToastText(text).show();
            }
        });
    }

    @ReactMethod
    public void pageDidMount(final String pageId) {
        // Tells the host, on the main thread, which page has mounted.
        runOnUiThread(new SszAction0() {
            @Override
            public void call() {
                if (getAppBridgeInterface() != null) {
                    getAppBridgeInterface().onEvent(pageId);
                }
            }
        });
    }

    /**
     * rn收集统计数据
     */
    @ReactMethod
    public void logEvent(String category, String action, String name, Integer value, ReadableMap extra) {
        //统计
        StatisticsBean bean = StatisticsBean.obtain();

        // Fixed fields go under short keys e_c, e_a, e_n and e_v; null or empty arguments are left
        // out of the bean.
        if (!TextUtils.isEmpty(category)) {
            bean.put("e_c", category);
        }

        if (!TextUtils.isEmpty(action)) {
            bean.put("e_a", action);
        }

        if (!TextUtils.isEmpty(name)) {
            bean.put("e_n", name);
        }

        if (value != null) {
            bean.put("e_v", String.valueOf(value));
        }

        if (extra != null) {
            // Extra entries are stored as strings in the same bean, so an extra key such as e_c
            // overwrites the argument. Booleans become "true"/"false", numbers go through double
            // so 3 becomes "3.0", nulls stay null, and maps and arrays are dropped.
            ReadableMapKeySetIterator iterator = extra.keySetIterator();
            String key;
            while (iterator.hasNextKey()) {
                key = iterator.nextKey();
                ReadableType type = extra.getType(key);

                switch (type) {
                    case Null:
                        bean.put(key, null);
                        break;
                    case Boolean:
                        bean.put(key, String.valueOf(extra.getBoolean(key)));
                        break;
                    case Number:
                        bean.put(key, String.valueOf(extra.getDouble(key)));
                        break;
                    case String:
                        bean.put(key, extra.getString(key));
                        break;
                    default:
                        break;
                }
            }
        }

        // In debug mode the collected fields are also shown in a toast before submission.
        if (ConfigUtil.debugMode) {
            statisticsToast(bean);
        }

        // For "ne_rn", selected extra keys are also stored under report names (timestamp →
        // timespan, body → params). Only this branch submits through netErrorStatistic; all other
        // events go through statistic.
        if (action != null && action.equals("ne_rn")) {//网络请求统计
            // This second pass over the extras replaces values from the first: a numeric timestamp
            // of 1500 is read with getInt and stored as timespan "1500", not "1500.0", and a
            // string e_v in the extras replaces the value argument.
            if (extra != null) {
                ReadableMapKeySetIterator iterator = extra.keySetIterator();
                String key;
                while (iterator.hasNextKey()) {
                    key = iterator.nextKey();
                    ReadableType type = extra.getType(key);

                    switch (type) {
                        case String:
                            if (key != null && key.equals("url")) {
                                bean.put("url", extra.getString(key));
                            } else if (key != null && key.equals("timestamp")) {
                                bean.put("timespan", extra.getString(key));
                            } else if (key != null && key.equals("e_v")) {
                                bean.put("e_v", extra.getString(key));
                            } else if (key != null && key.equals("body")) {
                                bean.put("params", extra.getString(key));
                            }
                            break;
                        case Number:
                            if (key != null && key.equals("timestamp")) {
                                bean.put("timespan", String.valueOf(extra.getInt(key)));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            SszStatisticsManager.getsInstance().netErrorStatistic(bean);
        } else {
            SszStatisticsManager.getsInstance().statistic(bean);
        }
    }

    /**
     * Shows five labelled lines with the main event fields; a key missing from the bean prints as
     * "null", and a null bean shows nothing.
     */
    private void statisticsToast(StatisticsBean bean) {

        String eventClass = null;
        String eventAction = null;
        String eventName = null;
        String eventValue = null;
        String paperId = null;

        if (bean != null) {
            if (bean.contains("e_c")) {
                eventClass = bean.get("e_c");
            }

            if (bean.contains("e_a")) {
                eventAction = bean.get("e_a");
            }

            if (bean.contains("e_n")) {
                eventName = bean.get("e_n");
            }

            if (bean.contains("e_v")) {
                eventValue = bean.get("e_v");
            }

            if (bean.contains("paper_id")) {
                paperId = bean.get("paper_id");
            }

            StringBuilder content = new StringBuilder();
            content.append("eventClass:").append(eventClass).append("\n")
                    .append("eventAction:").append(eventAction).append("\n")
                    .append("eventName:").append(eventName).append("\n")
                    .append("eventValue:").append(eventValue).append("\n")
                    .append("paperId:").append(paperId);

            Toast.makeText(getReactApplicationContext().getApplicationContext(), content.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bugly log
     */
    @ReactMethod
    public void buglyLog(@BuglyLogLevel Integer logLevel, String logMsg) {
        // A null level logs nothing; known levels go to Bugly with the fixed RN tag.
        if (logLevel != null) {
            switch (logLevel) {
                case BUGLY_LOG_LEVEL_SILENT:
                    break;
                case BUGLY_LOG_LEVEL_ERROR:
                    BuglyLog.e(BUGLY_LOG_TAG, logMsg);
                    break;
                case BUGLY_LOG_LEVEL_WARN:
                    BuglyLog.w(BUGLY_LOG_TAG, logMsg);
                    break;
                case BUGLY_LOG_LEVEL_INFO:
                    BuglyLog.i(BUGLY_LOG_TAG, logMsg);
                    break;
                case BUGLY_LOG_LEVEL_DEBUG:
                    BuglyLog.d(BUGLY_LOG_TAG, logMsg);
                    break;
                case BUGLY_LOG_LEVEL_VERBOSE:
                    BuglyLog.v(BUGLY_LOG_TAG, logMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上报Bugly
     */
    @ReactMethod
    public void buglyReportException(Integer crashId, String exceptionName, String exceptionMessage, ReadableMap extraInfo, Boolean isRNCrash) {
        // The JS error name and message are wrapped in an RNException so Bugly records them as a
        // caught exception; nothing is thrown here.
        RNException exception = new RNException(exceptionName, exceptionMessage);
        CrashReport.postCatchedException(exception);
    }

    /**
     * 设置存储
     */
    @ReactMethod
    public void setSharedPreferences(ReadableMap params) {
        // An empty key returns without writing anything.
        String key = params.getString("key");

        if (TextUtils.isEmpty(key)) {
            return;
        }

        ReadableType type = params.getType("value");
        // Booleans are stored as Boolean, numbers as Long cut toward zero (2.9 becomes 2), strings
        // and null as Object; the casts choose the Object-parameter form of the call. Maps and
        // arrays are ignored.
        switch (type) {
            case Null:
                StorageService.getsInstance().setSharedPreferences(key, (Object) null);
                break;
            case Boolean:
                StorageService.getsInstance().setSharedPreferences(key, Boolean.valueOf(params.getBoolean("value")));
                break;
            case Number:
                StorageService.getsInstance().setSharedPreferences(key, Long.valueOf((long) params.getDouble("value")));
                break;
            case String:
                StorageService.getsInstance().setSharedPreferences(key, (Object) params.getString("value"));
                break;
            default:
                break;
        }
    }

    /**
     * 获取存储
     */
    @ReactMethod
    public void getSharedPreferences(final String key, final Callback callback) {
        // Without a callback there is nowhere to send the result, so the lookup is skipped.
        if (callback == null) {
            return;
        }

        // Runs at once on the calling thread; an empty key is filtered out, so the callback is
        // never invoked for it, while an unknown key calls it with null.
        Observable.just(key)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String key) {
                        return !TextUtils.isEmpty(key);
                    }
                })
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String key) {
                        // The full preference map is read on each lookup, then the single key is
                        // picked from it.
                        return StorageService.getsInstance().getSharedPreferencesAll().get(key);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (callback != null) {
                            callback.invoke(o);
                        }
                    }
                });
    }

    /**
     * 删除存储
     */
    @ReactMethod
    public void deleteSharedPreferences(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            StorageService.getsInstance().removeSharedPreferences(key);
        }
    }

    /**
     * observeOn queues the action on the Android main thread, so it runs later even when called
     * from the main thread; a null action is skipped when it runs.
     */
    private void runOnUiThread(final SszAction0 sszAction0) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        runAction(s);
                    }

                    public void runAction(String s) {
                        if (sszAction0 != null) {
                            sszAction0.call();
                        }
                    }
                });
    }

    /**
     * Holds the JS-side error name next to the message passed to Exception; the name is only
     * stored.
     */
    public static class RNException extends Exception {
        private String name;

        public RNException(String name, String msg) {
            super(msg);
            this.name = name;
        }
    }
}
