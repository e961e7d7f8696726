/*
 * Holds the result of a completed examination, filled by Gson from the JSON keys named on its
 * fields: answer, id, score and start time; each getter and setter reads or writes one field with
 * no checks.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import com.google.gson.annotations.SerializedName;

public class LiveCompleteExaminationInfo {

    /**
     * The accessors are spelled Examination_Answer, but Gson maps by the key examination_answer,
     * so renaming the accessors does not change the JSON.
     */
    @SerializedName("examination_answer")
    private String examination_answer;
    @SerializedName("examination_id")
    private String examination_id;
    /**
     * If the key is missing from the JSON, the score keeps its default of 0, which looks the same
     * as a real score of 0.
     */
    @SerializedName("examination_score")
    private int examination_score;
    @SerializedName("examination_start_time")
    private long examination_start_time;

    public LiveCompleteExaminationInfo() {
    }

    public String getExamination_Answer() {
        return examination_answer;
    }

    public String getExamination_id() {
        return examination_id;
    }

    public int getExamination_score() {
        return examination_score;
    }

    public long getExamination_start_time() {
        return examination_start_time;
    }

    public void setExamination_Answer(String examination_Answer) {
        this.examination_answer = examination_Answer;
    }

    public void setExamination_id(String examination_id) {
        this.examination_id = examination_id;
    }

    public void setExamination_score(int examination_score) {
        this.examination_score = examination_score;
    }

    public void setExamination_start_time(long examination_start_time) {
        this.examination_start_time = examination_start_time;
    }
}
