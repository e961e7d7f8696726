/*
 * Sends the device's JPush registration ID to the server through BaseCommonRequestManager, which
 * returns each result asynchronously to a callback. requestCleanJpush unbinds the ID and ignores
 * the answer. requestInitRid binds the ID with the device model and the notification-permission
 * state. If that bind fails, it calls requestJpushTag. requestJpushTag fetches the user's tags,
 * hands them to JPushManager and then registers the stored login user ID.
 */
package com.sybelio.library.jpush;

import cn.jpush.android.api.JPushInterface;

import com.cloud.permission.library.PermissionUtils;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jpush 服务端接口请求管理类
 */
class JpushRequestServiceManager {

    /**
     * 用户接口 提交jpush rid jpush开关接口
     */
    public static final String bindPushUrl = "/v3/msg/user/push/bind.vpage";

    /**
     * 用户接口 解除登陆切换用户绑定jpush rid接口
     */
    public static final String unbindPushUrl = "/v3/msg/user/push/unbind.vpage";

    /**
     * 获取jpush Tag接口
     */

    public static final String tagsUrl = "/v3/msg/user/tags.api";

    /**
     * 清空jpush bindings
     */
    public static void requestCleanJpush() {
        // The registration ID is read again on every call. The timestamp is the current epoch
        // milliseconds turned into a decimal string.
        String device_id = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("rId", device_id);
        parameters.put("sendTimeEpochMilli", System.currentTimeMillis() + "");
        BaseCommonRequestManager.getInstance().requestCode(unbindPushUrl, parameters,
                new BaseCommonRequestManager.OnCommonRequestCallBack() {
                    // The callback is empty, so a failed unbind is neither reported nor retried.
                    @Override
                    public void callbackMessage(boolean ok, String message, int resultCode) {

                    }
                });
    }

    /**
     * 第一次打开app为用户绑定rid
     */
    public static void requestInitRid() {
        String device_id = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("rId", device_id);
        parameters.put("sendTimeEpochMilli", System.currentTimeMillis() + "");
        // getDeviceInfo is called twice. When it is null, model is sent as an empty string rather
        // than left out.
        if (DeviceInfoManager.getDeviceInfo() != null) {
            parameters.put("model", DeviceInfoManager.getDeviceInfo().getDeviceName());
        } else {
            parameters.put("model", "");
        }
        // The permission check is sent as the string "1" when granted and "0" when not.
        if (PermissionUtils.checkNotificationPermission(ContextProvider.getApplicationContext())) {
            parameters.put("notification_status", "1");
        } else {
            parameters.put("notification_status", "0");
        }
        // This entry names the notification_status key, so it must be kept in step if that key is
        // renamed.
        parameters.put("no_need_sig_params", "notification_status");
        BaseCommonRequestManager.getInstance().requestCode(bindPushUrl, parameters,
                new BaseCommonRequestManager.OnCommonRequestCallBack() {
                    @Override
                    public void callbackMessage(boolean ok, String message, int resultCode) {
                        // A successful bind does nothing more here. Only a failure starts the tag
                        // fetch.
                        if (!ok) {
                            // 如果rid绑定失败，需要主动获取服务器jpush标签
                            requestJpushTag();
                        }
                    }
                });
    }

    /**
     * 获取该userid 的jpush tag
     */
    public static void requestJpushTag() {
        String device_id = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
        // The user ID is an empty string when no login ID is stored, and the callback later passes
        // that same value to registerJPush.
        String userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("rId", device_id);
        parameters.put("userId", userId);
        BaseCommonRequestManager.getInstance().requestCode(tagsUrl,
                parameters, new BaseCommonRequestManager.OnCommonRequestCallBack() {
                    @Override
                    public void callbackMessage(boolean ok, String message, int resultCode) {
                        try {
                            // The body is parsed only when the request succeeded and returned
                            // text. A JSONException from malformed text ends in the catch below.
                            if (ok && !Utils.isStringEmpty(message)) {
                                JSONObject obj = new JSONObject(message);
                                JSONArray array = obj.optJSONArray("jpush_tags");
                                // A missing or empty jpush_tags array leaves the tags unchanged
                                // and skips registration.
                                if (array != null && array.length() != 0) {
                                    // For example, {"jpush_tags":["a","b"]} gives tagSet {"a","b"}
                                    // of length 2, copied in array order.
                                    String tagSet[] = new String[array.length()];
                                    for (int i = 0; i < array.length(); i++) {
                                        tagSet[i] = array.getString(i);
                                    }
                                    // 设置tag
                                    JPushManager.getInstance().setTagInfo(tagSet);
                                    // Tags are set before registering, so the registration happens
                                    // with the new tag set.
                                    JPushManager.getInstance().registerJPush(userId);
                                }

                            }
                        } catch (Exception e) {
                            // Any failure in parsing or in the JPushManager calls is only printed,
                            // with no retry.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
