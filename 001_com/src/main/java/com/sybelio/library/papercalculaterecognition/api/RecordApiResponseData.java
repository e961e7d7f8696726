/*
 * Holds the history response as its raw JSON string. parseRawData stores the string through the
 * overridden setRawData, which writes to this class's own field, and getRawData reads it back from
 * there. parseRawData does not fill recordList; it stays empty unless setRecordList is called.
 */
package com.sybelio.library.papercalculaterecognition.api;

import com.sybelio.library.papercalculaterecognition.bean.RecordTimeBean;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecordApiResponseData extends YQZYApiResponseData {
    private String rawData2;

    private List<RecordTimeBean> recordList = new ArrayList<RecordTimeBean>();
    public static RecordApiResponseData parseRawData(String jsonString) {
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }
        RecordApiResponseData book = new RecordApiResponseData();
        try {
            book.setRawData(jsonString);
            book.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while storing marks the result with error code 2002 instead of 0.
            book.setErrorCode(2002);
        }
        return book;
    }
    @Override
    public String getRawData() {

        return rawData2;
    }

    public List<RecordTimeBean> getRecordList() {
        return recordList;
    }

    @Override
    public void setRawData(String rawData) {

        this.rawData2 = rawData;
    }

    public void setRecordList(List<RecordTimeBean> recordList) {
        this.recordList = recordList;
    }
}
