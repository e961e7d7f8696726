/*
 * Gson-mapped batch response whose data is a list of PaperStatusBean entries, each pairing a
 * paper_id string with an int status. PaperStatusBean is non-static, so creating one with new
 * needs an enclosing instance.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBatchPaperStatusResultBean extends ResultBean {
    public static final int COUNT_LIMIT = 5;

    public List<PaperStatusBean> getData() {
        return data;
    }

    public void setData(List<PaperStatusBean> data) {
        this.data = data;
    }

    @SerializedName("data")
    private List<PaperStatusBean> data;



    public class PaperStatusBean{
        public String getPaperId() {
            return paperId;
        }

        public int getStatus() {
            return status;
        }

        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("status")
        private int status;
    }
}
