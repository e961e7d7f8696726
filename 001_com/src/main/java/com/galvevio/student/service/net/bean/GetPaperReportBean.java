/*
 * Models a paper report response as classes that Gson fills from JSON. The outer bean holds the
 * report under the data key. The nested PaperReportBean groups the paper's status and scores, the
 * per-question results, summary info, wrong and redo question figures, keypoint and mastery
 * statistics, the experience change, and follow-up and conquer hints. Gson writes each
 * @SerializedName field directly by reflection, so setters and any logic inside them don't run
 * during parsing. Most members are plain accessors named after the JSON keys rather than the
 * fields. The derived values are a few status and flag checks, score getters that cut floats down
 * to int, and the expansion of an open question with fill blanks into one row per blank through
 * shallow clones.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson also fills the annotated fields inherited from ResultBean from the same JSON object, so one
 * parse gives both the shared result fields and the report below.
 */
public class GetPaperReportBean extends ResultBean {

    /**
     * Read from the data key. A missing key or a JSON null leaves this null, so callers check
     * getPaperReportBean before walking into the sections.
     */
    @SerializedName("data")
    private PaperReportBean paperReport;

    /**
     * The accessor names say PaperReportBean while the field is paperReport. Parsing depends only
     * on the annotation string, so either name can change without breaking deserialisation.
     */
    public PaperReportBean getPaperReportBean() {
        return paperReport;
    }

    public void setPaperReportBean(PaperReportBean paperReportBean) {
        this.paperReport = paperReportBean;
    }

    /**
     * Holds every section of the report, one JSON key per field. A section stays null when the
     * server leaves out its key, and for the list sections that means null rather than an empty
     * list. Most accessors copy the snake_case key, e.g. getWrong_question for wrong_question,
     * while the fields are camelCase. Only the annotation value decides which key fills which
     * field.
     */
    public static class PaperReportBean {

        @SerializedName("paper")
        private PaperBean paper;
        @SerializedName("question")
        private QuestionBean question;
        @SerializedName("info")
        private InfoBean info;
        @SerializedName("wrong_question")
        private WrongQuestionBean wrongQuestion;
        @SerializedName("redo_question")
        private RedoQuestionBean redoQuestion;
        @SerializedName("wrong_question_rate")
        private List<WrongQuestionRateBean> wrongQuestionRate;
        @SerializedName("keypoint_correct_rates")
        private List<KeypointCorrectRatesBean> keypointCorrectRates;
        /**
         * masteryDiff and experienceDiff have camelCase accessors, unlike the snake_case accessors
         * of their neighbours. Their JSON keys are still snake_case, set by the annotations.
         */
        @SerializedName("mastery_diff")
        private MasteryDiffBean masteryDiff;
        @SerializedName("experience_diff")
        private ExperienceDiffBean experienceDiff;
        @SerializedName("follow_up_info")
        private FollowUpInfoBean followUpInfo;
        @SerializedName("conquer_info")
        private ConquerInfoBean conquerInfo;
        /**
         * Kept as the raw string from rating_guide. Nothing in this class parses or checks its
         * content.
         */
        @SerializedName("rating_guide")
        private String ratingGuide;
        @SerializedName("week_keypoints")
        private List<WeekKeypointsBean> weekKeypoints;

        public ConquerInfoBean getConquer_info() {
            return conquerInfo;
        }

