/*
 * Holds the outcome of a team invitation as Gson maps it from JSON. Each field has one plain
 * getter and setter, and toString prints every field for inspection.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleInvitationResultData implements Serializable {

    @SerializedName(value = "result")
    private String result;                      // 结果
    @SerializedName(value = "inviter")
    private String inviter;                     // 邀请人姓名
    @SerializedName(value = "team_name")
    private String team_name;                   // 队伍名
    @SerializedName(value = "agree_path")
    private String agree_path;                  // 同意路径
    @SerializedName(value = "refuse_path")
    private String refuse_path;                 // 拒绝路径
    /**
     * Null when the key is missing. The getter and setter hand over this same list reference, so a
     * change made through either one shows in the bean.
     */
    @SerializedName(value = "member_list")
    private List<String> member_list;           // 成员名
    /**
     * Primitive, so a JSON object without this key leaves false.
     */
    @SerializedName(value = "popup")
    private boolean popup;                      // 是否弹窗: false-不需要, true-需要
    @SerializedName(value = "cover_url")
    private String cover_url;                   // 队伍封面图
    @SerializedName(value = "reward_comment")
    private String reward_comment;              // 奖励的文案

    public String getAgree_path() {
        return agree_path;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getInviter() {
        return inviter;
    }

    public List<String> getMember_list() {
        return member_list;
    }

    public String getRefuse_path() {
        return refuse_path;
    }

    public String getResult() {
        return result;
    }

    public String getReward_comment() {
        return reward_comment;
    }

    public String getTeam_name() {
        return team_name;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setAgree_path(String agree_path) {
        this.agree_path = agree_path;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setMember_list(List<String> member_list) {
        this.member_list = member_list;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setRefuse_path(String refuse_path) {
        this.refuse_path = refuse_path;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReward_comment(String reward_comment) {
        this.reward_comment = reward_comment;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while member_list and popup are not. For
        // example, a null inviter prints as inviter='null' and an empty list prints as
        // member_list=[].
        return "MiddleInvitationResultData{" +
                "result='" + result + '\'' +
                ", inviter='" + inviter + '\'' +
                ", team_name='" + team_name + '\'' +
                ", agree_path='" + agree_path + '\'' +
                ", refuse_path='" + refuse_path + '\'' +
                ", member_list=" + member_list +
                ", popup=" + popup +
                ", cover_url='" + cover_url + '\'' +
                ", reward_comment='" + reward_comment + '\'' +
                '}';
    }
}
