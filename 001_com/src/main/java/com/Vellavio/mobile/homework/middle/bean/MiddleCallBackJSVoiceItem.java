/*
 * Pairs a record id with a list of MiddleJSVoice entries; both are set only in the constructor,
 * and Gson maps them to the keys recordId and records.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiddleCallBackJSVoiceItem {
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("records")
    private List<MiddleJSVoice> records;

    public MiddleCallBackJSVoiceItem(String recordId, List<MiddleJSVoice> records) {
        this.recordId = recordId;
        this.records = records;
    }
}