        public void setConquer_info(ConquerInfoBean conquerInfo) {
            this.conquerInfo = conquerInfo;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public void setPaper(PaperBean paper) {
            this.paper = paper;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public WrongQuestionBean getWrong_question() {
            return wrongQuestion;
        }

        public void setWrong_question(WrongQuestionBean wrongQuestion) {
            this.wrongQuestion = wrongQuestion;
        }

        public RedoQuestionBean getRedo_question() {
            return redoQuestion;
        }

        public void setRedo_question(RedoQuestionBean redoQuestion) {
            this.redoQuestion = redoQuestion;
        }

        public List<WrongQuestionRateBean> getWrong_question_rate() {
            return wrongQuestionRate;
        }

        public void setWrong_question_rate(List<WrongQuestionRateBean> wrongQuestionRate) {
            this.wrongQuestionRate = wrongQuestionRate;
        }

        public List<KeypointCorrectRatesBean> getKeypoint_correct_rates() {
            return keypointCorrectRates;
        }

        public void setKeypoint_correct_rates(List<KeypointCorrectRatesBean> keypointCorrectRates) {
            this.keypointCorrectRates = keypointCorrectRates;
        }

        public MasteryDiffBean getMasteryDiff() {
            return masteryDiff;
        }

        public void setMasteryDiff(MasteryDiffBean masteryDiff) {
            this.masteryDiff = masteryDiff;
        }

        public ExperienceDiffBean getExperienceDiff() {
            return experienceDiff;
        }

        public void setExperienceDiff(ExperienceDiffBean experienceDiff) {
            this.experienceDiff = experienceDiff;
        }

        public FollowUpInfoBean getFollow_up_info() {
            return followUpInfo;
        }

        public void setFollow_up_info(FollowUpInfoBean followUpInfo) {
            this.followUpInfo = followUpInfo;
        }

        public String getRating_guide() {
            return ratingGuide;
        }

        public void setRating_guide(String ratingGuide) {
            this.ratingGuide = ratingGuide;
        }

        public List<WeekKeypointsBean> getWeek_keypoints() {
            return weekKeypoints;
        }

        public void setWeek_keypoints(List<WeekKeypointsBean> weekKeypoints) {
            this.weekKeypoints = weekKeypoints;
        }


        /**
         * Paper-level metadata and scores. The status constants run in ascending order from 1 to
         * 6, and isGradingOver depends on that order through a single greater-or-equal test. Any
         * new status code has to fit that numeric order, or the check changes meaning.
         */
        public static class PaperBean {

            /**
             * Status codes are compared as plain ints, not mapped to an enum. A code the server
             * sends outside this set is stored in status unchanged, and isGradingOver still judges
             * it by its numeric size.
             */
            public static final int STATUS_ANSWERING = 1;

            public static final int STATUS_SUBMITTED = 2;
            public static final int STATUS_CHECKING = 3;
            public static final int STATUS_PARTLY_CHECKED = 4;
            public static final int STATUS_GRADED = 5;
            public static final int STATUS_REPORTED = 6;

            /**
             * Threshold for isGradingOver. It equals STATUS_GRADED, so graded (5) and reported (6)
             * papers count as finished, while answering, submitted, checking and partly checked (1
             * to 4) do not.
             */
            private static final int STATUS_GRADING_OVER = 5;
            @SerializedName("title")
            private String title;
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("keypoint_id")
            private String keypointId;

            /**
             * Values for the type key. TYPE_NONE is also what type holds when the key is missing,
             * because an int field Gson never writes keeps Java's default of 0.
             */
            public static final int TYPE_NONE = 0;
            public static final int TYPE_NORMAL = 1;
            @SerializedName("type")
            private int type;
            /**
             * arrange_type is kept as a raw int, and no constants for its values are declared in
             * this class.
             */
            @SerializedName("arrange_type")
            private int arrangeType;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("status")
            private int status;

            /**
             * The JSON key is n_isShowScore. A missing key leaves false, which is
             * indistinguishable from an explicit false.
             */
            @SerializedName("n_isShowScore")
            private boolean isShowScore;
            @SerializedName("report_status_tip")
            private String reportStatusTip;
            /**
             * The four scores are parsed as floats so fractional values from the server survive
             * parsing. Their public getters return int and drop the fraction.
             */
            @SerializedName("total_score")
            private float totalScore;
            @SerializedName("question_select_score")
            private float questionSelectScore;
            @SerializedName("question_fill_score")
            private float questionFillScore;
            @SerializedName("question_open_score")
            private float questionOpenScore;
            @SerializedName("is_sync")
            private int isSync;
            @SerializedName("time_info")
            private TimeInfoBean timeInfo;

            public int getArrange_type() {
                return arrangeType;
            }

            public void setArrange_type(int arrangeType) {
                this.arrangeType = arrangeType;
            }

            public int getIsSync() {
                return isSync;
            }

            public void setIsSync(int isSync) {
                this.isSync = isSync;
            }

            public String getKeypoint_id() {
                return keypointId;
            }

            public void setKeypoint_id(String keypointId) {
                this.keypointId = keypointId;
            }


            public String getPaper_id() {
                return paperId;
            }

            public void setPaper_id(String paperId) {
                this.paperId = paperId;
            }


            /**
             * The cast truncates toward zero, so a stored 12.5 comes back as 12 and 0.9 as 0.
             */
            public int getQuestion_fill_score() {
                return (int) questionFillScore;
            }

            public void setQuestion_fill_score(float questionFillScore) {
                this.questionFillScore = questionFillScore;
            }


            /**
             * Same truncation as the other score getters: 7.75 returns 7.
             */
            public int getQuestion_open_score() {
                return (int) questionOpenScore;
            }

            public void setQuestion_open_score(float questionOpenScore) {
                this.questionOpenScore = questionOpenScore;
            }


            /**
             * Truncates like the other score getters, e.g. 3.5 returns 3.
             */
            public int getQuestion_select_score() {
                return (int) questionSelectScore;
            }

            /**
             * Takes an int and widens it into the float field. Through this setter the select
             * score can only hold whole numbers, while parsing can store a fraction.
             */
            public void setQuestion_select_score(int question_select_score) {
                this.questionSelectScore = question_select_score;
            }

            public String getReportStatusTip() {
                return reportStatusTip;
            }

            public void setReportStatusTip(String reportStatusTip) {
                this.reportStatusTip = reportStatusTip;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }


            public TimeInfoBean getTimeInfoBean() {
                return timeInfo;
            }

            public void setTimeInfoBean(TimeInfoBean timeInfoBean) {
                this.timeInfo = timeInfoBean;
            }


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }


            /**
             * Truncates the parsed float, e.g. 89.5 returns 89. Callers that add the three part
             * scores may therefore get a different sum than this total after rounding.
             */
            public int getTotal_score() {
                return (int) totalScore;
            }

            /**
             * Widens the int into the float field, so a total set here never has a fraction.
             */
            public void setTotal_score(int total_score) {
                this.totalScore = total_score;
            }


            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }


            public String getUser_id() {
                return userId;
            }

            public void setUser_id(String userId) {
                this.userId = userId;
            }

            public boolean isN_isShowScore() {
                return isShowScore;
            }

            public void setN_isShowScore(boolean n_isShowScore) {
                this.isShowScore = n_isShowScore;
            }

            /**
             * Returns true for any status of 5 or more. STATUS_PARTLY_CHECKED (4) gives false,
             * STATUS_GRADED (5) and STATUS_REPORTED (6) give true, and a missing status, read as
             * 0, gives false.
             */
            public boolean isGradingOver() {
                if (status >= STATUS_GRADING_OVER) {
                    return true;
                }
                return false;
            }

        }

