/*
 * Gson maps the answer to a like: "data" holds an id, a LikeBean with the like count and whether
 * the current user liked, and a PersonBean with the liked person's avatar, username and experience
 * numbers. For the vacation heroes list, the same data also carries "students", whose entries
 * reuse GetVacationJobRankingBean's StudentsBean type instead of a local one. Fields the server
 * leaves out stay null or zero.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of liking a classmate; for the vacation heroes list it also carries the list itself.
 */
public class GetLikeResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        private int id;
        @SerializedName("like")
        private LikeBean like;
        @SerializedName("person")
        private PersonBean person;
        /**
         * Reusing GetVacationJobRankingBean.DataBean.StudentsBean ties this bean to that class, so
         * any change to that class's fields also changes how these entries are parsed.
         */
        @SerializedName("students")
        private List<GetVacationJobRankingBean.DataBean.StudentsBean> students;

        public int getId() {
            return id;
        }

        public LikeBean getLike() {
            return like;
        }

        public PersonBean getPerson() {
            return person;
        }

        public List<GetVacationJobRankingBean.DataBean.StudentsBean> getStudents() {
            return students;
        }

        public static class LikeBean {
            @SerializedName("count")
            private int count;
            /**
             * count and selfLiked are read as sent, and nothing here adjusts count to match
             * selfLiked.
             */
            @SerializedName("self_liked")
            private boolean selfLiked;

            public int getCount() {
                return count;
            }

            public boolean isSelfLiked() {
                return selfLiked;
            }
        }

        public static class PersonBean {
            @SerializedName("info")
            private InfoBean info;
            @SerializedName("experience")
            private ExperienceBean experience;

            public InfoBean getInfo() {
                return info;
            }

            public ExperienceBean getExperience() {
                return experience;
            }

            public static class InfoBean {
                @SerializedName("avatar")
                private String avatar;
                @SerializedName("username")
                private String username;

                public String getAvatar() {
                    return avatar;
                }

                public String getUsername() {
                    return username;
                }
            }

            /**
             * answer, addition, total and finish are separate ints, and nothing here derives one
             * from another. Each getter returns exactly the server's number.
             */
            public static class ExperienceBean {
                @SerializedName("answer")
                private int answer;
                @SerializedName("addition")
                private int addition;
                @SerializedName("total")
                private int total;
                @SerializedName("finish")
                private int finish;

                public int getAnswer() {
                    return answer;
                }

                public int getAddition() {
                    return addition;
                }

                public int getTotal() {
                    return total;
                }

                public int getFinish() {
                    return finish;
                }
            }
        }
    }
}
