/*
 * Holds one diagnostic row: its name, a plain or styled detail text, and a status code taken from
 * the four constants below.
 */
package com.sybelio.library.checknetwork;

import android.text.SpannableString;

public class CheckInfo {

    private String checkName;

    private String checkDetail;

    /**
     * Starts as an empty span so callers can call toString on it before any styled detail is set.
     */
    private SpannableString spannableDetail = new SpannableString("");

    private int checkStatus = STATUS_PENDING;

    // 待检测
    public static int STATUS_PENDING = 0;
    // 成功
    public static int STATUS_SUCCESS = 1;
    // 检测中
    public static int STATUS_CHECKING = 2;
    // 失败
    public static int STATUS_FAILED = 3;

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckDetail() {
        return checkDetail;
    }

    public void setCheckDetail(String checkDetail) {
        this.checkDetail = checkDetail;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public SpannableString getSpannableDetail() {
        return spannableDetail;
    }

    /**
     * This overload of setCheckDetail sets the styled text, not the plain one. The adapter shows
     * the styled text only while checkDetail is empty.
     */
    public void setCheckDetail(SpannableString spannableDetail) {
        this.spannableDetail = spannableDetail;
    }

}
