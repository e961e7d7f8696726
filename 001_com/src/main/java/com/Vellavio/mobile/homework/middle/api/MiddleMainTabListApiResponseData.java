/*
 * Turns a raw response string into a response object that carries the Gson-parsed
 * MiddleMainTabData and an error code, 0 on success and 2002 when parsing fails.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMainTabData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleMainTabListApiResponseData extends YQZYApiResponseData {

    private MiddleMainTabData mMiddleMainTabData;

    public static MiddleMainTabListApiResponseData parseRawData(String s) {
        // Input that Utils.isStringNotEmpty rejects returns null, not an object with an error
        // code, so callers check for both.
        if (!Utils.isStringNotEmpty(s)) {
            return null;
        }
        MiddleMainTabListApiResponseData result = new MiddleMainTabListApiResponseData();

        try {
            // 校验是否为合法JSON
            JSONObject jsonObject = new JSONObject(s);
            // Runs only if the JSONObject check above did not throw.
            MiddleMainTabData middleMainTabData = GsonUtils.getGson().fromJson(s, MiddleMainTabData.class);
            result.setTabData(middleMainTabData);
            result.setErrorCode(0);
        } catch (JSONException | JsonParseException e) {
            // Either parse failure leaves the tab data null but still returns the object, so
            // failure shows only through this code.
            result.setErrorCode(2002);
            e.printStackTrace();
        }

        return result;
    }

    public MiddleMainTabData getTabData() {
        return mMiddleMainTabData;
    }

    public void setTabData(MiddleMainTabData tabData) {
        this.mMiddleMainTabData = tabData;
    }
}
