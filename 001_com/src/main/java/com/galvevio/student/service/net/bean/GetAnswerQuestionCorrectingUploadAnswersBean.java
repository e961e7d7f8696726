/*
 * Models the questions and uploaded student answers returned for correcting, and picks out which
 * answers and questions to show. Each QuestionsBean has an original upload_answers list and a
 * redo_upload_answers list; getAvailableUploadAnswers merges them, dropping entries whose id is 0
 * and dropping the originals once the question is in redo mode. DataBean.getAllAvailableQuestions
 * keeps only questions with at least one such answer and, when markAllQuestionBeanRedoState is
 * set, first switches each question into redo mode, so that flag must be set before the call.
 * getAllUnmarkSolutionQuestion and findStudentIndex build on those filtered lists.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取上传答案
 */
public class GetAnswerQuestionCorrectingUploadAnswersBean extends ResultBean {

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
         * Not annotated, so Gson fills it only from a key spelled markAllQuestionBeanRedoState; it
         * acts only when getAllAvailableQuestions runs.
         */
        private boolean markAllQuestionBeanRedoState;

        /**
         * Exposed only as the raw int through getDisable_upload_answer_marks; no boolean helper
         * reads it.
         */
        @SerializedName("disable_upload_answer_marks")
        private int disableUploadAnswerMarks;
        @SerializedName("questions")
        private List<QuestionsBean> questions;

        /**
         * Walks questions in order and returns a new list. Example: uploads [id 5, id 0] with redo
         * [id 9] yield answers [5, 9] normally and [9] in redo mode, so a question with only
         * originals drops out once the flag is on.
         */
        public List<QuestionsBean> getAllAvailableQuestions() {
            List<QuestionsBean> dataList = new ArrayList<>();
            for (QuestionsBean questionsBean : questions) {
                if (markAllQuestionBeanRedoState) {
                    // The flag is copied into each question rather than checked later, and
                    // redoMode has no setter, so switching markAllQuestionBeanRedoState off
                    // afterwards does not bring the originals back.
                    questionsBean.redoMode = true;
                }
                // A question counts only if its merged list is non-empty, e.g. originals all with
                // id 0 and no redo list leave it out.
                if (questionsBean.getAvailableUploadAnswers().size() > 0) {
                    dataList.add(questionsBean);
                }
            }
            return dataList;
        }

        /**
         * Runs the same filtering, with the same redo side effect, as getAllAvailableQuestions,
         * then keeps in order only questions whose question_type is exactly 3.
         */
        public List<QuestionsBean> getAllUnmarkSolutionQuestion() {
            List<QuestionsBean> dataList = getAllAvailableQuestions();
            List<QuestionsBean> unmarkQuestion = new ArrayList<>();
            if (dataList != null && dataList.size() > 0) {
                for (QuestionsBean questionsBean : dataList) {
                    int question_type = questionsBean.getQuestion_type();
                    if (question_type == 3) {
                        unmarkQuestion.add(questionsBean);
                    }
                }
            }
            return unmarkQuestion;
        }

