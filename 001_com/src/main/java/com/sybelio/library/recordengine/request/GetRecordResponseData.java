/*
 * Holds the parsed reply of the record request: the record mode, a "yzs" service switch and a log
 * switch. parseRawData turns raw response text into an instance and reports success through error
 * code 0.
 */
package com.sybelio.library.recordengine.request;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordResponseData extends ApiResponseData {

    public static final String OPEN_SERVICE = "open";
    public static final String CLOSE_SERVICE = "close";

    private String mErrorMsg = "";
    /**
     * Stays -1 unless a caller sets it; parseRawData never does.
     */
    private int mBusinessErrorCode = -1;
    private String recordMode;
    /**
     * Kept as "open" when the response has no "yzs" key.
     */
    private String yzsService = OPEN_SERVICE;// 默认开启
    private boolean closeLog = false;

    /**
     * Returns null only for text that Utils.isStrValid rejects. Otherwise it always returns an
     * instance with error code 0, even when the JSON fails to parse. In that case every field
     * keeps its default, and recordMode stays null because its setter is never reached.
     */
    public static GetRecordResponseData parseRawData(String rawData) {
        // 1. check valid
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        // 2. parse the data
        String record_mode = "";
        GetRecordResponseData getRecordResponseData = new GetRecordResponseData();
        try {
            JSONObject json = new JSONObject(rawData);
            record_mode = json.optString("record_mode");
            if (json.has("yzs")) {
                getRecordResponseData.setYzsService(json.optString("yzs"));
            }

            // A missing log_switch defaults to OPEN_SERVICE, so logging is closed only when the
            // field matches CLOSE_SERVICE.
            getRecordResponseData.setCloseLog(Utils.isStringEquals(
                    json.optString("log_switch", OPEN_SERVICE), CLOSE_SERVICE));
            getRecordResponseData.setRecordMode(record_mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getRecordResponseData.setErrorCode(0);
        return getRecordResponseData;
    }

    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public String getYzsService() {
        return yzsService;
    }

    public boolean isCloseLog() {
        return closeLog;
    }

    public void setBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }

    public void setCloseLog(boolean closeLog) {
        this.closeLog = closeLog;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public void setYzsService(String yzsService) {
        this.yzsService = yzsService;
    }
}
