/*
 * Gson model of the privacy-agreement update response: a result string, a success flag, a long
 * version number, whether to show an alert, and the alert's text.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 隐私协议升级接口返回数据model
 */
public class MiddlePrivacyUpdateResultData implements Serializable {
	/**
	 * MiddlePrivacyUpdateResponseBean.isSuccess compares this string with success and ignores the
	 * boolean field below.
	 */
	@SerializedName("result")
    public String result;
	@SerializedName("success")
    public boolean success;
    /**
     * version	更新版本号
     */
	@SerializedName("version")
    public long version;
    /**
     * isAlert	是否弹框
     */
	@SerializedName("isAlert")
    public boolean isAlert;
    /**
     * alertFrameText	弹框的内容
     */
	@SerializedName("alertFrameText")
    public String alertFrameText;
}
