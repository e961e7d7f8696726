/*
 * Fetches the current user's profile through UserInfoRequest. When the response keeps the default
 * business code -1 and has no error message, it copies the avatar and head wear into
 * UserInfoManager, updates push registration from the returned tag lists, caches the raw JSON
 * through UserInfoData and then calls the caller's listener. Business and network failures become
 * a message shaped "text(code)" for the listener, and some of them are also reported as a
 * statistics event. The singleton holds no per-request state: each request builds its own
 * anonymous callback that captures the listener. Push tags and the last registration result
 * persist between requests in the "shared_preferences_set" preferences.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.content.Context;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.library.jpush.JPushManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 刷新用户信息数据请求
 */
public class RefreshUserInfoData {

    /**
     * 单例模式模式类
     */
    private static RefreshUserInfoData instance;

    /**
     * 静态调用入口
     * 
     * @return 用户信息数据工厂类
     */
    public synchronized static RefreshUserInfoData getInstance() {
        // The synchronized getter makes concurrent first calls share one instance; nothing in this
        // class ever resets it.
        if (instance == null) {
            instance = new RefreshUserInfoData();
        }
        return instance;
    }

    /**
     * Callbacks for one request. Neither is called when the response carries no data or no
     * UserInfo, so callers cannot rely on exactly one callback per request.
     */
    public interface onFreshUserInfoFinishLinstener {

        /**
         * 请求用户信息回调
         * 
         */
        void onFreshUserInfo(UserInfo userInfoItem);

        /**
         * 请求用户信息回调错误
         * 
         */
        void onFreshUserError(int errorCode, String error);
    }

