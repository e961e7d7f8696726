/*
 * Gson model of the settings an exam page reads: an id, two index URLs, a load timeout, a voice
 * ratio and an image domain, all exposed only through getters.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.google.gson.annotations.SerializedName;

/**
 * 考试需要的配置项
 */

public class MiddleExamInfoItem {

    /**
     * Gson builds this class through its implicit no-argument constructor, so a missing key leaves
     * "" in the string fields and 1.0 in voiceRatio. Only timeoutParam stays null when its key is
     * absent.
     */
    @SerializedName("newexam_id")
    private String newexamId = "";


    @SerializedName("html5_newexam_index_url")
    private String html5NewexamIndexUrl = "";

    @SerializedName("newexam_index_url")
    private String newexamIndexUrl = "";

    @SerializedName("timeout_param")
    private LoadUrlTimeOut    timeoutParam;

    @SerializedName("voice_ratio")
    private float voiceRatio=1.0f;

    @SerializedName("img_domain")
    private String imgDomain = "";

    public String getExamUrl() {
        return newexamIndexUrl;
    }

    public String getHtml5_url() {
        return html5NewexamIndexUrl;
    }

    public String getId() {
        return newexamId;
    }

    public String getImgDoamin() {
        return imgDomain;
    }

    public LoadUrlTimeOut getTimeout_param() {
        return timeoutParam;
    }

    public float getVoice_ratio() {
        return voiceRatio;
    }
}
