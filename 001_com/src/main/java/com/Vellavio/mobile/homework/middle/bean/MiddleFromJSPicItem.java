/*
 * Gson model of the parameters a JavaScript caller passes when it asks for photos: a photo id,
 * count and size, an upload URL, show and crop flags, a newbie guide value and a list of pictures.
 * Gson builds it through the implicit no-argument constructor, so the initializers supply defaults
 * for missing keys. After parsing, only crop and newbieGuide can be changed.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：JS侧调拍照需要传递的参数
 */
public class MiddleFromJSPicItem {

    @SerializedName("newbieGuide")
    private String newbieGuide;
    /**
     * 图片上传ID
     */
    @SerializedName("photoId")
    private String  photoId;
    /**
     * 照片数量
     */
    @SerializedName("photoNum")
    private int     photoNum;
    /**
     * 照片大小
     */
    @SerializedName("photoSize")
    private int     photoSize;

    /**
     * 是否显示
     */
    @SerializedName("show")
    private boolean       show     = false;

    /**
     * JS侧传递过来的图片数组
     */
    @SerializedName("pictures")
    private List<MiddleJSPicture> pictures = new ArrayList<>();

    /**
     * 图片上传url
     */
    @SerializedName("uploadUrl")
    private String        uploadUrl = "";

    /**
     * Filled from the JSON key isCrop, and stays false when that key is absent.
     */
    @SerializedName("isCrop")
    private boolean        crop  = false;

    public String getNewbieGuide() {
        return newbieGuide;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Returns the stored list itself, not a copy. It is empty rather than null when the JSON has
     * no pictures key.
     */
    public List<MiddleJSPicture> getmPictures() {
        return pictures;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isShow() {
        return show;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setNewbieGuide(String newbieGuide) {
        this.newbieGuide = newbieGuide;
    }


}
