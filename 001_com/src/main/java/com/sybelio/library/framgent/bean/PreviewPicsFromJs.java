/*
 * Gson model for a picture-preview request from the page. It holds a list under "pictures", each
 * entry with url, title and desc, and an "index".
 */
package com.sybelio.library.framgent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PreviewPicsFromJs {

    /**
     * The class has a no-argument constructor, so when "pictures" is absent Gson leaves this
     * initialized empty list in place.
     */
    @SerializedName("pictures")
    private List<PreviewPic> pics = new ArrayList<>();

    /**
     * A payload without "index" leaves this at 0.
     */
    @SerializedName("index")
    private int index;


    public int getIndex() {
        return index;
    }

    public List<PreviewPic> getPics() {
        return pics;
    }

    public static class PreviewPic {

        @SerializedName("url")
        private String url;

        @SerializedName("title")
        private String title;

        @SerializedName("desc")
        private String desc;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
