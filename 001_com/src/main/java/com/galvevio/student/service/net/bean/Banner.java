package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the improve page: picture, router link and id.
 */
public class Banner {
    @SerializedName("id")
    private long id;
    @SerializedName("pic_oss_id")
    private String picOssId;
    @SerializedName("router")
    private String router;

    public long getId() {
        return id;
    }

    public String getPicOssId() {
        return picOssId;
    }

    public String getRouter() {
        return router;
    }
}
