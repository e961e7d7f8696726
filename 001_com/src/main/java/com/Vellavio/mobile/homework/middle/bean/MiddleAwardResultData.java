/*
 * Holds a JSON reward result: result text, cover URL, title, description, reward text, a reward
 * flag, a wechat string and submit text, each mapped by annotation to a key of the same name. All
 * fields are strings or a boolean, so Serializable needs no custom handling here.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiddleAwardResultData implements Serializable {

    @SerializedName("result")
    private String result;
    @SerializedName("cover_url")
    private String cover_url;
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    @SerializedName("reward")
    private String reward;
    /**
     * A primitive, so a missing is_reward key reads as false. Its getter takes the isIs_reward
     * form from the field name.
     */
    @SerializedName("is_reward")
    private boolean is_reward;
    @SerializedName("wechat")
    private String wechat;
    @SerializedName("submit_text")
    private String submit_text;

    public String getCover_url() {
        return cover_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getResult() {
        return result;
    }

    public String getReward() {
        return reward;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    public String getTitle() {
        return title;
    }

    public String getWechat() {
        return wechat;
    }

    public boolean isIs_reward() {
        return is_reward;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIs_reward(boolean is_reward) {
        this.is_reward = is_reward;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Lists every field in declaration order. Null strings print as the text null inside the
     * quotes, so a bean with only title set to Done gives result='null', cover_url='null',
     * title='Done', and so on, with is_reward=false.
     */
    @Override
    public String toString() {
        return "MiddleAwardResultData{" +
                "result='" + result + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", reward='" + reward + '\'' +
                ", is_reward=" + is_reward +
                ", wechat='" + wechat + '\'' +
                ", submit_text='" + submit_text + '\'' +
                '}';
    }
}