        public int getDisable_upload_answer_marks() {
            return disableUploadAnswerMarks;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public boolean isMarkAllQuestionBeanRedoState() {
            return markAllQuestionBeanRedoState;
        }

        public void setDisable_upload_answer_marks(int disable_upload_answer_marks) {
            this.disableUploadAnswerMarks = disable_upload_answer_marks;
        }

        public void setMarkAllQuestionBeanRedoState(boolean markAllQuestionBeanRedoState) {
            this.markAllQuestionBeanRedoState = markAllQuestionBeanRedoState;
        }


        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        /**
         * A question with its number, id, type, question_answer text, score and upload flag, plus
         * two answer lists whose merged, filtered view drives each selection method here.
         */
        public static class QuestionsBean {
            /**
             * Set only by DataBean.getAllAvailableQuestions; once true it hides upload_answers
             * from getAvailableUploadAnswers for the life of this object.
             */
            private boolean redoMode = false;

            @SerializedName("question_no")
            private int questionNo;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("question_type")
            private int questionType;
            @SerializedName("question_answer")
            private String questionAnswer;
            @SerializedName("question_score")
            private int questionScore;
            @SerializedName("is_upload_pic")
            private int isUploadPic;
            @SerializedName("upload_answers")
            private List<UploadAnswersBean> uploadAnswers;

            /**
             * Deserialized and settable, but read only through getAvailableUploadAnswers, which
             * includes it whether or not redoMode is set.
             */
            @SerializedName("redo_upload_answers")
            private List<UploadAnswersBean> redoUploadAnswers;

            /**
             * Linear search over the merged list, so the index counts originals first and redo
             * entries after, and shifts with redoMode. Example: originals [student 11 with id 1,
             * student 12 with id 0] and redo [student 13 with id 2] merge to [11, 13], so
             * findStudentIndex(13) is 1. With no match or an empty list it returns 0.
             */
            public int findStudentIndex(long student_id) {
                List<UploadAnswersBean> list = getAvailableUploadAnswers();
                for (int i = 0; i < list.size(); i++) {
                    UploadAnswersBean uploadAnswersBean = list.get(i);
                    if (uploadAnswersBean.getStudent_id() == student_id) {
                        return i;
                    }
                }
                return 0;
            }

            public List<UploadAnswersBean> getAvailableUploadAnswers() {
                List<UploadAnswersBean> dataList = new ArrayList<>();
                // Originals are skipped in redo mode; a null list on either side just adds
                // nothing.
                if (uploadAnswers != null && !redoMode) {
                    for (UploadAnswersBean uploadAnswersBean : uploadAnswers) {
                        // An id of 0, which is also what Gson leaves when id is missing, marks an
                        // entry that is left out.
                        if (uploadAnswersBean.getId() != 0) {
                            dataList.add(uploadAnswersBean);
                        }
                    }
                }
                // Redo entries are appended after originals, which fixes their positions for
                // findStudentIndex.
                if (redoUploadAnswers != null) {
                    for (UploadAnswersBean uploadAnswersBean : redoUploadAnswers) {
                        if (uploadAnswersBean.getId() != 0) {
                            dataList.add(uploadAnswersBean);
                        }
                    }
                }
                return dataList;
            }

            public int getIs_upload_pic() {
                return isUploadPic;
            }

            public String getQuestion_answer() {
                return questionAnswer;
            }

            public String getQuestion_id() {
                return questionId;
            }

            public int getQuestion_no() {
                return questionNo;
            }

            public int getQuestion_score() {
                return questionScore;
            }

            public int getQuestion_type() {
                return questionType;
            }

            /**
             * Returns the raw list, including id 0 entries and regardless of redoMode;
             * getAvailableUploadAnswers gives the filtered view.
             */
            public List<UploadAnswersBean> getUpload_answers() {
                return uploadAnswers;
            }

            public void setIs_upload_pic(int is_upload_pic) {
                this.isUploadPic = is_upload_pic;
            }

            public void setQuestion_answer(String question_answer) {
                this.questionAnswer = question_answer;
            }

            public void setQuestion_id(String question_id) {
                this.questionId = question_id;
            }

            public void setQuestion_no(int question_no) {
                this.questionNo = question_no;
            }

            public void setQuestion_score(int question_score) {
                this.questionScore = question_score;
            }

            public void setQuestion_type(int question_type) {
                this.questionType = question_type;
            }

            public void setRedo_upload_answers(List<UploadAnswersBean> redo_upload_answers) {
                this.redoUploadAnswers = redo_upload_answers;
            }

            public void setUpload_answers(List<UploadAnswersBean> upload_answers) {
                this.uploadAnswers = upload_answers;
            }

            public static class UploadAnswersBean {

                private boolean uploadAudioError;
                @SerializedName("id")
                private int id;
                /**
                 * A boxed Float, so an absent or null answer_score stays null instead of 0;
                 * isCorrect uses the same pattern.
                 */
                @SerializedName("answer_score")
                private Float answerScore;
                @SerializedName("student_id")
                private long studentId;
                @SerializedName("question_id")
                private String questionId;
                @SerializedName("can_mark")
                private int canMark;
                @SerializedName("username")
                private String username;
                @SerializedName("is_teacher_best")
                private int isTeacherBest;
                @SerializedName("is_system_best")
                private int isSystemBest;
                @SerializedName("question_score")
                private int questionScore;
                @SerializedName("answers")
                private List<AnswersBean> answers;

                @SerializedName("aud_oss_id")
                private String audOssId;
                @SerializedName("pic_oss_id")
                private String picOssId;

                @SerializedName("has_marks")
                private int hasMarks;  // 是否批改过
                @SerializedName("aud_duration")
                private int audDuration; //语音时长
                @SerializedName("can_judge")
                private int canJudge;    // # 必填  1 是 阅卷结果   0 否 批改结果
                @SerializedName("is_redo_answer")
                private int isRedoAnswer;

                @SerializedName("is_correct")
                private Float isCorrect;
                @SerializedName("paper_id")
                private String paperId;
                // 小助教答案
                @SerializedName("correct_small_teacher")
                private CorrectSmallTeacherBean correctSmallTeacher;
                @SerializedName("is_scan")
                private int isScan; // 1 始终   0 可以编辑
                // 本地旋转次数，每次 90 度，取值 0~3
                private int localRotatePicAngle = 0;

                /**
                 * Kept apart from localRotatePicAngle; this class never combines the two.
                 */
                @SerializedName("pic_orientation")
                private int picOrientation;

                public void addLocalRotatePicAngle() {
                    // The modulo keeps the count in 0..3: from 3, one more call gives 4 % 4 = 0.
                    this.localRotatePicAngle = (localRotatePicAngle + 1) % 4;
                }

                public Integer getAnswer_score() {
                    // Truncates toward zero through intValue, e.g. 4.7 gives 4 and -1.5 gives -1,
                    // and passes null through as null.
                    return answerScore != null ? new Integer(answerScore.intValue()) : null;
                }

                public List<AnswersBean> getAnswers() {
                    return answers;
                }

                public int getAud_duration() {
                    return audDuration;
                }

                public String getAud_oss_id() {
                    return audOssId;
                }

                /**
                 * Only exactly 1 reads as true here and in isCanMark, isHasMarks and
                 * isTeacherBest; 0, 2 or any other value reads as false.
                 */
                public boolean isCanJudge() {
                    return canJudge == 1;
                }

                public boolean isCanMark() {
                    return canMark == 1;
                }

                public CorrectSmallTeacherBean getCorrectSmallTeacher() {
                    return correctSmallTeacher;
                }

                public int getHas_marks() {
                    return hasMarks;
                }

                public int getId() {
                    return id;
                }

                public int getIs_redo_answer() {
                    return isRedoAnswer;
                }

                public int getIs_scan() {
                    return isScan;
                }

                public int getIs_system_best() {
                    return isSystemBest;
                }

                public int getIs_teacher_best() {
                    return isTeacherBest;
                }

                public Float getIs_correct() {
                    return isCorrect;
                }

                public int getLocalRotatePicAngle() {
                    return localRotatePicAngle;
                }

                public String getPaper_id() {
                    return paperId;
                }

                public int getPic_orientation() {
                    return picOrientation;
                }

                public String getPic_oss_id() {
                    return picOssId;
                }

                public String getQuestion_id() {
                    return questionId;
                }

                public int getQuestion_score() {
                    return questionScore;
                }

                public long getStudent_id() {
                    return studentId;
                }

                public String getUsername() {
                    return username;
                }

                public boolean isHasMarks() {
                    return hasMarks == 1;
                }

                /**
                 * True whenever a correct_small_teacher object is present, even if its fields are
                 * empty.
                 */
                public boolean isHasSorrectSmallTeacher() {
                    return getCorrectSmallTeacher() != null;
                }

                public boolean isTeacherBest() {
                    return isTeacherBest == 1;
                }

                public boolean isUploadAudioError() {
                    return uploadAudioError;
                }

                public void setAnswer_score(Float answer_score) {
                    this.answerScore = answer_score;
                }

                public void setAnswers(List<AnswersBean> answers) {
                    this.answers = answers;
                }

                public void setAud_duration(int audDuration) {
                    this.audDuration = audDuration;
                }

                public void setAud_oss_id(String audOssId) {
                    this.audOssId = audOssId;
                }

                public void setCanJudge(int canJudge) {
                    this.canJudge = canJudge;
                }

                public void setCanMark(int canMark) {
                    this.canMark = canMark;
                }

                public void setCorrectSmallTeacher(CorrectSmallTeacherBean correctSmallTeacher) {
                    this.correctSmallTeacher = correctSmallTeacher;
                }


                public void setHas_marks(int hasMarks) {
                    this.hasMarks = hasMarks;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_correct(Float isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public void setIs_redo_answer(int isRedoAnswer) {
                    this.isRedoAnswer = isRedoAnswer;
                }

                public void setIs_scan(int isScan) {
                    this.isScan = isScan;
                }

                public void setIs_system_best(int isSystemBest) {
                    this.isSystemBest = isSystemBest;
                }

                public void setIs_teacher_best(int isTeacherBest) {
                    this.isTeacherBest = isTeacherBest;
                }

                public void setPaper_id(String paperId) {
                    this.paperId = paperId;
                }

                public void setPic_orientation(int picOrientation) {
                    this.picOrientation = picOrientation;
                }

                public void setPic_oss_id(String picOssId) {
                    this.picOssId = picOssId;
                }

                public void setQuestion_id(String questionId) {
                    this.questionId = questionId;
                }

                public void setQuestion_score(int questionScore) {
                    this.questionScore = questionScore;
                }

                public void setStudent_id(long studentId) {
                    this.studentId = studentId;
                }

                public void setUploadAudioError(boolean uploadAudioError) {
                    this.uploadAudioError = uploadAudioError;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                /**
                 * Nested id, username and phone; its accessors carry an X suffix, and
                 * getDisplayName picks the name to show.
                 */
                public static class CorrectSmallTeacherBean {

                    @SerializedName("id")
                    private int id;
                    @SerializedName("username")
                    private String username;
                    @SerializedName("phone")
                    private String phone;

                    public String getDisplayName() {
                        // TextUtils.isEmpty treats null and "" alike, so an absent or empty
                        // username falls back to phone, which may itself be null.
                        return TextUtils.isEmpty(username) ? phone : username;
                    }

                    public int getIdX() {
                        return id;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public String getUsernameX() {
                        return username;
                    }

                    public void setIdX(int id) {
                        this.id = id;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public void setUsernameX(String username) {
                        this.username = username;
                    }
                }


                public static class AnswersBean {

                    @SerializedName("answer_no")
                    private int answerNo;
                    @SerializedName("answer")
                    private String answer;

                    public String getAnswer() {
                        return answer;
                    }

                    public int getAnswer_no() {
                        return answerNo;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public void setAnswer_no(int answer_no) {
                        this.answerNo = answer_no;
                    }
                }

            }
        }
    }
}
