/*
 * Gson model of a self-study page: VIP status and link, the book's name, id and title, and a list
 * of icon entries, each with a title, numeric type, name, opened flag, image address, d_type and
 * link.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and Gson sets them directly through their SerializedName keys; the nested
 * IconInfo is also Serializable, so the whole object can be serialized together.
 */
public class SelfStudyInfo implements Serializable {

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("vip_link")
    public String vipLink;

    @SerializedName("book_name")
    public String bookName;

    @SerializedName("book_id")
    public String bookId;

    @SerializedName("title")
    public String title;

    @SerializedName("icon_list")
    public List<IconInfo> iconList;

    public static class IconInfo implements Serializable{

        @SerializedName("title")
        public String title;

        @SerializedName("type")
        public int type;

        @SerializedName("name")
        public String name;

        @SerializedName("is_opened")
        public boolean isOpened;

        @SerializedName("img_url")
        public String imgUrl;

        @SerializedName("d_type")
        public String dType;

        @SerializedName("link")
        public String link;
    }
}
