/*
 * Turns a raw response string into a response object holding the parsed message page data. A
 * successful parse sets error code 0, and any exception sets error code 2002.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.sybelio.utils.Utils;

public class MiddleMessageApiResponseData extends YQZYApiResponseData {

    private MiddleMessagePageData messageList;

    public static MiddleMessageApiResponseData parseRawData(String rawData) {
        // When Utils.isStrValid rejects the raw string, null is returned instead of an object, so
        // callers must handle null as well as error codes.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MiddleMessageApiResponseData middleMessageApiResponseData = new MiddleMessageApiResponseData();
        try {

            MiddleMessagePageData messageList = new MiddleMessagePageData();
            // The whole raw string, not a data field pulled out of it, is handed to
            // MiddleMessagePageData.parseRawData.
            messageList = MiddleMessagePageData.parseRawData(rawData);
            middleMessageApiResponseData.setMessageList(messageList);
            middleMessageApiResponseData.setErrorCode(0);

        } catch (Exception e) {
            // Any exception from parsing lands here, and the message list keeps its default of
            // null.
            middleMessageApiResponseData.setErrorCode(2002);
        }

        return middleMessageApiResponseData;
    }

    public MiddleMessagePageData getMessageList() {
        return messageList;
    }

    public void setMessageList(MiddleMessagePageData messageList) {
        this.messageList = messageList;
    }

}
