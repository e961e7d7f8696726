/*
 * Gson maps the ranking of classmates practising the same key point: "data" holds a "ranking"
 * array whose entries become RankingBean. Each entry has uid, avatar, username, a self flag,
 * mastery, time spent, and correct and total counts. The list keeps the server's order, and
 * nothing here sorts or filters it.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Classmates practising the same key point, with their results.
 */
public class GetFollowUpRankingDetailBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("ranking")
        private List<RankingBean> ranking;

        public List<RankingBean> getRanking() {
            return ranking;
        }

        public static class RankingBean {
            @SerializedName("uid")
            private long uid;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("username")
            private String username;
            /**
             * is_self is true for the current user's own entry and false when the key is absent.
             */
            @SerializedName("is_self")
            private boolean is_self;
            @SerializedName("mastery")
            private double mastery;
            @SerializedName("spend")
            private long spend;
            /**
             * correct and total are separate counts, so an accuracy ratio is correct divided by
             * total; for example, 8 of 10 gives 0.8. Any ratio computed from them must handle a
             * total of 0.
             */
            @SerializedName("correct")
            private int correct;
            @SerializedName("total")
            private int total;

            public long getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public boolean is_self() {
                return is_self;
            }

            public double getMastery() {
                return mastery;
            }

            public long getSpend() {
                return spend;
            }

            public int getCorrect() {
                return correct;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
