/*
 * Models the reply for a question history listing. The data object holds total counts, two paper
 * lists split into teacher and self papers, an info block about the fetch, and a list of date
 * entries. Each nested type is filled by Gson from its snake_case keys. Only
 * PapersBean.isHasCorrectingStudentAnswer turns a raw value into something else; every other
 * accessor reads or writes one field as it is.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.galvevio.base.bean.SelectBean;

import java.util.List;

public class GetQuestionHistoryResultBean extends ResultBean {

    /**
     * Public size of twenty entries, exposed on the reply type; this class sends no requests and
     * does no paging itself.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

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
         * Totals arrive as a separate object from the lists, and nothing here checks them against
         * the lists' sizes.
         */
        @SerializedName("total_count")
        private TotalCountBean totalCount;
        /**
         * Both lists share the PapersBean shape, and either one is null when its key is missing.
         */
        @SerializedName("teacher_papers")
        private List<PapersBean> teacherPapers;
        @SerializedName("self_papers")
        private List<PapersBean> selfPapers;
        @SerializedName("info")
        private InfoBean info;
        /**
         * Date entries, each with a min_timestamp value and a title, parsed as DatesBean.
         */
        @SerializedName("dates")
        private List<DatesBean> dates;

        public List<DatesBean> getDates() {
            return dates;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<PapersBean> getSelfPapers() {
            return selfPapers;
        }

        public List<PapersBean> getTeacherPapers() {
            return teacherPapers;
        }

        public TotalCountBean getTotalCount() {
            return totalCount;
        }

        public void setDates(List<DatesBean> dates) {
            this.dates = dates;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setSelfPapers(List<PapersBean> selfPapers) {
            this.selfPapers = selfPapers;
        }

        public void setTeacherPapers(List<PapersBean> teacherPapers) {
            this.teacherPapers = teacherPapers;
        }

        public void setTotalCount(TotalCountBean totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Extends SelectBean and overrides getTitle to return the parsed title, so code working
         * through SelectBean shows this text for the date.
         */
        public static class DatesBean extends SelectBean {

            @SerializedName("min_timestamp")
            private long minTimestamp;
            @SerializedName("title")
            private String title;

            public long getMinTimestamp() {
                return minTimestamp;
            }

            @Override
            public String getTitle() {
                return title;
            }

            public void setMinTimestamp(long minTimestamp) {
                this.minTimestamp = minTimestamp;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One paper in either list; teacher and self papers use the same fields.
         */
        public static class PapersBean {

            public static final int TYPE_DEFAULT = 1;

            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            private int type;
            /**
             * Scores and counts are ints here, unlike the float scores of
             * GetPaperByDurationResultBean.Paper. Gson rejects a fractional number such as 87.5
             * for an int field, so such a reply fails to parse instead of being truncated.
             */
            @SerializedName("score")
            private int score;
            /**
             * Boxed Boolean: a missing key leaves null and the getter returns that null, so
             * unboxing it without a check throws NullPointerException.
             */
            @SerializedName("n_isShowScore")
            private Boolean nIsShowScore;
            @SerializedName("paper_total_score")
            private int paperTotalScore;
            @SerializedName("status")
            private int status;
            @SerializedName("summary_correct_count")
            private int summaryCorrectCount;
            @SerializedName("summary_question_number")
            private int summaryQuestionNumber;
            @SerializedName("sort_timestamp")
            private long sortTimestamp;
            /**
             * Date and period come as display strings ready to show; nothing here formats them
             * from sortTimestamp.
             */
            @SerializedName("show_date")
            private String showDate;
            @SerializedName("show_period")
            private String showPeriod;
            /**
             * Kept as the raw int; only isHasCorrectingStudentAnswer reads it.
             */
            @SerializedName("has_correcting_student_answer")
            private int hasCorrectingStudentAnswer;
            /**
             * Nested under "time_info" and parsed with TimeInfoBean's own mapping; it is null when
             * absent.
             */
            @SerializedName("time_info")
            private TimeInfoBean timeInfoBean;

            /**
             * A separate prefix string. The class never joins it with title, so callers combine
             * the two themselves.
             */
            @SerializedName("title_prefix")
            private String titlePrefix;

            public String getPaperId() {
                return paperId;
            }

            public int getPaperTotalScore() {
                return paperTotalScore;
            }

            public int getScore() {
                return score;
            }

            public String getShowDate() {
                return showDate;
            }

            public String getShowPeriod() {
                return showPeriod;
            }

            public long getSortTimestamp() {
                return sortTimestamp;
            }

            public int getStatus() {
                return status;
            }

            public int getSummaryCorrectCount() {
                return summaryCorrectCount;
            }

            public int getSummaryQuestionNumber() {
                return summaryQuestionNumber;
            }

            public TimeInfoBean getTimeInfoBean() {
                return timeInfoBean;
            }

            public String getTitle() {
                return title;
            }

            public String getTitlePrefix() {
                return titlePrefix;
            }

            public int getType() {
                return type;
            }

            public Boolean getnIsShowScore() {
                return nIsShowScore;
            }

            /**
             * True only when the stored value is exactly 1. A value of 0, a value of 2, or a
             * missing key (read as 0) all give false.
             */
            public boolean isHasCorrectingStudentAnswer() {
                return hasCorrectingStudentAnswer == 1;
            }

            public void setHasCorrectingStudentAnswer(int hasCorrectingStudentAnswer) {
                this.hasCorrectingStudentAnswer = hasCorrectingStudentAnswer;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setPaperTotalScore(int paperTotalScore) {
                this.paperTotalScore = paperTotalScore;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setShowDate(String showDate) {
                this.showDate = showDate;
            }

            public void setShowPeriod(String showPeriod) {
                this.showPeriod = showPeriod;
            }

            public void setSortTimestamp(long sortTimestamp) {
                this.sortTimestamp = sortTimestamp;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSummaryCorrectCount(int summaryCorrectCount) {
                this.summaryCorrectCount = summaryCorrectCount;
            }

            public void setSummaryQuestionNumber(int summaryQuestionNumber) {
                this.summaryQuestionNumber = summaryQuestionNumber;
            }

            public void setTimeInfoBean(TimeInfoBean timeInfoBean) {
                this.timeInfoBean = timeInfoBean;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitlePrefix(String titlePrefix) {
                this.titlePrefix = titlePrefix;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setnIsShowScore(Boolean nIsShowScore) {
                this.nIsShowScore = nIsShowScore;
            }
        }

        /**
         * Totals for the teacher and self lists, each reading 0 when its key is absent.
         */
        public static class TotalCountBean {

            @SerializedName("teacher_paper_total_count")
            private int teacherPaperTotalCount;
            @SerializedName("self_paper_total_count")
            private int selfPaperTotalCount;

            public int getSelfPaperTotalCount() {
                return selfPaperTotalCount;
            }

            public int getTeacherPaperTotalCount() {
                return teacherPaperTotalCount;
            }

            public void setSelfPaperTotalCount(int selfPaperTotalCount) {
                this.selfPaperTotalCount = selfPaperTotalCount;
            }

            public void setTeacherPaperTotalCount(int teacherPaperTotalCount) {
                this.teacherPaperTotalCount = teacherPaperTotalCount;
            }
        }

        /**
         * The fetch flags come as strings and are passed through unparsed. The four min and max
         * time fields are filled from JSON as longs.
         */
        public static class InfoBean {

            @SerializedName("fetch_total_count")
            private String fetchTotalCount;
            @SerializedName("fetch_teacher_paper")
            private String fetchTeacherPaper;
            @SerializedName("fetch_self_paper")
            private String fetchSelfPaper;

            @SerializedName("teacher_min_time")
            private long teacherMinTime;
            @SerializedName("teacher_max_time")
            private long teacherMaxTime;
            @SerializedName("self_min_time")
            private long selfMinTime;
            @SerializedName("self_max_time")
            private long selfMaxTime;

            public String getFetchSelfPaper() {
                return fetchSelfPaper;
            }

            public String getFetchTeacherPaper() {
                return fetchTeacherPaper;
            }

            public String getFetchTotalCount() {
                return fetchTotalCount;
            }

            public void setFetchSelfPaper(String fetchSelfPaper) {
                this.fetchSelfPaper = fetchSelfPaper;
            }

            public void setFetchTeacherPaper(String fetchTeacherPaper) {
                this.fetchTeacherPaper = fetchTeacherPaper;
            }

            public void setFetchTotalCount(String fetchTotalCount) {
                this.fetchTotalCount = fetchTotalCount;
            }
        }
    }

}
