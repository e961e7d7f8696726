/*
 * Gson reads a short summary of classmates on the same key point: "data" gives a count and a
 * "students" array of uid and avatar pairs. The count and the list are read separately, so the
 * count can be larger than the number of avatars returned.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * How many classmates practise the same key point, with a few of their avatars.
 */
public class GetFollowUpRankingSummaryBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("count")
        private int count;
        /**
         * students is null, not empty, when the key is missing.
         */
        @SerializedName("students")
        private List<StudentsBean> students;

        public int getCount() {
            return count;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public static class StudentsBean {
            @SerializedName("uid")
            private long uid;
            @SerializedName("avatar")
            private String avatar;

            public long getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