    /**
     * 刷新用户信息数据请求
     * 
     * @param context
     * @param listener
     */
    public void request(Context context, onFreshUserInfoFinishLinstener listener) {
        // Final copy so the anonymous callback can capture it; it may be null, and each use below
        // checks for that.
        final onFreshUserInfoFinishLinstener mResultListener = listener;

        ResponseListener<UserInfoApiResponseData> loginResult = new ResponseListener<UserInfoApiResponseData>() {

            @Override
            public void onApiCompleted(NetworkResponse<UserInfoApiResponseData> response) {
                // Missing data ends the callback silently: nothing is cached and no listener is
                // called.
                if (null == response.getApiResponseData()) {
                    return;
                }
                if (!(response.getApiResponseData() instanceof UserInfoApiResponseData)) {
                    return;
                }
                // Success means businessErrorCode is still -1 and errorMsg is empty, which are the
                // defaults in UserInfoApiResponseData. A parsed response therefore counts as
                // success unless something sets either field.
                UserInfoApiResponseData userInfoResponse = response.getApiResponseData();
                // 判断业务逻辑结果
                if (userInfoResponse.getBusinessErrorCode() == -1
                        && Utils.isStringEmpty(userInfoResponse.getErrorMsg())) {
                    // 获取返回结果的值
                    UserInfo myInfoItem = userInfoResponse.getMyInfoItem();
                    // A response without a UserInfo also ends here, without a cache write or a
                    // listener call.
                    if (myInfoItem == null) {
                        return;
                    }
                    // Both values reach UserInfoManager before the cache write and before the
                    // listener runs.
                    UserInfoManager.getInstance().updateCurrentLoginUserInfoAvatar(myInfoItem.getAvatar_url());
                    UserInfoManager.getInstance().updateCurrentLoginUserInfoHeadWear(myInfoItem.getHeadWear());
                    String[] umeng_tags = myInfoItem.getUmeng_tags();
                    String[] jpush_tags = myInfoItem.getJpush_tags();
                    // umeng_tags take priority, and the jpush_tags branch runs only when
                    // umeng_tags is null. When both are null, push state is left untouched.
                    if (umeng_tags != null) {
                        JPushManager.getInstance().registerJPush("");
                        JPushManager.getInstance().release();
                        String shared_preferences_jpush_tag = SharedPreferencesManager.getString(
                                "shared_preferences_set",
                                "shared_preferences_jpush_tag", "");
                        // Tags are joined with a trailing comma, so ["a","b"] gives "a,b,", and
                        // that string replaces the stored tag string.
                        StringBuffer sb_tags = new StringBuffer();
                        for (String tag : umeng_tags) {
                            sb_tags.append(tag).append(",");
                            if (!shared_preferences_jpush_tag.contains(tag)) {
                            }
                        }
                        SharedPreferencesManager.putString("shared_preferences_set",
                                "shared_preferences_jpush_tag", sb_tags.toString());
                    } else if (jpush_tags != null) {
                        // jpush推送
                        boolean jpush_success = SharedPreferencesManager.getBoolean(
                                "shared_preferences_set",
                                "jpush_success", false);
                        // The string stored by an earlier refresh is compared by substring, not
                        // tag by tag.
                        String shared_preferences_jpush_tag = SharedPreferencesManager.getString(
                                "shared_preferences_set",
                                "shared_preferences_jpush_tag", "");
                        StringBuffer sb_tags = new StringBuffer();
                        // is_bound becomes true when any returned tag is missing from the stored
                        // string. For example, stored "math,english," with tags ["math","art"]
                        // gives true because of "art". A tag that is a substring of a stored one,
                        // such as "eng", counts as present.
                        boolean is_bound = false;
                        for (String tag : jpush_tags) {
                            sb_tags.append(tag).append(",");
                            if (!shared_preferences_jpush_tag.contains(tag)) {
                                is_bound = true;
                            }
                        }
                        System.out.println("bbbbb------>" + is_bound + "===" + (!jpush_success));
                        // Registration reruns when a tag is new or when the last recorded
                        // registration did not succeed. jpush_success defaults to false, so the
                        // first run on a device always registers.
                        if (is_bound || !jpush_success) {
                            JPushManager.getInstance().setJPushManagerCallBack(new JPushManager.JPushManagerCallBack() {

                                @Override
                                public void registerJPushResult(boolean isSuccess) {
                                    // Storing the result lets the next refresh skip registration
                                    // when tags are unchanged and this attempt succeeded.
                                    SharedPreferencesManager.putBoolean(
                                            "shared_preferences_set",
                                            "jpush_success", isSuccess);
                                    YrLogger.d("jpush", "success---->" + isSuccess);
                                    System.out.println("bbbbb------>" + isSuccess);
                                }

                                @Override
                                public void registerJPushTagResult(boolean isSuccess) {

                                }

                            });
                            // Tags are handed to the manager before registerJPush is called with
                            // the user id turned into a string.
                            JPushManager.getInstance().setTagInfo(jpush_tags);
                            JPushManager.getInstance().registerJPush(
                                    myInfoItem.getUser_id() + "");
                        }
                    }
                    // The cache key is "user_info_" plus the user id, while queryLocalUserItem
                    // reads "user_info_" plus login_user_id, so the entry is found only when those
                    // two match. insertOrReplace also drops the UserInfoData singleton, so the
                    // next getInstance reparses from preferences.
                    UserInfoData.getInstance().insertOrReplace(myInfoItem.getUser_id() + "", myInfoItem.getRawData());
                    // 通知已经获得
                    if (null == mResultListener) {
                        return;
                    }
                    // The listener runs after the cache write, so UserInfoData.getInstance()
                    // called inside it reparses the new entry, provided the keys above match.
                    mResultListener.onFreshUserInfo(myInfoItem);
                } else { // 用户信息逻辑结果错误
                    if (null != mResultListener) {
                        // An empty message falls back to a fixed server-error text. For example,
                        // code 5 with no message gives "服务器异常，请稍后重试(5)".
                        mResultListener.onFreshUserError(userInfoResponse.getBusinessErrorCode(), String.format("%s(%d)",
                                Utils.isStringEmpty(userInfoResponse.getErrorMsg()) ? "服务器异常，请稍后重试"
                                        : userInfoResponse.getErrorMsg(), userInfoResponse.getBusinessErrorCode()));
                        // This report happens only when a listener is set, because it sits inside
                        // the null check.
                        reportRequestError(
                                30001,
                                userInfoResponse.getBusinessErrorCode(), userInfoResponse.getErrorMsg());
                    }
                }

            }

            @Override
            public void onApiError(NetworkError error) {
                // 异常处理
                int error_code = error.getErrorCode();
                NetworkResponse response = error.getNetworkResponse();
                String errorDesc = "";
                // Code 30000 gets the "not connected" text and is not reported to statistics.
                if (error_code == 30000) {
                    errorDesc = String.format("%s(%d)", "网络未连接，请检查后重试", error_code);
                } else if (response != null) {
                    // When an HTTP response exists, its status code replaces error_code for both
                    // the message and the report. For example, status 500 gives "数据异常,请稍后重试(500)"
                    // and a 30001 event.
                    error_code = response.getStatusCode();
                    errorDesc = String.format("%s(%d)", "数据异常,请稍后重试", error_code);
                    reportRequestError(
                            30001, error_code,
                            error.getMessage());
                } else {
                    // With no response at all, the network error code is reported as type 30002.
                    errorDesc = String.format("%s(%d)", "网络异常，请检查后重试", error_code);
                    reportRequestError(
                            30002, error_code, error.getMessage());
                }
                if (null != mResultListener) {
                    // The listener gets error.getErrorCode(), not the status code shown in the
                    // message, so the two numbers can differ.
                    mResultListener.onFreshUserError(error.getErrorCode(), errorDesc);
                }
            }
        };
        // 开启用户信息接口请求
        UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData> profileRequest = new UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData>(
                loginResult);
        UserInfoApiParameter profileApiParameter = new UserInfoApiParameter();
        // The parameter object is sent as built; no fields are set on it here.
        profileRequest.request(profileApiParameter);
    }

    /**
     * 请求错误统计
     * 
     * @param errorType
     * @param errorCode
     * @param errorMessage
     */
    private void reportRequestError(int errorType, int errorCode, String errorMessage) {
        // Builds the event payload from the fixed profile endpoint path, the code and the message.
        // org.json drops the "msg" key when the message is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requesturl", "/v1/student/profile.api");
            jsonObject.put("code", errorCode);
            jsonObject.put("msg", errorMessage);
            StudentStatisticsManager.onEvent("native_request_error",
                    "native_request_error_info", errorType, jsonObject.toString());
        } catch (JSONException e) {
            // A JSON failure only prints the stack trace, and no event is sent.
            e.printStackTrace();
        }
    }
}
