/*
 * Holds a timed task's begin, end and optional expiry strings, plus duration and countdown values
 * read by Gson. When expiredTime is set, getEndTime returns it in place of endTime, and both
 * expiry checks compare against it through TimeUtil. With no expiry set, both checks report not
 * expired.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvevio.student.util.TimeUtil;

public class TimeInfoBean {

    @SerializedName("begin_time")
    private String beginTime;

    @SerializedName("end_time")
    private String endTime;


    @SerializedName("expired_time")
    private String expiredTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("start_count_down")
    private int startCountDown;

    @SerializedName("left_time")
    private String leftTime;

    public String getBeginTime() {
        return beginTime;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Example: with expired_time empty and end_time set, this returns end_time; with both set, it
     * returns expired_time.
     */
    public String getEndTime() {
        return TextUtils.isEmpty(expiredTime)? endTime:expiredTime;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public int getStartCountDown() {
        return startCountDown;
    }


    /**
     * Converts expiredTime to milliseconds and compares it with the current clock; a positive
     * compare result counts as past expiry.
     */
    public boolean isOverExpiredTime() {
        if (!isSetExpiredTime()) return false;
        return  TimeUtil.compareMilliSecondTime(System.currentTimeMillis(), TimeUtil.getTimeMilliSecondFromUTC(expiredTime)) > 0;
    }

    /**
     * 校验提交答案的时间是否晚于截止时间
     * @param submitTime 提交答案时间
     */
    public boolean isOverExpiredTimeSubmit(String submitTime) {
        // Compares the two UTC strings directly instead of first converting the submit time to
        // milliseconds.
        if (!isSetExpiredTime()) return false;
        return  TimeUtil.compareUtcTime(submitTime, expiredTime) > 0;
    }

    public boolean isSetExpiredTime() {
        return !TextUtils.isEmpty(expiredTime);
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setStartCountDown(int startCountDown) {
        this.startCountDown = startCountDown;
    }
}
