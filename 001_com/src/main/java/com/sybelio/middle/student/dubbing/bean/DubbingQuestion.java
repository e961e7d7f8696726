/*
 * Carries the question id and voice engine id for one dubbing video, nested in
 * DubbingInfo.question and parsed from JSON by key.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 当前视频配音录音信息
 */
public class DubbingQuestion implements Serializable {
    /**
     * 配音题目ID
     **/
    @SerializedName("_id")
    public String id;

    @SerializedName("voice_engine_id")
    public String voiceEngineId;


    @Override
    public String toString() {
        return "DubbingQuestion{" +
                "id='" + id + '\'' +
                ", voiceEngineId='" + voiceEngineId + '\'' +
                '}';
    }
}
