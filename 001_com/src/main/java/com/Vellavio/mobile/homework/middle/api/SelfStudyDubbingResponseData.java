/*
 * Gson-mapped response for the self-study dubbing section. It holds the top-level code and
 * success, and a data object whose dubbing block has a show flag, a title, a link for the full
 * list and DubbingInfo items.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.DubbingInfo;
import com.google.gson.annotations.SerializedName;
import com.sybelio.library.net.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自学接口-趣配音实体
 */

public class SelfStudyDubbingResponseData extends BaseResponseBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        @SerializedName("dubbing")
        public DubbingBean dubbing;

        public static class DubbingBean implements Serializable {

            @SerializedName("is_show")
            public boolean isShow;
            @SerializedName("title")
            public String title;
            @SerializedName("all_link")
            public String allLink;
            @SerializedName("list")
            public List<DubbingInfo> list;


        }
    }
}
