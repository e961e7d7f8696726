/*
 * Gson maps one class group: "data" holds "group", whose "teacher_students" array lists each
 * student record with the student id, a nested StudentBean, a medal count and a medal list.
 * StudentBean is the only level with setters, so its id, avatar and username can be changed after
 * parsing, while displayName stays as parsed.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One class group with its students and their medals.
 */
public class GetGroupStudentsResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("group")
        private GroupBean group;

        public GroupBean getGroup() {
            return group;
        }

        public static class GroupBean {
            @SerializedName("teacher_students")
            private List<TeacherStudentsBean> teacherStudents;

            public List<TeacherStudentsBean> getTeacherStudents() {
                return teacherStudents;
            }

            public static class TeacherStudentsBean {
                /**
                 * studentId sits on the record and id on the nested student. They come from
                 * separate keys, so nothing here keeps them equal.
                 */
                @SerializedName("student_id")
                private long studentId;
                @SerializedName("student")
                private StudentBean student;
                /**
                 * medal_count is read independently of medal_list, so it need not equal the list's
                 * size. The list is null when its key is missing.
                 */
                @SerializedName("medal_count")
                private int medalCount;
                @SerializedName("medal_list")
                private List<MedalItemBean> medalList;

                public long getStudentId() {
                    return studentId;
                }

                public StudentBean getStudent() {
                    return student;
                }

                public int getMedalCount() {
                    return medalCount;
                }

                public List<MedalItemBean> getMedalList() {
                    return medalList;
                }

                public static class StudentBean {
                    @SerializedName("id")
                    private long id;
                    @SerializedName("avatar")
                    private String avatar;
                    @SerializedName("username")
                    private String username;
                    @SerializedName("display_name")
                    private String displayName;

                    public long getId() {
                        return id;
                    }

                    /**
                     * These setters overwrite values Gson filled in. Because getStudent returns
                     * the field itself, a change made by one caller is seen by every holder of the
                     * same StudentBean.
                     */
                    public void setId(long id) {
                        this.id = id;
                    }

                    public String getAvatar() {
                        return avatar;
                    }

                    public void setAvatar(String avatar) {
                        this.avatar = avatar;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }

                    public String getDisplayName() {
                        return displayName;
                    }
                }
            }
        }
    }
}
