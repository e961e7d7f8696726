/*
 * Serializable, Gson-mapped single ad with its id, image URL and click URL; AdRequestManager
 * caches these per slot id, and AdCustomDialog hands one back through doPositive.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 广告对象
 */
public class AdvertisementItem implements Serializable{
    //ad_id 广告id
    @SerializedName("ad_id")
    private String ad_id;

    //ad_img 广告图片的URL
    @SerializedName("ad_img")
    private String ad_img;

    //ad_url 点击广告后的URL
    @SerializedName("ad_url")
    private String ad_url;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
