package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 注册结果：新账号的 user_id 和登录用的 session_key。
 */
public class MyRegisterItem implements Serializable {

    @SerializedName("user_id")
    private long user_id;

    @SerializedName("session_key")
    private String session_key;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }
}
