/*
 * Holds a recognition result that Gson fills from JSON through the @SerializedName keys: image id,
 * url and size, a status code and message, a version, a count, a picture id, and a list of forms,
 * each with a judge value, user text, key point, text and a box. The outer class, FormsBean and
 * BoxBean all implement Serializable, so the whole tree can go through Java serialization, and a
 * nested type without it would make that throw.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AIResultBean implements Serializable{
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;
    @SerializedName("version")
    public String version;
    @SerializedName("img_height")
    public int img_height;
    @SerializedName("img_id")
    public String img_id;
    @SerializedName("img_width")
    public int img_width;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("number")
    public int number;
    @SerializedName("pictureId")
    public long pictureId;

    @SerializedName("forms")
    public ArrayList<FormsBean> forms;

    public static class FormsBean implements Serializable{
        @SerializedName("judge")
        public int judge;
        @SerializedName("usertext")
        public String usertext;
        @SerializedName("box")
        public BoxBean box;
        @SerializedName("keypoint")
        public String keypoint;
        @SerializedName("text")
        public String text;

        /**
         * The box is four ints from the JSON top, left, width and height keys.
         */
        public static class BoxBean implements Serializable {
            @SerializedName("top")
            public int top;
            @SerializedName("height")
            public int height;
            @SerializedName("width")
            public int width;
            @SerializedName("left")
            public int left;
        }

    }

}
