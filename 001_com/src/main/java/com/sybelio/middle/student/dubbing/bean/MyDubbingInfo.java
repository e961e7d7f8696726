package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的视频配音信息数据
 */
public class MyDubbingInfo implements Serializable {
    /**详情页链接**/
    @SerializedName("link")
    public String link;
    /**视频名称**/
    @SerializedName("video_name")
    public String videoName;
    /**一级目录名称**/
    @SerializedName("category_parent_name")
    public String categoryParentName;
    /**视频封面URL**/
    @SerializedName("cover_url")
    public String coverUrl;
    /**视频缩略图**/
    @SerializedName("cover_thumbnail_url")
    public String coverThumbnailUrl;
    /**视频秒数**/
    @SerializedName("video_seconds")
    public int videoSeconds;
    /**视频句子数量**/
    @SerializedName("sentences_count")
    public int sentencesCount;
    /**评分等级**/
    @SerializedName("score_level")
    public String scoreLevel;
    /**完成时间，时间戳**/
    @SerializedName("finished_at")
    public long finishedAt;


}
