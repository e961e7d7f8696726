/*
 * Banner item with public fields read by Gson. Absent keys leave imgUrl, adUrl and title empty and
 * type at 0, but adId, adType and content stay null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleBannerInfo {


    @SerializedName("img_url")
    public String imgUrl = "";
    @SerializedName("ad_url")
    public String adUrl = "";
    @SerializedName("ad_id")
    public String adId;
    @SerializedName("ad_type")
    public String adType;
    @SerializedName("type")
    public int type = 0;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title = "";



}
