/*
 * Holds the data part of a lesson mastery response as parsed by Gson, where each @SerializedName
 * value names the JSON key a field is read from. The outer class only wraps one DataBean under
 * "data" on top of ResultBean. DataBean carries lesson-level numbers and flags plus nested beans
 * for the next lesson, per-section practice progress, test history rows and two recommendations.
 * Keys missing from the JSON leave primitive fields at zero and object or list fields null, so
 * callers must null-check before reading nested beans or iterating lists. All accessors read and
 * write fields directly, with no checks.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends ResultBean, so Gson fills the fields declared there from the same JSON object, alongside
 * data.
 */
public class BoughtLessonMasteryBean extends ResultBean{

    /**
     * Null when the response has no "data" key or sends JSON null for it; getData then returns
     * null.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance can be created without an enclosing BoughtLessonMasteryBean.
     */
    public static class DataBean {
        /**
         * The three mastery values are doubles, taken on whatever numeric scale the server sends;
         * this class applies no bounds.
         */
        @SerializedName("lesson_mastery")
        private double lessonMastery;
        @SerializedName("lesson_test_mastery")
        private double lessonTestMastery;
        /**
         * Declared float, unlike the neighbouring doubles, so a JSON value such as 0.123456789 is
         * stored at float precision, roughly 0.12345679.
         */
        @SerializedName("lesson_test_progress")
        private float lessonTestProgress;
        @SerializedName("lesson_learn_mastery")
        private double lessonLearnMastery;
        @SerializedName("chapter_id")
        private String chapterId;
        @SerializedName("lesson_description")
        private String lessonDescription;
        /**
         * Integer code kept as received; nothing here checks its range.
         */
        @SerializedName("lesson_status")
        private int lessonStatus;
        @SerializedName("lesson_id")
        private String lessonId;

        /**
         * An int rather than a boolean, so a JSON true or false under this key fails to parse
         * instead of becoming 1 or 0.
         */
        @SerializedName("has_submit_lesson_summary")
        private int hasSubmitLessonSummary;

        public int getHasSubmitLessonSummary() {
            return hasSubmitLessonSummary;
        }

        public void setHasSubmitLessonSummary(int hasSubmitLessonSummary) {
            this.hasSubmitLessonSummary = hasSubmitLessonSummary;
        }

        /**
         * Static nested bean for the "next_lesson" object; status and order are plain ints and
         * title is the raw string.
         */
        public static class NextLesson {
            @SerializedName("status")
            private int status;
            @SerializedName("order")
            private int order;
            @SerializedName("title")
            private String title;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Null when "next_lesson" is missing, so getNextLesson can return null even when data
         * itself is present.
         */
        @SerializedName("next_lesson")
        private NextLesson nextLesson;

        /**
         * Gson builds this list from the JSON array in array order; a missing key leaves the field
         * null rather than an empty list.
         */
        @SerializedName("sections_practice_progress")
        private List<SectionsPracticeProgressBean> sectionsPracticeProgress;

        @SerializedName("lesson_test_history")
        private List<LessonTestHistoryBean> lessonTestHistory;

        @SerializedName("recommend_section")
        private RecommendSectionBean recommendSection;

        /**
         * The field carries an m prefix unlike its siblings, but the JSON key comes from the
         * annotation, and getRecommendTest and setRecommendTest are its accessors.
         */
        @SerializedName("recommend_test")
        private RecommendTestBean mRecommendTest;

        public double getLessonMastery() {
            return lessonMastery;
        }

        public void setLessonMastery(double lessonMastery) {
            this.lessonMastery = lessonMastery;
        }

        public double getLessonLearnMastery() {
            return lessonLearnMastery;
        }

        public void setLessonLearnMastery(double lessonLearnMastery) {
            this.lessonLearnMastery = lessonLearnMastery;
        }

        public float getLessonTestProgress() {
            return lessonTestProgress;
        }

