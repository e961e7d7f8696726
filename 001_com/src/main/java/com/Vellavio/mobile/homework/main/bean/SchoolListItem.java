package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学校列表（按地区查询的结果）。
 */
public class SchoolListItem implements Serializable {

    @SerializedName("school_list")
    private List<SchoolItem> school_list;

    public List<SchoolItem> getSchool_list() {
        return school_list;
    }

    public void setSchool_list(List<SchoolItem> school_list) {
        this.school_list = school_list;
    }
}
