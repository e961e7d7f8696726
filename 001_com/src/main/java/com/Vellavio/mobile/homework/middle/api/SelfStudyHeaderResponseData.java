/*
 * Gson-mapped response for the self-study header: the code and success flags plus a SelfStudyInfo
 * read from the data field.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo;
import com.google.gson.annotations.SerializedName;
import com.sybelio.library.net.bean.BaseResponseBean;

import java.io.Serializable;

/**
 * 自学接口-头部信息实体
 */

public class SelfStudyHeaderResponseData extends BaseResponseBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public SelfStudyInfo data;

}
