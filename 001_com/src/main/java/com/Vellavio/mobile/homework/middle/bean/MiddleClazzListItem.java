/*
 * Gson model of a teacher's school, subject, id and name, two boolean flags and a list of
 * MiddleClazzInfoItem entries. Each field maps to the JSON key in its @SerializedName, except
 * clazz_list, which Gson maps by its field name. The constructor starts clazz_list as an empty
 * list, so readers get a list rather than null unless a setter or the JSON supplies null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiddleClazzListItem implements Serializable {
    @SerializedName("kuailexue_choice")
    private boolean kuailexue_choice;
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;
    @SerializedName("school_name")
    private String school_name;
    @SerializedName("subject")
    private String subject;
    @SerializedName("teacher_id")
    private long teacher_id;
    @SerializedName("teacher_name")
    private String teacher_name;
    private List<MiddleClazzInfoItem> clazz_list;

    /**
     * One list element with an id, a name, a boolean status and a ktwelve string, each bound to
     * the JSON key of the same name.
     */
    public static class MiddleClazzInfoItem implements Serializable {
        @SerializedName("clazz_id")
        private long clazz_id;
        @SerializedName("clazz_name")
        private String clazz_name;
        @SerializedName("clazz_status")
        private boolean clazz_status;
        @SerializedName("ktwelve")
        private String ktwelve;

        public long getClazz_id() {
            return this.clazz_id;
        }

        public String getClazz_name() {
            return this.clazz_name;
        }

        public String getKtwelve() {
            return this.ktwelve;
        }

        public boolean isClazz_status() {
            return this.clazz_status;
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

    public MiddleClazzListItem() {
        // Gson builds objects through this no-argument constructor, so JSON without a clazz_list
        // key still leaves an empty list here.
        this.clazz_list = new ArrayList();
    }

    public List<MiddleClazzInfoItem> getClazz_list() {
        return this.clazz_list;
    }

    public String getSchool_name() {
        return this.school_name;
    }

    public String getSubject() {
        return this.subject;
    }

    public long getTeacher_id() {
        return this.teacher_id;
    }

    public String getTeacher_name() {
        return this.teacher_name;
    }

    public boolean isKuailexue_choice() {
        return this.kuailexue_choice;
    }

    public boolean isRequire_klx_scan_number() {
        return this.require_klx_scan_number;
    }

    /**
     * Stores the given reference as is, so passing null replaces the empty list set by the
     * constructor and getClazz_list then returns null.
     */
    public void setClazz_list(List<MiddleClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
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
}