        /**
         * Per-question results grouped by kind under three keys. All three lists use the same
         * result class, and each list is null when its key is absent.
         */
        public static class QuestionBean {

            @SerializedName("question_select")
            private List<QuestionResultBean> questionSelect;

            @SerializedName("question_fill")
            private List<QuestionResultBean> questionFill;

            @SerializedName("question_open")
            private List<QuestionResultBean> questionOpen;

            /**
             * Builds a new flat list from the open questions and keeps their order. Where
             * getSubQuestionResultBeanList gives a non-empty list, the question's per-blank clones
             * take its place; otherwise the question itself is added. For open questions 5
             * (subtitles on, two blanks) and 6 (no solution), the titles come out as 5-1, 5-2 and
             * 6. The stored questionOpen list is left unchanged.
             */
            public List<QuestionResultBean> getContainSubQuestionOpen() {
                if (questionOpen != null) {
                    List<QuestionResultBean> containSubList = new ArrayList<>();
                    for (QuestionResultBean questionResultBean : questionOpen) {
                        // getSubQuestionResultBeanList builds fresh clones on each call, so the
                        // size test and the addAll below each make their own set. Only the set
                        // from the second call goes into the result.
                        if (questionResultBean.getSubQuestionResultBeanList() != null && questionResultBean.getSubQuestionResultBeanList().size() > 0) {
                            containSubList.addAll(questionResultBean.getSubQuestionResultBeanList());
                        } else {
                            containSubList.add(questionResultBean);
                        }
                    }
                    return containSubList;
                }
                // A null questionOpen gives null here, while an empty open list gives an empty
                // list, so callers handle both.
                return null;
            }

            public List<QuestionResultBean> getQuestion_fill() {
                return questionFill;
            }

            public void setQuestion_fill(List<QuestionResultBean> questionFill) {
                this.questionFill = questionFill;
            }

            public List<QuestionResultBean> getQuestion_open() {
                return questionOpen;
            }

            public void setQuestion_open(List<QuestionResultBean> questionOpen) {
                this.questionOpen = questionOpen;
            }

            public List<QuestionResultBean> getQuestion_select() {
                return questionSelect;
            }

            public void setQuestion_select(List<QuestionResultBean> questionSelect) {
                this.questionSelect = questionSelect;
            }

            /**
             * Result of one question. It implements Cloneable so getSubQuestionResultBeanList can
             * copy it once per fill blank. The copy is shallow: clones share the same Solution
             * object and string references with the original and differ only in the fields that
             * method sets.
             */
            public static class QuestionResultBean implements Cloneable {
                /**
                 * Values for question_type. TYPE_UNKNOWN is also the value when the key is
                 * missing, since the int field then stays 0.
                 */
                public static final int TYPE_UNKNOWN = 0;
                public static final int TYPE_SELECT = 1;
                public static final int TYPE_FILL = 2;
                public static final int TYPE_OPEN = 3;

                @SerializedName("paper_id")
                private String paperId;
                @SerializedName("question_id")
                private String questionId;
                @SerializedName("question_no")
                private int questionNo;
                @SerializedName("question_type")
                private int questionType;
                /**
                 * 是否已标记
                 */
                @SerializedName("n_isMark")
                private boolean isMark;
                /**
                 * 是否正确
                 */
                @SerializedName("n_isCorrect")
                private int isCorrect;
                /**
                 * 是否已回答
                 */
                @SerializedName("n_isAnswered")
                private boolean isAnswered;

                /**
                 * 是否显示重做正确的图标
                 */
                @SerializedName("n_isShowRedoRightIcon")
                private boolean isShowRedoRightIcon;

                /**
                 * A missing key reads as false, the same as an explicit false from the server.
                 */
                @SerializedName("has_teacher_mark")
                private boolean hasTeacherMark;

                @SerializedName("open_question_uncheck")
                private boolean openQuestionUncheck;

                /**
                 * Carries the subtitle switch and the per-blank answers that
                 * getSubQuestionResultBeanList reads. When it is null, the expansion is off and
                 * the question is shown as a single row.
                 */
                @SerializedName("solution")
                private Solution solution;

                /**
                 * 未批改的题目指示
                 */
                @SerializedName("no_check")
                private int noCheck;

                private String questionTitle;

