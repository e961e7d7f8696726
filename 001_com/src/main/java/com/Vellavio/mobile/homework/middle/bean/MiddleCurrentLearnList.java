/*
 * Gson model of one subject's current learning list: the subject fields plus a list of Homework
 * entries, each with an optional Style holding icon and background image URLs. Homework implements
 * MultiItemEntity so that a multi-type list adapter can pick a layout from getItemType.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleCurrentLearnList implements Serializable{

    @SerializedName("subject")
    public String subject;
    @SerializedName("subject_name")
    public String subjectName;
    @SerializedName("result")
    public String result;
    @SerializedName("subject_title")
    public String subjectTitle;
    @SerializedName("homeworks")
    public List<MiddleCurrentLearnList.Homework> homeworks;

    public static class Homework implements Serializable, MultiItemEntity {
        public static final int ITEM                 = 1;
        public static final int EMPTY              = 2;

        @SerializedName("id")
        public String id;
        @SerializedName("link")
        public String link;
        @SerializedName("homework_name")
        public String homeworkName;
        @SerializedName("homework_type_name")
        public String homeworkTypeName;
        @SerializedName("homework_sub_title")
        public String homeworkSubTitle;
        @SerializedName("style")
        public Style style;
        /**
         * Starts at ITEM (1). Gson builds Homework through its implicit no-argument constructor,
         * so getItemType gives 1 unless the JSON or code sets another value such as EMPTY (2).
         */
        @SerializedName("itemType")
        public  int    itemType =1;

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    public static class Style implements Serializable{

        @SerializedName("icon_img")
        public String iconImg;
        @SerializedName("background_img")
        public String backgroundImg;

    }

}
