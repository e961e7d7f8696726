/*
 * Holds an item that Gson fills from the keys named in the annotations: an id, a count, an upload
 * URL, maximum and minimum sizes, and show and modal flags. Only modal can change after parsing,
 * through setModal; the other fields have getters only, and show stays false when its key is
 * absent.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MIddleFromJSVoiceItem {

    @SerializedName("recordId")
    private String id;
    @SerializedName("recordNum")
    private int num;

    @SerializedName("uploadUrl")
    private String uploadUrl;


    @SerializedName("recordMaxSize")
    private long maxSize;
    @SerializedName("recordMinSize")
    private long minSize;

    @SerializedName("show")
    private boolean show = false;
    public boolean isShow() {
        return show;
    }

    @SerializedName("modal")
    private boolean modal;

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getMinSize() {
        return minSize;
    }

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean model) {
        this.modal = model;
    }
}
