/*
 * Holds one account entry, with avatar URL, student name, numeric user id, class name and mobile
 * number. Gson fills it from JSON by the @SerializedName keys, and the getters and setters expose
 * each field unchanged.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountItem implements Serializable {

    /**
     * Gson can create instances without running this constructor. In that case fields missing from
     * the JSON stay null, or 0 for user_id.
     */
    public AccountItem(String img_url, String student_name, long user_id, String class_name, String mobile) {
        this.img_url = img_url;
        this.student_name = student_name;
        this.user_id = user_id;
        this.class_name = class_name;
        this.mobile = mobile;
    }

    @SerializedName("img_url")
    private String img_url;
    @SerializedName("student_name")
    private String student_name;
    /**
     * A long, so an absent or omitted id reads back as 0 rather than null.
     */
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("class_name")
    private String class_name;
    @SerializedName("mobile")
    private String mobile;

    public String getClass_name() {
        return class_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStudent_name() {
        return student_name;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
