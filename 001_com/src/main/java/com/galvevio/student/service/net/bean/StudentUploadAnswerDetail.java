/*
 * Holds one student's uploaded answer to a question, read from JSON by Gson: photo and audio ids,
 * scores, correctness, typed answers, permission flags and the marks drawn or recorded on the
 * answer. Several int flags become booleans by comparison with 1, in getHas_marks, isCanJudge,
 * isCanMark and isCanShare. uploadAudioError and localRotatePicAngle have no SerializedName and
 * hold client state; the rotation steps through four values each time addLocalRotatePicAngle is
 * called. Each mark is a StudentUploadAnswerMarksBean, and its drawn strokes are lists of x, y
 * points in NodesDataBean.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class StudentUploadAnswerDetail {

    @SerializedName("id")
    private int id;
    @SerializedName("student_id")
    private long studentId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("pic_oss_id")
    private String picOssId;
    @SerializedName("pic_orientation")
    private int picOrientation;
    @SerializedName("aud_oss_id")
    private String audOssId;
    /**
     * Boxed, so an absent or null aud_duration stays null instead of becoming 0 as the int fields
     * do.
     */
    @SerializedName("aud_duration")
    private Integer audDuration;
    @SerializedName("is_redo_answer")
    private int isRedoAnswer;
    @SerializedName("is_teacher_best")
    private int isTeacherBest;
    @SerializedName("is_system_best")
    private int isSystemBest;
    @SerializedName("question_no")
    private int questionNo;
    @SerializedName("question_type")
    private int questionType;
    /**
     * Float rather than float, so null can mean no correctness value was sent; code that unboxes
     * it has to check for null first.
     */
    @SerializedName("is_correct")
    private Float isCorrect;
    @SerializedName("question_score")
    private int questionScore;
    /**
     * Nullable like isCorrect; getAnswer_score returns the boxed value as is.
     */
    @SerializedName("answer_score")
    private Float answerScore;
    @SerializedName("has_marks")
    private int hasMarks;
    @SerializedName("answers")
    private List<AnswersBean> answers;
    @SerializedName("username")
    private String username;
    @SerializedName("can_mark") //是否可以批改
    private int canMark;
    @SerializedName("can_judge") //是否可以判题
    private int canJudge;
    @SerializedName("can_share")
    private int canShare;
    /**
     * Created empty here, so when the JSON has no student_upload_answer_marks key the getter
     * returns an empty list instead of null. This works because Gson runs the implicit no-argument
     * constructor, which executes this initializer.
     */
    @SerializedName("student_upload_answer_marks")
    private LinkedList<StudentUploadAnswerMarksBean> studentUploadAnswerMarks = new LinkedList<>();

    @SerializedName("productionType")
    private int productionType;

    /**
     * Set by client code through setUploadAudioError. With no SerializedName, Gson fills it only
     * from a key spelled uploadAudioError.
     */
    private boolean uploadAudioError;
    private int localRotatePicAngle;

    /**
     * Moves the rotation one step modulo 4 and returns the new value: 0, 1, 2, 3, then 0 again.
     * Example: from 3, (3 + 1) % 4 gives 0. The value stays in 0 to 3 only if it starts there;
     * after setLocalRotatePicAngle(-3) the next call gives -2, because Java's % keeps the sign of
     * the dividend.
     */
    public int addLocalRotatePicAngle() {
        return localRotatePicAngle = (localRotatePicAngle + 1) % 4;
    }

    public Float getAnswer_score() {
        return answerScore;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public Integer getAud_duration() {
        return audDuration;
    }

    public String getAud_oss_id() {
        return audOssId;
    }

    public int getCanJudge() {
        return canJudge;
    }

    public int getCanMark() {
        return canMark;
    }

    /**
     * Returns a boolean while setHas_marks takes the raw int. Only 1 reads as true, so 2 or -1
     * read as false.
     */
    public boolean getHas_marks() {
        return hasMarks == 1;
    }

    public int getId() {
        return id;
    }

    public Float getIs_correct() {
        return isCorrect;
    }

    public int getIs_redo_answer() {
        return isRedoAnswer;
    }

    public int getIs_system_best() {
        return isSystemBest;
    }

    public int getIs_teacher_best() {
        return isTeacherBest;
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

    public int getQuestion_no() {
        return questionNo;
    }

    public int getQuestion_score() {
        return questionScore;
    }

    public int getQuestion_type() {
        return questionType;
    }

    public long getStudent_id() {
        return studentId;
    }

    /**
     * Returns the list this bean holds, not a copy, so changes made through the result change this
     * object.
     */
    public LinkedList<StudentUploadAnswerMarksBean> getStudent_upload_answer_marks() {
        return studentUploadAnswerMarks;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Only 1 counts as allowed; getCanJudge still gives the raw int.
     */
    public boolean isCanJudge() {
        return canJudge == 1;
    }

    public boolean isCanMark() {
        return canMark == 1;
    }

    public boolean isCanShare() {
        return canShare == 1;
    }

    public boolean isUploadAudioError() {
        return uploadAudioError;
    }

    public void setAnswer_score(Float answerScore) {
        this.answerScore = answerScore;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public void setAud_duration(Integer audDuration) {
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

    public void setIs_system_best(int isSystemBest) {
        this.isSystemBest = isSystemBest;
    }

    public void setIs_teacher_best(int isTeacherBest) {
        this.isTeacherBest = isTeacherBest;
    }

    public void setLocalRotatePicAngle(int localRotatePicAngle) {
        this.localRotatePicAngle = localRotatePicAngle;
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

    public void setQuestion_no(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setQuestion_score(int questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestion_type(int questionType) {
        this.questionType = questionType;
    }

    public void setStudent_id(long studentId) {
        this.studentId = studentId;
    }

    /**
     * Appends to the existing list instead of replacing it. Calling twice with the same two marks
     * leaves four entries, and the list object the getter returned earlier stays the one in use. A
     * null argument makes LinkedList.addAll throw NullPointerException.
     */
    public void setStudent_upload_answer_marks(List<StudentUploadAnswerMarksBean> studentUploadAnswerMarks) {
        this.studentUploadAnswerMarks.addAll(studentUploadAnswerMarks);
    }

    public void setUploadAudioError(boolean uploadAudioError) {
        this.uploadAudioError = uploadAudioError;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * One typed answer, numbered by answer_no within the question.
     */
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

        public void setAnswer_no(int answerNo) {
            this.answerNo = answerNo;
        }
    }

    /***
     * 不论是老师写的标注还是学生修改的标注，该处都占一条bean
     */
    public static class StudentUploadAnswerMarksBean {
        // type 1：画电子笔 2：音频 3文字 4：老师标注 5：老师纯文字批注
        public static final int MARK_TYPE_1 = 1;
        public static final int MARK_TYPE_2 = 2;
        public static final int MARK_TYPE_3 = 3;
        public static final int MARK_TYPE_4 = 4;
        public static final int MARK_TYPE_5 = 5;

        /**
         * The type value is compared with the MARK_TYPE constants. The bean never checks that its
         * payload fields match that type, so any of nodesData, text and the audio fields can be
         * null.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private int type;
        @SerializedName("nodes_data")
        private NodesDataBean nodesData;
        @SerializedName("text")
        private String text;
        @SerializedName("aud_oss_id")
        private String audOssId;
        /**
         * Boxed like the outer audDuration, so a mark without audio can carry null here.
         */
        @SerializedName("aud_duration")
        private Integer audDuration;

        /**
         * 区分每一笔
         */
        private String localScrawlBeanId;

        /**
         * Per-mark counterpart of the outer uploadAudioError; the two flags are set separately.
         */
        private boolean uploadAudioError;

        public Integer getAud_duration() {
            return audDuration;
        }

        public String getAud_oss_id() {
            return audOssId;
        }

        public int getId() {
            return id;
        }

        public String getLocalScrawlBeanId() {
            return localScrawlBeanId;
        }

        public NodesDataBean getNodes_data() {
            return nodesData;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public boolean isUploadAudioError() {
            return uploadAudioError;
        }

        /**
         * Gives this mark a fresh random UUID string as its local id and replaces any earlier one.
         * Two calls give two different ids, so a mark keeps a single id only if this runs once.
         */
        public void markNoLineScrawlBeanId() {
            localScrawlBeanId = UUID.randomUUID().toString();
        }

        public void setAud_duration(Integer audDuration) {
            this.audDuration = audDuration;
        }

        public void setAud_oss_id(String audOssId) {
            this.audOssId = audOssId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocalScrawlBeanId(String localScrawlBeanId) {
            this.localScrawlBeanId = localScrawlBeanId;
        }

        public void setNodes_data(NodesDataBean nodesData) {
            this.nodesData = nodesData;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUploadAudioError(boolean uploadAudioError) {
            this.uploadAudioError = uploadAudioError;
        }

        /**
         * Wraps the list so the JSON nodes_data object maps to an object holding a nodes array;
         * points keep their list order.
         */
        public static class NodesDataBean {

            @SerializedName("nodes")
            private List<NodesBean> nodes;

            public List<NodesBean> getNodes() {
                return nodes;
            }

            public void setNodes(List<NodesBean> nodes) {
                this.nodes = nodes;
            }

            /**
             * One point of a stroke. The coordinates are doubles kept as sent, with no scaling or
             * range check here.
             */
            public static class NodesBean {
                @SerializedName("x")
                private double x;
                @SerializedName("y")
                private double y;

                /**
                 * Lets client code build a point directly from its coordinates.
                 */
                public NodesBean(double x, double y) {
                    this.x = x;
                    this.y = y;
                }

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }
    }
}
