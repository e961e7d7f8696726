/*
 * Gson fills this from a response whose "data" object holds a "lessons" array, and each element
 * becomes a LessonsBean with id, title, star counts, progress, status and a hint_learn value.
 * Nothing is computed here, so every getter returns the value as parsed. A missing "data" or
 * "lessons" key makes the matching getter return null.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lessons of a bought chapter with the student's progress.
 */
public class BoughtCourseMasteryBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("lessons")
        private List<LessonsBean> lessons;

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public static class LessonsBean {
            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            /**
             * star_target and star_finished stay 0 when absent, because Gson leaves primitive
             * fields at their defaults. A lesson with both at 0 therefore looks the same as one
             * for which the server sent zeros.
             */
            @SerializedName("star_target")
            private int starTarget;
            @SerializedName("star_finished")
            private int starFinished;
            @SerializedName("progress")
            private double progress;
            @SerializedName("status")
            private int status;
            @SerializedName("hint_learn")
            private int hintLearn;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getStarTarget() {
                return starTarget;
            }

            public int getStarFinished() {
                return starFinished;
            }

            public double getProgress() {
                return progress;
            }

            public int getStatus() {
                return status;
            }

            public int getHintLearn() {
                return hintLearn;
            }
        }
    }
}