        public void setLessonTestProgress(float lessonTestProgress) {
            this.lessonTestProgress = lessonTestProgress;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getLessonDescription() {
            return lessonDescription;
        }

        public void setLessonDescription(String lessonDescription) {
            this.lessonDescription = lessonDescription;
        }

        public int getLessonStatus() {
            return lessonStatus;
        }

        public void setLessonStatus(int lessonStatus) {
            this.lessonStatus = lessonStatus;
        }

        public double getLessonTestMastery() {
            return lessonTestMastery;
        }

        public void setLessonTestMastery(double lessonTestMastery) {
            this.lessonTestMastery = lessonTestMastery;
        }

        public String getLessonId() {
            return lessonId;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference alter
         * this bean.
         */
        public List<SectionsPracticeProgressBean> getSectionsPracticeProgress() {
            return sectionsPracticeProgress;
        }

        public void setSectionsPracticeProgress(List<SectionsPracticeProgressBean> sectionsPracticeProgress) {
            this.sectionsPracticeProgress = sectionsPracticeProgress;
        }

        public List<LessonTestHistoryBean> getLessonTestHistory() {
            return lessonTestHistory;
        }

        public void setLessonTestHistory(List<LessonTestHistoryBean> lessonTestHistory) {
            this.lessonTestHistory = lessonTestHistory;
        }

        public RecommendSectionBean getRecommendSection() {
            return recommendSection;
        }

        public void setRecommendSection(RecommendSectionBean recommendSection) {
            this.recommendSection = recommendSection;
        }

        public RecommendTestBean getRecommendTest(){
            return mRecommendTest;
        }

        public void setRecommendTest(RecommendTestBean recommendTest){
            mRecommendTest = recommendTest;
        }


        /**
         * Target and finished star counts are separate ints; any ratio between them is left to
         * callers, and dividing finished by a target of 0 in int arithmetic would throw
         * ArithmeticException.
         */
        @SerializedName("stars_target")
        private int starsTarget;

        public int getStarsTarget() {
            return starsTarget;
        }

        public void setStarsTarget(int starsTarget) {
            this.starsTarget = starsTarget;
        }

        @SerializedName("stars_finished")
        private int starsFinished;

        public int getStarsFinished() {
            return starsFinished;
        }

        public void setStarsFinished(int starsFinished) {
            this.starsFinished = starsFinished;
        }

        public NextLesson getNextLesson() {
            return nextLesson;
        }

        public void setNextLesson(NextLesson nextLesson) {
            this.nextLesson = nextLesson;
        }

        /**
         * Reads its identifier from the key "id", whereas RecommendSectionBean reads its own from
         * "section_id"; swapping the annotations between them would leave both ids null.
         */
        public static class RecommendTestBean {
            @SerializedName("id")
            private String id;

            @SerializedName("title")
            private String title;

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
        }

        public static class RecommendSectionBean {
            /**
             * The field is called id but is filled from "section_id"; a response sending plain
             * "id" here would leave it null.
             */
            @SerializedName("section_id")
            private String id;
            @SerializedName("title")
            private String title;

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
        }

        /**
         * One instance per element of the "lesson_test_history" array; the counts are independent
         * ints, so for example right_count 3 and wrong_count 2 are not checked against
         * finish_count.
         */
        public static class LessonTestHistoryBean {
            @SerializedName("finish_count")
            private int finishCount;
            @SerializedName("wrong_count")
            private int wrongCount;
            @SerializedName("not_check_count")
            private int notCheckCount;
            /**
             * Kept as the raw string from the JSON; no date parsing or format check happens in
             * this bean.
             */
            @SerializedName("last_question_time")
            private String lastQuestionTime;
            @SerializedName("weak")
            private int weak;
            @SerializedName("target_count")
            private int targetCount;
            @SerializedName("right_count")
            private int rightCount;
            @SerializedName("finished")
            private int finished;
            /**
             * Score is a double, while weak and finished are ints stored exactly as sent.
             */
            @SerializedName("score")
            private double score;

            public int getWrongCount() {
                return wrongCount;
            }

            public void setWrongCount(int wrongCount) {
                this.wrongCount = wrongCount;
            }

            public String getLastQuestionTime() {
                return lastQuestionTime;
            }

            public void setLastQuestionTime(String lastQuestionTime) {
                this.lastQuestionTime = lastQuestionTime;
            }

            public int getWeak() {
                return weak;
            }

            public void setWeak(int weak) {
                this.weak = weak;
            }

            public int getTargetCount() {
                return targetCount;
            }

            public void setTargetCount(int targetCount) {
                this.targetCount = targetCount;
            }

            public int getRightCount() {
                return rightCount;
            }

            public void setRightCount(int rightCount) {
                this.rightCount = rightCount;
            }

            public int getFinished() {
                return finished;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public void setFinishCount(int finishCount) {
                this.finishCount = finishCount;
            }

            public int getNotCheckCount() {
                return notCheckCount;
            }

            public void setNotCheckCount(int notCheckCount) {
                this.notCheckCount = notCheckCount;
            }
        }

        /**
         * One instance per section in "sections_practice_progress", each with its own nested list
         * of per-type progress rows.
         */
        public static class SectionsPracticeProgressBean {

            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            /**
             * An int from "is_correcting", not a boolean, so it holds whatever number the server
             * sends.
             */
            @SerializedName("is_correcting")
            private int isCorrecting;
            @SerializedName("progress")
            private List<ProgressBean> progress;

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

            /**
             * Null if the section object has no "progress" key.
             */
            public List<ProgressBean> getProgress() {
                return progress;
            }

            public void setProgress(List<ProgressBean> progress) {
                this.progress = progress;
            }

            public int getIsCorrecting() {
                return isCorrecting;
            }

            public void setIsCorrecting(int isCorrecting) {
                this.isCorrecting = isCorrecting;
            }

            /**
             * Each row pairs a type code with its finish count and weak value; this class does not
             * restrict type values or require one row per type.
             */
            public static class ProgressBean {
                @SerializedName("finish_count")
                private int finishCount;
                @SerializedName("type")
                private int type;
                @SerializedName("weak")
                private int weak;

                public int getFinishCount() {
                    return finishCount;
                }

                public void setFinishCount(int finishCount) {
                    this.finishCount = finishCount;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getWeak() {
                    return weak;
                }

                public void setWeak(int weak) {
                    this.weak = weak;
                }
            }
        }
    }
}
