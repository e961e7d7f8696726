/*
 * One key word of a video with its Chinese and English forms and an audio URL, listed in
 * DubbingInfo.keyWords.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频配音视频重点词汇数据
 */
public class KeyWord implements Serializable {
    @SerializedName("chinese_word")
    public String chineseWord;
    @SerializedName("english_word")
    public String englishWord;
    /**
     * The audio link is kept as a plain string.
     */
    @SerializedName("audio_url")
    public String audioUrl;

    @Override
    public String toString() {
        return "{" +
                "chineseWord='" + chineseWord + '\'' +
                ", englishWord='" + englishWord + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                '}';
    }
}
