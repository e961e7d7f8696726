/*
 * Holds the two fields Gson fills from the response JSON, had_new_message and new_message_count,
 * which stay false and 0 when absent.
 */
package com.Vellavio.mobile.homework.library.redhot;

import com.google.gson.annotations.SerializedName;

/**
 * 红点中间对象
 */
public class RedDotItem {
    public boolean isHadNewMessage() {
        return hadNewMessage;
    }

    @SerializedName("had_new_message")
    private boolean hadNewMessage = false;

    @SerializedName("new_message_count")
    private int newMessageCount = 0;

    public int getNewConut() {
        return newMessageCount;
    }
}
