/*
 * Models the JSON reply that lists papers for a chosen span. The data object wraps a list of Paper
 * entries, each holding scores, counts, status, and both raw and display forms of its create and
 * update times. Every method only gets or sets one field and nothing is derived, so the display
 * strings and the timestamps are whatever the server sent.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPaperByDurationResultBean extends ResultBean {

    /**
     * Bound to the "data" key, although its accessors are named getPaperByDurationData and
     * setPaperByDurationData rather than getData. Gson fills the field directly and ignores
     * accessor names.
     */
    @SerializedName("data")
    private PaperByDurationData data;

    public PaperByDurationData getPaperByDurationData() {
        return data;
    }

    public void setPaperByDurationData(PaperByDurationData data) {
        this.data = data;
    }

    public static class PaperByDurationData {
        /**
         * Null when "papers" is absent and an empty list when the server sends []. Callers need
         * both checks before iterating.
         */
        @SerializedName("papers")
        private List<Paper> papers;

        public List<Paper> getPapers() {
            return papers;
        }

        public void setPapers(List<Paper> papers) {
            this.papers = papers;
        }
    }

    /**
     * One paper in the list, declared beside the wrapper rather than inside it; each field maps to
     * one JSON key.
     */
    public static class Paper {
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        /**
         * Declared float rather than int, so fractional scores such as 87.5 parse and are kept; a
         * value with more digits than a float holds is rounded.
         */
        @SerializedName("paper_total_score")
        private float paperTotalScore;
        @SerializedName("status")
        private int status;
        @SerializedName("score")
        private float score;
        /**
         * Boxed Boolean, so a missing key leaves null rather than false. Unboxing the getter's
         * result directly into a boolean throws NullPointerException in that case.
         */
        @SerializedName("n_isShowScore")
        private Boolean nIsShowScore;
        @SerializedName("summary_question_number")
        private int summaryQuestionNumber;
        @SerializedName("summary_correct_count")
        private int summaryCorrectCount;
        @SerializedName("create_time")
        private String createTime;
        /**
         * Numeric companion to createTime. The two are parsed separately, and no code here checks
         * that they name the same moment.
         */
        @SerializedName("create_timestamp")
        private long createTimestamp;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("update_timestamp")
        private long updateTimestamp;
        /**
         * The JSON keys end in "_didp" while the fields end in Disp. The key strings must match
         * the server exactly, whatever the field is called.
         */
        @SerializedName("create_time_didp")
        private String createTimeDisp;
        @SerializedName("update_time_didp")
        private String updateTimeDisp;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeDisp() {
            return createTimeDisp;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        /**
         * The getter and setter keep the JSON-style name N_isShowScore, and they return and accept
         * the same nullable Boolean.
         */
        public Boolean getN_isShowScore() {
            return nIsShowScore;
        }

        public String getPaperId() {
            return paperId;
        }

        public float getPaperTotalScore() {
            return paperTotalScore;
        }

        public float getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public int getSummaryCorrectCount() {
            return summaryCorrectCount;
        }

        public int getSummaryQuestionNumber() {
            return summaryQuestionNumber;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateTimeDisp() {
            return updateTimeDisp;
        }

        public long getUpdateTimestamp() {
            return updateTimestamp;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeDisp(String createTimeDisp) {
            this.createTimeDisp = createTimeDisp;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public void setN_isShowScore(Boolean nIsShowScore) {
            this.nIsShowScore = nIsShowScore;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPaperTotalScore(float paperTotalScore) {
            this.paperTotalScore = paperTotalScore;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSummaryCorrectCount(int summaryCorrectCount) {
            this.summaryCorrectCount = summaryCorrectCount;
        }

        public void setSummaryQuestionNumber(int summaryQuestionNumber) {
            this.summaryQuestionNumber = summaryQuestionNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateTimeDisp(String updateTimeDisp) {
            this.updateTimeDisp = updateTimeDisp;
        }

        public void setUpdateTimestamp(long updateTimestamp) {
            this.updateTimestamp = updateTimestamp;
        }
    }
}
