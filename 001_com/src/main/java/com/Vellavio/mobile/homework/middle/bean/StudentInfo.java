/*
 * Gson-mapped record of one classmate; user_id, real_name and avatar_url are filled from the JSON
 * keys of the same names and are read only through getters.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 班级里的一个同学（MiddleClassInfo.user_list）。
 */
public class StudentInfo implements Serializable {

    /**
     * If the user_id key is missing, this primitive keeps its default of 0.
     */
    @SerializedName("user_id")
    private long user_id;

    @SerializedName("real_name")
    private String real_name;

    @SerializedName("avatar_url")
    private String avatar_url;

    public long getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
