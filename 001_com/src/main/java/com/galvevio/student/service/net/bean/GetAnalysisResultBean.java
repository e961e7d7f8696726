/*
 * Gson-mapped analysis response: AnalysisData holds an Info with a total count and two lists of
 * Timeline entries, one under week and one under month. Each Timeline carries its begin and end
 * three ways, as raw strings, formatted strings and long times, plus a count.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAnalysisResultBean extends ResultBean {

    @SerializedName("data")
    private AnalysisData analysisData;

    public AnalysisData getAnalysisData() {
        return analysisData;
    }

    public void setAnalysisData(AnalysisData analysisData) {
        this.analysisData = analysisData;
    }

    /**
     * Timeline is a non-static inner class, so creating one with new needs an enclosing
     * GetAnalysisResultBean instance, written outer.new Timeline().
     */
    public class Timeline {
        public String getBegin() {
            return begin;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public String getBeginTimeFormat() {
            return beginTimeFormat;
        }

        public int getCount() {
            return count;
        }

        public String getEnd() {
            return end;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getEndTimeFormat() {
            return endTimeFormat;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setBeginTimeFormat(String beginTimeFormat) {
            this.beginTimeFormat = beginTimeFormat;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeFormat(String endTimeFormat) {
            this.endTimeFormat = endTimeFormat;
        }

        /**
         * Each bound comes from separate JSON keys in three forms; nothing here derives one form
         * from another, so each must be set on its own.
         */
        @SerializedName("begin")
        private String begin;

        @SerializedName("end")
        private String end;

        @SerializedName("begin_time_format")
        private String beginTimeFormat;

        @SerializedName("end_time_format")
        private String endTimeFormat;

        @SerializedName("begin_time")
        private long beginTime;

        @SerializedName("end_time")
        private long endTime;

        @SerializedName("count")
        private int count;
    }

    /**
     * Holds only total_count and declares no accessor, so the value is reachable through
     * deserialization or reflection.
     */
    public class Info {
        @SerializedName("total_count")
        private int totalCount;
    }

    public class AnalysisData {
        @SerializedName("info")
        private Info info;

        /**
         * week and month share the Timeline shape; a key missing from the JSON leaves its list
         * null rather than empty.
         */
        @SerializedName("week")
        private List<Timeline> week;

        @SerializedName("month")
        private List<Timeline> month;

        public Info getInfo() {
            return info;
        }

        public List<Timeline> getMonth() {
            return month;
        }

        public List<Timeline> getWeek() {
            return week;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public void setMonth(List<Timeline> month) {
            this.month = month;
        }

        public void setWeek(List<Timeline> week) {
            this.week = week;
        }
    }

}
