/*
 * Describes one sentence of a dubbing video: its Chinese and English text, the recognized
 * recording text, its time span, and the evaluation scores down to per-word results in WordsBean.
 * Gson reads it from JSON, and it appears in DubbingVideo.sentences. The start and end times are
 * kept as strings, so callers must convert them before doing any arithmetic.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频配音句子评测信息数据
 */
public class DubbingSentence implements Serializable {

    /**
     * 句子中文
     **/
    @SerializedName("chinese_text")
    public String chineseText;
    /**
     * 句子英文文本
     **/
    @SerializedName("english_text")
    public String englishText;
    /**
     * 录音识别文本
     **/
    @SerializedName("voice_text")
    public String voiceText;
    /**
     * 当前句子出现的时间（开始）
     **/
    @SerializedName("voice_start")
    public String voiceStart;
    /**
     * 当前句子出现的时间（结束）
     **/
    @SerializedName("voice_end")
    public String voiceEnd;
    /**
     * 句子评分
     **/
    @SerializedName("question_score")
    public double questionScore;
    /**
     * 业务等级
     **/
    @SerializedName("businessLevel")
    public String businessLevel;

    /**
     * 句子本地地址
     */
    @SerializedName("recordFilePath")
    public String recordFilePath;
    /**
     * 句子线上地址
     */
    @SerializedName("recordServerUrl")
    public String recordServerUrl;
    /**
     * 句子整体得分
     */
    @SerializedName("recordPercentScore")
    public double recordPercentScore;
    /**
     * 句子流畅度
     */
    @SerializedName("fluency")
    public int fluency;
    /**
     * No description is given for rank; like the other int score fields, it stays 0 when its key
     * is absent.
     */
    @SerializedName("rank")
    public int rank;
    /**
     * 句子完整性
     */
    @SerializedName("integrity")
    public int integrity;
    /**
     * 句子发音
     */
    @SerializedName("pronunciation")
    public int pronunciation;
    /**
     * 句子评分信息
     */
    @SerializedName("words")
    public List<WordsBean> words;

    /**
     * Leaves out englishText and the word list, so log lines show only the Chinese text,
     * recognized text, time span and question score.
     */
    @Override
    public String toString() {
        return "{" +
                ", chineseText='" + chineseText + '\'' +
                ", voiceText='" + voiceText + '\'' +
                ", voiceStart='" + voiceStart + '\'' +
                ", voiceEnd='" + voiceEnd + '\'' +
                ", questionScore=" + questionScore +
                '}';
    }

    /**
     * This is a non-static inner class, so creating one directly in Java needs an enclosing
     * DubbingSentence instance.
     */
    public class WordsBean implements Serializable {
        /**
         * Text, type and score of one word inside the sentence's evaluation.
         */
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        @SerializedName("score")
        public double score;

        @Override
        public String toString() {
            return "{" +
                    "text='" + text + '\'' +
                    ", type=" + type +
                    ", score=" + score +
                    '}';
        }
    }
}
