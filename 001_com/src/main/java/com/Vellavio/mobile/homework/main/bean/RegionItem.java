package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地区（省、市、区县）。sort_letters 为按名称拼音排序用的字母，本地填入。
 */
public class RegionItem implements Serializable {

    @SerializedName("region_code")
    private String region_code;

    @SerializedName("region_name")
    private String region_name;

    @SerializedName("sort_letters")
    private String sort_letters;

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
