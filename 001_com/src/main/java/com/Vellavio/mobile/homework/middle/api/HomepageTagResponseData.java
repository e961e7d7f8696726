/*
 * Gson maps the success, code and data keys of a homepage tag response onto public fields. data in
 * turn carries two booleans, read from is_show_self_study and is_show_pen.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.library.net.bean.BaseResponseBean;

import java.io.Serializable;

/**
 * Description：首页tag控制器
 */
public class HomepageTagResponseData extends BaseResponseBean implements Serializable {

    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        @SerializedName("is_show_self_study")
        public boolean isShowSelfStudy;
        @SerializedName("is_show_pen")
        public boolean isShowPen;
    }
}