                /**
                 * Uses Object.clone, which copies each field but not the objects those fields
                 * point to. Object.clone throws CloneNotSupportedException only for classes that
                 * don't implement Cloneable. This class does, so the catch is not reached while
                 * that holds. If it were reached, the method would return null, and
                 * getSubQuestionResultBeanList skips null copies.
                 */
                @Override
                protected Object clone() {
                    Object object = null;
                    try {
                        object = super.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    return object;
                }


                /**
                 * Expands one question into one clone per fill answer, but only when solution is
                 * non-null, its show_subtitles equals 1 and its answer list is non-null; otherwise
                 * it returns null. Each clone takes its correctness and answered state from its
                 * FillsAnswer, plus a title made of questionNo, a dash and the 1-based blank
                 * index. An empty answer list gives an empty list, which getContainSubQuestionOpen
                 * treats the same as null.
                 */
                public List<QuestionResultBean> getSubQuestionResultBeanList() {
                    if (solution != null && solution.isShowSubtitles() && solution.getFillsAnswers() != null) {
                        List<QuestionResultBean> fillQuestionList = new ArrayList<>();
                        // The blank index starts at 1 and advances only after a clone is added.
                        // Titles stay consecutive: question 4 with three blanks gives 4-1, 4-2 and
                        // 4-3.
                        int i = 1;
                        for (FillsAnswer fillsAnswer : solution.getFillsAnswers()) {
                            // A clone still points to the same Solution. Calling this method on a
                            // clone expands it again, with the same titles based on questionNo.
                            QuestionResultBean questionResultBean = (QuestionResultBean) this.clone();
                            if (questionResultBean != null) {
                                fillQuestionList.add(questionResultBean);
                                // Only correctness, answered state and title differ from the
                                // original. The mark flags, ids, number, type and no_check are
                                // carried over unchanged.
                                questionResultBean.setN_isCorrect(fillsAnswer.getN_isCorrect());
                                questionResultBean.setN_isAnswered(fillsAnswer.isN_isAnswered());
                                questionResultBean.setQuestionTitle(questionNo + "-" + i);
                                i++;
                            }
                        }
                        return fillQuestionList;
                    } else {
                        return null;
                    }
                }

                public boolean getHas_teacher_mark() {
                    return hasTeacherMark;
                }

                public void setHas_teacher_mark(boolean hasTeacherMark) {
                    this.hasTeacherMark = hasTeacherMark;
                }

                public boolean isN_isAnswered() {
                    return isAnswered;
                }

                public void setN_isAnswered(boolean n_isAnswered) {
                    this.isAnswered = n_isAnswered;
                }

                public int getN_isCorrect() {
                    return isCorrect;
                }

                public void setN_isCorrect(int n_isCorrect) {
                    this.isCorrect = n_isCorrect;
                }

                public boolean isN_isMark() {
                    return isMark;
                }

                public void setN_isMark(boolean n_isMark) {
                    this.isMark = n_isMark;
                }

                public boolean isN_isShowRedoRightIcon() {
                    return isShowRedoRightIcon;
                }

                public void setN_isShowRedoRightIcon(boolean n_isShowRedoRightIcon) {
                    this.isShowRedoRightIcon = n_isShowRedoRightIcon;
                }

                public int getNo_check() {
                    return noCheck;
                }

                public void setNo_check(int no_check) {
                    this.noCheck = no_check;
                }

                public String getPaper_id() {
                    return paperId;
                }

                public void setPaper_id(String paperId) {
                    this.paperId = paperId;
                }

                /**
                 * Falls back to the question number as text, so question 7 with no title set shows
                 * 7. A title that is set, even an empty string, is returned as it is.
                 */
                public String getQuestionTitle() {
                    return questionTitle == null ? Integer.toString(questionNo) : questionTitle;
                }

                public void setQuestionTitle(String questionTitle) {
                    this.questionTitle = questionTitle;
                }

                public String getQuestion_id() {
                    return questionId;
                }

                public void setQuestion_id(String questionId) {
                    this.questionId = questionId;
                }


                public int getQuestion_no() {
                    return questionNo;
                }

                public void setQuestion_no(int questionNo) {
                    this.questionNo = questionNo;
                }


                public int getQuestion_type() {
                    return questionType;
                }

                public void setQuestion_type(int questionType) {
                    this.questionType = questionType;
                }

                public boolean getOpen_question_uncheck() {
                    return openQuestionUncheck;
                }

                public void setOpen_question_uncheck(boolean open_question_uncheck) {
                    this.openQuestionUncheck = open_question_uncheck;
                }


                public Solution getSolution() {
                    return solution;
                }

                public void setSolution(Solution solution) {
                    this.solution = solution;
                }


                /**
                 * Solution data used in this class only for the per-blank expansion. Both keys may
                 * be absent, leaving 0 and null.
                 */
                public static class Solution {

                    @SerializedName("show_subtitles")
                    private int showSubtitles;

                    @SerializedName("n_fillsAnswer")
                    private List<FillsAnswer> fillsAnswers;

                    /**
                     * Only the exact value 1 turns the expansion on. 0, 2 or a missing key (read
                     * as 0) all give false.
                     */
                    public boolean isShowSubtitles() {
                        return showSubtitles == 1;
                    }

                    public void setShowSubtitles(int showSubtitles) {
                        this.showSubtitles = showSubtitles;
                    }

                    public List<FillsAnswer> getFillsAnswers() {
                        return fillsAnswers;
                    }

                    public void setFillsAnswers(List<FillsAnswer> fillsAnswers) {
                        this.fillsAnswers = fillsAnswers;
                    }
                }

                /**
                 * State of one blank. getSubQuestionResultBeanList copies its two values onto the
                 * matching clone, in list order. isCorrect is an int, not a boolean, so it keeps
                 * whatever code the server sends.
                 */
                public static class FillsAnswer {
                    /**
                     * 是否已回答
                     */
                    @SerializedName("n_isAnswered")
                    private boolean isAnswered;

                    /**
                     * 是否正确
                     */
                    @SerializedName("n_isCorrect")
                    private int isCorrect;

                    public boolean isN_isAnswered() {
                        return isAnswered;
                    }

                    public void setN_isAnswered(boolean n_isAnswered) {
                        this.isAnswered = n_isAnswered;
                    }

                    public int getN_isCorrect() {
                        return isCorrect;
                    }

                    public void setN_isCorrect(int n_isCorrect) {
                        this.isCorrect = n_isCorrect;
                    }
                }
            }

        }

