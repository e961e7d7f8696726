/*
 * Gson response bean for the notice-teacher-to-set-student-number call, adding only an integer
 * code to BaseResponseBean.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.library.net.bean.BaseResponseBean;

import java.io.Serializable;

/**
 * 通知老师设置学号接口
 */

public class NoticeTeacherSetStudentNoResponseData extends BaseResponseBean implements Serializable {
    @SerializedName("code")
    public int code;
}
