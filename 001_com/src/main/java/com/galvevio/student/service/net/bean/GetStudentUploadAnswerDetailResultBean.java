/*
 * Gson wrapper for a response whose "data" key holds one StudentUploadAnswerDetail; the field
 * stays null when that key is absent.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetStudentUploadAnswerDetailResultBean extends ResultBean{
    @SerializedName("data") private StudentUploadAnswerDetail data;

    public StudentUploadAnswerDetail getData() {
        return data;
    }

    public void setData(StudentUploadAnswerDetail data) {
        this.data = data;
    }
}
