package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

/**
 * 上传图片/录音接口返回的结果。Gson 读取 result 和 message，result 为 "success" 表示上传成功，
 * 否则 message 是服务端给出的提示。
 */
public class StudentUploadPicReturnData {
    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
