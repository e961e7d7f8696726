/*
 * Holds the parsed reply for a correction screen: Gson fills each field from the JSON key in its
 * @SerializedName. The nesting runs from data, to the student's own paper summary and the question
 * list, to each question's uploaded and redone answer images, and on to each answer's uploader and
 * correction history. Apart from getThumbPicOssId, which falls back to the full picture id, every
 * method only reads or writes one field. Keys missing from the reply leave object and list fields
 * null and number fields zero, so callers check getData, getQuestions and each answer list before
 * walking them.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends ResultBean, so Gson reads any fields that superclass declares from the same JSON object
 * as data.
 */
public class GetCorrectResultBean extends ResultBean {

    /**
     * The whole payload sits under the data key, and this is null when the reply lacks the key or
     * sends JSON null.
     */
    @SerializedName("data")
    private DataBean data;

    /**
     * Returns the stored object itself, so changes a caller makes through it are seen by every
     * other holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top level of the payload: one summary of the current student's paper, the questions on that
     * paper, and a count.
     */
    public static class DataBean {

        @SerializedName("self_student_paper")
        private SelfStudentPaperBean selfStudentPaper;
        @SerializedName("questions")
        private List<QuestionsBean> questions;
        /**
         * An absent key leaves this at 0, the same as a real zero, so the two cases cannot be told
         * apart here.
         */
        @SerializedName("wait_for_correct_upload_answer_count")
        private int waitForCorrectUploadAnswerCount;

        /**
         * Returns the list Gson built, not a copy; it is null when the questions key is missing.
         */
        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public SelfStudentPaperBean getSelfStudentPaper() {
            return selfStudentPaper;
        }

