/*
 * Maps the whole JSON body onto a ClazzListItem through GsonUtils and stores it as the response
 * item.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class ClassListGetApiResponseData extends YQZYApiResponseData {

    private ClazzListItem item;

    public static ClassListGetApiResponseData parseRawData(String json) {
        if (!Utils.isStrValid(json)) {
            return null;
        }
        ClassListGetApiResponseData response = new ClassListGetApiResponseData();
        // No exception is caught here, so anything thrown while parsing reaches the caller, and
        // error code 0 is set only after the item parses.
        ClazzListItem clazzListItem = GsonUtils.getGsson().fromJson(json, ClazzListItem.class);
        response.setItem(clazzListItem);
        response.setErrorCode(0);

        return response;
    }

    public ClazzListItem getItem() {
        return item;
    }

    public void setItem(ClazzListItem item) {
        this.item = item;
    }
}
