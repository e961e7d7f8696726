/*
 * Gson turns a response whose "data" is a JSON array into a list of ClassBean, one per class the
 * student is in. Each ClassBean carries school and student-number strings plus two nested objects:
 * GroupBean, with class status, full name and a nested code object, and TeacherBean, with the
 * teacher's username. No field has a setter, so values stay as parsed.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Classes the student belongs to.
 */
public class GetClassesBean extends ResultBean {
    /**
     * data is a list here, not an object. A response whose "data" is an object makes Gson fail to
     * parse rather than give an empty list.
     */
    @SerializedName("data")
    private List<ClassBean> data;

    public List<ClassBean> getData() {
        return data;
    }

    public static class ClassBean {
        /**
         * group_id is read as an int while the school id is kept as a String. A missing key gives
         * 0 for the first and null for schoolId.
         */
        @SerializedName("group_id")
        private int group_id;
        @SerializedName("school_id")
        private String schoolId;
        @SerializedName("school_name")
        private String schoolName;
        @SerializedName("clazz_type")
        private String clazzType;
        @SerializedName("student_no")
        private String studentNo;
        @SerializedName("scan_number")
        private String scanNumber;
        @SerializedName("group")
        private GroupBean group;
        @SerializedName("teacher")
        private TeacherBean teacher;

        public int getGroup_id() {
            return group_id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getClazzType() {
            return clazzType;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public String getScanNumber() {
            return scanNumber;
        }

        public GroupBean getGroup() {
            return group;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public static class GroupBean {
            @SerializedName("class_status")
            private int class_status;
            @SerializedName("full_name")
            private String full_name;
            /**
             * shensuan_code is a nested object, not a plain string, so the code itself is reached
             * as getShensuan_code().getCode(). The outer getter returns null when the object is
             * missing.
             */
            @SerializedName("shensuan_code")
            private ShensuanCodeBean shensuan_code;

            public int getClass_status() {
                return class_status;
            }

            public String getFull_name() {
                return full_name;
            }

            public ShensuanCodeBean getShensuan_code() {
                return shensuan_code;
            }

            public static class ShensuanCodeBean {
                @SerializedName("code")
                private String code;

                public String getCode() {
                    return code;
                }
            }
        }

        public static class TeacherBean {
            @SerializedName("username")
            private String username;

            public String getUsername() {
                return username;
            }
        }
    }
}
