/*
 * Sends analytics events through LogHandlerManager. onEventInfo packs up to five string values
 * into a JSON object under keys s0 to s4. reportEvent then wraps that JSON with the server type
 * read from shared preferences and fixed level and school-stage fields.
 */
package com.sybelio.library.share;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticUtils {

    /**
     * Position decides the key, so values[0] goes to s0 and values[4] goes to s4.
     */
    public static final String[] KEYS = {"s0", "s1", "s2", "s3", "s4"};

    private static void reportEvent(String uri, String type, String dataValue) {
        Map<String, Object> reportInfo = new HashMap<>();
        String level = getServerType();
        reportInfo.put("server_type", level); //test环境数据传值 test  cont环境数据传值 staging 正式环境 prod
        reportInfo.put("etc", dataValue);
        reportInfo.put("_lv", 6);
        reportInfo.put("ktwelve", "PRIMARY_SCHOOL");
        LogHandlerManager.onEvent(uri, type, reportInfo);
    }

    public static void onEventInfo(String uri, String type, String... values) {
        JSONObject json = new JSONObject();
        try {
            int len = values.length;
            int ks = KEYS.length;

            // Values past the fifth are dropped, and null or empty values become "". For example,
            // ("a", null) yields {"s0":"a","s1":"","s2":"","s3":"","s4":""}.
            for (int i = 0; i < len && i < ks; i++) {
                json.put(KEYS[i], Utils.isStringEmpty(values[i]) ? "" : values[i]);
            }

            // Fills the keys with no value, so every event carries all five.
            for (int i = len; i < ks; i++) {
                json.put(KEYS[i], "");
            }

            reportEvent(uri, type, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the stored setting_server value: 1 and 3 give test, 2 gives staging, and anything else
     * gives prod, including the -1 returned when the setting is unset.
     */
    private static String getServerType() {
        String server_type = "prod";
        int serverType = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", -1);
        switch (serverType) {
            case 1:
                server_type = "test";
                break;
            case 2:
                server_type = "staging";
                break;
            case 3:
                server_type = "test";
                break;
            default:
                break;
        }
        return server_type;
    }
}
