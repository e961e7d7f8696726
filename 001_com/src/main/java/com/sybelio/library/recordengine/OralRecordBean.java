/*
 * Gson-mapped settings for a recording request, where each @SerializedName key names the JSON
 * field read into the member below it. The class has only the implicit no-argument constructor, so
 * the field initializers supply the values for keys missing from the JSON. The static strings are
 * the values written to voiceEngine.
 */
package com.sybelio.library.recordengine;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class OralRecordBean {

    @SerializedName("id")
    public String id;
    @SerializedName("voiceText")
    public String voiceText = "";

    @SerializedName("model")
    public String model = "E";
    /**
     * Defaults to RECORD_NORMAL, the "normal" engine value.
     */
    @SerializedName("voiceEngine")
    public String voiceEngine = RECORD_NORMAL;

    @SerializedName("voiceType")
    public String voiceType = "english";

    @SerializedName("voiceOutSidePcm")
    public boolean voiceOutSidePcm = false;

    @SerializedName("voiceCategoryType")
    public String voiceCategoryType = "";


    @SerializedName("bucket")
    public String bucket;
    @SerializedName("catalog")
    public String catalog;
    @SerializedName("voiceRecordFormat")
    public VoiceRecordFormat voiceRecordFormat;
    @SerializedName("expand")
    public Map expand;


    @SerializedName("errorMap")
    public boolean errorMap = true;
    @SerializedName("vadEnable")
    public boolean vadEnable = false;
    /**
     * The value is in milliseconds, so the default of 2000 is two seconds.
     */
    @SerializedName("vadTimeOutMs")
    public int vadTimeOutMs = 2000;

    /**
     * The JSON key "voiceOutPcm" fills a field with a different name; the same holds for the
     * isNeedStreamResult, isLocalNeedStreamResult and llStreamResultDuration keys below.
     */
    @SerializedName("voiceOutPcm")
    public boolean voiceOutH5Pcm = false;

    @SerializedName("voiceUserId")
    public String voiceUserId = "";

    @SerializedName("notTryHttpScore")
    public boolean notTryHttpScore = false;

    /**
     * Boxed Integer, so it stays null when the key is absent rather than becoming 0.
     */
    @SerializedName("offlineInterResultType")
    public Integer offlineInterResultType;

    //单机模式是不是走离线识别结果
    @SerializedName("isUseOfflineSpeech")
    public boolean isUseOfflineSpeech = false;

    //结果结果是否需要流失结果返回
    @SerializedName("isNeedStreamResult")
    public boolean realTimeResult = false;

    //单机模式中是否需要流式结果返回
    @SerializedName("isLocalNeedStreamResult")
    public boolean realTimeOfflineResult = false;

    //流失结果时间间隔配置
    @SerializedName("llStreamResultDuration")
    public int realTimeDuration = 500;

    @SerializedName("offlineForGame")
    public boolean offlineForGame = false;

    @SerializedName("saveToEngine")
    public String saveToEngine = "";

    @SerializedName("voiceCoefficient")
    public String voiceCoefficient;

    @SerializedName("vadOnlyCallBack")
    public boolean vadOnlyCallBack = false;

    public static final String RECORD_SIMPLE = "simple"; // 需要录音，并且录音没有得分的录音引擎

    public static final String RECORD_NORMAL = "normal";
    public static final String RECORD_YIQI = "yiqi";  // 一起音
    public static final String RECORD_SERVER = "server"; // 走服务器

    /**
     * Nested format settings, defaulting to a 16000 Hz sample rate on one channel when the keys
     * are absent.
     */
    public static class VoiceRecordFormat {
        @SerializedName("appkey")
        public String appkey;
        @SerializedName("sampleRate")
        public int sampleRate = 16000;
        @SerializedName("channels")
        public int channels = 1;
    }


}
