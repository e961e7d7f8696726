/*
 * Serializable gray-release flag model, in which MSIntegral_Mall holds GRAY_OPEN (1) or GRAY_CLOSE
 * (0).
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述： 灰度测试标识
 */
public class MiddleGray implements Serializable {

    public static final int GRAY_OPEN  =1;

    public static final int GRAY_CLOSE =0;


    /**
     * 商城是否在灰度列表
     */
    @SerializedName("MSIntegral_Mall")
    private int MSIntegral_Mall;

    public int getMSIntegral_Mall() {
        return MSIntegral_Mall;
    }

    public void setMSIntegral_Mall(int MSIntegral_Mall) {
        this.MSIntegral_Mall = MSIntegral_Mall;
    }
}
