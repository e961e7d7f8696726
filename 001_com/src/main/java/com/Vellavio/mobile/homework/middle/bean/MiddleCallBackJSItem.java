/*
 * Pairs a photo id with its pictures under the annotated keys. The constructor runs after the
 * field initializers, so its arguments replace the defaults, and a null list stays null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MiddleCallBackJSItem {

    public MiddleCallBackJSItem(String photoId, List<MiddleJSPicture> pictures) {
        this.photoId = photoId;
        this.pictures = pictures;
    }

    @SerializedName("photoId")
    private String photoId = "";

    @SerializedName("pictures")
    private List<MiddleJSPicture> pictures = new ArrayList<>();

}
