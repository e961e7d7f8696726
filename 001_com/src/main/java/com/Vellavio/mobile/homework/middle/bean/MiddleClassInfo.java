/*
 * Gson-mapped class roster: a teacher list, a student list read from the JSON key "users", and a
 * total count that comes from the server as its own field rather than from the list sizes.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MiddleClassInfo {
    //老师列表
    @SerializedName("teacher_list")
    private ArrayList<MiddleMyClassOfTeacherInfo> teacher_list;

    //学生列表
    @SerializedName("users")
    private ArrayList<StudentInfo> user_list;

    //同学总数
    @SerializedName("total_count")
    private int total_count;

    public ArrayList<MiddleMyClassOfTeacherInfo> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(ArrayList<MiddleMyClassOfTeacherInfo> teacher_list) {
        this.teacher_list = teacher_list;
    }

    /**
     * Keys absent from the JSON leave the lists null and total_count at 0.
     */
    public ArrayList<StudentInfo> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<StudentInfo> user_list) {
        this.user_list = user_list;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
