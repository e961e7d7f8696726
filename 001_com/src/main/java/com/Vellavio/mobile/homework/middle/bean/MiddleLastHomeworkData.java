/*
 * Pairs a last-homework time with a user id in a Serializable holder, built either empty or with
 * both values at once.
 */
package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

public class MiddleLastHomeworkData implements Serializable {

    private long mLastHomeworkTime ; // 最后一次做作业的时间 毫秒

    private long mUserId ; // 用户 id

    public MiddleLastHomeworkData() {
    }

    public long getmLastHomeworkTime() {
        return mLastHomeworkTime;
    }

    public long getmUserId() {
        return mUserId;
    }

    public void setmLastHomeworkTime(long mLastHomeworkTime) {
        this.mLastHomeworkTime = mLastHomeworkTime;
    }

    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    @Override
    public String toString() {
        // Joins the two longs with "&": a time of 1500 and a user id of 42 give "1500&42".
        StringBuffer sb = new StringBuffer();
        sb.append(mLastHomeworkTime).append("&").append(mUserId);
        return sb.toString();
    }

    public MiddleLastHomeworkData(long mLastHomeworkTime, long mUserId) {
        this.mLastHomeworkTime = mLastHomeworkTime;
        this.mUserId = mUserId;
    }
}
