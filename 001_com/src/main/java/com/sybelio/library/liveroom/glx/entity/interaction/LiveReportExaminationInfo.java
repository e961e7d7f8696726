/*
 * Describes one reported examination question, filled by Gson from JSON: the examination and
 * question ids, the question's index, the option texts, the chosen answer, whether it was right
 * and the teacher id. Each accessor reads or writes one field with no checks.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveReportExaminationInfo {

    @SerializedName("examination_answer")
    private String examination_answer;
    @SerializedName("examination_id")
    private String examination_id;
    @SerializedName("examination_options")
    private List<String> examination_options;
    /**
     * is_right defaults to false when the key is absent, so a missing flag reads the same as a
     * wrong answer.
     */
    @SerializedName("is_right")
    private boolean is_right;
    @SerializedName("question_id")
    private String question_id;
    @SerializedName("question_index")
    private int question_index;
    @SerializedName("teacher_id")
    private String teacher_id;

    public LiveReportExaminationInfo() {
    }

    /**
     * Though named with an _id suffix, this reads the examination_answer field, which the JSON key
     * examination_answer fills; setExamination_answer_id writes the same field.
     */
    public String getExamination_answer_id() {
        return examination_answer;
    }

    public String getExamination_id() {
        return examination_id;
    }

    /**
     * Returns the stored options list, not a copy, and null if the key was missing.
     */
    public List<String> getExamination_options() {
        return examination_options;
    }

    public boolean getIs_right() {
        return is_right;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public int getQuestion_index() {
        return question_index;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setExamination_answer_id(String answer_id) {
        this.examination_answer = answer_id;
    }

    public void setExamination_id(String examination_id) {
        this.examination_id = examination_id;
    }

    public void setExamination_options(List<String> examination_options) {
        this.examination_options = examination_options;
    }

    public void setIs_right(boolean is_right) {
        this.is_right = is_right;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setQuestion_index(int question_index) {
        this.question_index = question_index;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
