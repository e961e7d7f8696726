/*
 * Carries a phone-binding result: a list of child entries, each with an avatar URL and nickname,
 * plus three flags read from JSON through @SerializedName. The flags default to false and the list
 * to null when their keys are absent. The class does no logic of its own beyond getters and
 * setters.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BindInfo implements Serializable {
    @SerializedName("users")
    private ArrayList<ChildrenItem> users;

    @SerializedName("parent_mobile_binded")
    private boolean parent_mobile_binded;
    @SerializedName("student_mobile_binded")
    private boolean student_mobile_binded;
    @SerializedName("junior_target_student")
    private boolean junior_target_student;

    public ArrayList<ChildrenItem> getUsers() {
        return users;
    }

    public boolean isJunior_target_student() {
        return junior_target_student;
    }

    public boolean isParent_mobile_binded() {
        return parent_mobile_binded;
    }

    public boolean isStudent_mobile_binded() {
        return student_mobile_binded;
    }

    public void setJunior_target_student(boolean junior_target_student) {
        this.junior_target_student = junior_target_student;
    }

    public void setParent_mobile_binded(boolean parent_mobile_binded) {
        this.parent_mobile_binded = parent_mobile_binded;
    }

    public void setStudent_mobile_binded(boolean student_mobile_binded) {
        this.student_mobile_binded = student_mobile_binded;
    }

    public void setUsers(ArrayList<ChildrenItem> users) {
        this.users = users;
    }

    /**
     * A non-static inner class. Creating one in code needs an enclosing BindInfo, written as
     * bindInfo.new ChildrenItem(). Java serialization of an entry also writes the enclosing
     * BindInfo it refers to.
     */
    public class ChildrenItem implements Serializable {
        @SerializedName("avatar_url")
        private String avatar_url;
        @SerializedName("nick_name")
        private String nick_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}
