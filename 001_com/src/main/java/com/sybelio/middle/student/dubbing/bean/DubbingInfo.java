/*
 * Holds one dubbing video's data as parsed from JSON by Gson through the SerializedName keys. This
 * includes the nested question, video details, key words and grammars, extend entries and fee
 * info. The list adapter reads videoName, cover_url_1_1, status, level and extend. When status is
 * missing from the JSON it stays 0, which the adapter shows as locked, and dubbingType keeps
 * ORDINARY when its key is absent. The nested types declared for its fields all implement
 * Serializable as well.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频配音信息
 */
public class DubbingInfo implements Serializable {
    /**
     * 视频ID
     **/
    @SerializedName("_id")
    public String id;
    /**
     * 配音题目信息
     **/
    @SerializedName("question")
    public DubbingQuestion question;
    /**
     * 视频名称
     **/
    @SerializedName("video_name")
    public String videoName;
    /**
     * 一级目录名称
     **/
    @SerializedName("category_parent_name")
    public String categoryParentName;
    /**
     * 视频封面URL
     **/
    @SerializedName("cover_url")
    public String coverUrl;
    /**
     * 视频封面URL（1:1）
     **/
    @SerializedName("cover_url_1_1")
    public String cover_url_1_1;
    /**
     * 视频封面URL（16:9）
     **/
    @SerializedName("cover_url_16_9")
    public String cover_url_16_9;
    /**
     * 视频语音语速类型名称
     **/
    @SerializedName("video_speak_tempo_type_name")
    public String videoSpeakTempoTypeName;
    /**
     * 年级
     **/
    @SerializedName("grade_name")
    public String gradeName;
    /**
     * 配音类型，默认 ORDINARY
     **/
    @SerializedName("dubbing_type")
    public String dubbingType = "ORDINARY";
    /**
     * 状态 -1：去配音，0：当前用户暂未解锁，1：未完成，2：已完成
     **/
    @SerializedName("status")
    public int status;
    /**
     * 视频主题名称
     **/
    @SerializedName("theme_names")
    public String themeNames;
    /**
     * 重点句型
     **/
    @SerializedName("key_grammars")
    public List<KeyGrammar> keyGrammars;
    /**
     * 重点单词
     **/
    @SerializedName("key_words")
    public List<KeyWord> keyWords;
    /**
     * 视频详细信息
     **/
    @SerializedName("video")
    public DubbingVideo video;
    /**
     * 视频描述
     **/
    @SerializedName("video_summary")
    public String videoSummary;


    /**
     * 版权是否失效
     **/
    @SerializedName("is_expiry")
    public boolean is_expiry;


    /**
     * 视频评分
     **/
    @SerializedName("level")
    public String level;

    /**
     * 视频配音列表 extend data
     */
    @SerializedName("extend")
    public List<Item> extend;


    /**
     * One labelled detail pair from the extend list. The list adapter shows title, then a colon,
     * then desc in one of its detail rows.
     */
    public static class Item implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;

        @Override
        public String toString() {
            // Null fields print as the text null inside the quotes.
            return "{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * 是否收费
     */
    @SerializedName("isFeeSelfStudy")
    public boolean isFeeSelfStudy;

    /**
     * 关于收费信息url
     */
    @SerializedName("fee_info")
    public FeeInfo feeInfo;

    /**
     * Unlike most keys in this class, this one is camelCase and matches the field name exactly.
     */
    @SerializedName("outputVideoPath")
    public String outputVideoPath;

    /**
     * @desc 收费信息
     */
    public static class FeeInfo implements Serializable {

        /**
         * The boolean flags default to false when their keys are absent.
         */
        @SerializedName("valid")
        public boolean valid;         // 是否有效
        @SerializedName("linkUrl")
        public String linkUrl;          // 跳转网页地址
        @SerializedName("inExperiencing")
        public boolean inExperiencing;  // 是否在体验期内
    }

    @Override
    public String toString() {
        // Prints only the id, the name, both sized cover URLs and the video, which uses
        // DubbingVideo's own toString.
        return "DubbingInfo{" +
                "id='" + id + '\'' +
                ", videoName='" + videoName + '\'' +
                ", cover_url_1_1='" + cover_url_1_1 + '\'' +
                ", cover_url_16_9='" + cover_url_16_9 + '\'' +
                ", video=" + video +
                '}';
    }
}
