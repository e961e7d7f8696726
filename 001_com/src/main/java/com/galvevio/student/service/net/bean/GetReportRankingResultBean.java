/*
 * Holds a ranking report response as Gson maps it from JSON. The top-level object carries one data
 * object, which pairs an info block of summary figures for the requesting student and their city
 * with a ranking list of per-entry rows. Each field is bound to its JSON key by @SerializedName,
 * so renaming a Java field is harmless, but changing an annotation string changes which key fills
 * it. Keys missing from the JSON leave primitives at 0 or false and references at null, so callers
 * reading nested parts such as data, info, prediction or like must expect null. Getters and
 * setters only read and write fields, with no checks or copying.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReportRankingResultBean extends ResultBean {

    /**
     * Null when the response has no "data" key or sends JSON null there, so check it before
     * calling getInfo or getRanking.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Single summary object read from "info", one per response, unlike the ranking list beside
         * it.
         */
        @SerializedName("info")
        private InfoBean info;
        /**
         * One element per entry of the JSON array, in array order. Nothing here sorts by the rank
         * field, so a caller that needs rank order must not assume it from this list. An empty
         * array gives an empty list; a missing key gives null.
         */
        @SerializedName("ranking")
        private List<RankingBean> ranking;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<RankingBean> getRanking() {
            return ranking;
        }

        public void setRanking(List<RankingBean> ranking) {
            this.ranking = ranking;
        }

        /**
         * Keeps numeric types as declared: counts and ranks are int, averages and maxima are
         * float, and city_avg_spend is a String that is stored as text and never parsed here.
         */
        public static class InfoBean {

            /**
             * A missing "submit_count" also reads as 0, so 0 cannot be told apart from a count the
             * server sent as zero.
             */
            @SerializedName("submit_count")
            private int submitCount;
            @SerializedName("avg_score")
            private float avgScore;
            @SerializedName("max_score")
            private float maxScore;
            /**
             * Zero also results when "self_rank" is absent, so a rank of 0 does not by itself show
             * that the student was ranked.
             */
            @SerializedName("self_rank")
            private int selfRank;
            @SerializedName("encourage_text")
            private String encourageText;
            @SerializedName("rule")
            private String rule;
            @SerializedName("board_text")
            private String boardText;
            /**
             * Read from "is_on_board"; false when the key is absent.
             */
            @SerializedName("is_on_board")
            private boolean onBoard;
            @SerializedName("city_rank")
            private int cityRank;
            @SerializedName("city_total_count")
            private int cityTotalCount;
            /**
             * Stored as a String while the other city figures are numbers, so any formatting in
             * the JSON text reaches the caller unchanged.
             */
            @SerializedName("city_avg_spend")
            private String cityAvgSpend;
            @SerializedName("city_avg_score")
            private float cityAvgScore;
            /**
             * Declared int while avg_score and max_score are float, so it holds whole numbers
             * only.
             */
            @SerializedName("self_score")
            private int selfScore;
            /**
             * Nested object; null when "prediction" is missing, so check it before reading chart
             * data or the text.
             */
            @SerializedName("prediction")
            private PredictionBean prediction;
            /**
             * Integer code passed through as sent; nothing in this class interprets it.
             */
            @SerializedName("paper_type")
            private int paperType;
            @SerializedName("city_max_score")
            private float cityMaxScore;


            public float getAvgScore() {
                return avgScore;
            }

            public String getBoardText() {
                return boardText;
            }

            public float getCityAvgScore() {
                return cityAvgScore;
            }

            public String getCityAvgSpend() {
                return cityAvgSpend;
            }

            public float getCityMaxScore() {
                return cityMaxScore;
            }

            public int getCityRank() {
                return cityRank;
            }

            public int getCityTotalCount() {
                return cityTotalCount;
            }

            public String getEncourageText() {
                return encourageText;
            }

            public float getMaxScore() {
                return maxScore;
            }

            public int getPaperType() {
                return paperType;
            }

            public PredictionBean getPrediction() {
                return prediction;
            }

            public String getRule() {
                return rule;
            }

            public int getSelfRank() {
                return selfRank;
            }

            public int getSelfScore() {
                return selfScore;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public boolean isOnBoard() {
                return onBoard;
            }

            public void setAvgScore(float avgScore) {
                this.avgScore = avgScore;
            }

            public void setBoardText(String boardText) {
                this.boardText = boardText;
            }

            public void setCityAvgScore(float cityAvgScore) {
                this.cityAvgScore = cityAvgScore;
            }

            public void setCityAvgSpend(String cityAvgSpend) {
                this.cityAvgSpend = cityAvgSpend;
            }

            public void setCityMaxScore(float cityMaxScore) {
                this.cityMaxScore = cityMaxScore;
            }

            public void setCityRank(int cityRank) {
                this.cityRank = cityRank;
            }

            public void setCityTotalCount(int cityTotalCount) {
                this.cityTotalCount = cityTotalCount;
            }

            public void setEncourageText(String encourageText) {
                this.encourageText = encourageText;
            }

            public void setMaxScore(float maxScore) {
                this.maxScore = maxScore;
            }

            public void setOnBoard(boolean onBoard) {
                this.onBoard = onBoard;
            }

            public void setPaperType(int paperType) {
                this.paperType = paperType;
            }

            public void setPrediction(PredictionBean prediction) {
                this.prediction = prediction;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public void setSelfRank(int selfRank) {
                this.selfRank = selfRank;
            }

            public void setSelfScore(int selfScore) {
                this.selfScore = selfScore;
            }

            public void setSubmitCount(int submitCount) {
                this.submitCount = submitCount;
            }

            /**
             * Pairs a text with a list of chart series. Its keys are camelCase ("chartData",
             * "predictText"), unlike the snake_case keys of the enclosing object, so the
             * annotation strings must keep that exact spelling.
             */
            public static class PredictionBean {

                @SerializedName("chartData")
                private List<ChartDataBean> chartData;
                @SerializedName("predictText")
                private String predictText;

                public List<ChartDataBean> getChartData() {
                    return chartData;
                }

                public String getPredictText() {
                    return predictText;
                }

                public void setChartData(List<ChartDataBean> chartData) {
                    this.chartData = chartData;
                }

                public void setPredictText(String predictText) {
                    this.predictText = predictText;
                }

                /**
                 * One chart series: a year number, a label and a list of points kept in JSON array
                 * order. For example, "data": [60, 72.5] becomes a two-element list holding 60.0
                 * and 72.5.
                 */
                public static class ChartDataBean {

                    @SerializedName("year")
                    private int year;
                    @SerializedName("label")
                    private String label;
                    /**
                     * Elements are boxed Float, so a JSON null inside the array becomes a null
                     * element, and unboxing that element throws.
                     */
                    @SerializedName("data")
                    private List<Float> data;

                    public List<Float> getData() {
                        return data;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public int getYear() {
                        return year;
                    }

                    public void setData(List<Float> data) {
                        this.data = data;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    public void setYear(int year) {
                        this.year = year;
                    }
                }
            }
        }

        /**
         * One row of the ranking list. Scores arrive in three forms: score as a String, redo_score
         * and n_finalScore as float, and redo_improve_score as a nullable Float.
         */
        public static class RankingBean {

            @SerializedName("username")
            private String username;
            /**
             * Declared long, so ids beyond int range keep their value.
             */
            @SerializedName("uid")
            private long uid;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("id")
            private int id;
            /**
             * Kept as a String, so the value is held as sent and is not compared numerically here.
             */
            @SerializedName("score")
            private String score;
            @SerializedName("redo_score")
            private float redoScore;
            /**
             * Read from "n_finalScore"; the accessors are named getNFinalScore and setNFinalScore
             * after the field.
             */
            @SerializedName("n_finalScore")
            private float nFinalScore;
            /**
             * Boxed Float, unlike redoScore. A missing key or JSON null leaves it null rather than
             * 0, which lets callers tell an absent value from zero, but unboxing it without a null
             * check throws.
             */
            @SerializedName("redo_improve_score")
            private Float redoImproveScore;
            @SerializedName("status")
            private int status;
            @SerializedName("rank")
            private int rank;
            /**
             * Integer as sent; 0 when the key is missing.
             */
            @SerializedName("spend")
            private int spend;
            /**
             * Nested like state; null when the "like" key is missing.
             */
            @SerializedName("like")
            private LikeBean like;
            /**
             * Read from "is_show_score"; false when the key is absent. The score fields are filled
             * whatever this flag holds.
             */
            @SerializedName("is_show_score")
            private boolean showScore;


            public String getAvatar() {
                return avatar;
            }

            public int getId() {
                return id;
            }

            public LikeBean getLike() {
                return like;
            }

            public float getNFinalScore() {
                return nFinalScore;
            }

            public int getRank() {
                return rank;
            }

            public Float getRedoImproveScore() {
                return redoImproveScore;
            }

            public float getRedoScore() {
                return redoScore;
            }

            public String getScore() {
                return score;
            }

            public int getSpend() {
                return spend;
            }

            public int getStatus() {
                return status;
            }

            public long getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public boolean isShowScore() {
                return showScore;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLike(LikeBean like) {
                this.like = like;
            }

            public void setNFinalScore(float nFinalScore) {
                this.nFinalScore = nFinalScore;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setRedoImproveScore(Float redoImproveScore) {
                this.redoImproveScore = redoImproveScore;
            }

            public void setRedoScore(float redoScore) {
                this.redoScore = redoScore;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setShowScore(boolean showScore) {
                this.showScore = showScore;
            }

            public void setSpend(int spend) {
                this.spend = spend;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Like count and whether the requester liked the entry; they default to 0 and false
             * when their keys are missing.
             */
            public static class LikeBean {

                @SerializedName("count")
                private int count;
                @SerializedName("self_liked")
                private boolean selfLiked;

                public int getCount() {
                    return count;
                }

                public boolean isSelfLiked() {
                    return selfLiked;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setSelfLiked(boolean selfLiked) {
                    this.selfLiked = selfLiked;
                }
            }
        }
    }
}