        /**
         * Summary figures for the attempt. score is an Integer and groupAvgScore a Float, so a
         * missing key leaves null rather than 0, and a caller that unboxes them gets a
         * NullPointerException unless it checks first. The count fields are primitive ints and
         * default to 0.
         */
        public static class InfoBean {

            @SerializedName("score")
            private Integer score;
            @SerializedName("group_avg_score")
            private Float groupAvgScore;

            /**
             * Both time spent values are kept as strings, in whatever format the server sends.
             * They are not parsed into numbers here.
             */
            @SerializedName("spend")
            private String spend;

            @SerializedName("group_spend")
            private String groupSpend;

            @SerializedName("summary_correct_count")
            private int summaryCorrectCount;

            @SerializedName("summary_question_number")
            private int summaryQuestionNumber;

            @SerializedName("has_uncheck_open_question")
            private boolean hasUncheckOpenQuestion;

            @SerializedName("uncheck_open_question_no")
            private int uncheckOpenQuestionNo;

            @SerializedName("score_summary")
            private ScoreSummaryBean scoreSummary;

            @SerializedName("submit_time")
            private String submitTime;

            @SerializedName("rating")
            private String rating;

            /**
             * The JSON key is camelCase checkFillQuestion, unlike the snake_case keys around it. A
             * mistyped annotation would not raise an error; the field would just stay null.
             */
            @SerializedName("checkFillQuestion")
            private FillQuestion checkFillQuestion;

            @SerializedName("redo_rating")
            private String redoRating;

            public String getRedo_rating() {
                return redoRating;
            }

            public void setRedo_rating(String redoRating) {
                this.redoRating = redoRating;
            }

            public FillQuestion getCheckFillQuestion() {
                return checkFillQuestion;
            }

            public void setCheckFillQuestion(FillQuestion checkFillQuestion) {
                this.checkFillQuestion = checkFillQuestion;
            }

            /**
             * Compares the two counts only. 8 of 10 gives false and 10 of 10 gives true, and a
             * report missing both keys (0 and 0) also returns true.
             */
            public boolean isAllRight() {
                return summaryCorrectCount == summaryQuestionNumber;
            }

            public Float getGroup_avg_score() {
                return groupAvgScore;
            }

            public void setGroup_avg_score(Float groupAvgScore) {
                this.groupAvgScore = groupAvgScore;
            }

            public String getGroup_spend() {
                return groupSpend;
            }

            public void setGroup_spend(String groupSpend) {
                this.groupSpend = groupSpend;
            }

            public boolean isHas_uncheck_open_question() {
                return hasUncheckOpenQuestion;
            }

            public void setHas_uncheck_open_question(boolean hasUncheckOpenQuestion) {
                this.hasUncheckOpenQuestion = hasUncheckOpenQuestion;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }

            public ScoreSummaryBean getScoreSummary() {
                return scoreSummary;
            }

            public void setScoreSummary(ScoreSummaryBean scoreSummary) {
                this.scoreSummary = scoreSummary;
            }

            public String getSpend() {
                return spend;
            }

            public void setSpend(String spend) {
                this.spend = spend;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            /**
             * Despite its name, this reads the summary_correct_count key. Likewise,
             * getSummary_total_count reads summary_question_number.
             */
            public int getSummary_right_count() {
                return summaryCorrectCount;
            }

            public void setSummary_right_count(int summaryCorrectCount) {
                this.summaryCorrectCount = summaryCorrectCount;
            }

            public int getSummary_total_count() {
                return summaryQuestionNumber;
            }

            public void setSummary_total_count(int summaryQuestionNumber) {
                this.summaryQuestionNumber = summaryQuestionNumber;
            }

            /**
             * The number of the first unchecked open question, or 0 when the key is absent.
             * isHas_uncheck_open_question is sent as a separate key, and nothing here keeps the
             * two consistent.
             */
            public int getUncheck_open_question_no() {
                return uncheckOpenQuestionNo;
            }

            public void setUncheck_open_question_no(int uncheckOpenQuestionNo) {
                this.uncheckOpenQuestionNo = uncheckOpenQuestionNo;
            }

            /**
             * Settings for the fill-check entry: whether to show the button, its text and a link
             * address. All three keys are camelCase and default to false or null.
             */
            public static class FillQuestion {
                @SerializedName("showBtn")
                private boolean showBtn;
                @SerializedName("showText")
                private String showText;
                @SerializedName("checkListUrl")
                private String checkListUrl;

                public boolean isShowBtn() {
                    return showBtn;
                }

                public void setShowBtn(boolean showBtn) {
                    this.showBtn = showBtn;
                }

                public String getShowText() {
                    return showText;
                }

                public void setShowText(String showText) {
                    this.showText = showText;
                }

                public String getCheckListUrl() {
                    return checkListUrl;
                }

                public void setCheckListUrl(String checkListUrl) {
                    this.checkListUrl = checkListUrl;
                }
            }

            /**
             * A list of score values plus per-kind totals. The list's order and meaning come from
             * the server; nothing here sorts or checks it.
             */
            public static class ScoreSummaryBean {

                @SerializedName("score_arr")
                private List<Integer> scoreArr;

                @SerializedName("score_obj")
                private ScoreObjBean scoreObj;

                public List<Integer> getScore_arr() {
                    return scoreArr;
                }

                /**
                 * Adds the given scores to the end of the existing list instead of replacing it,
                 * and creates the list the first time. Setting [1, 2] and then [3] leaves [1, 2,
                 * 3]. Gson writes the field directly, so parsing bypasses this method.
                 * ArrayList.addAll throws NullPointerException if the argument is null.
                 */
                public void setScore_arr(List<Integer> score_arr) {
                    if (this.scoreArr == null) {
                        this.scoreArr = new ArrayList<>();
                    }
                    this.scoreArr.addAll(score_arr);
                }


                /**
                 * Per-kind score totals kept as floats and returned as floats. Unlike PaperBean's
                 * score getters, fractions survive here.
                 */
                public static class ScoreObjBean {
                    @SerializedName("question_select")
                    private float questionSelect;
                    @SerializedName("question_fill")
                    private float questionFill;
                    @SerializedName("question_open")
                    private float questionOpen;

                    public float getQuestion_fill() {
                        return questionFill;
                    }

                    public void setQuestion_fill(float question_fill) {
                        this.questionFill = question_fill;
                    }


                    public float getQuestion_open() {
                        return questionOpen;
                    }

                    public void setQuestion_open(float question_open) {
                        this.questionOpen = question_open;
                    }


                    public float getQuestion_select() {
                        return questionSelect;
                    }

                    public void setQuestion_select(float question_select) {
                        this.questionSelect = question_select;
                    }

                }
            }
        }

