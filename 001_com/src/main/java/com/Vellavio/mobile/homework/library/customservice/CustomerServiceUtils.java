/*
 * Builds the data for the online customer-service web page: the page URL, plus a parameter string
 * that can also be had as UTF-8 bytes. The string starts with userId, which is empty when nobody
 * is logged in. Then come fromType, one encoded pair per field of the optional JSON object, and
 * finally ToolUtil's default parameters.
 */
package com.Vellavio.mobile.homework.library.customservice;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.constant.StudentStaticUrlData;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 在线客服数据拼装工具
 */
public class CustomerServiceUtils {
    public static final String QUESTION_TYPE = "question_type";
    public static final String DEST_ID = "dest_id";
    public static final String SERVICE_INFO = "service_info";

    private static YrLogger logger = new YrLogger("CustomerServiceUtils");


    /**
     * An empty input gives "". Each key is appended as "&key=value", with only the value
     * URL-encoded. For example, {"a":"x y"} gives "&a=x+y". Pairs follow JSONObject's key order.
     * An exception stops the loop and keeps the pairs built so far, which is none if the JSON
     * itself does not parse.
     */
    private static String buildParamsFromJson(String customerJson) {
        if (Utils.isStringEmpty(customerJson)) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();

        try {
            JSONObject jsonObject = new JSONObject(customerJson);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                buffer.append("&" + key + "=" + URLEncoder.encode(jsonObject.optString(key), "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.i("params=" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Logged out with no JSON, the result is "userId=&fromType=T". fromType is inserted without
     * encoding.
     */
    public static String buildCustomerServiceParams(String fromType, String customerJson) {
        StringBuilder sb = new StringBuilder();

        String userId = "";
        if (UserInfoManager.isLogin()) {
            userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        }

        sb.append("userId=" + userId);
        sb.append("&fromType=" + fromType);
        sb.append(buildParamsFromJson(customerJson));

        return sb.toString();
    }

    public static byte[] getCustomerServiceParams(String fromType, String customerJson) {
        String sb = buildCustomerServiceParams(fromType, customerJson);

        StringBuilder sb1 = new StringBuilder();

        // ToolUtil's default parameters are appended after an "&".
        String params = sb1.append(sb).append("&").append(ToolUtil.buildUrlByDefaultParams()).toString();

        byte[] postData;
        try {
            postData = params.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            // If the UTF-8 lookup throws, the platform's default charset is used instead.
            postData = params.getBytes();
        }

        return postData;
    }


    public static String getCustomerServiceUrl() {

        // The path is appended to apiBaseUrl, and the result then goes through
        // ToolUtil.changeWebviewHost before it is returned.
        StringBuilder sb = new StringBuilder().append(StudentCoreConfig.apiBaseUrl).append(StudentStaticUrlData.ONLINE_CSM_PATH);

        return ToolUtil.changeWebviewHost(sb.toString());
    }
}
