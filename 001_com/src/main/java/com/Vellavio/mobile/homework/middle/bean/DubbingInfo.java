/*
 * Serializable record of one dubbing video whose public fields Gson fills from the snake_case keys
 * named in SerializedName, such as cover_url and video_seconds; int fields stay 0 when their key
 * is absent.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DubbingInfo implements Serializable {

    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("video_name")
    public String videoName;

    @SerializedName("cover_thumbnail_url")
    public String coverThumbnailUrl;

    @SerializedName("category_parent_name")
    public String categoryParentName;

    @SerializedName("status")
    public int status;

    @SerializedName("video_seconds")
    public int videoSeconds;

    @SerializedName("sentences_count")
    public int sentencesCount;

    @SerializedName("link")
    public String link;
    @SerializedName("score_level")
    public String scoreLevel;
}