        /**
         * Counts of wrong and unmarked questions, the number of the first wrong one, and a
         * breakdown by kind of mistake. A missing first_wrong_no reads as 0, which can't be told
         * apart from a 0 the server sent.
         */
        public static class WrongQuestionBean {

            @SerializedName("first_wrong_no")
            private int firstWrongNo;

            @SerializedName("wrong_question_count")
            private int wrongQuestionCount;

            @SerializedName("not_mark_count")
            private int notMarkCount;

            @SerializedName("wrong_types")
            private List<WrongTypesBean> wrongTypes;

            public int getFirst_wrong_no() {
                return firstWrongNo;
            }

            public void setFirst_wrong_no(int firstWrongNo) {
                this.firstWrongNo = firstWrongNo;
            }

            public int getNot_mark_count() {
                return notMarkCount;
            }

            public void setNot_mark_count(int notMarkCount) {
                this.notMarkCount = notMarkCount;
            }

            public int getWrong_question_count() {
                return wrongQuestionCount;
            }

            public void setWrong_question_count(int wrongQuestionCount) {
                this.wrongQuestionCount = wrongQuestionCount;
            }

            public List<WrongTypesBean> getWrong_types() {
                return wrongTypes;
            }

            public void setWrong_types(List<WrongTypesBean> wrongTypes) {
                this.wrongTypes = wrongTypes;
            }

            /**
             * One kind of mistake with the numbers of the questions in it. count comes as its own
             * key and is not derived from or checked against the size of the question_no list.
             */
            public static class WrongTypesBean {

                @SerializedName("type")
                private int type;

                @SerializedName("type_name")
                private String typeName;

                @SerializedName("count")
                private int count;

                @SerializedName("question_no")
                private List<Integer> questionNo;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public List<Integer> getQuestion_no() {
                    return questionNo;
                }

                public void setQuestion_no(List<Integer> questionNo) {
                    this.questionNo = questionNo;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getType_name() {
                    return typeName;
                }

                public void setType_name(String typeName) {
                    this.typeName = typeName;
                }
            }
        }

        /**
         * Redo state. status holds STATUS_NONE, STATUS_PENDING or STATUS_DONE as a plain int, and
         * a missing key reads as STATUS_NONE because an int field defaults to 0.
         */
        public static class RedoQuestionBean {
            public static final int STATUS_NONE = 0;

            public static final int STATUS_PENDING = 1;

            public static final int STATUS_DONE = 2;

            @SerializedName("status")
            private int status;

            @SerializedName("first_not_redo_no")
            private int firstNotRedoNo;

            @SerializedName("not_redo_count")
            private int notRedoCount;

            /**
             * Boxed, so a missing score stays null. Unboxing it without a null check throws
             * NullPointerException.
             */
            @SerializedName("score")
            private Double score;

            @SerializedName("is_show_redo_entry")
            private boolean isShowRedoEntry;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getFirst_not_redo_no() {
                return firstNotRedoNo;
            }

            public void setFirst_not_redo_no(int firstNotRedoNo) {
                this.firstNotRedoNo = firstNotRedoNo;
            }

            public int getNot_redo_count() {
                return notRedoCount;
            }

            public void setNot_redo_count(int notRedoCount) {
                this.notRedoCount = notRedoCount;
            }

            public Double getScore() {
                return score;
            }

            public void setScore(Double score) {
                this.score = score;
            }

            public boolean isIs_show_redo_entry() {
                return isShowRedoEntry;
            }

            public void setIs_show_redo_entry(boolean isShowRedoEntry) {
                this.isShowRedoEntry = isShowRedoEntry;
            }
        }

        /**
         * Rate figures for one question, keyed by question id and number. avg_right_rate is held
         * as an int, while KeypointCorrectRatesBean keeps its rate as a float.
         */
        public static class WrongQuestionRateBean {

            @SerializedName("question_id")
            private String questionId;

            @SerializedName("question_no")
            private int questionNo;

            @SerializedName("avg_right_rate")
            private int avgRightRate;

            @SerializedName("warn_level")
            private int warnLevel;

