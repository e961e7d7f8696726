/*
 * Gson-mapped self-study entry whose four public String fields come from the name, desc, icon and
 * link JSON keys; a missing key leaves its field null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自学页的单词本条目：名称、说明、图标和点击打开的链接。
 */
public class VocabularyInfo implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("icon")
    public String icon;

    @SerializedName("link")
    public String link;
}
