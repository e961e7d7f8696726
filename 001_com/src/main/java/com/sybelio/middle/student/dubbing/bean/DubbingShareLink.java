package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频配音作品分享链接生成结果数据
 */
public class DubbingShareLink implements Serializable {
    /**标题**/
    @SerializedName("title")
    public String title;
    /**描述**/
    @SerializedName("desc")
    public String desc;
    /**分享链接**/
    @SerializedName("link")
    public String link;
}