            public int getAvg_right_rate() {
                return avgRightRate;
            }

            public void setAvg_right_rate(int avgRightRate) {
                this.avgRightRate = avgRightRate;
            }

            public String getQuestion_id() {
                return questionId;
            }

            public void setQuestion_id(String questionId) {
                this.questionId = questionId;
            }

            public int getQuestion_no() {
                return questionNo;
            }

            public void setQuestion_no(int questionNo) {
                this.questionNo = questionNo;
            }

            public int getWarn_level() {
                return warnLevel;
            }

            public void setWarn_level(int warnLevel) {
                this.warnLevel = warnLevel;
            }
        }

        /**
         * Tally for one keypoint. correct_rate is stored as the server sends it and is not
         * computed from correct_count and total_count, so a total of 0 causes no division here.
         */
        public static class KeypointCorrectRatesBean {

            @SerializedName("tag_id")
            private String tagId;

            @SerializedName("correct_count")
            private int correctCount;

            @SerializedName("title")
            private String title;

            @SerializedName("total_count")
            private int totalCount;

            @SerializedName("correct_rate")
            private float correctRate;

            public int getCorrect_count() {
                return correctCount;
            }

            public void setCorrect_count(int correctCount) {
                this.correctCount = correctCount;
            }

            public float getCorrect_rate() {
                return correctRate;
            }

            public void setCorrect_rate(float correctRate) {
                this.correctRate = correctRate;
            }

            public String getTag_id() {
                return tagId;
            }

            public void setTag_id(String tagId) {
                this.tagId = tagId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTotal_count() {
                return totalCount;
            }

            public void setTotal_count(int totalCount) {
                this.totalCount = totalCount;
            }
        }

        /**
         * The change in mastery, split into a single total entry and a list of per-chapter
         * entries. Either part is null when its key is missing.
         */
        public static class MasteryDiffBean {
            @SerializedName("total_mastery")
            private TotalMasteryBean totalMastery;
            @SerializedName("sub_mastery")
            private List<SubMasteryBean> subMastery;

            public List<SubMasteryBean> getSubMastery() {
                return subMastery;
            }

            public void setSubMastery(List<SubMasteryBean> subMastery) {
                this.subMastery = subMastery;
            }

            public TotalMasteryBean getTotalMastery() {
                return totalMastery;
            }

            public void setTotalMastery(TotalMasteryBean totalMastery) {
                this.totalMastery = totalMastery;
            }

            /**
             * The change for one chapter. diff is a double and diff_force an int, both read from
             * their own keys, and neither is derived from the other here.
             */
            public static class SubMasteryBean {
                @SerializedName("chapter_id")
                private String chapterId;
                @SerializedName("chapter_name")
                private String chapterName;
                @SerializedName("diff")
                private double diff;
                @SerializedName("diff_force")
                private int diffForce;

                public String getChapterId() {
                    return chapterId;
                }

                public void setChapterId(String chapterId) {
                    this.chapterId = chapterId;
                }

                public String getChapterName() {
                    return chapterName;
                }

                public void setChapterName(String chapterName) {
                    this.chapterName = chapterName;
                }

                public double getDiff() {
                    return diff;
                }

                public void setDiff(double diff) {
                    this.diff = diff;
                }

                public int getDiffForce() {
                    return diffForce;
                }

                public void setDiffForce(int diffForce) {
                    this.diffForce = diffForce;
                }
            }

            public static class TotalMasteryBean {
                /**
                 * Private marker for the total entry. From outside, isTotalMastery is the only way
                 * to test for it.
                 */
                private static final int TYPE_TOTAL = 1;
                @SerializedName("chapter_id")
                private String chapterId;
                @SerializedName("chapter_name")
                private String chapterName;
                @SerializedName("current")
                private double current;
                @SerializedName("current_force")
                private int currentForce;
                @SerializedName("diff")
                private double diff;
                @SerializedName("diff_force")
                private int diffForce;
                @SerializedName("type")
                private int type;

                public String getChapterId() {
                    return chapterId;
                }

                public void setChapterId(String chapterId) {
                    this.chapterId = chapterId;
                }

                public String getChapterName() {
                    return chapterName;
                }

                public void setChapterName(String chapterName) {
                    this.chapterName = chapterName;
                }

                public double getCurrent() {
                    return current;
                }

                public void setCurrent(double current) {
                    this.current = current;
                }

                public int getCurrentForce() {
                    return currentForce;
                }

                public void setCurrentForce(int currentForce) {
                    this.currentForce = currentForce;
                }

                public double getDiff() {
                    return diff;
                }

                public void setDiff(double diff) {
                    this.diff = diff;
                }

                public int getDiffForce() {
                    return diffForce;
                }

                public void setDiffForce(int diffForce) {
                    this.diffForce = diffForce;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * True only when type is exactly 1. A missing type, read as 0, gives false.
                 */
                public boolean isTotalMastery() {
                    return type == TYPE_TOTAL;
                }
            }
        }

        /**
         * Experience before the attempt and the change as ints, plus the percentage exceeded as a
         * float. The after value is not stored, so callers add diff to beforeExperience
         * themselves, e.g. 120 plus 15 gives 135.
         */
        public static class ExperienceDiffBean {
            @SerializedName("before_experience")
            private int beforeExperience;
            @SerializedName("diff")
            private int diff;
            @SerializedName("exceed_percent")
            private float exceedPercent;

