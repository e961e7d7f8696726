/*
 * Gson-mapped response for an ad slot: the list of ad items, the close_time value and the result
 * flag, all kept exactly as received with no parsing. SerializedName ties each field to its JSON
 * key, so renaming a field does not change the JSON it reads.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位信息
 */
public class AdvertisementInfo implements Serializable {
    //广告里面的数组
    @SerializedName("ad_info")
    private List<AdvertisementItem> ad_info;
    //close_time 关闭广告后再拉取的时间
    @SerializedName("close_time")
    private String close_time;
    //result 是否弹出对话框
    @SerializedName("result")
    private String result;

    public List<AdvertisementItem> getAd_info() {
        return ad_info;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getResult() {
        return result;
    }

    public void setAd_info(List<AdvertisementItem> ad_info) {
        this.ad_info = ad_info;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
