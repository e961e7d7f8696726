/*
 * Models the reply for a recommended next question. The data object holds the next question id,
 * the paper id, a finished flag, a summary and two mastery values. Accessors only move single
 * fields, with two type mismatches noted below.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetRecommendQuestionResultBean extends ResultBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("current_irt_mastery")
        private float currentIrtMastery;
        @SerializedName("next_question")
        private String nextQuestion;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("finished")
        private int finished;
        @SerializedName("summary")
        private String summary;
        @SerializedName("rule_mastery")
        private float ruleMastery;

        /**
         * Widens the stored float to double, which adds no precision: 0.7f comes back as about
         * 0.699999988.
         */
        public double getCurrentIrtMastery() {
            return currentIrtMastery;
        }

        public int getFinished() {
            return finished;
        }

        public String getNextQuestion() {
            return nextQuestion;
        }

        public String getPaperId() {
            return paperId;
        }

        public float getRuleMastery() {
            return ruleMastery;
        }

        public String getSummary() {
            return summary;
        }

        public void setCurrentIrtMastery(float currentIrtMastery) {
            this.currentIrtMastery = currentIrtMastery;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setNextQuestion(String nextQuestion) {
            this.nextQuestion = nextQuestion;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        /**
         * Takes an int, so values set through it are whole numbers, such as 3 becoming 3.0f. Gson
         * fills the field directly rather than through this setter, so a parsed 0.85 is kept.
         */
        public void setRuleMastery(int mastery) {
            this.ruleMastery = mastery;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
