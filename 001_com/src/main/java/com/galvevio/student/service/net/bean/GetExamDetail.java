/*
 * Maps an exam detail reply through Gson and turns its raw fields into display text and start
 * checks. ExamDetail reads begin_time from paper_details and parses it with TimeUtil.parseUtc,
 * keeping the first non-null result in beginDate for the countdown and the start test.
 * getTimeString parses the begin time again, so it can move that Date forward by the duration
 * without touching the kept value. The counts list, the status and the group data feed the
 * question summary, the start flag and the list of students already started, whose relative start
 * text each entry builds from the current clock.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.galvevio.base.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class GetExamDetail extends ResultBean {

    @SerializedName("data")
    private ExamDetail data;

    public ExamDetail getData() {
        return data;
    }

    public void setData(ExamDetail data) {
        this.data = data;
    }

    public static class ExamDetail {
        /**
         * Status values compared with examStatus; of these three, only STATUS_NONE is tested in
         * this class.
         */
        public final static int STATUS_NONE = -1;
        public final static int STATUS_PENDING = 0;
        public final static int STATUS_ACTIVE = 1;

        @SerializedName("paper_id")
        private String paperId;
        /**
         * An absent key leaves this at 0, equal to STATUS_PENDING, so isExamStart then returns
         * true.
         */
        @SerializedName("exam_status")
        private int examStatus;

        // parsed lazily from the paper's begin time
        private Date beginDate;

        @SerializedName("paper_details")
        private PaperDetailsBean paperDetails;

        /**
         * Parses only while beginDate is null. A failed parse leaves it null and is retried on the
         * next call, while a date already stored is not refreshed after setPaperDetails swaps the
         * details.
         */
        private Date getBeginDate() {
            if (beginDate == null && paperDetails != null) {
                beginDate = TimeUtil.parseUtc(paperDetails.getBeginTime());
            }
            return beginDate;
        }

        /**
         * Returns null when there is no group, and also when the group has no already_start list.
         */
        public List<GroupBean.AlreadyStartBean> getAlreadyStartBean() {
            if (group == null) {
                return null;
            }
            return group.getAlreadyStart();
        }

        @SerializedName("remaining_time")
        private RemainingTimeBean remainingTime;

        @SerializedName("group")
        private GroupBean group;

        /**
         * Hands the milliseconds until the begin time to TimeUtil.calculatTimeCountUnit. A missing
         * begin date, or a begin time already passed, gives a zero count in seconds instead. A
         * begin 90,000 ms ahead passes 90000 on; one 5 s ago gives a difference of -5000 and the
         * zero unit.
         */
        public TimeUtil.CountUnit getCutDownCountUnit() {
            Date begin = getBeginDate();
            if (begin == null) {
                return new TimeUtil.CountUnit(0, "秒");
            }
            Date now = new Date();
            long difference = begin.getTime() - now.getTime();
            if (difference < 0) {
                return new TimeUtil.CountUnit(0, "秒");
            }
            return TimeUtil.calculatTimeCountUnit(difference);
        }

        public int getExamStatus() {
            return examStatus;
        }

        public GroupBean getGroup() {
            return group;
        }

        public PaperDetailsBean getPaperDetails() {
            return paperDetails;
        }

        public String getPaperId() {
            return paperId;
        }

        /**
         * Reads counts by position as choice, fill-in and worked-solution totals; it uses this
         * list, not the separate solution_count field. Missing details or fewer than three entries
         * give the unknown text. For counts [3, 0, 2] the text gives a total of 5, then only the
         * choice 3 and the worked 2, because parts equal to zero are skipped. Entries past index 2
         * are ignored, and a null among the first three throws on unboxing.
         */
        public String getQuestionCountString() {
            if (paperDetails == null) {
                return "题目数量：未知";
            }
            List<Integer> counts = paperDetails.getCounts();
            if (counts == null || counts.size() < 3) {
                return "题目数量：未知";
            }
            int selectCount = counts.get(0);
            int blankCount = counts.get(1);
            int solutionCount = counts.get(2);
            StringBuilder builder = new StringBuilder();
            builder.append("共有").append(selectCount + blankCount + solutionCount).append("道题");
            if (selectCount > 0) {
                builder.append("，").append("选择题").append(selectCount);
            }
            if (blankCount > 0) {
                builder.append("，").append("填空题").append(blankCount);
            }
            if (solutionCount > 0) {
                builder.append("，").append("解答题").append(solutionCount);
            }
            builder.append("。");
            return builder.toString();
        }

        public RemainingTimeBean getRemainingTime() {
            return remainingTime;
        }

        /**
         * Builds the begin month-day and time, a dash, then the end time, which is begin plus
         * duration minutes. A 09:00 begin with duration 90 adds 5,400,000 ms and ends at 10:30. It
         * parses a fresh Date because setTime changes that object, which would shift beginDate if
         * the stored one were used.
         */
        public String getTimeString() {
            if (paperDetails == null || paperDetails.getBeginTime() == null) {
                return "考试时间：未知";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("考试时间：");
            Date begin = TimeUtil.parseUtc(paperDetails.getBeginTime());
            if (begin == null) {
                return "考试时间：未知";
            }
            builder.append(TimeUtil.dateToMonthDayString(begin)).append(" ").append(TimeUtil.dateToTimeString(begin)).append("-");
            // The 60000L literal makes the product a long, so large durations cannot overflow int
            // arithmetic.
            begin.setTime(begin.getTime() + paperDetails.getDuration() * 60000L);
            builder.append(TimeUtil.dateToTimeString(begin));
            return builder.toString();
        }

        /**
         * True for any status but STATUS_NONE, and also for STATUS_NONE once the begin time has
         * passed. Only a STATUS_NONE exam whose begin time is unknown or still ahead returns
         * false.
         */
        public boolean isExamStart() {
            boolean isExamStart = examStatus != STATUS_NONE;
            if ((getBeginDate() != null) && getBeginDate().before(new Date())) {
                isExamStart = true;
            }
            return isExamStart;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public void setPaperDetails(PaperDetailsBean paperDetails) {
            this.paperDetails = paperDetails;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setRemainingTime(RemainingTimeBean remainingTime) {
            this.remainingTime = remainingTime;
        }

        /**
         * Paper metadata as sent. Only beginTime, duration and counts are read by the methods of
         * ExamDetail.
         */
        public static class PaperDetailsBean {
            @SerializedName("begin_time")
            private String beginTime;
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("level")
            private int level;
            @SerializedName("title")
            private String title;
            /**
             * Taken as minutes: getTimeString multiplies it by 60000 to get milliseconds.
             */
            @SerializedName("duration")
            private int duration;
            @SerializedName("solution_count")
            private int solutionCount;
            /**
             * A positional list: getQuestionCountString reads index 0, 1 and 2 as the three
             * question kinds.
             */
            @SerializedName("counts")
            private List<Integer> counts;
            @SerializedName("author")
            private String author;
            @SerializedName("introduce")
            private String introduce;
            @SerializedName("teach_book_id")
            private int teachBookId;

            public String getAuthor() {
                return author;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public List<Integer> getCounts() {
                return counts;
            }

            public int getDuration() {
                return duration;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getLevel() {
                return level;
            }

            public String getPaperId() {
                return paperId;
            }

            public int getSolutionCount() {
                return solutionCount;
            }

            public int getTeachBookId() {
                return teachBookId;
            }

            public String getTitle() {
                return title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setCounts(List<Integer> counts) {
                this.counts = counts;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setSolutionCount(int solutionCount) {
                this.solutionCount = solutionCount;
            }

            public void setTeachBookId(int teachBookId) {
                this.teachBookId = teachBookId;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * The remaining time split into day, hour, minute and second parts as the server sends
         * them. Nothing here combines the parts or links them to getCutDownCountUnit, which works
         * from the begin time instead.
         */
        public static class RemainingTimeBean {
            @SerializedName("day")
            private int day;
            @SerializedName("hours")
            private int hours;
            @SerializedName("min")
            private int min;
            @SerializedName("second")
            private int second;

            public int getDay() {
                return day;
            }

            public int getHours() {
                return hours;
            }

            public int getMin() {
                return min;
            }

            public int getSecond() {
                return second;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setHours(int hours) {
                this.hours = hours;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public void setSecond(int second) {
                this.second = second;
            }
        }

        /**
         * A group of students, with the group size and the entries of those who have already
         * begun.
         */
        public static class GroupBean {
            @SerializedName("id")
            private int id;
            @SerializedName("stu_count")
            private int stuCount;
            @SerializedName("title")
            private String title;

            @SerializedName("already_start")
            private List<AlreadyStartBean> alreadyStart;

            public List<AlreadyStartBean> getAlreadyStart() {
                return alreadyStart;
            }

            public int getId() {
                return id;
            }

            public int getStuCount() {
                return stuCount;
            }

            public String getTitle() {
                return title;
            }

            public void setAlreadyStart(List<AlreadyStartBean> alreadyStart) {
                this.alreadyStart = alreadyStart;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStuCount(int stuCount) {
                this.stuCount = stuCount;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public static class AlreadyStartBean {
                @SerializedName("phone")
                private String phone;
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String name;
                @SerializedName("begin_time")
                private String beginTime;

                /**
                 * Counts whole minutes since this student began, using integer division: 59,999 ms
                 * gives 0 and the just-started text, and 125,000 ms gives 2 minutes. A begin time
                 * that fails to parse and one still in the future both give the plain started
                 * text.
                 */
                public String getBeginString() {
                    Date date = TimeUtil.parseUtc(beginTime);
                    if (date == null) {
                        return "已开始";
                    }
                    long difference = System.currentTimeMillis() - date.getTime();
                    if (difference < 0) {
                        return "已开始";
                    }
                    long min = difference / (60 * 1000);
                    if (min == 0) {
                        return "刚刚开始";
                    } else {
                        return min + "分钟前开始";
                    }
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }
    }
}
