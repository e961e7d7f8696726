/*
 * Gson reads data.upload_answers into a list of answer entries. Each entry holds the picture and
 * audio ids, a ready answer URL, the uploading student's name, school and avatar, and int flags
 * for sharing, marks, best picks and group membership. Every method here only reads or writes one
 * field, and lists come back as stored, not copied. Missing keys leave objects and lists null and
 * numbers zero.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取精选解答
 */

public class GetGoodUploadAnswerBean extends ResultBean{

    /**
     * Null when the reply has no data key or sends JSON null there.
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
         * Null when the key is absent, so callers check it before iterating.
         */
        @SerializedName("upload_answers")
        private List<UploadAnswersBean> uploadAnswers;

        public List<UploadAnswersBean> getUploadAnswers() {
            return uploadAnswers;
        }

        public void setUploadAnswers(List<UploadAnswersBean> uploadAnswers) {
            this.uploadAnswers = uploadAnswers;
        }

        /**
         * A separate class from the same-named one in GetCorrectResultBean: it has the URL, audio
         * and profile fields but no correction history, so the two types are not interchangeable.
         */
        public static class UploadAnswersBean {

            @SerializedName("pic_oss_id")
            private String picOssId;
            @SerializedName("is_redo_answer")
            private int isRedoAnswer;
            /**
             * A full address for the answer, sent alongside picOssId rather than derived from it
             * here.
             */
            @SerializedName("upload_answer_url")
            private String uploadAnswerUrl;
            @SerializedName("id")
            private int id;
            /**
             * Read as long, while the entry id below is an int.
             */
            @SerializedName("student_id")
            private long studentId;
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("is_shared")
            private int isShared;
            @SerializedName("aud_oss_id")
            private String audOssId;
            /**
             * Declared as Object, so Gson chooses the Java type from the JSON value itself: a
             * string, number, boolean, map, list or null. Callers must check the type before
             * casting.
             */
            @SerializedName("aud_duration")
            private Object audDuration;
            /**
             * Also an Object, with the same rule: inspect the runtime type before using the value.
             */
            @SerializedName("to_mp3_status")
            private Object toMp3Status;
            @SerializedName("has_marks")
            private int hasMarks;
            @SerializedName("student_name")
            private String studentName;
            @SerializedName("school_name")
            private String schoolName;
            @SerializedName("is_teacher_best")
            private int isTeacherBest;
            @SerializedName("is_system_best")
            private int isSystemBest;
            @SerializedName("avatar")
            private String avatar;
            /**
             * An int flag as sent; this class gives it no meaning of its own.
             */
            @SerializedName("is_same_group")
            private int isSameGroup;
            /**
             * Untyped like the audio fields, so its Java type depends on what the reply sends.
             */
            @SerializedName("group_id")
            private Object groupId;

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

            public String getPaperId() {
                return paperId;
            }

            public String getPicOssId() {
                return picOssId;
            }

            public String getQuestionId() {
                return questionId;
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

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setPicOssId(String picOssId) {
                this.picOssId = picOssId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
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
