/*
 * Holds a JSON response with a close_time string, a result string and a list of ad items, each
 * carrying an id, an image and a URL as strings. In the items, the annotations map the camel-case
 * fields to the JSON keys, while the getters and setters keep the JSON names.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleAdvertisementInfo implements Serializable {

    @SerializedName("close_time")
    private String close_time;
    @SerializedName("ad_info")
    private List<MiddleAdvertisementItem> ad_info;
    @SerializedName("result")
    private String result;

    public List<MiddleAdvertisementItem> getAd_info() {
        return ad_info;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getResult() {
        return result;
    }

    public void setAd_info(List<MiddleAdvertisementItem> ad_info) {
        this.ad_info = ad_info;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * An inner class, not static, so each item is tied to an enclosing MiddleAdvertisementInfo.
     * Code outside this class must create one as outer.new MiddleAdvertisementItem().
     */
    public class MiddleAdvertisementItem {

        @SerializedName("ad_id")
        private String adId;
        @SerializedName("ad_img")
        private String adImg;
        @SerializedName("ad_url")
        private String adUrl;

        public String getAd_id() {
            return adId;
        }

        public String getAd_img() {
            return adImg;
        }

        public String getAd_url() {
            return adUrl;
        }

        public void setAd_id(String ad_id) {
            this.adId = ad_id;
        }

        public void setAd_img(String ad_img) {
            this.adImg = ad_img;
        }

        public void setAd_url(String ad_url) {
            this.adUrl = ad_url;
        }
    }
}
