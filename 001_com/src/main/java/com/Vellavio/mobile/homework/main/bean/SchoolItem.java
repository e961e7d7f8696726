package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学校。sort_letters 为按学校名拼音排序用的字母，本地填入。
 */
public class SchoolItem implements Serializable {

    @SerializedName("school_id")
    private String school_id;

    @SerializedName("school_name")
    private String school_name;

    @SerializedName("sort_letters")
    private String sort_letters;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
