/*
 * Holds one welcome-screen entry loaded from JSON. It has an id, slot id, acode, image and GIF
 * URLs, a link URL, display seconds, a start and end time, and two flags. Every field is filled by
 * Gson through @SerializedName and read back unchanged. No timing or URL logic lives in this
 * class.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlashInfo implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("acode")
    private String acode;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("gifUrl")
    private String gifUrl;
    @SerializedName("linkUrl")
    private String linkUrl;
    /**
     * Taken as given. No range is checked, and it is 0 when the key is missing.
     */
    @SerializedName("showSeconds")
    private int showSeconds;
    /**
     * startTime and endTime are raw longs. Nothing here checks that start is before end, and each
     * is 0 when absent.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("needLogin")
    private boolean needLogin;
    /**
     * The false initializer matches the Java default. It stays false when "showLogo" is missing
     * from the JSON.
     */
    @SerializedName("showLogo")
    private boolean showLogo = false;

    public String getAcode() {
        return acode;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
