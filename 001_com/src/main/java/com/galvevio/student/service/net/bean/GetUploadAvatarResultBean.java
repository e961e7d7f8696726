/*
 * Holds the result of an avatar upload, which Gson reads from "data" as a success flag and the
 * avatar string.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetUploadAvatarResultBean extends ResultBean
{

    @SerializedName("data")
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        /**
         * Reads false when the key is absent. The avatar is read independently and may be set even
         * when success is false.
         */
        @SerializedName("success")
        private boolean success;
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar()
        {
            return avatar;
        }

        public boolean isSuccess()
        {
            return success;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }
    }
}
