/*
 * Envelope for a pushed payload. ssz_category names its kind and is compared with MESSAGE_CATEGORY
 * and SIGNAL_CATEGORY; ssz_param carries a MessageBean.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class MessageJsonBean {

    public static final String MESSAGE_CATEGORY = "message";
    public static final String SIGNAL_CATEGORY = "signal";

    @SerializedName("ssz_category")
    private String sszCategory;

    @SerializedName("ssz_param")
    private MessageBean sszParam;

    public String getSszCategory() {
        return sszCategory;
    }

    public MessageBean getSszParam() {
        return sszParam;
    }
}
