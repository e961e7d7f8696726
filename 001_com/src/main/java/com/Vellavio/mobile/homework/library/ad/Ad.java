/*
 * Plain mutable holder for one ad's id, image and target link, all kept as strings, with getters
 * and setters and no checks or other logic.
 */
package com.Vellavio.mobile.homework.library.ad;

public class Ad {

    private String ad_id;

    private String ad_img;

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
