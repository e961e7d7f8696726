/*
 * Holds the decoded JSON for a single mock exam paper, filled by Gson by reflection. It carries
 * the same kinds of paper detail, status, apply and region data as the listing response, plus
 * lists of schools and groups, a remaining-time breakdown, and per-group lists of hand-in records.
 * Those shared-looking classes are declared again here, so
 * GetMockExamPaperDetailBean.DataBean.PaperDetailBean and
 * GetMockExamPaperBean.DataBean.PaperDetailBean are different types, and moving data between them
 * needs a field-by-field copy. Accessors only read or write single fields.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMockExamPaperDetailBean extends ResultBean {

    /**
     * A separate constant from GetMockExamPaperBean.PAGE_SIZE, so changing one leaves the other at
     * 20. Gson skips static fields, so it never touches JSON.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Null when the response has no "data" key.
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
         * The paper id appears both here and inside paperDetails, read from separate keys, with
         * nothing keeping them equal.
         */
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("paper_details")
        private PaperDetailBean paperDetails;
        @SerializedName("exam_status")
        private int examStatus;
        @SerializedName("apply_msg")
        private ApplyMsgBean applyMsg;
        /**
         * The schools and groups lists are null when their keys are absent and empty for an empty
         * JSON array, so callers need both checks.
         */
        @SerializedName("schools")
        private List<School> schools;
        @SerializedName("groups")
        private List<Group> groups;
        /**
         * Null when the key is absent; when present, each unit it lacks reads as 0.
         */
        @SerializedName("remaining_time")
        private RemainingTime remainingTime;
        @SerializedName("regions")
        private List<RegionBean> regions;

        public ApplyMsgBean getApplyMsg() {
            return applyMsg;
        }

        public int getExamStatus() {
            return examStatus;
        }

        public List<Group> getGroups() {
            return groups;
        }

        public PaperDetailBean getPaperDetails() {
            return paperDetails;
        }

        public String getPaperId() {
            return paperId;
        }

        public List<RegionBean> getRegions() {
            return regions;
        }

        public RemainingTime getRemainingTime() {
            return remainingTime;
        }

        public List<School> getSchools() {
            return schools;
        }

        public void setApplyMsg(ApplyMsgBean applyMsg) {
            this.applyMsg = applyMsg;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }

        public void setPaperDetails(PaperDetailBean paperDetails) {
            this.paperDetails = paperDetails;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setRegions(List<RegionBean> regions) {
            this.regions = regions;
        }

        public void setRemainingTime(RemainingTime remainingTime) {
            this.remainingTime = remainingTime;
        }

        public void setSchools(List<School> schools) {
            this.schools = schools;
        }

        /**
         * Same shape as the listing response's ApplyMsgBean but a distinct class; both ints
         * default to 0.
         */
        public static class ApplyMsgBean {
            @SerializedName("is_apply")
            private int isApply;
            @SerializedName("count")
            private int count;

            public int getCount() {
                return count;
            }

            public int getIsApply() {
                return isApply;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsApply(int isApply) {
                this.isApply = isApply;
            }
        }

        public static class PaperDetailBean {
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("title")
            private String title;
            @SerializedName("level")
            private int level;
            @SerializedName("solution_count")
            private int solutionCount;
            /**
             * Kept as a string exactly as sent; nothing in this class parses it into a time.
             */
            @SerializedName("begin_time")
            private String beginTime;
            @SerializedName("introduce")
            private String introduce;
            @SerializedName("author")
            private String author;
            @SerializedName("duration")
            private int duration;
            @SerializedName("teach_book_id")
            private int teachBookId;

            public String getAuthor() {
                return author;
            }

            public String getBeginTime() {
                return beginTime;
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
         * The remaining time is stored as four separate ints rather than one duration, and nothing
         * here combines them or checks ranges, so a "min" of 75 is kept as 75.
         */
        public static class RemainingTime {
            @SerializedName("day")
            private int day;
            /**
             * The JSON key and the field are "hours", but the accessors are getHour and setHour;
             * Gson maps through the field, so the accessor names do not affect parsing.
             */
            @SerializedName("hours")
            private int hours;
            @SerializedName("min")
            private int min;
            @SerializedName("second")
            private int second;

            public int getDay() {
                return day;
            }

            public int getHour() {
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

            public void setHour(int hours) {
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
         * count is a plain int from JSON and is not derived from any other list in this response.
         */
        public static class School {
            @SerializedName("id")
            private long id;
            @SerializedName("title")
            private String title;
            @SerializedName("count")
            private int count;

            public int getCount() {
                return count;
            }

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A single submission record inside a Group; submitTime is kept as a string and the phone
         * and name are stored as given.
         */
        public static class HandIn {
            @SerializedName("id")
            private long id;
            @SerializedName("phone")
            private String phone;
            @SerializedName("name")
            private String name;
            @SerializedName("submit_time")
            private String submitTime;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }
        }

        /**
         * stuCount and alreadyHandIn come from separate keys, so the count is not derived from the
         * list's size and the two may differ.
         */
        public static class Group {
            @SerializedName("id")
            private long id;
            @SerializedName("title")
            private String title;
            @SerializedName("stu_count")
            private int stuCount;
            /**
             * Null when the key is absent, so iterating over it needs a null check first.
             */
            @SerializedName("already_hand_in")
            private List<HandIn> alreadyHandIn;

            public List<HandIn> getAlreadyHandIn() {
                return alreadyHandIn;
            }

            public long getId() {
                return id;
            }

            public int getStuCount() {
                return stuCount;
            }

            public String getTitle() {
                return title;
            }

            public void setAlreadyHandIn(List<HandIn> alreadyHandIn) {
                this.alreadyHandIn = alreadyHandIn;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setStuCount(int stuCount) {
                this.stuCount = stuCount;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Same shape as RegionBean in the listing response but a separate class, with a long id
         * and an int type.
         */
        public static class RegionBean {
            @SerializedName("id")
            private long id;
            @SerializedName("type")
            private int type;
            @SerializedName("title")
            private String title;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
