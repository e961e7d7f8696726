/*
 * Maps a response whose "data" carries a paper id and an int type value for that paper, on top of
 * ResultBean's code and msg.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ImprovePaperTypeBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("paper_id")
        private String paperId;

        /**
         * Raw int code; an absent key leaves 0.
         */
        @SerializedName("improve_paper_type")
        private int improvePaperType;

        /**
         * Accessor names use the JSON key spelling.
         */
        public int getImprove_paper_type() {
            return improvePaperType;
        }

        public String getPaper_id() {
            return paperId;
        }

        public void setImprove_paper_type(int improvePaperType) {
            this.improvePaperType = improvePaperType;
        }

        public void setPaper_id(String paperId) {
            this.paperId = paperId;
        }
    }
}
