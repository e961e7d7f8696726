/*
 * Holds one medal entry from JSON: identity, text, ordering, two picture strings, and the reader's
 * state for that medal such as active, progress and read flag. The four string getters turn null
 * or empty values into "", so callers can display them without null checks. Number and boolean
 * getters return the raw parsed value, 0 or false when a key is missing.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the response classes in this package it does not extend ResultBean, so it carries no code
 * or msg of its own.
 */
public class MedalItemBean {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("type")
    private int type;

    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("achieve_count")
    private int achieveCount;
    @SerializedName("level")
    private int level;
    @SerializedName("disp_order")
    private int dispOrder;
    @SerializedName("pic_active")
    private String picActive;
    @SerializedName("pic_inactive")
    private String picInactive;

    /**
     * Parsed as a JSON boolean; a numeric 1 or 0 here makes Gson fail.
     */
    @SerializedName("active")
    private boolean active;
    /**
     * Plain int with no bound checked in this class, so any value the server sends is kept.
     */
    @SerializedName("progress")
    private int progress;
    /**
     * int flag rather than boolean, kept as sent.
     */
    @SerializedName("is_read")
    private int isRead;
    /**
     * long with no unit conversion here; 0 when the key is absent.
     */
    @SerializedName("achieve_time")
    private long achieveTime;
    @SerializedName("student_count")
    private int studentCount;


    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    /**
     * Explicit no-argument constructor, which Gson can call before filling fields.
     */
    public MedalItemBean() {
    }

    public int getAchieve_count() {
        return achieveCount;
    }

    public long getAchieve_time() {
        return achieveTime;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing "desc" key and an empty one
     * both give "".
     */
    public String getDesc() {
        return TextUtils.isEmpty(desc) ? "" : desc;
    }

    public int getDisp_order() {
        return dispOrder;
    }

    public long getId() {
        return id;
    }

    public int getIs_read() {
        return isRead;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Same rule as getDesc: null or empty yields "".
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public int getParent_id() {
        return parentId;
    }

    /**
     * Returns "" rather than null when the picture string is absent, so a loader receives an empty
     * string instead of null.
     */
    public String getPic_active() {
        return TextUtils.isEmpty(picActive) ? "" : picActive;
    }

    public String getPic_inactive() {
        return TextUtils.isEmpty(picInactive) ? "" : picInactive;
    }

    public int getProgress() {
        return progress;
    }

    public int getStudent_count() {
        return studentCount;
    }

    public int getType() {
        return type;
    }

    /**
     * Boolean getter uses the is prefix; false when the key was missing.
     */
    public boolean isActive() {
        return active;
    }

    public void setAchieve_count(int achieveCount) {
        this.achieveCount = achieveCount;
    }

    public void setAchieve_time(long achieveTime) {
        this.achieveTime = achieveTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisp_order(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_read(int isRead) {
        this.isRead = isRead;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(int parentId) {
        this.parentId = parentId;
    }

    public void setPic_active(String picActive) {
        this.picActive = picActive;
    }

    public void setPic_inactive(String picInactive) {
        this.picInactive = picInactive;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStudent_count(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