        public int getWaitForCorrectUploadAnswerCount() {
            return waitForCorrectUploadAnswerCount;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public void setSelfStudentPaper(SelfStudentPaperBean selfStudentPaper) {
            this.selfStudentPaper = selfStudentPaper;
        }

        public void setWaitForCorrectUploadAnswerCount(int waitForCorrectUploadAnswerCount) {
            this.waitForCorrectUploadAnswerCount = waitForCorrectUploadAnswerCount;
        }

        /**
         * Summary of the student's own paper. Status and score are ints, so Gson needs whole
         * numbers for them: a value such as 85.5 makes the whole parse throw.
         */
        public static class SelfStudentPaperBean {

            @SerializedName("status")
            private int status;
            @SerializedName("score")
            private int score;
            /**
             * Read as long, unlike the int user ids on answers, so values beyond the int range
             * still parse.
             */
            @SerializedName("teacher_id")
            private long teacherId;

            public int getScore() {
                return score;
            }

            public int getStatus() {
                return status;
            }

            public long getTeacherId() {
                return teacherId;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTeacherId(long teacherId) {
                this.teacherId = teacherId;
            }
        }

        /**
         * One question on the paper. It carries two answer lists of the same type; which list an
         * answer lands in comes from its JSON key, and each answer also has its own is_redo_answer
         * flag.
         */
        public static class QuestionsBean {

            @SerializedName("is_upload_pic")
            private int isUploadPic;
            @SerializedName("question_type")
            private int questionType;
            /**
             * The paper and question ids are strings here while other ids are numbers, so compare
             * them with equals.
             */
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("question_no")
            private int questionNo;
            @SerializedName("question_score")
            private int questionScore;
            /**
             * Either answer list can be null on its own when its key is absent, and the two lists
             * are filled independently.
             */
            @SerializedName("upload_answers")
            private List<UploadAnswersBean> uploadAnswers;
            @SerializedName("redo_upload_answers")
            private List<UploadAnswersBean> redoUploadAnswers;

            public int getIsUploadPic() {
                return isUploadPic;
            }

            public String getPaperId() {
                return paperId;
            }

            public String getQuestionId() {
                return questionId;
            }

            public int getQuestionNo() {
                return questionNo;
            }

            public int getQuestionScore() {
                return questionScore;
            }

            public int getQuestionType() {
                return questionType;
            }

            /**
             * Returns the stored list directly, so it can be null even when getUploadAnswers is
             * not.
             */
            public List<UploadAnswersBean> getRedoUploadAnswers() {
                return redoUploadAnswers;
            }

            public List<UploadAnswersBean> getUploadAnswers() {
                return uploadAnswers;
            }

            public void setIsUploadPic(int isUploadPic) {
                this.isUploadPic = isUploadPic;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setQuestionNo(int questionNo) {
                this.questionNo = questionNo;
            }

            public void setQuestionScore(int questionScore) {
                this.questionScore = questionScore;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public void setRedoUploadAnswers(List<UploadAnswersBean> redoUploadAnswers) {
                this.redoUploadAnswers = redoUploadAnswers;
            }

            public void setUploadAnswers(List<UploadAnswersBean> uploadAnswers) {
                this.uploadAnswers = uploadAnswers;
            }

            /**
             * One uploaded answer image, with its marking state, its uploader and its past
             * corrections.
             */
            public static class UploadAnswersBean {

                @SerializedName("paper_id")
                private String paperId;
                @SerializedName("question_id")
                private String questionId;
                @SerializedName("student_id")
                private long studentId;
                /**
                 * Read as a double, so both whole and fractional JSON numbers parse; callers that
                 * test it against a flag value compare doubles.
                 */
                @SerializedName("is_correct")
                private double isCorrect;
                @SerializedName("user")
                private UserBean user;
                /**
                 * Id of the full picture; getThumbPicOssId also returns it when no thumbnail id is
                 * set.
                 */
                @SerializedName("pic_oss_id")
                private String picOssId;
                @SerializedName("thumb_pic_oss_id")
                private String thumbPicOssId;
                /**
                 * A double here but an int in PaperCorrectHistoryBean, so a fractional score
                 * parses on the answer but not in its history.
                 */
                @SerializedName("score")
                private double score;
                @SerializedName("is_redo_answer")
                private int isRedoAnswer;
                @SerializedName("upload_answer_id")
                private int uploadAnswerId;
                @SerializedName("id")
                private int id;
                @SerializedName("last_correct_user_id")
                private int lastCorrectUserId;
                /**
                 * The element type is left open, so Gson picks each element's Java type from the
                 * JSON value and callers must cast every element they read.
                 */
                @SerializedName("correcting_user_ids")
                private List<?> correctingUserIds;
                /**
                 * Past corrections in the order the JSON array gives; null when the key is absent.
                 */
                @SerializedName("paper_correct_history")
                private List<PaperCorrectHistoryBean> paperCorrectHistory;
                @SerializedName("has_marks")
                private int hasMarks;
                @SerializedName("is_system_best")
                private int isSystemBest;
                @SerializedName("is_teacher_best")
                private int isTeacherBest;

                public List<?> getCorrectingUserIds() {
                    return correctingUserIds;
                }

                public int getHasMarks() {
                    return hasMarks;
                }

                public int getId() {
                    return id;
                }

                public double getIsCorrect() {
                    return isCorrect;
                }

                public int getIsRedoAnswer() {
                    return isRedoAnswer;
                }

                public int getIsSystemBest() {
                    return isSystemBest;
                }

                public int getIsTeacherBest() {
                    return isTeacherBest;
                }

                public int getLastCorrectUserId() {
                    return lastCorrectUserId;
                }

                public List<PaperCorrectHistoryBean> getPaperCorrectHistory() {
                    return paperCorrectHistory;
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

                public double getScore() {
                    return score;
                }

                public long getStudentId() {
                    return studentId;
                }

                /**
                 * Returns the thumbnail id, or the full picture id when TextUtils.isEmpty finds
                 * the thumbnail null or of length zero. For example, thumb "" and picture "p1"
                 * yield "p1". When both are unset, the picture id comes back as it is, so the
                 * result can still be null or empty.
                 */
                public String getThumbPicOssId() {
                    if (TextUtils.isEmpty(thumbPicOssId)) {
                        return picOssId;
                    } else {
                        return thumbPicOssId;
                    }
                }

                public int getUploadAnswerId() {
                    return uploadAnswerId;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setCorrectingUserIds(List<?> correctingUserIds) {
                    this.correctingUserIds = correctingUserIds;
                }

                public void setHasMarks(int hasMarks) {
                    this.hasMarks = hasMarks;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsCorrect(double isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public void setIsRedoAnswer(int isRedoAnswer) {
                    this.isRedoAnswer = isRedoAnswer;
                }

                public void setIsSystemBest(int isSystemBest) {
                    this.isSystemBest = isSystemBest;
                }

                public void setIsTeacherBest(int isTeacherBest) {
                    this.isTeacherBest = isTeacherBest;
                }

                public void setLastCorrectUserId(int lastCorrectUserId) {
                    this.lastCorrectUserId = lastCorrectUserId;
                }

                public void setPaperCorrectHistory(List<PaperCorrectHistoryBean> paperCorrectHistory) {
                    this.paperCorrectHistory = paperCorrectHistory;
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

                public void setScore(double score) {
                    this.score = score;
                }

                public void setStudentId(long studentId) {
                    this.studentId = studentId;
                }

                /**
                 * Stores the raw value; the getter still substitutes picOssId when this is set to
                 * null or an empty string.
                 */
                public void setThumbPicOssId(String thumbPicOssId) {
                    this.thumbPicOssId = thumbPicOssId;
                }

                public void setUploadAnswerId(int uploadAnswerId) {
                    this.uploadAnswerId = uploadAnswerId;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * The user who uploaded the answer, holding the name and phone exactly as sent.
                 */
                public static class UserBean {
                    @SerializedName("username")
                    private String username;
                    @SerializedName("phone")
                    private String phone;

                    public String getPhone() {
                        return phone;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }

                /**
                 * One past correction of the answer, with who corrected it, the correction status,
                 * the score and the time.
                 */
                public static class PaperCorrectHistoryBean {
                    @SerializedName("paper_id")
                    private String paperId;
                    @SerializedName("question_id")
                    private String questionId;
                    @SerializedName("student_id")
                    private long studentId;
                    @SerializedName("is_correct")
                    private double isCorrect;
                    @SerializedName("correct_user_id")
                    private int correctUserId;
                    @SerializedName("is_redo_answer")
                    private int isRedoAnswer;
                    @SerializedName("correct_status")
                    private int correctStatus;
                    /**
                     * An int, unlike the double score on the answer itself, so a value such as 2.5
                     * makes Gson throw and fails the parse of the whole reply.
                     */
                    @SerializedName("score")
                    private int score;
                    /**
                     * Kept as the raw text sent; this class never parses it into a date.
                     */
                    @SerializedName("correct_time")
                    private String correctTime;

                    public int getCorrectStatus() {
                        return correctStatus;
                    }

                    public String getCorrectTime() {
                        return correctTime;
                    }

                    public int getCorrectUserId() {
                        return correctUserId;
                    }

                    public double getIsCorrect() {
                        return isCorrect;
                    }

                    public int getIsRedoAnswer() {
                        return isRedoAnswer;
                    }

                    public String getPaperId() {
                        return paperId;
                    }

                    public String getQuestionId() {
                        return questionId;
                    }

                    public int getScore() {
                        return score;
                    }

                    public long getStudentId() {
                        return studentId;
                    }

                    public void setCorrectStatus(int correctStatus) {
                        this.correctStatus = correctStatus;
                    }

                    public void setCorrectTime(String correctTime) {
                        this.correctTime = correctTime;
                    }

                    public void setCorrectUserId(int correctUserId) {
                        this.correctUserId = correctUserId;
                    }

                    public void setIsCorrect(double isCorrect) {
                        this.isCorrect = isCorrect;
                    }

                    public void setIsRedoAnswer(int isRedoAnswer) {
                        this.isRedoAnswer = isRedoAnswer;
                    }

                    public void setPaperId(String paperId) {
                        this.paperId = paperId;
                    }

                    public void setQuestionId(String questionId) {
                        this.questionId = questionId;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    public void setStudentId(long studentId) {
                        this.studentId = studentId;
                    }
                }
            }
        }
    }
}
