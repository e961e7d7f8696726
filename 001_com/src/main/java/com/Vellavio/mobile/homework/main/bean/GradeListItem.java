package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 年级列表（按学校查询的结果）。
 */
public class GradeListItem implements Serializable {

    @SerializedName("grade_list")
    private List<GradeItem> grade_list;

    public List<GradeItem> getGrade_list() {
        return grade_list;
    }

    public void setGrade_list(List<GradeItem> grade_list) {
        this.grade_list = grade_list;
    }
}
