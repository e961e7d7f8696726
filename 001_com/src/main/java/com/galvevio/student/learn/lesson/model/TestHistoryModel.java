/*
 * Mutable data holder for one test history entry: an overall pass flag, a name, date text, a score
 * and a list of individual tests. Each nested Test carries its own id, name, counts, score, pass
 * and finish flags, a report URL and a time label. No method derives one value from another. The
 * overall pass flag and score therefore do not depend on the per-test values.
 */
package com.galvevio.student.learn.lesson.model;

import com.galvevio.student.learn.base.IModel;

import java.util.List;

public class TestHistoryModel implements IModel {
    private boolean passed;
    private String name;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String date;
    private float score;
    /**
     * The setter keeps the given list by reference, and the getter returns that same list.
     */
    private List<Test> tests;

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public static class Test {
        private String testId;
        private String testName;
        /**
         * No check ties correctCount to totalCount; a caller computing a rate from them must
         * handle a totalCount of zero.
         */
        private int correctCount;
        private int totalCount;
        private int score;
        private boolean finished;
        /**
         * Independent of finished: the two flags are set separately, so a test can be finished
         * without being passed.
         */
        private boolean passed;
        private String reportUrl;
        private String timeLabel;

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getTestName() {
            return testName;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public String getTimeLabel() {
            return timeLabel;
        }

        public void setTimeLabel(String timeLabel) {
            this.timeLabel = timeLabel;
        }
    }
}
