/*
 * One row of the knowledge list. itemType selects the GROUP, WORD or GRAMMAR layout in
 * DubbingKnowledgeAdapter; group rows show title, and the other two types show word and des.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 视频配音知识点数据
 */
public class DubbingKnowledge implements MultiItemEntity {

    /**组别*/
    public static final int GROUP = 1;
    /**单词*/
    public static final int WORD = 2;
    /**句型、语法、其他*/
    public static final int GRAMMAR = 3;

    /**
     * These are span values for the spanSize field, and nothing in this class reads them.
     */
    public static final int SPAN_SIZE = 2;
    public static final int SPAN_SIZE_MID = 1;

    @SerializedName("itemType")
    public int itemType;
    @SerializedName("spanSize")
    public int spanSize;

    @SerializedName("title")
    public String title;

    @SerializedName("audioUrl")
    public String audioUrl;

    @SerializedName("word")
    public String word;

    @SerializedName("des")
    public String des;

    @Override
    public int getItemType() {
        return itemType;
    }
}
