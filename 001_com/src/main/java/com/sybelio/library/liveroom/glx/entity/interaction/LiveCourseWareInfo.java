/*
 * Carries the state of one question on a courseware page, filled by Gson from snake_case JSON
 * keys: which page and question, its type, how the answer is submitted and after what delay, how
 * many retries, and the right, user and wrong-history answer lists. Getters hand back the stored
 * values themselves, so a list obtained through them is the same list this object holds.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveCourseWareInfo {

    @SerializedName("complete_level")
    private int complete_level;
    @SerializedName("page_num")
    private int page_num;
    @SerializedName("question_index")
    private int question_index;
    @SerializedName("question_type")
    private String question_type;
    @SerializedName("retry_times")
    private int retry_times;
    /**
     * The three answer lists stay null when their key is absent from the JSON, so callers must
     * check for null before iterating.
     */
    @SerializedName("right_answer")
    private ArrayList<String> right_answer;
    @SerializedName("submit_delay")
    private int submit_delay;
    @SerializedName("submit_type")
    private int submit_type;
    @SerializedName("user_answer")
    private ArrayList<String> user_answer;
    @SerializedName("wrong_answer_history")
    private ArrayList<String> wrong_answer_history;

    /**
     * Gson can build the object through this no-argument constructor, so fields left out of the
     * JSON keep Java defaults: 0 for the numbers and null for the string and the lists.
     */
    public LiveCourseWareInfo() {
    }

    public int getComplete_level() {
        return complete_level;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getQuestion_index() {
        return question_index;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public int getRetry_times() {
        return retry_times;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this object.
     */
    public ArrayList<String> getRight_answer() {
        return right_answer;
    }

    public int getSubmit_delay() {
        return submit_delay;
    }

    public int getSubmit_type() {
        return submit_type;
    }

    public ArrayList<String> getUser_answer() {
        return user_answer;
    }

    public ArrayList<String> getWrong_answer_history() {
        return wrong_answer_history;
    }

    public void setComplete_level(int complete_level) {
        this.complete_level = complete_level;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setQuestion_index(int question_index) {
        this.question_index = question_index;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setRetry_times(int retry_times) {
        this.retry_times = retry_times;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to it show up here.
     */
    public void setRight_answer(ArrayList<String> right_answer) {
        this.right_answer = right_answer;
    }

    public void setSubmit_delay(int submit_delay) {
        this.submit_delay = submit_delay;
    }

    public void setSubmit_type(int submit_type) {
        this.submit_type = submit_type;
    }

    public void setUser_answer(ArrayList<String> user_answer) {
        this.user_answer = user_answer;
    }

    public void setWrong_answer_history(ArrayList<String> wrong_answer_history) {
        this.wrong_answer_history = wrong_answer_history;
    }
}
