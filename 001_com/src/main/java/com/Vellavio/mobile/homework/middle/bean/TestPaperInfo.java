/*
 * Gson model of a test paper entry: name, VIP flag, status, a list of colored tags, and a button
 * described by its text, colors and link.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TestPaperInfo implements Serializable {

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("name")
    public String name;

    @SerializedName("tags")
    public List<TagsBean> tags;

    @SerializedName("button_text")
    public String buttonText;

    @SerializedName("status")
    public int status;

    /**
     * Colors here are kept as the strings received, unlike the int colors of OperateDialogBean;
     * this class parses none of them.
     */
    @SerializedName("button_text_color")
    public String buttonTextColor;

    @SerializedName("button_bg_color")
    public String buttonBgColor;

    @SerializedName("button_link")
    public String buttonLink;


    public static class TagsBean implements Serializable{

        @SerializedName("text_color")
        public String textColor;

        @SerializedName("text")
        public String text;

        @SerializedName("bg_color")
        public String bgColor;
    }
}
