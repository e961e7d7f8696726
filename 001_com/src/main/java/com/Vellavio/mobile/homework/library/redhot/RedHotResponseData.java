/*
 * Response object for the red-dot request. A success response carries a RedDotItem, while an error
 * response from RedDotDataParse carries a business code and a message instead.
 */
package com.Vellavio.mobile.homework.library.redhot;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 **  解析类
 **/

public class RedHotResponseData extends ApiResponseData {
    private String errorMsg = "";
    /**
     * Stays -1 until an error response sets the parsed code.
     */
    private int businessErrorCode = -1;
    private RedDotItem item;

    /**
     * Returns null when Utils.isStrValid rejects the text; otherwise Gson maps the response's
     * top-level had_new_message and new_message_count into an item, and the error code is set to
     * 0.
     */
    public static RedHotResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        RedHotResponseData redHotResponseData = new RedHotResponseData();
        redHotResponseData.setItem((RedDotItem)GsonUtils.getGsson().fromJson(
                rawData, RedDotItem.class));
        redHotResponseData.setErrorCode(0);
        return redHotResponseData;
    }

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public RedDotItem getItem() {
        return item;
    }

    public void setBusinessErrorCode(int businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setItem(RedDotItem item) {
        this.item = item;
    }


}
