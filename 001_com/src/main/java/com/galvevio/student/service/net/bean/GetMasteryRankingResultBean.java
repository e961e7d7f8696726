/*
 * Gson maps a mastery ranking: "data" holds the student's own InfoBean, a list of class groups,
 * and two RankingBean lists, one for the class group and one for the grade. InfoBean carries the
 * student's own ranks, mastery, like sums and two rule texts. GroupListBean names each group with
 * its grade, and RankingBean gives each ranked student with a nested like state. InfoBean and
 * LikeBean are the only classes with setters, so the student's own line and an entry's like state
 * can be updated in place after parsing.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Mastery ranking of the student's class group and grade.
 */
public class GetMasteryRankingResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("info")
        private InfoBean info;
        @SerializedName("group_list")
        private List<GroupListBean> groupList;
        /**
         * groupRanking and gradeRanking share the RankingBean type, so code that shows one ranking
         * row works on entries from either list. Each list is null when its key is missing.
         */
        @SerializedName("group_ranking")
        private List<RankingBean> groupRanking;
        @SerializedName("grade_ranking")
        private List<RankingBean> gradeRanking;

        public InfoBean getInfo() {
            return info;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public List<RankingBean> getGroupRanking() {
            return groupRanking;
        }

        public List<RankingBean> getGradeRanking() {
            return gradeRanking;
        }

        /**
         * The student's own line; uid and name are filled in from the profile.
         */
        public static class InfoBean {
            @SerializedName("uid")
            private long uid;
            @SerializedName("name")
            private String name;
            @SerializedName("group_id")
            private int group_id;
            @SerializedName("semester")
            private int semester;
            @SerializedName("group_name")
            private String groupName;
            @SerializedName("grade_name")
            private String gradeName;
            /**
             * groupRank and gradeRank are separate positions, for example 3 within the class group
             * and 40 within the grade. An absent rank reads as 0.
             */
            @SerializedName("group_rank")
            private int groupRank;
            @SerializedName("grade_rank")
            private int gradeRank;
            /**
             * mastery is a double, so it keeps fractional values such as 0.85 or 85.5 on whatever
             * scale the server sends. Nothing here rounds it.
             */
            @SerializedName("mastery")
            private double mastery;
            /**
             * likeSumGroup and likeSumGrade have setters, but nothing ties them to the like counts
             * of the ranking entries. A caller that changes one must change the other itself.
             */
            @SerializedName("like_sum_group")
            private int likeSumGroup;
            @SerializedName("like_sum_grade")
            private int likeSumGrade;
            /**
             * Both ranking rules are plain strings kept as sent; a missing key gives null.
             */
            @SerializedName("group_ranking_rule")
            private String groupRankingRule;
            @SerializedName("grade_ranking_rule")
            private String gradeRankingRule;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGroup_id() {
                return group_id;
            }

            public int getSemester() {
                return semester;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getGroupRank() {
                return groupRank;
            }

            public int getGradeRank() {
                return gradeRank;
            }

            public double getMastery() {
                return mastery;
            }

            public void setMastery(double mastery) {
                this.mastery = mastery;
            }

            public int getLikeSumGroup() {
                return likeSumGroup;
            }

            public void setLikeSumGroup(int likeSumGroup) {
                this.likeSumGroup = likeSumGroup;
            }

            public int getLikeSumGrade() {
                return likeSumGrade;
            }

            public void setLikeSumGrade(int likeSumGrade) {
                this.likeSumGrade = likeSumGrade;
            }

            public String getGroupRankingRule() {
                return groupRankingRule;
            }

            public String getGradeRankingRule() {
                return gradeRankingRule;
            }
        }

        public static class GroupListBean {
            /**
             * GroupListBean's group_id and InfoBean's group_id are both ints, so the student's own
             * group can be found in groupList by comparing them.
             */
            @SerializedName("group_id")
            private int groupId;
            @SerializedName("full_name")
            private String fullName;
            @SerializedName("grade")
            private int grade;

            public int getGroupId() {
                return groupId;
            }

            public String getFullName() {
                return fullName;
            }

            public int getGrade() {
                return grade;
            }
        }

        public static class RankingBean {
            @SerializedName("uid")
            private long uid;
            @SerializedName("username")
            private String username;
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("group_name")
            private String groupName;
            /**
             * rank is the server's position and is not recomputed from mastery, so the rank values
             * come straight from the response.
             */
            @SerializedName("rank")
            private int rank;
            @SerializedName("mastery")
            private double mastery;
            /**
             * like is null when its key is missing, so check it before reading count.
             */
            @SerializedName("like")
            private LikeBean like;

            public long getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getRank() {
                return rank;
            }

            public double getMastery() {
                return mastery;
            }

            public LikeBean getLike() {
                return like;
            }

            public static class LikeBean {
                @SerializedName("count")
                private int count;
                @SerializedName("self_liked")
                private boolean selfLiked;

                public int getCount() {
                    return count;
                }

                /**
                 * setCount and setSelfLiked let a caller record a like locally; for example, count
                 * 4 with selfLiked false becomes count 5 with selfLiked true. Nothing keeps the
                 * two consistent, so both setters must be called together.
                 */
                public void setCount(int count) {
                    this.count = count;
                }

                public boolean isSelfLiked() {
                    return selfLiked;
                }

                public void setSelfLiked(boolean selfLiked) {
                    this.selfLiked = selfLiked;
                }
            }
        }
    }
}
