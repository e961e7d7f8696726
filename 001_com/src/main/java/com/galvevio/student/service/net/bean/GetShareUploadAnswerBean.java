/*
 * Describes a response listing shared upload answers, mapped by Gson: data holds the
 * "upload_answers" array, and each entry becomes one UploadAnswersBean. Each entry carries ids for
 * the student, paper and question, the pic_oss_id and aud_oss_id strings, several int flags,
 * display names, an answer URL and two scores. Fields are bound to JSON keys by @SerializedName; a
 * key that is missing leaves 0 or null. The accessors only read and write fields.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetShareUploadAnswerBean extends ResultBean {

    /**
     * Null when the response has no "data" key, so check it before calling getUploadAnswers.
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
         * Entries keep JSON array order. An empty array gives an empty list; a missing key gives
         * null.
         */
        @SerializedName("upload_answers")
        private List<UploadAnswersBean> uploadAnswers;

        public List<UploadAnswersBean> getUploadAnswers() {
            return uploadAnswers;
        }

        public void setUploadAnswers(List<UploadAnswersBean> uploadAnswers) {
            this.uploadAnswers = uploadAnswers;
        }

        public static class UploadAnswersBean {

            /**
             * The entry id is int while student_id is long, so only the student id has room beyond
             * int range.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("student_id")
            private long studentId;
            /**
             * paper_id and question_id are kept as strings, so compare them with equals and not
             * numerically.
             */
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("pic_oss_id")
            private String picOssId;
            /**
             * The is_* flags here are plain ints, stored as sent and never turned into booleans in
             * this class; a missing key reads as 0.
             */
            @SerializedName("is_redo_answer")
            private int isRedoAnswer;
            @SerializedName("is_teacher_best")
            private int isTeacherBest;
            @SerializedName("is_system_best")
            private int isSystemBest;
            @SerializedName("is_shared")
            private int isShared;
            @SerializedName("aud_oss_id")
            private String audOssId;
            /**
             * Declared Object, as are to_mp3_status and group_id. Gson's generic mapping puts a
             * JSON number here as a Double, a string as a String, an object as a map and null as
             * null, so check the runtime type before casting.
             */
            @SerializedName("aud_duration")
            private Object audDuration;
            @SerializedName("to_mp3_status")
            private Object toMp3Status;
            /**
             * Int flag read from "has_marks"; 0 when the key is absent.
             */
            @SerializedName("has_marks")
            private int hasMarks;
            @SerializedName("school_name")
            private String schoolName;
            @SerializedName("student_name")
            private String studentName;
            @SerializedName("avatar")
            private String avatar;
            /**
             * Text as sent; null when the key is missing.
             */
            @SerializedName("upload_answer_url")
            private String uploadAnswerUrl;
            @SerializedName("is_same_group")
            private int isSameGroup;
            @SerializedName("group_id")
            private Object groupId;
            /**
             * is_correct and n_isCorrect come from two separate keys into separate fields; nothing
             * here derives one from the other.
             */
            @SerializedName("is_correct")
            private int isCorrect;
            @SerializedName("n_isCorrect")
            private int nIsCorrect;
            /**
             * question_score and answer_score are both int, so only whole numbers fit, and each is
             * 0 when its key is missing.
             */
            @SerializedName("question_score")
            private int questionScore;
            @SerializedName("answer_score")
            private int answerScore;

            public int getAnswerScore() {
                return answerScore;
            }

            /**
             * Returns the raw Object Gson produced; see the field for the types it can hold.
             */
            public Object getAudDuration() {
                return audDuration;
            }

            public String getAudOssId() {
                return audOssId;
            }

            public String getAvatar() {
                return avatar;
            }

            public Object getGroupId() {
                return groupId;
            }

            public int getHasMarks() {
                return hasMarks;
            }

            public int getId() {
                return id;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public int getIsRedoAnswer() {
                return isRedoAnswer;
            }

            public int getIsSameGroup() {
                return isSameGroup;
            }

            public int getIsShared() {
                return isShared;
            }

            public int getIsSystemBest() {
                return isSystemBest;
            }

            public int getIsTeacherBest() {
                return isTeacherBest;
            }

            /**
             * Getter named after the field nIsCorrect, which is read from the key "n_isCorrect".
             */
            public int getNIsCorrect() {
                return nIsCorrect;
            }

            public String getPaperId() {
                return paperId;
            }

            public String getPicOssId() {
                return picOssId;
            }

            public String getQuestionId() {
                return questionId;
            }

            public int getQuestionScore() {
                return questionScore;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public long getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public Object getToMp3Status() {
                return toMp3Status;
            }

            public String getUploadAnswerUrl() {
                return uploadAnswerUrl;
            }

            public void setAnswerScore(int answerScore) {
                this.answerScore = answerScore;
            }

            public void setAudDuration(Object audDuration) {
                this.audDuration = audDuration;
            }

            public void setAudOssId(String audOssId) {
                this.audOssId = audOssId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGroupId(Object groupId) {
                this.groupId = groupId;
            }

            public void setHasMarks(int hasMarks) {
                this.hasMarks = hasMarks;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public void setIsRedoAnswer(int isRedoAnswer) {
                this.isRedoAnswer = isRedoAnswer;
            }

            public void setIsSameGroup(int isSameGroup) {
                this.isSameGroup = isSameGroup;
            }

            public void setIsShared(int isShared) {
                this.isShared = isShared;
            }

            public void setIsSystemBest(int isSystemBest) {
                this.isSystemBest = isSystemBest;
            }

            public void setIsTeacherBest(int isTeacherBest) {
                this.isTeacherBest = isTeacherBest;
            }

            public void setNIsCorrect(int nIsCorrect) {
                this.nIsCorrect = nIsCorrect;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setPicOssId(String picOssId) {
                this.picOssId = picOssId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setQuestionScore(int questionScore) {
                this.questionScore = questionScore;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setStudentId(long studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setToMp3Status(Object toMp3Status) {
                this.toMp3Status = toMp3Status;
            }

            public void setUploadAnswerUrl(String uploadAnswerUrl) {
                this.uploadAnswerUrl = uploadAnswerUrl;
            }
        }
    }
}
