/*
 * Describes a teacher's entry: teacher id and name, school, subject, a ktwelve string and two
 * flags. It also holds a list of that teacher's classes as ClazzInfoItem objects, all bound to
 * JSON keys through @SerializedName. Each class item carries its own id, name, status flag and
 * ktwelve. Nothing here keeps the item-level ktwelve equal to the outer one.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClazzListItem implements Serializable {
    @SerializedName("ktwelve")
    private String ktwelve;
    @SerializedName("teacher_id")
    private long teacher_id;
    @SerializedName("school_name")
    private String school_name;
    @SerializedName("teacher_name")
    private String teacher_name;
    @SerializedName("subject")
    private String subject;
    @SerializedName("clazz_list")
    private List<ClazzInfoItem> clazz_list = new ArrayList<>();
    @SerializedName("kuailexue_choice")
    private boolean kuailexue_choice;
    /**
     * Has a getter but no setter in this class, so it changes only through deserialization. It is
     * false when the key is missing.
     */
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;

    public List<ClazzInfoItem> getClazz_list() {
        return clazz_list;
    }

    public String getKtwelve() {
        return ktwelve;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSubject() {
        return subject;
    }

    public long getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public boolean isKuailexue_choice() {
        return kuailexue_choice;
    }

    public boolean isRequire_klx_scan_number() {
        return require_klx_scan_number;
    }

    public void setClazz_list(List<ClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
    }

    public void setKtwelve(String ktwelve) {
        this.ktwelve = ktwelve;
    }

    public void setKuailexue_choice(boolean kuailexue_choice) {
        this.kuailexue_choice = kuailexue_choice;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * Static nested class, so items can be created without any ClazzListItem instance, unlike
     * BindInfo.ChildrenItem.
     */
    public static class ClazzInfoItem implements Serializable {
        @SerializedName("clazz_id")
        private long clazz_id;
        @SerializedName("clazz_name")
        private String clazz_name;
        /**
         * A plain boolean, false when the key is absent. The class attaches no meaning or check to
         * it.
         */
        @SerializedName("clazz_status")
        private boolean clazz_status;
        /**
         * Stored separately from the outer ktwelve field. The two may differ, and no code here
         * compares them.
         */
        @SerializedName("ktwelve")
        private String ktwelve;

        public long getClazz_id() {
            return clazz_id;
        }

        public String getClazz_name() {
            return clazz_name;
        }

        public String getKtwelve() {
            return ktwelve;
        }

        public boolean isClazz_status() {
            return clazz_status;
        }

        public void setClazz_id(long clazz_id) {
            this.clazz_id = clazz_id;
        }

        public void setClazz_name(String clazz_name) {
            this.clazz_name = clazz_name;
        }

        public void setClazz_status(boolean clazz_status) {
            this.clazz_status = clazz_status;
        }

        public void setKtwelve(String ktwelve) {
            this.ktwelve = ktwelve;
        }
    }


}
