/*
 * Holds the result of a picture upload for an answer, which Gson reads from "data" as an upload
 * id, a success flag and a url.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetUploadAnswerPictureResultBean extends ResultBean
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
         * A primitive int, so a missing id reads as 0 and cannot be told apart from an id of 0.
         */
        @SerializedName("student_upload_answer_id")
        private int studentUploadAnswerId;
        /**
         * Stays false when the key is absent, so a response without it reads as a failed upload.
         */
        @SerializedName("success")
        private boolean success;
        @SerializedName("url")
        private String url;

        public int getStudentUploadAnswerId()
        {
            return studentUploadAnswerId;
        }

        public String getUrl()
        {
            return url;
        }

        public boolean isSuccess()
        {
            return success;
        }

        public void setStudentUploadAnswerId(int studentUploadAnswerId)
        {
            this.studentUploadAnswerId = studentUploadAnswerId;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }
}
