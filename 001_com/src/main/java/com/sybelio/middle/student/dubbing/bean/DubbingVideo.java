/*
 * Detailed data for a dubbing video, nested in DubbingInfo.video. It holds the source and merged
 * video URLs, background music, length, sentence count, speaking tempo, merge status and the
 * per-sentence DubbingSentence list. Gson fills the fields by their SerializedName keys, and the
 * int fields stay 0 when a key is missing.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频配音视频详细信息数据
 */
public class DubbingVideo implements Serializable {

    /**
     * 配音视频ID
     **/
    @SerializedName("video_id")
    public String videoId;
    /**
     * 配音视频URL
     **/
    @SerializedName("video_url")
    public String videoUrl;
    /**
     * 背景音乐
     **/
    @SerializedName("background_music")
    public String backgroundMusic;
    /**
     * 配音作品视频URL
     **/
    @SerializedName("video_merged_url")
    public String videoMergedUrl;
    /**
     * 视频秒数
     **/
    @SerializedName("video_seconds")
    public int videoSeconds;
    /**
     * 视频句子数量
     **/
    @SerializedName("sentences_count")
    public int sentencesCount;
    /**
     * 语速类型
     **/
    @SerializedName("video_speak_tempo_type")
    public String videoSpeakTempoType;
    /**
     * 视频合成状态
     **/
    @SerializedName("merge_status")
    public int mergeStatus;
    /**
     * 练习题目
     **/
    @SerializedName("practice_question")
    public String practiceQuestion;
    /**
     * 题目信息
     **/
    @SerializedName("sentences")
    public List<DubbingSentence> sentences;
    /**
     * 视频 PTS
     * */
    @SerializedName("video_pts")
    public int videoPts;

    /**
     * Prints only the id and the three URLs; the counts, status and sentence list are not printed.
     */
    @Override
    public String toString() {
        return "{" +
                ", videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", backgroundMusic='" + backgroundMusic + '\'' +
                ", videoMergedUrl='" + videoMergedUrl + '\'' +
                '}';
    }
}
