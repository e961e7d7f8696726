/*
 * Reads an unread-message badge from JSON: a has-new-message flag and a count, exposed through two
 * getters and with no setters.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

public class RedDotItem {
    @SerializedName("had_new_message")
    private boolean hadNewMessage = false;

    @SerializedName("new_message_count")
    private int newMessageCount = 0;

    /**
     * Returns newMessageCount, which is 0 when absent. Nothing ties it to hadNewMessage, so the
     * flag can be true with a count of 0.
     */
    public int getNewConut() {
        return newMessageCount;
    }

    public boolean isHadNewMessage() {
        return hadNewMessage;
    }
}
