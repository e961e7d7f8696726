/*
 * Maps a response whose "data" describes one record: paper id, type, title, key point ids,
 * difficulty, a sync flag, score, level, user id and creation time. Fields carry an f prefix, and
 * the getters and setters drop it, so getScore reads fScore. Values are stored exactly as Gson
 * parsed them, with no checks.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class PostStudentFollowUpBean extends ResultBean {

    @SerializedName("data")
    private StudentFollowUpBean data;

    /**
     * The payload is reached through this accessor rather than getData; null when the body has no
     * "data" object.
     */
    public StudentFollowUpBean getStudentFollowUpBean() {
        return data;
    }

    /**
     * Replaces the whole payload reference; passing null clears it.
     */
    public void setStudentFollowUpBean(StudentFollowUpBean studentFollowUpBean) {
        data = studentFollowUpBean;
    }

    /**
     * Field names differ from both the JSON keys and the accessor names; the SerializedName
     * annotations tie each field to its key.
     */
    public static class StudentFollowUpBean {

        @SerializedName("paper_id")
        private String fPaperId;

        @SerializedName("type")
        private int fType;

        @SerializedName("title")
        private String fTitle;

        @SerializedName("keypoint_ids")
        private String fKeypointIds;

        /**
         * int here, so a JSON string such as "3" is converted, while a non-numeric string fails
         * the parse.
         */
        @SerializedName("difficulty")
        private int fDifficulty;

        /**
         * int flag kept as sent rather than mapped to a boolean.
         */
        @SerializedName("is_sync")
        private int fIsSync;

        @SerializedName("score")
        private int fScore;

        @SerializedName("level")
        private int fLevel;

        /**
         * long, so user ids beyond the int range parse.
         */
        @SerializedName("user_id")
        private long fUserId;

        /**
         * Raw text with no date parsing.
         */
        @SerializedName("create_time")
        private String fCreateTime;

        public String getCreateTime() {
            return fCreateTime;
        }

        public int getDifficulty() {
            return fDifficulty;
        }

        public int getIsSync() {
            return fIsSync;
        }

        /**
         * Stored as one string; splitting into ids is not done here.
         */
        public String getKeypointIds() {
            return fKeypointIds;
        }

        public int getLevel() {
            return fLevel;
        }

        public String getPaperId() {
            return fPaperId;
        }

        public int getScore() {
            return fScore;
        }

        public String getTitle() {
            return fTitle;
        }

        public int getType() {
            return fType;
        }

        public long getUserId() {
            return fUserId;
        }

        public void setCreateTime(String createTime) {
            this.fCreateTime = createTime;
        }

        public void setDifficulty(int difficulty) {
            this.fDifficulty = difficulty;
        }

        public void setIsSync(int isSync) {
            this.fIsSync = isSync;
        }

        public void setKeypointIds(String keypointIds) {
            this.fKeypointIds = keypointIds;
        }

        public void setLevel(int level) {
            this.fLevel = level;
        }

        public void setPaperId(String paperId) {
            this.fPaperId = paperId;
        }

        public void setScore(int score) {
            this.fScore = score;
        }

        public void setTitle(String title) {
            this.fTitle = title;
        }

        public void setType(int type) {
            this.fType = type;
        }

        public void setUserId(long userId) {
            this.fUserId = userId;
        }
    }
}
