/*
 * Gson model of a learning list: a result string, three subject strings and a list of Homework
 * entries, each with text fields, a link and a Style made only of String values. All fields are
 * public, filled by Gson through their @SerializedName keys and read directly with no accessors.
 * Every nested type is Serializable, which Java serialization needs for any non-null Homework or
 * Style it reaches.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleClassmatesLearnList implements Serializable {

    @SerializedName("homeworks")
    public List<Homework> homeworks;
    @SerializedName("result")
    public String result;
    @SerializedName("subject")
    public String subject;
    @SerializedName("subject_name")
    public String subjectName;
    @SerializedName("subject_title")
    public String subjectTitle;

    /**
     * One list entry; when the JSON has no style key, Gson leaves style null.
     */
    public static class Homework implements Serializable {

        @SerializedName("homework_desc")
        public String homeworkDesc;
        @SerializedName("homework_sub_title")
        public String homeworkSubTitle;
        @SerializedName("homework_type_name")
        public String homeworkTypeName;
        @SerializedName("link")
        public String link;
        @SerializedName("style")
        public Style style;
    }

    public static class Style implements Serializable {

        @SerializedName("background_img")
        public String backgroundImg;
        @SerializedName("bg_arrow")
        public String bgArrow;
        @SerializedName("bg_color")
        public String bgColor;
        @SerializedName("bg_right")
        public String bgRight;
        @SerializedName("button_img")
        public String buttonImg;
        @SerializedName("desc_color")
        public String descColor;
        @SerializedName("icon_img")
        public String iconImg;
        @SerializedName("sub_title_color")
        public String subTitleColor;
        @SerializedName("title_color")
        public String titleColor;
    }
}
