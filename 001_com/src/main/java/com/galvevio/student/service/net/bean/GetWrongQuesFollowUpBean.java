/*
 * Maps a response whose "data" object describes one paper record with title, id, score,
 * difficulty, key point ids, user id and creation time, next to the code and msg inherited from
 * ResultBean.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The data is reached through getWrongQuesFollowUpBean rather than a getData method, even though
 * the JSON key is "data".
 */
public class GetWrongQuesFollowUpBean extends ResultBean {

    @SerializedName("data")
    private WrongQuesFollowUpBean data;

    /**
     * Null when the body has no "data" object.
     */
    public WrongQuesFollowUpBean getWrongQuesFollowUpBean() {
        return data;
    }

    public void setWrongQuesFollowUpBean(WrongQuesFollowUpBean data) {
        this.data = data;
    }

    public static class WrongQuesFollowUpBean {
        @SerializedName("title")
        private String title;
        @SerializedName("paper_id")
        private String paperId;
        /**
         * int, so a fractional JSON score such as 87.5 makes Gson fail the parse.
         */
        @SerializedName("score")
        private int score;

        /**
         * Kept as a String here, so both a JSON string and a JSON number are accepted; 3 is stored
         * as "3".
         */
        @SerializedName("difficulty")
        private String difficulty;

        /**
         * Stored as one raw string; no splitting into separate ids happens in this class.
         */
        @SerializedName("keypoint_ids")
        private String keypointIds;

        /**
         * int here; an id beyond the int range makes parsing fail.
         */
        @SerializedName("user_id")
        private int userId;

        /**
         * Kept as the raw text from JSON; no date parsing is done.
         */
        @SerializedName("create_time")
        private String createTime;


        /**
         * Accessor names follow the JSON key spelling with underscores, not the field names.
         */
        public String getCreate_time() {
            return createTime;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public String getKeypoint_ids() {
            return keypointIds;
        }

        public String getPaper_id() {
            return paperId;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public int getUser_id() {
            return userId;
        }

        public void setCreate_time(String createTime) {
            this.createTime = createTime;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public void setKeypoint_ids(String keypointIds) {
            this.keypointIds = keypointIds;
        }

        public void setPaper_id(String paperId) {
            this.paperId = paperId;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_id(int userId) {
            this.userId = userId;
        }
    }
}