            public int getBeforeExperience() {
                return beforeExperience;
            }

            public void setBeforeExperience(int beforeExperience) {
                this.beforeExperience = beforeExperience;
            }

            public int getDiff() {
                return diff;
            }

            public void setDiff(int diff) {
                this.diff = diff;
            }

            public float getExceedPercent() {
                return exceedPercent;
            }

            public void setExceedPercent(float exceedPercent) {
                this.exceedPercent = exceedPercent;
            }
        }

        /**
         * The current and next follow-up targets, with mastery before and after as floats from
         * separate keys. The next id and title are null when the server sends none.
         */
        public static class FollowUpInfoBean {
            @SerializedName("follow_id")
            private String followId;
            @SerializedName("follow_title")
            private String followTitle;
            @SerializedName("follow_type")
            private int followType;
            @SerializedName("mastery")
            private float mastery;
            @SerializedName("next_follow_id")
            private String nextFollowId;
            @SerializedName("next_follow_title")
            private String nextFollowTitle;
            @SerializedName("old_mastery")
            private float oldMastery;

            public String getFollow_id() {
                return followId;
            }

            public void setFollow_id(String followId) {
                this.followId = followId;
            }

            public String getFollow_title() {
                return followTitle;
            }

            public void setFollow_title(String followTitle) {
                this.followTitle = followTitle;
            }

            public int getFollow_type() {
                return followType;
            }

            public void setFollow_type(int followType) {
                this.followType = followType;
            }

            public float getMastery() {
                return mastery;
            }

            public void setMastery(float mastery) {
                this.mastery = mastery;
            }

            public String getNext_follow_id() {
                return nextFollowId;
            }

            public void setNext_follow_id(String nextFollowId) {
                this.nextFollowId = nextFollowId;
            }

            public String getNext_follow_title() {
                return nextFollowTitle;
            }

            public void setNext_follow_title(String nextFollowTitle) {
                this.nextFollowTitle = nextFollowTitle;
            }

            public float getOld_mastery() {
                return oldMastery;
            }

            public void setOld_mastery(float old_mastery) {
                this.oldMastery = old_mastery;
            }
        }

        /**
         * Data for the conquer prompt: a question id, an optional keypoint and a multi-wrong hint.
         * show_keypoint is an int flag that isShowKeypoint interprets.
         */
        public static class ConquerInfoBean {

            /**
             * The show_keypoint value that means no keypoint. isShowKeypoint treats every other
             * value as show, including negative ones.
             */
            private static final int NO_KEYPOINT = 0;
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("keypoint")
            private KeypointBean keypoint;
            @SerializedName("multi_wrong_question")
            private MultiWrongQuestion multiWrongQuestion;
            @SerializedName("show_keypoint")
            private int showKeypoint;

            public String getQuestion_id() {
                return questionId;
            }

            public void setQuestion_id(String questionId) {
                this.questionId = questionId;
            }

            public KeypointBean getKeypoint() {
                return keypoint;
            }

            public void setKeypoint(KeypointBean keypoint) {
                this.keypoint = keypoint;
            }

            public MultiWrongQuestion getMultiWrongQuestion() {
                return multiWrongQuestion;
            }

            public void setMultiWrongQuestion(MultiWrongQuestion multiWrongQuestion) {
                this.multiWrongQuestion = multiWrongQuestion;
            }

            public int getShow_keypoint() {
                return showKeypoint;
            }

            public void setShow_keypoint(int showKeypoint) {
                this.showKeypoint = showKeypoint;
            }

            /**
             * True for any non-zero value, e.g. 1 or 2. False for 0 or a missing key.
             */
            public boolean isShowKeypoint() {
                return showKeypoint != NO_KEYPOINT;
            }

            public static class KeypointBean {
                @SerializedName("title")
                private String title;
                @SerializedName("id")
                private String id;
                @SerializedName("level")
                private int level;
                @SerializedName("follow_type")
                private int followType;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getFollow_type() {
                    return followType;
                }

                public void setFollow_type(int followType) {
                    this.followType = followType;
                }
            }

            /**
             * Chapter id and mastery type as strings under camelCase keys, unlike the snake_case
             * mastery_type in WeekKeypointsBean.
             */
            public static class MultiWrongQuestion {
                @SerializedName("chapterId")
                private String chapterId;
                @SerializedName("masteryType")
                private String masteryType;

                public String getChapterId() {
                    return chapterId;
                }

                public void setChapterId(String chapterId) {
                    this.chapterId = chapterId;
                }

                public String getMasteryType() {
                    return masteryType;
                }

                public void setMasteryType(String masteryType) {
                    this.masteryType = masteryType;
                }
            }
        }

        /**
         * Keypoint entry for the week. Its JSON key new is a Java keyword, so the field has
         * another name and the annotation maps it.
         */
        public static class WeekKeypointsBean {

            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            @SerializedName("level")
            private int level;
            @SerializedName("mastery_type")
            private String masteryType;
            /**
             * 字段 new
             */
            @SerializedName("new")
            private float newValue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getMasteryType() {
                return masteryType;
            }

            public void setMasteryType(String masteryType) {
                this.masteryType = masteryType;
            }

            /**
             * The accessor pair for the new key uses a third name. Renaming these accessors or the
             * field leaves parsing unchanged, as long as the annotation string stays new.
             */
            public float getNewX() {
                return newValue;
            }

            public void setNewX(float newX) {
                this.newValue = newX;
            }

        }


    }

}
