/*
 * Parses a raw JSON response by taking its data field and mapping it with Gson onto a
 * MiddleO2OReportInfo, which getData then returns. Error code 0 marks success, and 2002 marks a
 * JSON parse failure.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleO2OReportInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleO2OReportInfoResponseData extends YQZYApiResponseData {

    private MiddleO2OReportInfo data;

    public static MiddleO2OReportInfoResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleO2OReportInfoResponseData apiResponseData = new MiddleO2OReportInfoResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            // optString gives an empty string when data is absent, so the mapping step still runs.
            String dataSting = json.optString("data");
            apiResponseData.setTabData(GsonUtils.getGsson().fromJson(dataSting,MiddleO2OReportInfo.class));
            apiResponseData.setErrorCode(0);
        } catch (JSONException e) {
            // Only JSONException is caught here, raised when rawData is not a JSON object; the
            // data field then stays null.
            apiResponseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return apiResponseData;
    }

    public MiddleO2OReportInfo getData() {
        return data;
    }

    /**
     * Despite its name, setTabData writes the same field that getData reads.
     */
    public void setTabData(MiddleO2OReportInfo tabData) {
        this.data = tabData;
    }
}
