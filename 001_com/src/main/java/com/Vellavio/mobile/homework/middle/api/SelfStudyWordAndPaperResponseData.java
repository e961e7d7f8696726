/*
 * Gson-mapped response for the self-study words and test-papers section. Its data object holds
 * three blocks, word_text, unit_paper and review_paper. Each block has the same four keys: a
 * full-list link, a show flag, a title and an item list. Only the element type of the list differs
 * between them.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.TestPaperInfo;
import com.Vellavio.mobile.homework.middle.bean.VocabularyInfo;
import com.google.gson.annotations.SerializedName;
import com.sybelio.library.net.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自学接口-单词与试卷实体
 */

public class SelfStudyWordAndPaperResponseData extends BaseResponseBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements Serializable {

        @SerializedName("word_text")
        public WordTextBean wordText;
        @SerializedName("unit_paper")
        public UnitPaperBean unitPaper;
        @SerializedName("review_paper")
        public ReviewPaperBean reviewPaper;

        /**
         * Items in this block are VocabularyInfo, unlike the two paper blocks.
         */
        public static class WordTextBean implements Serializable {

            @SerializedName("all_link")
            public String allLink;
            @SerializedName("is_show")
            public boolean isShow;
            @SerializedName("title")
            public String title;
            @SerializedName("list")
            public List<VocabularyInfo> list;


        }

        /**
         * Unit papers and review papers share the same shape and TestPaperInfo items but are
         * separate classes, so a field added to one is not picked up by the other.
         */
        public static class UnitPaperBean implements Serializable {

            @SerializedName("all_link")
            public String allLink;
            @SerializedName("is_show")
            public boolean isShow;
            @SerializedName("title")
            public String title;
            @SerializedName("list")
            public List<TestPaperInfo> list;


        }

        public static class ReviewPaperBean implements Serializable {

            @SerializedName("all_link")
            public String allLink;
            @SerializedName("is_show")
            public boolean isShow;
            @SerializedName("title")
            public String title;
            @SerializedName("list")
            public List<TestPaperInfo> list;


        }
    }
}
